/*
 * A dialog that lists saved layout names so the current keys can overwrite a selected name or be
 * saved under a new default name. Close, add and confirm each remove the dialog from the window
 * manager when they finish. Add takes the next free default name from the key map window's
 * MyKeysViewHolder and saves with true. Confirm saves under the adapter's selected name with
 * false.
 */
package com.pelrinor.gamecenter.android.viewholders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.SaveCurrentKeyAdapter;
import com.pelrinor.gamecenter.android.helps.window.SmosDialogWindowHelper;
import com.pelrinor.gamecenter.android.utils.SpacesLieanLayoutItemDecoration;

import java.util.List;

public class SaveCurrentKeysViewHolder extends BaseVsViewHolder<SmosDialogWindowHelper, List<String>> {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private List<String> mList;
    private SaveCurrentKeyAdapter mAdapter;

    public SaveCurrentKeysViewHolder(SmosDialogWindowHelper windowHelpers, ViewStub viewStub, List<String> lists) {
        super(windowHelpers, viewStub);
        // The list reference is kept as given, not copied, and updateDate replaces it with the new
        // list.
        mList = lists;
        mAdapter = new SaveCurrentKeyAdapter(mContext);
        mAdapter.setData(mList);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvContent.setAdapter(mAdapter);
        rvContent.addItemDecoration(new SpacesLieanLayoutItemDecoration(mContext, R.dimen.cp_5));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_save_current_keys;
    }

    @Override
    public void updateDate(List<String> stringList) {
        mList = stringList;
        mAdapter.setData(stringList);
        mAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.iv_close, R.id.btn_add, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                mWindowHelper.removeViewToWindowManager();
                break;
            case R.id.btn_add:
                // The default name comes from the saved-names list in MyKeysViewHolder, so it does
                // not clash with a name already shown there.
                String newDefaultName = mWindowHelper.mFloatWindowManager.smosKeyMapWindowHelper.myKeysViewHolder.getNextDefaultName();
                mWindowHelper.mFloatWindowManager.smosKeyMapWindowHelper.saveMyNewKeysForName(newDefaultName, true);
                mWindowHelper.removeViewToWindowManager();
                break;
            case R.id.btn_confirm:
                String newName = mAdapter.getSelectName();
                // TextUtils.isEmpty is true for both null and "", so confirming with no selection
                // just closes the dialog without saving.
                if (!TextUtils.isEmpty(newName)) {
                    mWindowHelper.mFloatWindowManager.smosKeyMapWindowHelper.saveMyNewKeysForName(newName, false);
                }
                mWindowHelper.removeViewToWindowManager();
                break;
        }
    }
}
