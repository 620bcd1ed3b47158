/*
 * Runs the full-screen key-map window. The key box adapter and rvRoot are linked to each other:
 * keys from the box are placed on rvRoot, and rvRoot reports double-clicks on placed keys back
 * here. The tabs switch between the key box, the recommended layouts and the saved layouts.
 * showPanel shows one panel at a time, and currentTab records which tab panel to return to after a
 * key's settings close. While a key is being edited, rvRoot.doubleClickedSelectView holds it, and
 * Apply and Cancel end that edit instead of acting on the window. currentKeys reads the layout
 * from the screen for both saving and applying; applying also sends it through sendBleBytes.
 */
package com.pelrinor.gamecenter.android.helps.window;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.KeyMapCustomAdapter;
import com.pelrinor.gamecenter.android.bean.KeyMapCustom;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.customs.CustomKeyViewGroup;
import com.pelrinor.gamecenter.android.dialogs.SmosFloatWindowManager;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.helps.HideNavigationBarHelp;
import com.pelrinor.gamecenter.android.helps.SharedPreferencesHelper;
import com.pelrinor.gamecenter.android.interfaces.IViewDoubleClickListener;
import com.pelrinor.gamecenter.android.viewholders.KeyGuideViewHolder;
import com.pelrinor.gamecenter.android.viewholders.MyKeysViewHolder;
import com.pelrinor.gamecenter.android.viewholders.PromotionViewHolder;
import com.pelrinor.gamecenter.android.viewholders.SettingClickKeyViewHolder;
import com.pelrinor.gamecenter.android.viewholders.SettingRockerViewHolder;

/**
 * The key-map window over the game: the keys placed on the screen, the key box to drag more from,
 * the settings of a key, the recommended and the saved layouts, applying the layout to the handle,
 * and the guide shown the first time.
 */
public class SmosKeyMapWindowHelper extends BaseWindowHelper implements View.OnClickListener, IViewDoubleClickListener {
    /**
     * Each panel that showPanel switches; after a call with one of these ids, only that panel is
     * shown.
     */
    private static final int[] PANELS = {R.id.ll_custom, R.id.ll_promotion, R.id.ll_my_keys,
            R.id.ll_setting_click, R.id.ll_setting_rocker};

    public CustomKeyViewGroup rvRoot;
    public ImageView ivTrash;
    public View tuijian;
    public View zidingyi;
    public View wodejianwei;
    public View maincontent;
    /**
     * Stays null until the saved-layouts tab is first shown; saveMyNewKeysForName with isNew set
     * calls it, so that tab must have been opened before.
     */
    public MyKeysViewHolder myKeysViewHolder;
    private PromotionViewHolder promotionViewHolder;
    private KeyMapCustomAdapter mKeyMapCustomAdapter;
    private KeyGuideViewHolder keyGuideViewHolder;
    private SettingClickKeyViewHolder settingClickKeyViewHolder;
    private SettingRockerViewHolder settingRockerViewHolder;
    /**
     * The tab picked last: tuijian, zidingyi or wodejianwei. It is null until showTab first runs,
     * and then tabPanel falls back to ll_custom.
     */
    private View currentTab;

