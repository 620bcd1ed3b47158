package com.pelrinor.gamecenter.android.viewholders;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.helps.SharedPreferencesHelper;
import com.pelrinor.gamecenter.android.helps.window.SmosKeyMapWindowHelper;

/**
 * @desc 键位引导弹框
 */

public class KeyGuideViewHolder extends BaseVsViewHolder<SmosKeyMapWindowHelper, Integer> {
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_key_a)
    ImageView ivKeyA;
    @BindView(R.id.btn_know)
    Button btnKnow;
    @BindView(R.id.iv_hint_arrow)
    ImageView ivHintArrow;
    @BindView(R.id.iv_text_hint)
    ImageView ivTextHint;

    private int offsetY;
    private int currentIndex;
    private ICallBackListener listener;

    public KeyGuideViewHolder(SmosKeyMapWindowHelper smosKeyMapWindowHelper, ViewStub view,ICallBackListener listener) {
        super(smosKeyMapWindowHelper, view);
        this.listener = listener;
    }

    @Override
    protected void initView() {
        super.initView();
        offsetY = mContext.getResources().getDimensionPixelOffset(R.dimen.cp_10);
        // Consumes every touch so the guide overlay blocks interaction with the views beneath it.
        rlRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //dialog遮罩
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_keys_guide;
    }

    @Override
    public void updateDate(Integer index) {
        rlRoot.setVisibility(View.VISIBLE);
        currentIndex = index;
        // Valid pages are 1 to 5; any other index matches no case and leaves the views as they
        // were.
        showPageIndex(currentIndex);
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.btn_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // No bound check here; the arrow buttons are hidden on pages 1 and 5, which keeps
                // the index inside 1 to 5.
                --currentIndex;
                showPageIndex(currentIndex);
                if (listener!=null){
                    listener.callBack(currentIndex);
                }
                break;
            case R.id.iv_right:
                ++currentIndex;
                showPageIndex(currentIndex);
                if (listener!=null){
                    listener.callBack(currentIndex);
                }
                break;
            case R.id.btn_know:
                rlRoot.setVisibility(View.INVISIBLE);
                mWindowHelper.ivTrash.setVisibility(View.INVISIBLE);
                mWindowHelper.rvRoot.rlKeys.setVisibility(View.VISIBLE);
                // Stores that the guide was dismissed, so it is not shown again.
                SharedPreferencesHelper.putBoolean(mContext, "SHOW_KEY_GUIDE", false);
                break;
        }
    }

    private void showPageIndex(int index) {
        switch (index) {
            case 1:
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.VISIBLE);
                ivKeyA.setVisibility(View.INVISIBLE);
                mWindowHelper.ivTrash.setVisibility(View.INVISIBLE);
                btnKnow.setVisibility(View.INVISIBLE);

                // Pages 1 to 3 point down from the bottom centre of a target view; pages 4 and 5
                // point at the target's left-bottom corner.
                updateArrowAndTextHint(mWindowHelper.tuijian, R.mipmap.icon_ts1_jt,
                        R.mipmap.img_tj_wz, true);
                break;
            case 2:
                ivLeft.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
                ivKeyA.setVisibility(View.INVISIBLE);
                mWindowHelper.ivTrash.setVisibility(View.INVISIBLE);
                btnKnow.setVisibility(View.INVISIBLE);

                updateArrowAndTextHint(mWindowHelper.zidingyi, R.mipmap.icon_jwts_jt,
                        R.mipmap.img_ajk_wz, false);
                break;
            case 3:
                ivLeft.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
                ivKeyA.setVisibility(View.INVISIBLE);
                mWindowHelper.ivTrash.setVisibility(View.INVISIBLE);
                btnKnow.setVisibility(View.INVISIBLE);

                updateArrowAndTextHint(mWindowHelper.wodejianwei, R.mipmap.icon_jwts_jt,
                        R.mipmap.img_jwts_wz, false);
                break;
            case 4:
                ivLeft.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
                ivKeyA.setVisibility(View.VISIBLE);
                mWindowHelper.ivTrash.setVisibility(View.INVISIBLE);
                btnKnow.setVisibility(View.INVISIBLE);

                updateKeyAAndArrowAndText(mWindowHelper.maincontent, R.mipmap.icon_ajk_jt,
                        R.mipmap.img_ts1_wz, false);
                break;
            case 5:
                ivLeft.setVisibility(View.VISIBLE);
                // On the last page, next is hidden and the dismiss button and trash icon appear.
                ivRight.setVisibility(View.INVISIBLE);
                ivKeyA.setVisibility(View.VISIBLE);
                mWindowHelper.ivTrash.setVisibility(View.VISIBLE);
                btnKnow.setVisibility(View.VISIBLE);

                updateKeyAAndArrowAndText(mWindowHelper.maincontent, R.mipmap.icon_ajk_jt,
                        R.mipmap.img_ts3_wz, true);
                break;
        }

    }

    /**
     * @desc 更新指针及其文字提示
     */
    private void updateArrowAndTextHint(View promote, int arrowDrawableId, int hintTextDrawableId, boolean isLeftAlignment) {
        int[] point = new int[2];
        promote.getLocationInWindow(point);//获取在当前窗口内的绝对坐标

        int anchorX = point[0] + (promote.getWidth() / 2);
        int anchorY = point[1] + promote.getHeight();

        ivHintArrow.setVisibility(View.VISIBLE);
        ivHintArrow.setImageResource(arrowDrawableId);
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) ivHintArrow.getLayoutParams());
        // Left alignment starts the arrow at the anchor; otherwise the arrow ends at it. getWidth
        // is 0 until the arrow has been laid out.
        layoutParams.leftMargin = anchorX - (isLeftAlignment ? 0 : ivHintArrow.getWidth());
        layoutParams.topMargin = anchorY;
        ivHintArrow.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParamsText = ((RelativeLayout.LayoutParams) ivTextHint.getLayoutParams());
        // Resets centring, because updateKeyAAndArrowAndText clears this rule.
        layoutParamsText.getRules()[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE;
        layoutParamsText.topMargin = anchorY + ivHintArrow.getDrawable().getIntrinsicHeight() + offsetY;
        ivTextHint.setLayoutParams(layoutParamsText);
        ivTextHint.setImageResource(hintTextDrawableId);
    }

    /**
     * @desc 更新Key_a的位置，及其文字提示
     */
    private void updateKeyAAndArrowAndText(View promote, int arrowDrawableId, int hintTextDrawableId,boolean isTop) {

        int[] point = new int[2];
        promote.getLocationInWindow(point);//获取在当前窗口内的绝对坐标

        int anchorX = point[0] ;
        int anchorY = point[1] + promote.getHeight();

        ivHintArrow.setVisibility(View.VISIBLE);
        ivHintArrow.setImageResource(arrowDrawableId);
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) ivHintArrow.getLayoutParams());
        // Overlaps the arrow onto the anchor by four fifths of its intrinsic size; a 100px arrow
        // moves 80px up and left.
        layoutParams.leftMargin = anchorX-ivHintArrow.getDrawable().getIntrinsicWidth()*4/5;
        layoutParams.topMargin = anchorY -ivHintArrow.getDrawable().getIntrinsicHeight()*4/5;
        ivHintArrow.setLayoutParams(layoutParams);

        // KeyA is centred horizontally on the arrow's left edge and placed just above it; these
        // margins are changed in place without calling setLayoutParams.
        RelativeLayout.LayoutParams layoutParamsKeyA = ((RelativeLayout.LayoutParams) ivKeyA.getLayoutParams());
        layoutParamsKeyA.leftMargin = layoutParams.leftMargin - ivKeyA.getWidth() / 2;
        layoutParamsKeyA.topMargin = layoutParams.topMargin - ivKeyA.getHeight();

        ivTextHint.setImageResource(hintTextDrawableId);
        RelativeLayout.LayoutParams layoutParamsText = ((RelativeLayout.LayoutParams) ivTextHint.getLayoutParams());
        layoutParamsText.getRules()[RelativeLayout.CENTER_HORIZONTAL] = 0;
        // For isTop the text sits offsetY below the arrow's top; otherwise it is aligned to the
        // arrow's height minus half the text image height.
        layoutParamsText.topMargin = layoutParams.topMargin + (isTop?offsetY:(ivHintArrow.getDrawable().getIntrinsicHeight() - ivTextHint.getDrawable().getIntrinsicHeight() / 2));
        layoutParamsText.leftMargin = layoutParams.leftMargin + ivHintArrow.getDrawable().getIntrinsicWidth() + offsetY;
        ivTextHint.setLayoutParams(layoutParamsText);

        // btnKnow visibility is set by showPageIndex before this call, so only page 5 repositions
        // it above the text.
        if (btnKnow.getVisibility()==View.VISIBLE){
            RelativeLayout.LayoutParams layoutParamsBtnKnow = ((RelativeLayout.LayoutParams) btnKnow.getLayoutParams());
            layoutParamsBtnKnow.topMargin = layoutParamsText.topMargin-btnKnow.getMeasuredHeight()-offsetY;
            btnKnow.setLayoutParams(layoutParamsBtnKnow);
        }

    }
    public interface ICallBackListener{
        void callBack(int currentIndex);
    }
}
