package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameDetailsActivityTest extends AppTestBase {

    @Test
    public void anInstalledGameOpens() throws Exception {
        // Game 2's package, with a launcher screen.
        ComponentName game = install("com.example.skyfighter", "Sky Fighter");

        tapPicture(open("2"));
        assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void aGameNotInstalledOffersItsStorePage() throws Exception {
        // A store screen that handles ACTION_VIEW with the "market" scheme is registered, so the
        // market intent resolves to an activity.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);

        GameDetailsActivity activity = open("4");
        tapPicture(activity);
        // The left button of the dialog that the tap on an uninstalled game brings up.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.ninjarun"), market.getData());
    }

    /**
     * Opens the game's page by its route, as a category page does.
     */
    private static GameDetailsActivity open(String gameId) {
        return openRoute(ARouter.getInstance().build("/game/GameDetails").withString("gameId", gameId), GameDetailsActivity.class);
    }

    /**
     * Taps the picture once the game has come (its placeholder shows from then on), and lets the
     * click debouncing pass the next click.
     */
    private static void tapPicture(GameDetailsActivity activity) throws Exception {
        final ImageView picture = activity.findViewById(R.id.iv_game);
        // A null drawable means the game's data has not arrived yet, and a tap at that point would
        // not be tested.
        waitFor(() -> picture.getDrawable() != null);
        picture.performClick();
        idle();
    }
}
