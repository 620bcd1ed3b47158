/*
 * Connects a GameDetailsActivity to its layout. The constructor finds the required game picture,
 * stores it in ivGame and sends its clicks to onViewClicked. unbind clears the field and the
 * listener and may run only once.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the game's picture and its click.
 */
public class GameDetailsActivity_ViewBinding<T extends GameDetailsActivity> implements Unbinder {
    protected T target;

    private View viewIvGame;

    @UiThread
    public GameDetailsActivity_ViewBinding(T target) {
        // Uses the decor view as the root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener. castView throws if the view found is
        // not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_game, "field 'ivGame' and method 'onViewClicked'");
        target.ivGame = Utils.castView(view, R.id.iv_game, "field 'ivGame'", ImageView.class);
        viewIvGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped, because onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivGame = null;

        viewIvGame.setOnClickListener(null);
        viewIvGame = null;

        this.target = null;
    }
}
