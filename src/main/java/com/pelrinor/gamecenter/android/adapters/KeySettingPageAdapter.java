/*
 * Supplies the pages of a key setting ViewPager: three layouts, inflated once, for the tap, linked
 * rocker and linked sliding screen modes. Each page is paired lazily with a view holder stored in
 * its key_tag view tag. instantiateItem attaches a page and pushes the current KeyValue into its
 * holder, and fouceRefreshValue pushes a new KeyValue into every holder created so far.
 * saveCurrentItemData asks the shown page's holder to compare its widgets with the KeyValue and
 * optionally write them back. The shared updateSeekBarView helper drives every seek bar row, and
 * the save methods read each row's progress label text back as the stored value.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.RelateProp;
import com.pelrinor.gamecenter.android.utils.IntergerParseUtils;

import java.util.ArrayList;
import java.util.List;

public class KeySettingPageAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Holds the three page views in page order. They are never rebuilt, so widget state and holder
     * tags survive destroyItem and a later instantiateItem.
     */
    private List<View> mList;
    /**
     * The KeyValue currently shown. saveCurrentItemData writes into this same object, and it is
     * replaced only through fouceRefreshValue.
     */
    private KeyValue keyValue;

    public KeySettingPageAdapter(Context context, KeyValue keyValue) {
        mContext = context;
        this.keyValue = keyValue;
        mList = new ArrayList<View>();
        // Inflated without a parent so the pager can add and remove each view itself. Index 0, 1
        // and 2 must match the branches in instantiateItem.
        mList.add(LayoutInflater.from(mContext).inflate(R.layout.key_setting_click, null));
        mList.add(LayoutInflater.from(mContext).inflate(R.layout.key_setting_link_rocker, null));
        mList.add(LayoutInflater.from(mContext).inflate(R.layout.key_setting_associated_sliding_screen, null));

    }

    @Override
    public int getCount() {
        // This is three, since mList is filled only in the constructor.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cached view is added again each time, so destroyItem must already have removed it
        // from the container, or addView would fail because the view still has a parent.
        View view = mList.get(position);
        container.addView(view);
        // The holder is built the first time a page is shown and kept under key_tag. Later calls
        // find it through the instanceof check, which also treats a missing tag as absent, and
        // only refresh its widgets from keyValue.
        if (position == 0) {
            Object tag = view.getTag(R.id.key_tag);
            ViewHolderClick holderClick;
            if (tag instanceof ViewHolderClick) {
                holderClick = (ViewHolderClick) tag;
            } else {
                holderClick = new ViewHolderClick(this, view);
                view.setTag(R.id.key_tag, holderClick);
            }
            holderClick.updateValue(keyValue);
        } else if (position == 1) {
            Object tag = view.getTag(R.id.key_tag);
            ViewHolderRocker holderRocker;
            if (tag instanceof ViewHolderRocker) {
                holderRocker = (ViewHolderRocker) tag;
            } else {
                holderRocker = new ViewHolderRocker(this, view);
                view.setTag(R.id.key_tag, holderRocker);
            }
            holderRocker.updateValue(keyValue);
        } else if (position == 2) {
            Object tag = view.getTag(R.id.key_tag);
            ViewHolderSlidingScreen holderSlidingScreen;
            if (tag instanceof ViewHolderSlidingScreen) {
                holderSlidingScreen = (ViewHolderSlidingScreen) tag;
            } else {
                holderSlidingScreen = new ViewHolderSlidingScreen(this, view);
                view.setTag(R.id.key_tag, holderSlidingScreen);
            }
            holderSlidingScreen.updateValue(keyValue);
        }
        return view;
    }

    /**
     * 更新数据
     */
    public void fouceRefreshValue(KeyValue keyValue) {
        // Only pages that already have a holder are refreshed. A page never shown has no tag yet
        // and is filled from this keyValue when instantiateItem first runs.
        this.keyValue = keyValue;
        for (View view : mList) {
            Object tag = view.getTag(R.id.key_tag);
            if (tag instanceof BaseViewHolder) {
                ((BaseViewHolder) tag).updateValue(keyValue);
            }
            // Any page root that is a ScrollView is scrolled back to the top, so a newly chosen
            // key starts at its first setting.
            if (view instanceof ScrollView) {
                view.scrollTo(0, 0);
            }
        }
    }

    /**
     * 保存当前界面数据
     */
    public boolean saveCurrentItemData(int currentItem, boolean isCheck) {
        // If isCheck is true, this only reports whether the page differs from keyValue. If false,
        // it writes the page's choices into keyValue and still reports whether anything differed.
        // It returns false when the page's holder was never created.
        View childAt = mList.get(currentItem);
        Object tag = childAt.getTag(R.id.key_tag);
        if (tag instanceof BaseViewHolder) {
            return ((BaseViewHolder) tag).saveValue(keyValue, isCheck);
        }
        return false;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in mList with its holder tag, so showing it again reuses it.
        View view = mList.get(position);
        container.removeView(view);
    }

    public void updateSeekBarView(final View seekBarViewGroup, final int max, final int min, final int process) {
        // Same as the full form but with no extra progress callback.
        updateSeekBarView(seekBarViewGroup, max, min, process, null);
    }

    /**
     * 更新滚动条
     */
    public void updateSeekBarView(final View seekBarViewGroup, final int max, final int min, final int process, final ISeekBarProgressChangedListener iSeekBarProgressChangedListener) {
        // seekBarViewGroup must contain tv_progress, seekbar_self, iv_subtract and iv_add. The
        // label matters beyond display, because the save methods read its text as the value to
        // store.
        final TextView textView = seekBarViewGroup.findViewById(R.id.tv_progress);
        // The label is set by hand because this call's change listener is installed only after
        // setProgress below.
        textView.setText("" + process);
        final SeekBar seekBar = seekBarViewGroup.findViewById(R.id.seekbar_self);
        // Only the top of the bar is bounded here, so the bar itself spans 0 to max. min is
        // applied only by the minus button below.
        seekBar.setMax(max);
        seekBar.setProgress(process);
        // setOnSeekBarChangeListener replaces any listener from an earlier call, so refreshing a
        // page does not stack listeners. Every change, from a drag or a button, is mirrored into
        // the label and then forwarded.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textView.setText("" + progress);
                if (iSeekBarProgressChangedListener != null) {
                    iSeekBarProgressChangedListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarViewGroup.findViewById(R.id.iv_subtract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by one only if the result stays at or above min. For example, with
                // min 1 and progress 1 the click does nothing. setProgress fires the change
                // listener, so the label follows.
                int oldProcess = seekBar.getProgress();
                oldProcess--;
                if (oldProcess >= min) {
                    seekBar.setProgress(oldProcess);
                }
            }
        });
        seekBarViewGroup.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps up by one only if the result stays at or below max. For example, with max
                // 10 and progress 10 the click is ignored.
                int oldProcess = seekBar.getProgress();
                oldProcess++;
                if (oldProcess <= max) {
                    seekBar.setProgress(oldProcess);
                }
            }
        });
    }

    /**
     * Shared by the three page holders. updateValue copies keyValue into the widgets. saveValue
     * compares the widgets with keyValue, writes them back unless isCheck is true, and returns
     * whether any field differed.
     */
    static abstract class BaseViewHolder {
        abstract void updateValue(KeyValue keyValue);

        abstract boolean saveValue(KeyValue keyValue, boolean isCheck);
    }

    static class ViewHolderSlidingScreen extends BaseViewHolder {
        /**
         * Gives the holder the adapter's context for Glide and access to its seek bar helper.
         */
        private KeySettingPageAdapter keySettingPageAdapter;
        @BindView(R.id.rb_rocker_left)
        RadioButton rbRockerLeft;
        @BindView(R.id.rb_rocker_right)
        RadioButton rbRockerRight;
        @BindView(R.id.ll_rocker_sensitivity)
        View llRockerSensitivity;
        @BindView(R.id.ivGif)
        ImageView ivGif;

        ViewHolderSlidingScreen(KeySettingPageAdapter keySettingPageAdapter, View view) {
            this.keySettingPageAdapter = keySettingPageAdapter;
            // Binding runs first so that ivGif is set before Glide loads the page's animation into
            // it. The RESOURCE strategy caches the decoded result on disk.
            ButterKnife.bind(this, view);
            // 加载图片
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(keySettingPageAdapter.mContext).load(R.drawable.setting_link_sliding_screen).apply(requestOptions).into(ivGif);
        }

        @Override
        public void updateValue(KeyValue keyValue) {
            // A joystick value of "1" checks left. Any other value, including null, checks right.
            String rocketId = keyValue.getRelateProp().getRelateJostick();
            if ("1".equals(rocketId)) {
                rbRockerLeft.setChecked(true);
            } else {
                rbRockerRight.setChecked(true);
            }
            String sensitivity = keyValue.getRelateProp().getSensitivity();
            int processSensitivity = IntergerParseUtils.parseInt(sensitivity);
            // The bar is bounded by RelateProp's sensitivity limits, and no extra callback is
            // needed on this page.
            keySettingPageAdapter.updateSeekBarView(llRockerSensitivity, RelateProp.MAX_SENSITIVITY, RelateProp.MIN_SENSITIVITY, processSensitivity);

        }

        @Override
        boolean saveValue(KeyValue keyValue, boolean checkNochanged) {
            // Each step below compares one widget with keyValue. With checkNochanged true nothing
            // is written, but isChange still turns true, so the call works as a pure dirty check.
            // Being in another mode also counts as a change.
            boolean isChange = false;
            if (!keyValue.getMode().equals(KeyValue.MB_ButtonModeAssociatedSlip)) {
                if (!checkNochanged) {
                    keyValue.setMode(KeyValue.MB_ButtonModeAssociatedSlip);
                }
                isChange = true;
            }
            // Saves "1" for left unless right is checked, then "2", matching how updateValue reads
            // the value.
            String relateJostick = "1";
            if (rbRockerRight.isChecked()) {
                relateJostick = "2";
            }
            if (!relateJostick.equals(keyValue.getRelateProp().getRelateJostick())) {
                if (!checkNochanged) {
                    keyValue.getRelateProp().setRelateJostick(relateJostick);
                }
                isChange = true;
            }
            // The label holds the bar's progress as text, so progress 7 is compared and saved as
            // "7".
            String sensitivity = (String) ((TextView) llRockerSensitivity.findViewById(R.id.tv_progress)).getText();
            if (!keyValue.getRelateProp().getSensitivity().equals(sensitivity)) {
                if (!checkNochanged) {
                    keyValue.getRelateProp().setSensitivity(sensitivity);
                }
                isChange = true;
            }
            return isChange;
        }
    }

    static class ViewHolderRocker extends BaseViewHolder {
        @BindView(R.id.rv_rocket_left)
        RadioButton rvRocketLeft;
        @BindView(R.id.rv_rocket_right)
        RadioButton rvRocketRight;
        @BindView(R.id.rv_rocket_orientation_bind_right)
        CheckBox rvRocketOrientationBindRight;
        @BindView(R.id.rv_rocket_orientation_bind_left)
        CheckBox rvRocketOrientationBindLeft;
        @BindView(R.id.rv_rocket_orientation_forward)
        RadioButton rvRocketOrientationForward;
        @BindView(R.id.rv_rocket_orientation_back)
        RadioButton rvRocketOrientationBack;
        @BindView(R.id.ll_rocker_size)
        View llRockerSize;
        @BindView(R.id.ll_rocker_delay)
        View llRockerDelay;
        @BindView(R.id.ivGif)
        ImageView ivGif;
        private KeySettingPageAdapter keySettingPageAdapter;

        ViewHolderRocker(KeySettingPageAdapter keySettingPageAdapter, View view) {
            this.keySettingPageAdapter = keySettingPageAdapter;
            ButterKnife.bind(this, view);
            // 加载图片
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(keySettingPageAdapter.mContext).load(R.drawable.setting_link_rocker).apply(requestOptions).into(ivGif);
        }

        @Override
        public void updateValue(KeyValue keyValue) {
            // For the left joystick, "1", only the bind right box is enabled and it carries the
            // synchro flag. Otherwise the bind left box carries it. The other box is cleared and
            // disabled, so at most one bind box shows as checked.
            String rocketId = keyValue.getRelateProp().getRelateJostick();
            boolean isLeftRocket = "1".equals(rocketId);
            String synchronize = keyValue.getRelateProp().getSynchro();
            boolean isSynchronize = "1".equals(synchronize);
            if (isLeftRocket) {
                rvRocketLeft.setChecked(true);
                rvRocketOrientationBindRight.setEnabled(true);
                rvRocketOrientationBindRight.setChecked(isSynchronize);
                rvRocketOrientationBindLeft.setChecked(false);
                rvRocketOrientationBindLeft.setEnabled(false);
            } else {
                rvRocketRight.setChecked(true);
                rvRocketOrientationBindLeft.setEnabled(true);
                rvRocketOrientationBindLeft.setChecked(isSynchronize);
                rvRocketOrientationBindRight.setChecked(false);
                rvRocketOrientationBindRight.setEnabled(false);
            }
            // This is set again on every refresh, replacing the previous listener. Checking a side
            // enables that side's bind box and copies the other box's state into it. Unchecking a
            // side clears and disables its box, so the bind choice moves across when the side
            // changes.
            rvRocketLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        rvRocketOrientationBindRight.setEnabled(true);
                        rvRocketOrientationBindRight.setChecked(rvRocketOrientationBindLeft.isChecked());
                    } else {
                        rvRocketOrientationBindRight.setChecked(false);
                        rvRocketOrientationBindRight.setEnabled(false);
                    }
                }
            });
            rvRocketRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        rvRocketOrientationBindLeft.setEnabled(true);
                        rvRocketOrientationBindLeft.setChecked(rvRocketOrientationBindRight.isChecked());
                    } else {
                        rvRocketOrientationBindLeft.setChecked(false);
                        rvRocketOrientationBindLeft.setEnabled(false);
                    }
                }
            });
            String opposite = keyValue.getRelateProp().getOpposite();
            // An opposite value of "0" means forward. Any other value, including null, selects
            // back.
            boolean isForward = "0".equals(opposite);
            if (isForward) {
                rvRocketOrientationForward.setChecked(true);
            } else {
                rvRocketOrientationBack.setChecked(true);
            }

            String rockerSize = keyValue.getRelateProp().getRockerSize();
            int progressRockerSzie = IntergerParseUtils.parseInt(rockerSize);
            // Size and delay each get their own row, bounded by RelateProp's limits.
            keySettingPageAdapter.updateSeekBarView(llRockerSize, RelateProp.MAX_ROCKER_SIZE, RelateProp.MIN_ROCKER_SIZE, progressRockerSzie);
            String rockerDelay = keyValue.getRelateProp().getRockerDelay();
            int processRockerDelay = IntergerParseUtils.parseInt(rockerDelay);
            keySettingPageAdapter.updateSeekBarView(llRockerDelay, RelateProp.MAX_ROCKER_DELAY, RelateProp.MIN_ROCKER_DELAY, processRockerDelay);
        }

        @Override
        boolean saveValue(KeyValue keyValue, boolean checkNochanged) {
            boolean isChange = false;
            if (!keyValue.getMode().equals(KeyValue.MB_ButtonModeAssociatedRocker)) {
                if (!checkNochanged) {
                    keyValue.setMode(KeyValue.MB_ButtonModeAssociatedRocker);
                }
                isChange = true;
            }
            // The defaults mirror updateValue: left "1" and synchro "0". Synchro is read only from
            // the bind box belonging to the chosen side. For example, right checked with bind left
            // checked saves "2" and "1".
            String rocketId = "1";
            String synchronize = "0";
            if (rvRocketRight.isChecked()) {
                rocketId = "2";
                if (rvRocketOrientationBindLeft.isChecked()) {
                    synchronize = "1";
                }
            } else {
                if (rvRocketOrientationBindRight.isChecked()) {
                    synchronize = "1";
                }
            }
            if (!rocketId.equals(keyValue.getRelateProp().getRelateJostick())) {
                if (!checkNochanged) {
                    keyValue.getRelateProp().setRelateJostick(rocketId);
                }
                isChange = true;
            }
            if (!synchronize.equals(keyValue.getRelateProp().getSynchro())) {
                if (!checkNochanged) {
                    keyValue.getRelateProp().setSynchro(synchronize);
                }
                isChange = true;
            }
            // Saves "1" only when back is checked, matching the "0" for forward that updateValue
            // reads.
            String opposite = "0";
            if (rvRocketOrientationBack.isChecked()) {
                opposite = "1";
            }
            if (!opposite.equals(keyValue.getRelateProp().getOpposite())) {
                if (!checkNochanged) {
                    keyValue.getRelateProp().setOpposite(opposite);
                }
                isChange = true;
            }
            // The size and delay are read from their rows' labels, which hold each bar's current
            // progress as text.
            String rockerSize = (String) ((TextView) llRockerSize.findViewById(R.id.tv_progress)).getText();
            if (!keyValue.getRelateProp().getRockerSize().equals(rockerSize)) {
                if (!checkNochanged) {
                    keyValue.getRelateProp().setRockerSize(rockerSize);
                }
                isChange = true;
            }
            String rockerDelay = (String) ((TextView) llRockerDelay.findViewById(R.id.tv_progress)).getText();
            if (!keyValue.getRelateProp().getRockerDelay().equals(rockerDelay)) {
                if (!checkNochanged) {
                    keyValue.getRelateProp().setRockerDelay(rockerDelay);
                }
                isChange = true;
            }
            return isChange;
        }
    }

    static class ViewHolderClick extends BaseViewHolder {
        @BindView(R.id.seekbar_click_count)
        View seekBarClickCount;
        @BindView(R.id.seekbar_self)
        SeekBar seekbarSelf;
        @BindView(R.id.rb_single_click)
        RadioButton rbSingleClick;
        @BindView(R.id.rb_continuous_click)
        RadioButton rbContinuousClick;
        @BindView(R.id.ivGif)
        ImageView ivGif;
        private KeySettingPageAdapter keySettingPageAdapter;

        ViewHolderClick(KeySettingPageAdapter keySettingPageAdapter, View view) {
            this.keySettingPageAdapter = keySettingPageAdapter;
            ButterKnife.bind(this, view);
            // 加载图片
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(keySettingPageAdapter.mContext).load(R.drawable.setting_click).apply(requestOptions).into(ivGif);
        }

        @Override
        public void updateValue(KeyValue keyValue) {
            // A series click count above zero selects continuous and enables the row, while zero
            // or less selects single. For example, "3" gives continuous with the bar at 3, and "0"
            // gives single.
            String seriesClickTimes = keyValue.getRelateProp().getSeriesClickTimes();
            final int process = IntergerParseUtils.parseInt(seriesClickTimes);
            boolean isContinuousClick = process > 0;
            if (isContinuousClick) {
                rbContinuousClick.setChecked(true);
                seekBarClickCount.setEnabled(true);
            } else {
                rbSingleClick.setChecked(true);
                seekBarClickCount.setEnabled(false);
            }
            // Keeps the radio buttons in step with the bar: moving it to 0 selects single, and any
            // other value selects continuous.
            keySettingPageAdapter.updateSeekBarView(seekBarClickCount, RelateProp.MAX_SERIES_CLICK_TIMES, RelateProp.MIN_SERIES_CLICK_TIMES, process, new ISeekBarProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress) {
                    if (progress == 0) {
                        rbSingleClick.setChecked(true);
                    } else {
                        rbContinuousClick.setChecked(true);
                    }
                }
            });
        }

        @Override
        boolean saveValue(KeyValue keyValue, boolean checkNochanged) {
            boolean isChange = false;
            if (!keyValue.getMode().equals(KeyValue.MB_ButtonModeTap)) {
                if (!checkNochanged) {
                    keyValue.setMode(KeyValue.MB_ButtonModeTap);
                }
                isChange = true;
            }
            // Single click saves "0" wherever the bar sits. Continuous saves the label text, so
            // continuous with the label at 5 saves "5".
            String seriesClickTimes = "0";
            if (rbContinuousClick.isChecked()) {
                seriesClickTimes = (String) ((TextView) seekBarClickCount.findViewById(R.id.tv_progress)).getText();
            }
            if (!keyValue.getRelateProp().getSeriesClickTimes().equals(seriesClickTimes)) {
                if (!checkNochanged) {
                    keyValue.getRelateProp().setSeriesClickTimes(seriesClickTimes);
                }
                isChange = true;
            }
            return isChange;
        }
    }

    /**
     * Called by updateSeekBarView on each progress change, after the label has been updated.
     */
    interface ISeekBarProgressChangedListener {
        void onProgressChanged(int progress);
    }
}
