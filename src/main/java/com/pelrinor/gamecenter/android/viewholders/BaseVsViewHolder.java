package com.pelrinor.gamecenter.android.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.pelrinor.gamecenter.android.helps.window.BaseWindowHelper;

/**
 * @desc 懒加载ViewStub的基类
 */

public abstract class BaseVsViewHolder<S extends BaseWindowHelper, T>  {
    public Context mContext;
    public S mWindowHelper;

    public BaseVsViewHolder(S windowHelper, ViewStub view) {
        //加载布局
        view.setLayoutResource(getLayoutId());
        // inflate can run only once per ViewStub, so each stub supports a single holder.
        View realView = view.inflate();
        // Views must be bound before initView, which subclasses use to touch bound fields.
        ButterKnife.bind(this, realView);

        mWindowHelper = windowHelper;
        // mContext is set before initView runs, but the subclass's own fields are not yet assigned
        // while the super constructor runs.
        mContext = windowHelper.mFloatWindowManager.mContext;

        initView();

    }


    protected void initView() {
    }

    protected abstract int getLayoutId();

    public abstract void updateDate(T t);
}
