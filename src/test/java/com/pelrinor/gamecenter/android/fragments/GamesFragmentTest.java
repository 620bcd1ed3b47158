package com.pelrinor.gamecenter.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.pelrinor.gamecenter.android.HomeTestBase;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.GamePartitionActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * The games tab: a carousel of the categories, arrows that move it one category, the title of the
 * one in the middle, and a tap that opens the category.
 */
public class GamesFragmentTest extends HomeTestBase {

    @Test
    public void arrowsMoveTheCarouselAndATapOpensTheCategory() throws Exception {
        openHome((String) null);
        GamesFragment games = openTab(2, GamesFragment.class);
        final RecyclerView carousel = games.getView().findViewById(R.id.rcf_content);
        final TextView title = games.getView().findViewById(R.id.tv_current_title);
        // The categories arrive asynchronously; the fixture has three.
        waitFor(() -> carousel.getAdapter().getItemCount() == 3);
        assertEquals("Action", title.getText().toString());
        // Lets the carousel settle before its selection is checked.
        idleFor(200);
        assertTrue(carousel.findViewHolderForAdapterPosition(0).itemView.isSelected());

        View left = games.getView().findViewById(R.id.iv_arrow_left);
        View right = games.getView().findViewById(R.id.iv_arrow_right);
        // At the first category the left arrow does nothing, and the title stays Action.
        left.performClick();
        idleFor(1000);
        assertEquals("Action", title.getText().toString());
        right.performClick();
        // A second tap while it moves (ButterKnife lets it through the next frame) is ignored;
        // here the looper would run the move to its end, so the tap is let through by hand.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        right.performClick();
        idleFor(1000);
        assertEquals("Racing", title.getText().toString());
        assertTrue(carousel.findViewHolderForAdapterPosition(1).itemView.isSelected());

        // A tap on the third category opens it and also moves the carousel there, so the title
        // turns to Sports.
        carousel.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent category = shadowOf(app).getNextStartedActivity();
        assertEquals(GamePartitionActivity.class.getName(), category.getComponent().getClassName());
        // The category id goes out as a string.
        assertEquals("3", category.getStringExtra("id"));
        idleFor(1000);
        assertEquals("Sports", title.getText().toString());
    }
}
