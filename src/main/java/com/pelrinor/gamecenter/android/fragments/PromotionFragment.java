/*
 * Shows recommended games in a 17-column grid whose first item spans the full width. initView sets
 * up the layout manager, adapter and spacing, then requests the recommendation model once and
 * hands it to the adapter as a whole. The class is marked @Deprecated.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.adapters.GameCenterPromotionAdapter;
import com.pelrinor.gamecenter.android.bean.AppInfo;
import com.pelrinor.gamecenter.android.bean.models.RecommendModel;
import com.pelrinor.gamecenter.android.fragments.base.BaseFragment;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseListener;
import com.pelrinor.gamecenter.android.utils.SpacesItemPromotionDecoration;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PromotionFragment extends BaseFragment {


    @BindView(R.id.rv_promotion)
    RecyclerView rvPromotion;


    private GameCenterPromotionAdapter mGameCenterPromotionAdapter;
    private GridLayoutManager mGridLayoutManager;
    private List<AppInfo> mlistAppInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_promotion;
    }


    @Override
    public void initView() {

        LogHelp.i("PromotionFragment -> initView");

        mlistAppInfo = new ArrayList<>();
        mGameCenterPromotionAdapter = new GameCenterPromotionAdapter(getContext());

        // Within each group of six items after the first, one item takes 2 columns and five take
        // 3, and 2 + 5 × 3 = 17 fills a row; e.g. i = 1 gives 2, i = 2 to 6 give 3, and i = 7
        // starts again with 2.
        int spanCount = 17;
        mGridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int i) {
                if (i == 0) {
                    return spanCount;
                } else {
                    if ((i - 1) % 6 == 0) {
                        return 2;
                    } else {
                        return 3;
                    }
                }
            }
        });
        rvPromotion.setLayoutManager(mGridLayoutManager);
        rvPromotion.setAdapter(mGameCenterPromotionAdapter);
        // The decoration gets the same span count so its spacing matches the grid.
        rvPromotion.addItemDecoration(new SpacesItemPromotionDecoration(getContext(), spanCount));


        // 接口
        OkhttpUtils.request(((BaseActivity)getActivity()).getApiService().recommend(), (BaseActivity) getActivity(), new ResponseListener<RecommendModel>() {

            @Override
            public void responseSucess(RecommendModel baseBean) {
                // The whole response model goes to the adapter and the grid is redrawn in full.
                mGameCenterPromotionAdapter.setModel(baseBean);
                mGameCenterPromotionAdapter.notifyDataSetChanged();
            }
        });
    }

}
