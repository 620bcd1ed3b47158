/*
 * Shows the names of the saved key layouts for one package and opens dialogs to save the current
 * keys under a name. updateDate lists the entries of that package's layout directory on an IO
 * thread, sorts them, and then swaps them into mNamesList on the main thread. mNamesList is the
 * list given to the adapter, so the add, rename and delete methods change it in place and then
 * notify the adapter. The save button goes straight to the name editor with a generated default
 * name when no layouts exist, and otherwise opens the dialog that lists the existing names.
 */
package com.pelrinor.gamecenter.android.viewholders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.MyKeysAdapter;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.helps.RxjavaHelper;
import com.pelrinor.gamecenter.android.helps.window.SmosKeyMapWindowHelper;
import com.pelrinor.gamecenter.android.utils.SpacesLieanLayoutItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的键位名称列表
 */
public class MyKeysViewHolder extends BaseVsViewHolder<SmosKeyMapWindowHelper, String> {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_save)
    Button btnSave;
    private MyKeysAdapter mAdapter;
    /**
     * The adapter gets this list in initView and again in updateDate. The other methods only
     * mutate it and call notifyDataSetChanged, so they rely on the adapter reading this same list
     * object.
     */
    List<String>  mNamesList = new ArrayList<>();
    private String defaultNamePrifix;

    public MyKeysViewHolder(SmosKeyMapWindowHelper windowHelpers, ViewStub viewStub) {
        super(windowHelpers, viewStub);
    }


    @Override
    protected void initView() {
        // getNextDefaultName builds names from this prefix, so initView has to run before the save
        // button can produce a default name.
        defaultNamePrifix=mContext.getString(R.string.my_key);
        mAdapter = new MyKeysAdapter(this,mContext);
        mAdapter.setData(mNamesList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        rvList.addItemDecoration(new SpacesLieanLayoutItemDecoration(mContext, R.dimen.cp_5));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.key_map_my;
    }

    @Override
    public void updateDate(String packageName) {
        RxjavaHelper.execObservable(new RxjavaHelper.RxjavaLinstener<List<String>>() {
            @Override
            public List<String> execIoListener() {
                // Filled apart here; the adapter's list changes on the main thread only.
                List<String> namesList = new ArrayList<>();
                String parentPatch = FilesHelp.getSubKeyParentWithPackageName(packageName);
                File file = FilesHelp.getSmosFileForSubName(parentPatch);
                // A missing directory is created and the result stays empty, so the first visit
                // shows no names.
                if (!file.exists()) {
                    file.mkdirs();
                } else {
                    if (file.isDirectory()) {
                        File[] files = file.listFiles();
                        for (File f : files) {
                            // Each directory entry's name is one saved layout name.
                            namesList.add(f.getName());
                        }
                    }
                }
                // The sort is lexical, so with prefix P the order is P1, P10, P2, not numeric
                // order.
                Collections.sort(namesList);
                return namesList;
            }

            @Override
            public void execMainThreadListener(List<String> names) {
                // Clearing and refilling keeps the same list object the adapter and the other
                // methods share.
                mNamesList.clear();
                mNamesList.addAll(names);
                mAdapter.setData(mNamesList);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @OnClick(R.id.btn_save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // With no saved layouts there is nothing to overwrite, so the name editor opens
                // directly, with isUpdate false.
                if (mNamesList.size() == 0) {
                    String defalutName = getNextDefaultName();
                    updateNewName(defalutName, false);
                } else {
                    // The dialog view is added to the window manager before its save-current-keys
                    // content is shown, as updateNewName does for the editor.
                    mWindowHelper.mFloatWindowManager.smosDialogWindowHelper.addViewToWindowManager();
                    mWindowHelper.mFloatWindowManager.smosDialogWindowHelper.showVsSaveCurrentKeys(mNamesList);
                }
                break;
        }
    }

    public void updateNewName(String defalutName, boolean isUpdate) {
        mWindowHelper.mFloatWindowManager.smosDialogWindowHelper.addViewToWindowManager();
        mWindowHelper.mFloatWindowManager.smosDialogWindowHelper.showVsDialogEdit(defalutName, isUpdate);
    }

    /**
     * 我的按键  按键存储序号
     */
    public String getNextDefaultName() {
        // The search counts up from 1 until prefix plus number is free. With P1, P2 and P4 saved,
        // it tries P1 and P2, then returns P3.
        int start = 1;
        while (mNamesList.contains(defaultNamePrifix + start)) {
            start += 1;
        }
        return defaultNamePrifix + start;
    }


    public void addNewFileByName(String text) {
        // Duplicates are not rejected here; isContainName is the check a caller can make first.
        mNamesList.add(text);
        Collections.sort(mNamesList);
        mAdapter.notifyDataSetChanged();
    }

    public void updateFileByName(String oldName, String newName) {
        int position = mNamesList.indexOf(oldName);
        // An unknown oldName gives indexOf -1, so nothing is renamed or refreshed.
        if (position < 0 || position >= mNamesList.size()) {
            return;
        }
        mNamesList.set(position, newName);
        Collections.sort(mNamesList);
        mAdapter.notifyDataSetChanged();
    }

    public boolean isContainName(String text) {
        return mNamesList.contains(text);
    }

    public void delFileByName(final String s) {
        // The name leaves the list only in the success callback, so a failed delete leaves the
        // list as it was.
        FilesHelp.delFileByPackageName(mWindowHelper.mFloatWindowManager.packageName, s, "成功删除键位," + s, new FilesHelp.IUpdateMyKeysListener() {
            @Override
            public void updateSucess() {
                mNamesList.remove(s);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void updateFaile() {

            }
        });
    }
}
