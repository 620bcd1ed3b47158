/*
 * Opens category 1 by route and checks its paged game grid. The title comes from the route extra,
 * there is one indicator line per page, and selection follows the current page. Tapping the first
 * game on the second page starts the details screen with that game's id.
 */
package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.R;

import org.junit.Test;

public class GamePartitionActivityTest extends AppTestBase {

    /**
     * Category 1 has eight games: the server's first page fills page one, and being the last page
     * shown it brings the second, whose first game (id 9) a tap opens.
     */
    @Test
    public void eightGamesMakeTwoPagesAndATapOpensTheGame() throws Exception {
        GamePartitionActivity activity = openRoute(ARouter.getInstance().build("/game/GamePartition")
                .withString("id", "1").withString("title", "Action"), GamePartitionActivity.class);
        final ViewPager pager = activity.findViewById(R.id.vp_content);
        // Two pager children means both pages have been created, including the one fetched after
        // the first.
        waitFor(() -> pager.getChildCount() == 2);
        assertEquals("Action", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup lines = activity.findViewById(R.id.ll_lines);
        assertEquals(2, lines.getChildCount());
        assertTrue(lines.getChildAt(0).isSelected());

        // Passing false switches pages without scrolling, so the indicator updates before the next
        // assertions.
        pager.setCurrentItem(1, false);
        assertFalse(lines.getChildAt(0).isSelected());
        assertTrue(lines.getChildAt(1).isSelected());
        // The second page was added second.
        pager.getChildAt(1).findViewById(R.id.iv_one).performClick();
        // The start is read from the application's shadow, where this tap's launch is recorded.
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(GameDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("9", details.getStringExtra("gameId"));
    }
}
