/*
 * Runs a second window that holds two panels, each built on first use: the picker for the saved
 * layout to overwrite, and the name editor. Each show method either builds that panel's holder
 * from the view found in mRootView or gives the existing holder the new data, then calls showOnly,
 * which hides the other panel. mRootView comes from the base class and must be inflated before
 * either show method runs.
 */
package com.pelrinor.gamecenter.android.helps.window;

import android.view.LayoutInflater;
import android.view.WindowManager;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.dialogs.SmosFloatWindowManager;
import com.pelrinor.gamecenter.android.helps.HideNavigationBarHelp;
import com.pelrinor.gamecenter.android.viewholders.DialogEditViewHolder;
import com.pelrinor.gamecenter.android.viewholders.SaveCurrentKeysViewHolder;

import java.util.List;

/**
 * The dialogs over the key-map window: picking the saved layout to overwrite, and entering a
 * layout's name. One of them shows at a time.
 */
public class SmosDialogWindowHelper extends BaseWindowHelper {
    private SaveCurrentKeysViewHolder saveCurrentKeysViewHolder;
    private DialogEditViewHolder dialogEditViewHolder;

    public SmosDialogWindowHelper(SmosFloatWindowManager floatWindowManager, LayoutInflater inflater, WindowManager windowManager) {
        super(floatWindowManager, inflater, windowManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.window_dialog;
    }

    @Override
    protected void initLayoutParams(WindowManager.LayoutParams params) {
        // Focusable, so that the name can be typed.
        HideNavigationBarHelp.fullScreenWindowParams(params, 0);
        // When the keyboard opens, the window is panned rather than resized, so the focused name
        // field stays in view.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    @Override
    protected void initView() {
    }

    public void showVsSaveCurrentKeys(List<String> names) {
        if (saveCurrentKeysViewHolder == null) {
            // The holder is built once, with the first list; later calls pass the new list to
            // updateDate instead.
            saveCurrentKeysViewHolder = new SaveCurrentKeysViewHolder(this, mRootView.findViewById(R.id.vs_save_current_keys), names);
        } else {
            saveCurrentKeysViewHolder.updateDate(names);
        }
        showOnly(R.id.ll_save_current_keys);
    }

    public void showVsDialogEdit(String name, boolean isUpdate) {
        if (dialogEditViewHolder == null) {
            dialogEditViewHolder = new DialogEditViewHolder(this, mRootView.findViewById(R.id.vs_dialog_edit));
        }
        // This runs on every call, including the first, so the field always shows the given name
        // and mode.
        dialogEditViewHolder.updateEditName(name, isUpdate);
        showOnly(R.id.ll_dialog_edit);
    }

    /**
     * Shows the panel with the given id and hides the other one; an id that matches neither panel
     * hides both.
     */
    private void showOnly(int id) {
        setShown(R.id.ll_save_current_keys, id == R.id.ll_save_current_keys);
        setShown(R.id.ll_dialog_edit, id == R.id.ll_dialog_edit);
    }
}
