package com.pelrinor.gamecenter.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.pelrinor.gamecenter.android.HomeTestBase;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The hot tab: page one holds four games and the extension, later pages six games each, one
 * indicator line a page; a tapped game starts, or is offered from the app store.
 */
public class GameHotFragmentTest extends HomeTestBase {

    /**
     * The hot tab's pager. The tests pick tabs by index, so the home must already be open.
     */
    private ViewPager pager() {
        return home.findViewById(R.id.vp_content);
    }

    private LinearLayout lines() {
        return home.findViewById(R.id.ll_lines);
    }

    /**
     * The page the pager shows at this position.
     */
    private View page(int position) {
        // Jumps without a smooth scroll. The idle lets the layout settle before the children are
        // searched.
        pager().setCurrentItem(position, false);
        idle();
        for (int i = 0; i < pager().getChildCount(); i++) {
            View page = pager().getChildAt(i);
            // The pager also keeps neighbouring pages as children. The page on screen is the one
            // whose left edge sits at the scroll offset.
            if (page.getLeft() == pager().getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void pagesOfHotGamesStartOrOfferTheGame() throws Exception {
        install("com.example.starracer", "Star Racer");
        openHome(VALIDATED);

        // Eleven hot games: four on page one, then six and one.
        assertEquals(3, pager().getAdapter().getCount());
        assertEquals(3, lines().getChildCount());
        assertTrue(lines().getChildAt(0).isSelected());
        page(1);
        assertFalse(lines().getChildAt(0).isSelected());
        assertTrue(lines().getChildAt(1).isSelected());

        // The first cell is Star Racer, installed above, so its launch intent targets that
        // package.
        page(0).findViewById(R.id.iv_one).performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals("com.example.starracer", game.getComponent().getPackageName());

        // Not installed: offered from the app store, which this device lacks.
        page(0).findViewById(R.id.iv_two).performClick();
        assertEquals(home.getString(R.string.app_not_download_tip_content), dialogText(R.id.tv_content));
        // The left button goes on to the store. With no market app on the device, only the hint
        // toast follows.
        shownDialog().findViewById(R.id.tv_left).performClick();
        idle();
        assertEquals(home.getString(R.string.not_marketplace), ShadowToast.getTextOfLatestToast());

        // The fifth cell of page one is the extension. It opens in the web view with the server's
        // page address.
        page(0).findViewById(R.id.iv_five).performClick();
        Intent extension = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), extension.getComponent().getClassName());
        assertEquals(server().baseUrl() + "files/pages/promo.html", extension.getStringExtra("url"));
    }

    /**
     * Pages for this many hot games, with the extension.
     */
    private int pagesFor(int hotGames) throws Exception {
        // Trims the fixture's hot list from the end down to this many games.
        JSONArray hot = server().data().getJSONObject("recommend").getJSONArray("hot");
        while (hot.size() > hotGames) {
            hot.remove(hot.size() - 1);
        }
        // The service and app life are restarted so the home loads the trimmed data afresh.
        stopService();
        newAppLife();
        openHome((String) null);
        // There is always one indicator line per page.
        assertEquals(pager().getAdapter().getCount(), lines().getChildCount());
        return pager().getAdapter().getCount();
    }

    @Test
    public void hotGamesSplitIntoPages() throws Exception {
        // 10 games fill 4 + 6, making 2 pages. 5 games make 4 + 1, still 2 pages, and 4 games fit
        // on one.
        assertEquals(2, pagesFor(10));
        assertEquals(2, pagesFor(5));
        assertEquals(1, pagesFor(4));
        // Only the extension.
        assertEquals(1, pagesFor(0));
        server().data().getJSONObject("recommend").remove("extension");
        // With neither games nor the extension, no page is made.
        assertEquals(0, pagesFor(0));
    }
}