    public SmosKeyMapWindowHelper(SmosFloatWindowManager floatWindowManager, LayoutInflater inflater, WindowManager windowManager) {
        super(floatWindowManager, inflater, windowManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.window_key_map;
    }

    @Override
    protected void initLayoutParams(WindowManager.LayoutParams params) {
        // Not focusable, so this window never takes key input or the soft keyboard; names are
        // typed in the focusable dialog window instead.
        HideNavigationBarHelp.fullScreenWindowParams(params, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    protected void initView() {
        rvRoot = mRootView.findViewById(R.id.rv_root);
        ivTrash = mRootView.findViewById(R.id.iv_trash);
        tuijian = mRootView.findViewById(R.id.tuijian);
        zidingyi = mRootView.findViewById(R.id.zidingyi);
        wodejianwei = mRootView.findViewById(R.id.wodejianwei);
        maincontent = mRootView.findViewById(R.id.maincontent);
        RecyclerView rvCustomKey = mRootView.findViewById(R.id.rv_custom_key);
        rvCustomKey.setLayoutManager(new LinearLayoutManager(mInflater.getContext()));
        // The adapter starts in MODEL_KEY, which matches rb_keys.
        mKeyMapCustomAdapter = new KeyMapCustomAdapter(mInflater.getContext(), KeyMapCustom.MODEL_KEY, rvCustomKey, rvRoot);
        rvCustomKey.setAdapter(mKeyMapCustomAdapter);
        // Links rvRoot back to the adapter and makes this class the listener for double-clicks on
        // placed keys.
        rvRoot.attchachAdapter(mKeyMapCustomAdapter, this);
        // The single onClick method handles every one of these views.
        for (int id : new int[]{R.id.tuijian, R.id.zidingyi, R.id.wodejianwei, R.id.rb_keys, R.id.rb_combinations,
                R.id.xiala, R.id.jianweixianshi, R.id.btn_apply, R.id.btn_cancel}) {
            mRootView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuijian:
            case R.id.zidingyi:
            case R.id.wodejianwei:
                showTab(v);
                break;
            case R.id.rb_keys:
            case R.id.rb_combinations:
                // Switches the key box between single keys and combinations, then redraws the
                // whole list.
                mKeyMapCustomAdapter.setModel(v.getId() == R.id.rb_keys ? KeyMapCustom.MODEL_KEY : KeyMapCustom.MODEL_COMBINATION);
                mKeyMapCustomAdapter.notifyDataSetChanged();
                break;
            case R.id.xiala:
                // The selected state works as the toggle: after the flip, a selected view means
                // the placed keys are hidden.
                v.setSelected(!v.isSelected());
                rvRoot.showOrHideKeyMapViews(!v.isSelected(), true);
                break;
            case R.id.jianweixianshi:
                v.setSelected(!v.isSelected());
                // The same toggle for the small icons: a selected view hides their marks.
                mFloatWindowManager.mWindowSmallIcons.reMarkShowOrHidden(!v.isSelected());
                break;
            case R.id.btn_apply:
            case R.id.btn_cancel:
                boolean isApply = v.getId() == R.id.btn_apply;
                // While a key's settings are open, Apply keeps the edit and Cancel drops it, and
                // the window stays open. Otherwise Apply applies the layout and Cancel closes the
                // window without applying it.
                if (rvRoot.doubleClickedSelectView != null) {
                    endKeySetting(isApply);
                } else if (isApply) {
                    applyKeys();
                } else {
                    mFloatWindowManager.hideFloatKeyMapWindow();
                }
                break;
        }
    }

    /**
     * Opens on the key box with the layout that the handle has, dropping edits that were not
     * applied; the guide shows until it is dismissed once.
     */
    public void selectToCustom() {
        // A key edit still open is dropped first; endKeySetting also restores the other keys and
        // the tab panel.
        if (rvRoot.doubleClickedSelectView != null) {
            endKeySetting(false);
        }
        rvRoot.synchronizingDataBeforeModification(mFloatWindowManager.mWindowSmallIcons, mKeyMapCustomAdapter);
        showTab(zidingyi);
        // The flag defaults to true, so the guide keeps showing until false is stored under
        // SHOW_KEY_GUIDE; this class only reads the flag.
        if (SharedPreferencesHelper.getBoolean(mFloatWindowManager.mContext, "SHOW_KEY_GUIDE", true)) {
            if (keyGuideViewHolder == null) {
                keyGuideViewHolder = new KeyGuideViewHolder(this, mRootView.findViewById(R.id.vs_key_guide), null);
            }
            // The placed keys stay hidden while the guide is up.
            rvRoot.rlKeys.setVisibility(View.INVISIBLE);
            // The guide points at the views where they are, so after the window is laid out.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    keyGuideViewHolder.updateDate(1);
                }
            });
        }
    }

