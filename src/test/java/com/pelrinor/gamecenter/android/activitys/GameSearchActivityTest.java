/*
 * Opens the search screen through its router path rather than by its class, then checks that the
 * title bar's left button finishes it.
 */
package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.R;

import org.junit.Test;

public class GameSearchActivityTest extends AppTestBase {

    @Test
    public void opensByItsRouteAndBackCloses() {
        GameSearchActivity activity = openRoute(ARouter.getInstance().build("/game/GameSearch"), GameSearchActivity.class);
        activity.findViewById(R.id.title_btn_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
