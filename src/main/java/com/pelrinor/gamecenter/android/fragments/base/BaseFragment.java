/*
 * Gives each subclass one view lifecycle: onCreateView inflates the subclass layout, binds its
 * annotated fields, then calls initView, so initView can rely on bound views. onDestroyView
 * releases those bindings through the stored Unbinder.
 */
package com.pelrinor.gamecenter.android.fragments.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every tab: inflates its layout, binds its views, then calls initView().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView.
     */
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager; the container only supplies layout
        // params.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so they do not keep the destroyed view alive.
        unbinder.unbind();
    }
}