    /**
     * A placed key was double-clicked: its settings show on a copy of it, by itself on the screen.
     */
    @Override
    public void doubleClickListener(View view, KeyValue keyValue) {
        int panel;
        // The rocker settings and the click settings each have their own holder, built on first
        // use and then pointed at each new key.
        if (keyValue.settingIsRockerModel()) {
            panel = R.id.ll_setting_rocker;
            if (settingRockerViewHolder == null) {
                settingRockerViewHolder = new SettingRockerViewHolder(this, mRootView.findViewById(panel), keyValue);
            } else {
                settingRockerViewHolder.updateKeyValue(keyValue);
            }
        } else {
            panel = R.id.ll_setting_click;
            if (settingClickKeyViewHolder == null) {
                settingClickKeyViewHolder = new SettingClickKeyViewHolder(this, mRootView.findViewById(panel), keyValue);
            } else {
                settingClickKeyViewHolder.updateKeyValue(keyValue);
            }
        }
        // rvRoot shows only the edited key; showPanel also hides the tabs, because the panel is a
        // settings panel.
        rvRoot.updateSingleViewProfileModel(true, false);
        rvRoot.showOrHideKeyMapViewsForSettingViewProfile(true);
        showPanel(panel);
    }

    /**
     * Leaves the settings of the double-clicked key: kept, the edited copy becomes the key (applied
     * with the layout); else it is dropped.
     */
    private void endKeySetting(boolean isKeep) {
        View key = rvRoot.doubleClickedSelectView;
        // The settings edit the copy stored under key_vlue_temp. Keeping the edit writes that copy
        // over key_vlue, which currentKeys reads, so the change reaches the handle only on a later
        // Apply.
        KeyValue edited = (KeyValue) key.getTag(R.id.key_vlue_temp);
        if (isKeep) {
            // The holder for the key's kind saves its current values before the copy replaces the
            // key's value.
            if (edited.settingIsRockerModel()) {
                settingRockerViewHolder.saveCurrentValue();
            } else {
                settingClickKeyViewHolder.saveCurrentValue();
            }
            key.setTag(R.id.key_vlue, edited);
        }
        rvRoot.updateSingleViewProfileModel(false, true);
        rvRoot.showOrHideKeyMapViewsForSettingViewProfile(false);
        // Returns to the panel of the tab that was open before the edit, and the tabs show again.
        showPanel(tabPanel());
    }

    /**
     * Puts the game's layout back on the screen in place of a recommended or saved one shown.
     */
    public void backToLocalByOtherModel() {
        // A non-null mMapJianWeiTempLoad means another layout is on show; when it is null, the
        // screen already shows the game's layout and nothing is redrawn.
        if (mFloatWindowManager.mMapJianWeiTempLoad != null) {
            mFloatWindowManager.mMapJianWeiTempLoad = null;
            updateKeyMap(mFloatWindowManager.mMapJianWei);
        }
    }

    public void updateKeyMap(MapJianWei mapJianWei) {
        // A null layout leaves the screen unchanged.
        if (mapJianWei != null) {
            rvRoot.updateKeyMap(mapJianWei, mKeyMapCustomAdapter);
        }
    }

    /**
     * Saves the keys on the screen as the game's layout of that name; a new one joins the list.
     */
    public void saveMyNewKeysForName(String name, boolean isNew) {
        String packageName = mFloatWindowManager.packageName;
        // The file name is built from the game's package and the layout name; currentKeys(name)
        // also stores the name inside the layout.
        FilesHelp.saveQueueDataToFile(mFloatWindowManager.mContext,
                FilesHelp.getSubKeyFileNameWithPackageName(packageName, name), currentKeys(name));
        if (isNew) {
            myKeysViewHolder.addNewFileByName(name);
        }
    }

