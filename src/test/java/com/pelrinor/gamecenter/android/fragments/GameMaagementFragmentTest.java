/*
 * Drives the management tab of the home screen in Robolectric: openManagement collects its eight
 * entries in layout order, and tap clicks one and reports which screen it started. Each test opens
 * the home with no handle (null), a validated one (VALIDATED) or an unvalidated one (UNKNOWN).
 * Without a handle the handle entries answer with a toast. The verification entry first offers the
 * teaching video once. The server's recommend data supplies the forum and product pages, and the
 * app's own forum address is used when the server gives none.
 */
package com.pelrinor.gamecenter.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.AppConfig;
import com.pelrinor.gamecenter.android.HomeTestBase;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.ContactUsActivity;
import com.pelrinor.gamecenter.android.activitys.HandleDetectionActivity;
import com.pelrinor.gamecenter.android.activitys.HandleUpgradeActivity;
import com.pelrinor.gamecenter.android.activitys.HandleValidateActivity;
import com.pelrinor.gamecenter.android.activitys.LightSettingActivity;
import com.pelrinor.gamecenter.android.activitys.VersionActivity;
import com.pelrinor.gamecenter.android.activitys.bases.BaseWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The management tab: eight entries, the handle's ones refusing while no handle is connected,
 * the validation one offering the teaching video once.
 */
public class GameMaagementFragmentTest extends HomeTestBase {

    /**
     * Index 0 to 3 are the upper row and 4 to 7 the lower row, so tap(4) is the forum and tap(7)
     * is contact us.
     */
    private final List<View> entries = new ArrayList<>();

    /**
     * Each test calls this once, because the list is only ever appended to.
     */
    private void openManagement(String address) throws Exception {
        openHome(address);
        // The management fragment is tab index 4.
        View tab = openTab(4, GameMaagementFragment.class).getView();
        for (int row : new int[]{R.id.ll_group_up, R.id.ll_group_down}) {
            ViewGroup group = tab.findViewById(row);
            for (int i = 0; i < group.getChildCount(); i++) {
                entries.add(group.getChildAt(i));
            }
        }
    }

    /**
     * Taps the entry and returns the screen it started, null for none.
     */
    private String tap(int entry) {
        entries.get(entry).performClick();
        idle();
        // A start may be recorded on the application or on the home activity, so both are checked,
        // the application first.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(home).getNextStartedActivity();
        }
        // The url extra is appended after a space, so web pages can be compared as "class url" in
        // one string.
        return started == null ? null : started.getComponent().getClassName()
                + (started.hasExtra("url") ? " " + started.getStringExtra("url") : "");
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withoutAHandleTheHandleEntriesRefuseAndTheOthersOpen() throws Exception {
        openManagement(null);
        List<String> labels = new ArrayList<>();
        for (View entry : entries) {
            labels.add(((TextView) entry.findViewById(R.id.tv_text)).getText().toString());
        }
        assertEquals(Arrays.asList("Verify", "Test", "Upgrade", "Lights", "Forum", "Version", "Product", "Contact us"), labels);

        // The teaching video is offered the first time only.
        assertNull(tap(0));
        assertEquals(home.getString(R.string.teaching_video_tip), dialogText(R.id.tv_content));
        // Accepting the video offer still ends in the no-handle hint here, because no handle is
        // connected.
        shownDialog().findViewById(R.id.tv_right).performClick();
        assertEquals(home.getString(R.string.hint_no_handle), toast());
        idle();
        // Clears the first toast, so the next assertion can only pass if the second tap shows the
        // hint again.
        ShadowToast.reset();
        assertNull(tap(0));
        // The dialog does not come back, which shows the video is offered only the first time.
        assertNull(shownDialog());
        assertEquals(home.getString(R.string.hint_no_handle), toast());
        assertTrue(entries.get(0).isSelected());

        assertNull(tap(1));
        assertEquals(home.getString(R.string.hint_no_handle_detection), toast());
        assertNull(tap(2));
        assertEquals(home.getString(R.string.hint_no_handle_upgrade), toast());
        assertNull(tap(3));
        assertEquals(home.getString(R.string.hint_no_handle_light_setting), toast());

        String pages = server().baseUrl() + "files/pages/";
        assertEquals(BaseWebViewActivity.class.getName() + " " + pages + "forum.html", tap(4));
        assertEquals(VersionActivity.class.getName(), tap(5));
        entries.get(6).performClick();
        // The product page starts later than the click, so the test waits for it instead of
        // calling tap.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(pages + "product.html", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        assertEquals(ContactUsActivity.class.getName(), tap(7));
    }

    @Test
    public void withAHandleTheHandleEntriesOpen() throws Exception {
        openManagement(VALIDATED);
        // The teaching video, then the server's answer: validated already.
        tap(0);
        shownDialog().findViewById(R.id.tv_right).performClick();
        // Verification asks the server, so the test waits until the toast saying the handle is
        // already validated appears.
        waitFor(() -> home.getString(R.string.handle_validate).equals(toast()));

        assertEquals(HandleDetectionActivity.class.getName(), tap(1));
        assertEquals(HandleUpgradeActivity.class.getName(), tap(2));
        assertEquals(LightSettingActivity.class.getName(), tap(3));
    }

    @Test
    public void anUnvalidatedHandleIsSentToValidation() throws Exception {
        openManagement(UNKNOWN);
        // Marks the teaching video as seen, so the tap goes straight to validation without the
        // dialog.
        new com.pelrinor.gamecenter.android.utils.SPUtils().put("IS_SHOW_TEACHING_VIDEO", false);
        entries.get(0).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent validate = shadowOf(home).getNextStartedActivity();
        assertEquals(HandleValidateActivity.class.getName(), validate.getComponent().getClassName());
        // The connected handle's address is passed on to the validation screen.
        assertEquals(UNKNOWN, validate.getStringExtra("address"));
    }

    @Test
    public void withoutTheServersForumTheAppsForumOpens() throws Exception {
        // With forum_url removed from the server's data, the forum entry falls back to
        // AppConfig.URL_FORUM.
        server().data().getJSONObject("recommend").remove("forum_url");
        openManagement(null);
        assertEquals(BaseWebViewActivity.class.getName() + " " + AppConfig.URL_FORUM, tap(4));
    }
}
