/*
 * Pages through one category's games in a ViewPager and fetches the server's pages only when the
 * user reaches the end. initView reads the "id" and "title" extras and sets up the adapter over
 * the pages list. requestNextIfLastPage fetches a page, and addPages splits the result into view
 * pages and indicator lines. onPageSelected moves the selected line and may ask for more. pageNum,
 * totalPages and requesting together decide whether a new request may start.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.adapters.GamePartitionAdapter;
import com.pelrinor.gamecenter.android.bean.Game;
import com.pelrinor.gamecenter.android.bean.models.GameListCategoryModel;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.utils.IntergerParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the games tab: its title, and its games six a page with one indicator line per
 * page. The server's pages are fetched one by one: the next when the last one loaded is shown.
 */
@Route(path = "/game/GamePartition")
public class GamePartitionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Both the page size and the number of games per indicator line.
     */
    private static final int GAMES_PER_PAGE = 6;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_lines)
    LinearLayout llLines;

    private String categoryId;
    /**
     * One inner list per pager page, each holding at most GAMES_PER_PAGE games. It only grows.
     */
    private final List<List<Game>> pages = new ArrayList<>();
    private GamePartitionAdapter adapter;
    /**
     * Index of the pager page shown, which is also the index of the selected line in llLines.
     */
    private int currentPageIndex;
    /**
     * The server's last page fetched (0 = none yet) and its page count.
     */
    private int pageNum;
    private int totalPages = 1;
    /**
     * True while a request is in flight, so that swipes during a load do not start a second one.
     */
    private boolean requesting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_partition;
    }

    @Override
    public void initView() {
        categoryId = getIntent().getStringExtra("id");
        tvTitle.setText(getIntent().getStringExtra("title"));
        adapter = new GamePartitionAdapter(this, pages);
        vpContent.setAdapter(adapter);
        vpContent.addOnPageChangeListener(this);
        // Starts the first fetch; the guard passes because pages is still empty.
        requestNextIfLastPage();
    }

    /**
     * Fetches the server's next page when the page shown is the last one and the server has more.
     */
    private void requestNextIfLastPage() {
        // Worked case: at start, pages.size() - 1 is -1, index 0 is not below it, and pageNum 0 <
        // totalPages 1, so page 1 is fetched. Later, with 3 pages shown at index 0, 0 < 2 blocks
        // the fetch until the user reaches index 2. Once pageNum reaches totalPages, no request is
        // made.
        if (requesting || pageNum >= totalPages || currentPageIndex < pages.size() - 1) {
            return;
        }
        requesting = true;
        showLoading();
        // Asks for the server page after the last one fetched, so pages arrive in order.
        OkhttpUtils.request(getApiService().gameListByCategory(categoryId, pageNum + 1), this, new ResponseTwoListener<GameListCategoryModel>() {
            @Override
            public void responseErrListener(String errMsg) {
                hideLoading();
                // On failure only the flag is reset. Nothing retries until the next page change
                // calls back in.
                requesting = false;
            }

            @Override
            public void responseSucess(GameListCategoryModel model) {
                hideLoading();
                requesting = false;
                // The requested page number is passed as the second argument, so pageNum still
                // moves forward if the answer's page_num is not usable.
                pageNum = IntergerParseUtils.parseInt(model.getPage_num(), pageNum + 1);
                totalPages = IntergerParseUtils.parseInt(model.getTotal_pages());
                addPages(model.getGames());
                // Checks again at once. If the new games still leave the user on the last page,
                // the next server page is fetched without waiting for a swipe. For example, 5
                // games give one page, index 0 equals size - 1 (0), so the next page is requested.
                requestNextIfLastPage();
            }
        });
    }

    /**
     * Appends the games as pages of six, each with its indicator line.
     */
    private void addPages(List<Game> games) {
        // A null games list adds no pages and sends no adapter notice.
        if (games == null) {
            return;
        }
        for (int i = 0; i < games.size(); i += GAMES_PER_PAGE) {
            // Example: 14 games give sublists 0–6, 6–12 and 12–14, so pages of 6, 6 and 2. Each
            // sublist is copied into its own ArrayList.
            pages.add(new ArrayList<>(games.subList(i, Math.min(i + GAMES_PER_PAGE, games.size()))));
            // The first line in the row uses includ_line_first and the later ones use includ_line.
            // Passing llLines with attachToRoot false gives the line llLines' layout params
            // without adding it, so addView below adds it once.
            View line = getLayoutInflater().inflate(llLines.getChildCount() == 0 ? R.layout.includ_line_first : R.layout.includ_line, llLines, false);
            // The child count before adding equals the new line's index, so only the line of the
            // page now shown starts selected.
            line.setSelected(llLines.getChildCount() == currentPageIndex);
            llLines.addView(line);
        }
        // Tells the adapter that pages has grown, so the pager can show the new pages.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Deselects the old line before currentPageIndex is overwritten. Lines and pages share
        // indexes because addPages adds one line per page.
        llLines.getChildAt(currentPageIndex).setSelected(false);
        llLines.getChildAt(position).setSelected(true);
        currentPageIndex = position;
        // Reaching the last loaded page here is what starts fetching the next server page.
        requestNextIfLastPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.title_btn_left)
    public void onViewClicked(View view) {
        finish();
    }
}