    /**
     * The keys on the screen become the game's layout: sent to the handle, saved as its default,
     * and marked by the small icons; then the window closes.
     */
    private void applyKeys() {
        MapJianWei mapJianWei = mFloatWindowManager.mMapJianWei;
        // The screen's keys go into the shared mMapJianWei rather than a new object;
        // currentKeys(null) leaves them without a name.
        mapJianWei.copyToDefaultMapJianWei(currentKeys(null));
        // The clear command is sent first, then one command for each key in the template.
        mFloatWindowManager.mContext.sendBleBytes(ByteCreateHelp.createCleanData());
        for (KeyValue keyValue : mapJianWei.getKeyTemplate().values()) {
            mFloatWindowManager.mContext.sendBleBytes(ByteCreateHelp.createKey(keyValue));
        }
        String packageName = mFloatWindowManager.packageName;
        FilesHelp.saveQueueDataToFile(mFloatWindowManager.mContext,
                FilesHelp.getSubDefaultKeyFileNameWithPackageName(packageName), mapJianWei);
        // Any recommended or saved layout on show is forgotten, so backToLocalByOtherModel does
        // nothing until another one is loaded.
        mFloatWindowManager.mMapJianWeiTempLoad = null;
        mFloatWindowManager.updateMapJianWei(mapJianWei, packageName);
        mFloatWindowManager.hideFloatKeyMapWindow();
    }

    /**
     * A copy of the keys on the screen, each where it was last dropped.
     */
    private MapJianWei currentKeys(String name) {
        MapJianWei mapJianWei = new MapJianWei();
        mapJianWei.setTemplateName(name);
        // The screen size is stored as text next to the keys.
        mapJianWei.setScreen_width(String.valueOf(mFloatWindowManager.getScreenWidth()));
        mapJianWei.setScreen_height(String.valueOf(mFloatWindowManager.getScreenHeight()));
        // A child with no KeyValue under key_vlue is skipped, so views in rlKeys that are not keys
        // add nothing.
        for (int i = 0; i < rvRoot.rlKeys.getChildCount(); i++) {
            View key = rvRoot.rlKeys.getChildAt(i);
            Object value = key.getTag(R.id.key_vlue);
            if (value instanceof KeyValue) {
                KeyValue keyValue = ((KeyValue) value).clone();
                Object x = key.getTag(R.id.key_temp_center_x);
                Object y = key.getTag(R.id.key_temp_center_y);
                // The drop position replaces the value's point only when both tags hold an
                // Integer; otherwise the key keeps its stored point.
                if (x instanceof Integer && y instanceof Integer) {
                    keyValue.updatePoint((Integer) x, (Integer) y);
                }
                // Keys are stored by key name, so when two children share a name, the later child
                // wins.
                mapJianWei.getKeyTemplate().put(keyValue.getKeyName(), keyValue);
            }
        }
        return mapJianWei;
    }

    private void showTab(View tab) {
        currentTab = tab;
        for (View view : new View[]{tuijian, zidingyi, wodejianwei}) {
            view.setSelected(view == tab);
        }
        // On each show, the recommended tab reloads from mSystemPromotionKeys and the saved tab
        // rereads the game's list; the key box tab needs no reload here.
        if (tab == tuijian) {
            if (promotionViewHolder == null) {
                promotionViewHolder = new PromotionViewHolder(this, mRootView.findViewById(R.id.vs_promotion),
                        mFloatWindowManager.mSystemPromotionKeys);
            } else {
                promotionViewHolder.updateDate(mFloatWindowManager.mSystemPromotionKeys);
            }
        } else if (tab == wodejianwei) {
            if (myKeysViewHolder == null) {
                myKeysViewHolder = new MyKeysViewHolder(this, mRootView.findViewById(R.id.vs_my_keys));
            }
            myKeysViewHolder.updateDate(mFloatWindowManager.packageName);
        }
        showPanel(tabPanel());
    }

    private int tabPanel() {
        // For example, currentTab wodejianwei gives ll_my_keys, while zidingyi or null give
        // ll_custom.
        return currentTab == tuijian ? R.id.ll_promotion : currentTab == wodejianwei ? R.id.ll_my_keys : R.id.ll_custom;
    }

    /**
     * Shows one panel of the key box; the tabs show with the tabs' panels only.
     */
    private void showPanel(int panel) {
        for (int id : PANELS) {
            setShown(id, id == panel);
        }
        // The tabs hide only for the two settings panels: ll_promotion shows them,
        // ll_setting_rocker hides them.
        setShown(R.id.ll_float_tabs, panel != R.id.ll_setting_click && panel != R.id.ll_setting_rocker);
    }
}
