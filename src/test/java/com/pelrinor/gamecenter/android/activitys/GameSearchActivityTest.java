package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GameSearchActivityTest extends AppTestBase {

    @Test
    public void opensByItsRouteAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/game/GameSearch").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GameSearchActivity.class.getName(), intent.getComponent().getClassName());

        GameSearchActivity activity = Robolectric.buildActivity(GameSearchActivity.class, intent).setup().get();
        activity.findViewById(R.id.title_btn_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
