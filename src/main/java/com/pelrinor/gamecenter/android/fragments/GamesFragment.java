/*
 * Shows game categories in a cover-flow list with the title of the selected one, moves between
 * them with two arrow buttons, and opens a category when an item is clicked. initView sets up the
 * adapter over categoryList and requests the categories; both response paths end in
 * updateCategoryModel, which refills that list. currentIndex is shared by the selection listener,
 * the arrow buttons and the initial selection, so the arrows step from the position last set by
 * any of them.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.GameHomeActivity;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.adapters.GamesAdapter;
import com.pelrinor.gamecenter.android.bean.models.GameCategoryModel;
import com.pelrinor.gamecenter.android.customs.CoverFlowLayoutManger;
import com.pelrinor.gamecenter.android.customs.RecyclerCoverFlow;
import com.pelrinor.gamecenter.android.fragments.base.BaseFragment;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;

import java.util.ArrayList;
import java.util.List;

public class GamesFragment extends BaseFragment implements GamesAdapter.IOnItemClick {

    @BindView(R.id.rcf_content)
    RecyclerCoverFlow rcfContent;

    @BindView(R.id.iv_arrow_left)
    ImageView ivArrowLeft;

    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;

    @BindView(R.id.tv_current_title)
    TextView tvCurrentTitle;

    private List<GameCategoryModel.Categories> categoryList;

    /**
     * Position of the selected category; the arrow handlers keep it between 0 and
     * categoryList.size() - 1.
     */
    private int currentIndex;

    private GamesAdapter gamesAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_games;
    }

    @Override
    public void initView() {
        rcfContent.setGreyItem(true);
        rcfContent.setAlphaItem(true);
        categoryList = new ArrayList<>();
        gamesAdapter = new GamesAdapter(getContext(), this);
        gamesAdapter.setData(categoryList);
        rcfContent.setAdapter(gamesAdapter);
        rcfContent.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                currentIndex = position;
                // The title is taken from the list, so the selected position must lie inside
                // categoryList.
                GameCategoryModel.Categories category = categoryList.get(position);
                tvCurrentTitle.setText(category.getName());
            }
        });

        ((BaseActivity) getActivity()).showLoading();
        OkhttpUtils.request(((BaseActivity) getActivity()).getApiService().gameCategoryUrl(), ((BaseActivity) getActivity()), new ResponseTwoListener<GameCategoryModel>() {
            @Override
            public void responseErrListener(String errMsg) {
                ((BaseActivity) getActivity()).hideLoading();
                // An error clears the list, leaving an empty cover flow and the title text
                // unchanged.
                updateCategoryModel(null);
            }

            @Override
            public void responseSucess(GameCategoryModel baseBean) {
                ((BaseActivity) getActivity()).hideLoading();
                updateCategoryModel(baseBean);
            }
        });

    }

    private void updateCategoryModel(GameCategoryModel baseBean) {
        ((BaseActivity) getActivity()).hideLoading();
        categoryList.clear();
        // Null, missing or empty categories leave the list empty, so no title is set and nothing
        // is selected.
        if (baseBean != null && baseBean.getCategories() != null && baseBean.getCategories().size() != 0) {
            categoryList.addAll(baseBean.getCategories());
        }
        gamesAdapter.notifyDataSetChanged();
        if (categoryList.size() > 0) {
            currentIndex = 0;
            GameCategoryModel.Categories currentCategory = categoryList.get(currentIndex);
            tvCurrentTitle.setText(currentCategory.getName());
            ((GameHomeActivity) getActivity()).mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rcfContent.selectForPosition(0);
                }
            }, 200);
        }

    }

    @OnClick({R.id.iv_arrow_left, R.id.iv_arrow_right})
    public void onViewClicked(View view) {
        // Arrow taps are ignored while the cover flow is animating.
        if (rcfContent.isAnimation()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_arrow_left:
                // Each arrow moves one step and stops at the ends: left needs currentIndex > 0 and
                // right needs a next item, so with 3 categories the right arrow does nothing at
                // index 2.
                if (currentIndex > 0) {
                    rcfContent.resetUnSelected();
                    currentIndex--;
                    rcfContent.smoothScrollToPosition(currentIndex);
                }
                break;
            case R.id.iv_arrow_right:
                if (currentIndex + 1 < categoryList.size()) {
                    rcfContent.resetUnSelected();
                    currentIndex++;
                    rcfContent.smoothScrollToPosition(currentIndex);
                }
                break;
        }
    }

    @Override
    public void clickItem(int pos) {
        // Scrolls to the clicked item and opens the category page, passing the category's id and
        // name as the id and title extras.
        rcfContent.smoothScrollToPosition(pos);
        GameCategoryModel.Categories categories = categoryList.get(pos);
        ARouter.getInstance().build("/game/GamePartition").withString("id", categories.getId()).withString("title", categories.getName()).navigation();
    }
}
