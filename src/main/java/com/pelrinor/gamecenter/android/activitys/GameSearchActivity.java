/*
 * Shows the search screen, reachable through the ARouter path /game/GameSearch, using the
 * activity_game_search layout; initView sets nothing up, and the left title button closes the
 * screen.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;

@Route(path = "/game/GameSearch")
public class GameSearchActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_game_search;
    }

    @Override
    public void initView() {

    }

    /**
     * Only the left title button is bound, so the switch has one case, and finish returns to
     * whichever screen opened the search.
     */
    @OnClick(R.id.title_btn_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
        }
    }
}
