package com.pelrinor.gamecenter.android.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.helps.window.SmosDialogWindowHelper;

/**
 * @desc 编辑对话框
 */

public class DialogEditViewHolder extends BaseVsViewHolder<SmosDialogWindowHelper, String> {
    @BindView(R.id.et_name)
    EditText etName;

    //更新还是新建
    private boolean isUpdate;
    //旧的名字，用于更新文件名字
    private String oldName;

    public DialogEditViewHolder(SmosDialogWindowHelper windowHelper, ViewStub view) {
        super(windowHelper, view);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_dialog_edit;
    }

    @Override
    public void updateDate(String s) {

    }

    /**
     * 更新名字（复用）
     */
    public void updateEditName(String name, boolean isUpdate) {
        this.isUpdate = isUpdate;
        if (isUpdate) {
            oldName = name;
        }
        etName.setText(name);
        etName.setHint(mContext.getString(R.string.hit_input_key));
        // Places the cursor at the end; a null name throws NullPointerException.
        etName.setSelection(name.length());
    }

    @OnClick({R.id.btn_confirm,R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                final String newName =  etName.getText().toString();
                if (TextUtils.isEmpty(newName)) {
                    etName.setHint( mContext.getString(R.string.name_not_null));
                    return;
                }
                if (isUpdate) {//更新
                    // An unchanged name just closes the dialog without touching any files.
                    if (oldName.equals(newName)) {
                        mWindowHelper.removeViewToWindowManager();
                        return;
                    }
                    // Duplicate names are rejected by clearing the text and showing the clash in
                    // the hint.
                    if (mWindowHelper.mFloatWindowManager.smosKeyMapWindowHelper.myKeysViewHolder.isContainName(newName)) {
                        etName.setText("");
                        etName.setHint(String.format(mContext.getString(R.string.name_repet), newName));
                        return;
                    }
                    // The in-memory list is updated and the dialog closed only after the file
                    // rename succeeds; on failure the dialog stays open.
                    FilesHelp.renameForKeysFile(mWindowHelper.mFloatWindowManager.packageName, oldName, newName, new FilesHelp.IUpdateMyKeysListener() {


                        @Override
                        public void updateSucess() {
                            mWindowHelper.mFloatWindowManager.smosKeyMapWindowHelper.myKeysViewHolder.updateFileByName(oldName,newName);
                            mWindowHelper.removeViewToWindowManager();
                        }

                        @Override
                        public void updateFaile() {

                        }
                    });
                } else {//新建的方案名
                    //保存名字
                    mWindowHelper.mFloatWindowManager.smosKeyMapWindowHelper.
                            saveMyNewKeysForName(newName,true);
                    mWindowHelper.removeViewToWindowManager();
                }


                break;
            case R.id.iv_close:
                mWindowHelper.removeViewToWindowManager();
                break;
        }
    }


}
