/*
 * Message dialog with cancel and confirm buttons at the base default size of 60% by 80% of the
 * display. The message is set once, in the constructor. Each button calls its listener method when
 * a listener is set, then cancel() hides the keyboard and closes the dialog.
 */
package com.pelrinor.gamecenter.android.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;

public class ConfirmDialog extends BaseDialog {
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    private IConfirmDialogListener listener;

    public ConfirmDialog(Context context, String msg, IConfirmDialogListener dialogsListener) {
        super(context);
        listener = dialogsListener;
        // tvMsg is already bound here because BaseDialog's constructor inflates and binds the
        // layout.
        tvMsg.setText(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }


    @OnClick({R.id.du_txt_cancel, R.id.du_txt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.du_txt_cancel:
                if (listener != null)
                    listener.clickCancle();
                cancel();
                break;
            case R.id.du_txt_sure:
                if (listener != null)
                    listener.clickConfirm();
                cancel();
                break;
        }
    }

    public interface IConfirmDialogListener {
        void clickConfirm();

        void clickCancle();
    }
}
