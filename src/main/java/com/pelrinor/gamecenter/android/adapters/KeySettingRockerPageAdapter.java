/*
 * Supplies a two-page pager for setting up one KeyValue either as a rocker or as a sliding screen.
 * Both page views are inflated once in the constructor and reused afterwards. instantiateItem
 * attaches a page, creates a holder for it on first show, stores the holder under the key_tag tag
 * and fills it from the current KeyValue. fouceRefreshValue swaps in a new KeyValue and refills
 * every holder created so far. saveCurrentItemData asks the current page's holder to compare, or
 * write back, its widget state. updateSeekBarView wires the shared seek bar group (label, bar,
 * minus and plus buttons) that the holders use.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class KeySettingRockerPageAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Page views by pager position: index 0 is the rocker layout and index 1 the sliding-screen
     * layout. getCount and every position lookup rely on this order.
     */
    private List<View> mList;
    /**
     * The key being edited; holders read from it and save into it, and fouceRefreshValue replaces
     * it.
     */
    private KeyValue keyValue;

    public KeySettingRockerPageAdapter(Context mContext, KeyValue keyValue) {
        this.mContext = mContext;
        this.keyValue = keyValue;

        mList = new ArrayList<View>();
        // Inflated without a parent because instantiateItem adds the view to the container itself.
        mList.add(LayoutInflater.from(mContext).inflate(R.layout.key_setting_rocker, null));
        mList.add(LayoutInflater.from(mContext).inflate(R.layout.key_setting_sliding_screen, null));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * instantiateItem returns the page view itself as its key, so identity is enough here.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mList.get(position);
        // The same View instance is added on every show, so destroyItem must have removed it
        // first; otherwise addView throws because the child already has a parent.
        container.addView(view);

        // The holder is cached in the view's tag, so ButterKnife binding and the Glide load run
        // only the first time. Later shows only refill the widgets from keyValue, which replaces
        // any widget edits that were not saved.
        if (position == 0) {
            Object obj = view.getTag(R.id.key_tag);
            ViewHolderRocker viewHolder;
            if (obj instanceof ViewHolderRocker) {
                viewHolder = (ViewHolderRocker) obj;
            } else {
                viewHolder = new ViewHolderRocker(this, view);
                view.setTag(R.id.key_tag, viewHolder);
            }
            viewHolder.updateValue(keyValue);

        } else if (position == 1) {
            Object obj = view.getTag(R.id.key_tag);
            ViewHolderSlidingScreen viewHolder;
            if (obj instanceof ViewHolderSlidingScreen) {
                viewHolder = (ViewHolderSlidingScreen) obj;
            } else {
                viewHolder = new ViewHolderSlidingScreen(this, view);
                view.setTag(R.id.key_tag, viewHolder);
            }
            viewHolder.updateValue(keyValue);
        }
        return view;
    }

    /**
     * keyValue is replaced before the loop, so a page that has no holder yet gets the new value
     * when it is first instantiated.
     */
    public void fouceRefreshValue(KeyValue keyValue) {
        this.keyValue = keyValue;
        for (View view : mList) {
            Object obj = view.getTag(R.id.key_tag);
            if (obj instanceof BaseViewHolder) {
                BaseViewHolder viewHolder = (BaseViewHolder) obj;
                viewHolder.updateValue(keyValue);
            }

            // If the inflated root is a ScrollView, it is scrolled back to the top for the new
            // key.
            if (view instanceof ScrollView) {
                view.scrollTo(0, 0);
            }
        }
    }

    /**
     * With isCheck true, only reports whether the page's widgets differ from keyValue; with false,
     * also writes the differences. A page without a holder returns false. currentIndex must be 0
     * or 1, or the list lookup throws IndexOutOfBoundsException.
     */
    public boolean saveCurrentItemData(int currentIndex, boolean isCheck) {
        View view = mList.get(currentIndex);
        Object obj = view.getTag(R.id.key_tag);
        if (obj instanceof BaseViewHolder) {
            BaseViewHolder viewHolder = (BaseViewHolder) obj;
            return viewHolder.saveValue(keyValue, isCheck);
        }
        return false;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in mList so instantiateItem can add it again.
        View view = mList.get(position);
        container.removeView(view);
    }

    public void updateSeekBarView(View seekBarViewGroup, final int max, final int min, int process) {
        updateSeekBarView(seekBarViewGroup, max, min, process,null);
    }

    /**
     * Sets up one seek bar group in which tv_progress mirrors seekbar_self. max goes to the bar,
     * while min is checked only by the minus button. Each call replaces the bar listener and both
     * click listeners, so refilling a page does not stack handlers.
     */
    public void updateSeekBarView(View seekBarViewGroup, final int max, final int min, int process, final ISeekBarProgressChangedListener iSeekBarProgressChangedListener) {
        final TextView textView = seekBarViewGroup.findViewById(R.id.tv_progress);
        // The label is written directly because the listener below is attached after setProgress,
        // so the starting value would not reach it.
        textView.setText("" + process);

        final SeekBar seekBar = seekBarViewGroup.findViewById(R.id.seekbar_self);
        // Max is set before progress so that a value above the previous max is not clamped; for
        // example, max 10 and then progress 8.
        seekBar.setMax(max);
        seekBar.setProgress(process);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the label equal to the progress; the saveValue methods read this text back
                // as the stored string. The callback also fires when the minus and plus buttons
                // change the progress.
                textView.setText("" + progress);
                if(iSeekBarProgressChangedListener!=null){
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
                // Example with min 1: progress 5 becomes 4, but at 1 the result 0 is below min and
                // is ignored.
                int process = seekBar.getProgress();
                process = process - 1;
                if (process >= min) {
                    seekBar.setProgress(process);
                }
            }
        });

        seekBarViewGroup.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with max 10: progress 10 would become 11, which is above max, so nothing
                // changes.
                int process = seekBar.getProgress();
                process = process + 1;
                if (process <= max) {
                    seekBar.setProgress(process);
                }
            }
        });
    }

    /**
     * The page holder contract: updateValue pushes a KeyValue into the widgets, and saveValue
     * compares them back and writes the differences only when isCheck is false.
     */
    abstract static class BaseViewHolder {
        abstract void updateValue(KeyValue keyValue);

        abstract boolean saveValue(KeyValue keyValue, boolean isCheck);
    }


    /**
     * Holder for a tap page with a single or continuous click choice and a click count bar; the
     * binding class fills its annotated fields.
     */
    static class ViewHolderClick extends BaseViewHolder {
        @BindView(R.id.ivGif)
        ImageView ivGif;
        @BindView(R.id.rb_single_click)
        RadioButton rbSingleClick;
        @BindView(R.id.rb_continuous_click)
        RadioButton rbContinuousClick;
        @BindView(R.id.seekbar_self)
        SeekBar seekbarSelf;
        @BindView(R.id.seekbar_click_count)
        View seekBarClickCount;
        private KeySettingRockerPageAdapter keySettingPageAdapter;

        ViewHolderClick(KeySettingRockerPageAdapter keySettingPageAdapter, View view) {
            this.keySettingPageAdapter = keySettingPageAdapter;
            // Binding must come first, because ivGif is still null until ButterKnife fills it.
            ButterKnife.bind(this, view);

            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(keySettingPageAdapter.mContext).load(R.drawable.setting_click).apply(options).into(ivGif);
        }

        @Override
        public void updateValue(KeyValue keyValue) {
            String seriesClickTimesStr = keyValue.getRelateProp().getSeriesClickTimes();
            final int seriesClickTimes = IntergerParseUtils.parseInt(seriesClickTimesStr);


            // A parsed count above zero means continuous click; for example, "3" checks continuous
            // and enables the bar, while "0" checks single and disables it.
            boolean isContinuousClick = seriesClickTimes > 0;


            if (isContinuousClick) {
                rbContinuousClick.setChecked(true);
                seekBarClickCount.setEnabled(true);
            } else {
                rbSingleClick.setChecked(true);
                seekBarClickCount.setEnabled(false);
            }

            // Keeps the radio choice in step with the bar: moving it to 0 checks single, and any
            // other value checks continuous.
            keySettingPageAdapter.updateSeekBarView(seekBarClickCount, RelateProp.MAX_SERIES_CLICK_TIMES, RelateProp.MIN_SERIES_CLICK_TIMES, seriesClickTimes, new ISeekBarProgressChangedListener() {

                @Override
                public void onProgressChanged(int progress) {
                    if(progress ==0){
                        rbSingleClick.setChecked(true);
                    }else{
                        rbContinuousClick.setChecked(true);
                    }
                }
            });
        }

        @Override
        boolean saveValue(KeyValue keyValue, boolean isCheck) {
            boolean isChange = false;
            // A mode change to tap alone counts as a change.
            if (!keyValue.getMode().equals(KeyValue.MB_ButtonModeTap)) {
                if (!isCheck) {
                    keyValue.setMode(KeyValue.MB_ButtonModeTap);
                }
                isChange = true;
            }
            // Single click saves "0"; continuous saves the label text, which tracks the bar
            // progress.
            String clickTimes = "0";
            if (rbContinuousClick.isChecked()) {
                TextView tvProgress = seekBarClickCount.findViewById(R.id.tv_progress);
                clickTimes = (String) tvProgress.getText();
            }

            // Compared as strings, so the stored text must match the label's digits exactly to
            // count as unchanged.
            if (!keyValue.getRelateProp().getSeriesClickTimes().equals(clickTimes)) {
                if (!isCheck) {
                    keyValue.getRelateProp().setSeriesClickTimes(clickTimes);
                }
                isChange = true;
            }
            return isChange;
        }


    }


    /**
     * Holder for the rocker page: orientation, size, delay and composite flag.
     */
    static class ViewHolderRocker extends BaseViewHolder {

        @BindView(R.id.ivGif)
        ImageView ivGif;
        @BindView(R.id.rv_rocket_orientation_forward)
        RadioButton rvRocketOrientationForward;
        @BindView(R.id.rv_rocket_orientation_back)
        RadioButton rvRocketOrientationBack;
        @BindView(R.id.ll_rocker_size)
        View llRockerSize;
        @BindView(R.id.ll_rocker_delay)
        View llRockerDelay;
        @BindView(R.id.ck_rocket_composite)
        CheckBox ckRocketComposite;

        private KeySettingRockerPageAdapter keySettingPageAdapter;

        ViewHolderRocker(KeySettingRockerPageAdapter keySettingPageAdapter, View view) {
            this.keySettingPageAdapter = keySettingPageAdapter;
            ButterKnife.bind(this, view);

            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(keySettingPageAdapter.mContext).load(R.drawable.setting_link_rocker).apply(options).into(ivGif);
        }

        @Override
        public void updateValue(KeyValue keyValue) {
            /*和主摇杆联动*/
            String relateJosticStr = keyValue.getRelateProp().getRelateJostick();
            boolean isLinkWithMainLever = "1".equals(relateJosticStr);
        /*和方向键同步*/
            String synchroStr = keyValue.getRelateProp().getSynchro();
            boolean isLinkWithDpad = "1".equals(synchroStr);
            //摇杆朝向
            String opositeStr = keyValue.getRelateProp().getOpposite();

            // Only the exact "0" selects forward; any other value, including null, selects back.
            if ("0".equals(opositeStr)) {
                rvRocketOrientationForward.setChecked(true);
            } else {
                rvRocketOrientationBack.setChecked(true);
            }
//        摇杆大小 摇杆延迟
            String rockerSizeStr = keyValue.getRelateProp().getRockerSize();
            int rockerSize = IntergerParseUtils.parseInt(rockerSizeStr);
            // The parsed value is passed as the starting progress, and the size bounds come from
            // RelateProp.
            keySettingPageAdapter.updateSeekBarView(llRockerSize, RelateProp.MAX_ROCKER_SIZE, RelateProp.MIN_ROCKER_SIZE, rockerSize);

            String rockerDelayStr = keyValue.getRelateProp().getRockerDelay();
            int rockerDelay = IntergerParseUtils.parseInt(rockerDelayStr);
            keySettingPageAdapter.updateSeekBarView(llRockerDelay, RelateProp.MAX_ROCKER_DELAY, RelateProp.MIN_ROCKER_DELAY, rockerDelay);

            String compositeStr = keyValue.getRelateProp().getComposite();
            // Only the exact "1" turns the composite check box on.
            boolean isComposite = "1".equals(compositeStr);
            ckRocketComposite.setChecked(isComposite);

        }

        @Override
        boolean saveValue(KeyValue keyValue, boolean isCheck) {
            boolean isChange = false;
            // Any mode other than rocker counts as a change, and the mode is set only when saving.
            if (!keyValue.getMode().equals(KeyValue.MB_RockerModeRocker)) {
                if (!isCheck) {
                    keyValue.setMode(KeyValue.MB_RockerModeRocker);
                }
                isChange = true;
            }
            // Orientation maps back as back = "1" and otherwise "0". For example, a stored "2"
            // shows back, saves as "1" and reports a change.
            String oppositeStr = "0";
            if (rvRocketOrientationBack.isChecked()) {
                oppositeStr = "1";
            }
            if (!oppositeStr.equals(keyValue.getRelateProp().getOpposite())) {
                if (!isCheck) {
                    keyValue.getRelateProp().setOpposite(oppositeStr);
                }
                isChange = true;
            }
            // Size and delay are read from the label text, not the bar, and are compared as
            // strings.
            TextView tvRockerSize = llRockerSize.findViewById(R.id.tv_progress);
            String rockerSizeStr = (String) tvRockerSize.getText();
            if (!keyValue.getRelateProp().getRockerSize().equals(rockerSizeStr)) {
                if (!isCheck) {
                    keyValue.getRelateProp().setRockerSize(rockerSizeStr);
                }
                isChange = true;
            }

            TextView tvRockerDelay = llRockerDelay.findViewById(R.id.tv_progress);
            String rockerDelay = (String) tvRockerDelay.getText();
            if (!keyValue.getRelateProp().getRockerDelay().equals(rockerDelay)) {
                if (!isCheck) {
                    keyValue.getRelateProp().setRockerDelay(rockerDelay);
                }
                isChange = true;
            }

            // The composite flag is saved as "1" or "0" from the check box.
            String compositeStr = "0";
            if (ckRocketComposite.isChecked()) {
                compositeStr = "1";
            }
            if (!keyValue.getRelateProp().getComposite().equals(compositeStr)) {
                if (!isCheck) {
                    keyValue.getRelateProp().setComposite(compositeStr);
                }
                isChange = true;
            }
            return isChange;
        }
    }

    /**
     * Holder for the sliding-screen page, which edits only sensitivity.
     */
    static class ViewHolderSlidingScreen extends BaseViewHolder {

        @BindView(R.id.ivGif)
        ImageView ivGif;
        @BindView(R.id.ll_rocker_sensitivity)
        View llRockerSensitivity;
        private KeySettingRockerPageAdapter keySettingPageAdapter;

        ViewHolderSlidingScreen(KeySettingRockerPageAdapter keySettingPageAdapter, View view) {
            this.keySettingPageAdapter = keySettingPageAdapter;
            ButterKnife.bind(this, view);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(keySettingPageAdapter.mContext).load(R.drawable.setting_link_sliding_screen).apply(options).into(ivGif);
        }

        @Override
        public void updateValue(KeyValue keyValue) {
            //摇杆灵敏度
            String sensitivityStr = keyValue.getRelateProp().getSensitivity();
            int sensitivity = IntergerParseUtils.parseInt(sensitivityStr);
            // Reuses the shared seek bar group without a progress callback, since this page has no
            // radio choice to keep in step.
            keySettingPageAdapter.updateSeekBarView(llRockerSensitivity, RelateProp.MAX_SENSITIVITY, RelateProp.MIN_SENSITIVITY, sensitivity);

        }

        @Override
        boolean saveValue(KeyValue keyValue, boolean isCheck) {

            boolean isChange = false;

            // Any mode other than slip counts as a change, and the mode is written only when
            // isCheck is false.
            if (!keyValue.getMode().equals(KeyValue.MB_RockerModeSlip)) {
                if (!isCheck) {
                    keyValue.setMode(KeyValue.MB_RockerModeSlip);
                }
                isChange = true;
            }

            // Sensitivity is read from the label text and compared with the stored string exactly.
            TextView tvSensitivity = llRockerSensitivity.findViewById(R.id.tv_progress);
            String rockerSensitivityStr = (String) tvSensitivity.getText();
            if (!keyValue.getRelateProp().getSensitivity().equals(rockerSensitivityStr)) {
                if (!isCheck) {
                    keyValue.getRelateProp().setSensitivity(rockerSensitivityStr);
                }
                isChange = true;
            }
            return isChange;
        }
    }

    /**
     * Callback passed to updateSeekBarView and called on every progress change of the bar, whether
     * from dragging or from the minus and plus buttons.
     */
    interface ISeekBarProgressChangedListener {
        void onProgressChanged(int progress);
    }
}
