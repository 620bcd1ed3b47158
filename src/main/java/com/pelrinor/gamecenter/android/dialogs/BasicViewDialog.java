/*
 * Two-button message dialog with an optional title, sized to 50% by 44% of the display, that
 * touches outside the window do not close. The constructor stores the four strings and then fills
 * the bound views. A null or empty string keeps the layout's own text, except for the title, whose
 * view is hidden instead. Each button calls its matching listener method when a listener is set,
 * and then dismisses.
 */
package com.pelrinor.gamecenter.android.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;

public class BasicViewDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private String title;
    private String content;
    private String leftBtn;
    private String rightBtn;

    private OnDialogClickListener clickListener;

    public BasicViewDialog(Context context, String content, String leftBtn, String rightBtn, OnDialogClickListener clickListener) {
        // Passes an empty title, so this form always hides the title view.
        this(context, "", content, leftBtn, rightBtn, clickListener);
    }

    public BasicViewDialog(Context context, String title, String content, String leftBtn, String rightBtn, OnDialogClickListener clickListener) {
        super(context, 0.50f, 0.44f);
        setCanceledOnTouchOutside(false);
        this.title = title;
        this.content = content;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
        this.clickListener = clickListener;
        // Must come after the fields above are assigned, because initView reads them; the views
        // were already bound by the super constructor.
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_basic_view;
    }

    private void initView() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Empty content keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(leftBtn)) {
            tvLeft.setText(leftBtn);
        }
        if (!TextUtils.isEmpty(rightBtn)) {
            tvRight.setText(rightBtn);
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                if (clickListener != null) clickListener.onLeftClick();
                // The dialog closes with dismiss rather than cancel, so BaseDialog's cancel
                // override, which hides the keyboard, does not run on this path.
                dismiss();
                break;
            case R.id.tv_right:
                if (clickListener != null) clickListener.onRightClick();
                dismiss();
                break;
        }
    }

    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
