/*
 * Drives the my games tab in Robolectric. The shown list is the server's bundle list minus the
 * package names stored under DELETE_SERVER_GAMES, plus those stored under ADD_MY_GAMES, and only
 * installed apps are kept. Cells fill pages of eight, followed by an add cell that opens a picker
 * of the other installed apps. Every test installs three games first. The tests then read page one
 * through cells and names, restart the app with stopService and newAppLife to check what persists,
 * and hold back the RxJava IO work to see when the pager refreshes.
 */
package com.pelrinor.gamecenter.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pelrinor.gamecenter.android.HomeTestBase;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.HandleValidateActivity;
import com.pelrinor.gamecenter.android.dialogs.AddResolveInfosDialog;
import com.pelrinor.gamecenter.android.helps.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * My games: the server's list less the user's deletions plus the user's additions, kept to the
 * installed apps, in pages of eight with an add cell; adding, deleting and launching games.
 */
public class MyGameFragmentTest extends HomeTestBase {

    /**
     * Package names of the installed games; the server's bundle list also names Sky Fighter, which
     * is never installed.
     */
    private static final String STAR_RACER = "com.example.starracer";
    private static final String GOAL_KICK = "com.example.goalkick";
    private static final String CHESS = "com.example.chess";

    /**
     * Set by openMyGames, or directly by a test that opens the tab itself; cells and names read
     * from it.
     */
    private MyGameFragment myGames;

    /**
     * Runs before every test, so the app picker and the merge both see exactly these three games
     * plus any that eightGames adds.
     */
    @Before
    public void installApps() {
        // Of the server's three games, Sky Fighter is not installed.
        install(STAR_RACER, "Star Racer");
        install(GOAL_KICK, "Goal Kick");
        install(CHESS, "Chess");
    }

    /**
     * Opens the home on the my games tab and waits for the grid.
     */
    private ViewPager openMyGames(String address) throws Exception {
        openHome(address);
        myGames = openTab(0, MyGameFragment.class);
        final ViewPager pager = myGames.getView().findViewById(R.id.vp_content);
        // Waits for more than one entry, since the add cell alone would already give names one
        // entry before the games arrive.
        waitFor(() -> pager.getChildCount() > 0 && names().size() > 1);
        return pager;
    }

    /**
     * The cells of page one, in order.
     */
    private List<View> cells() {
        // Takes the pager's first child as page one; the tests that read it first show page 0.
        ViewGroup page = (ViewGroup) ((ViewPager) myGames.getView().findViewById(R.id.vp_content)).getChildAt(0);
        List<View> cells = new ArrayList<>();
        for (int row : new int[]{R.id.ll_group_up, R.id.ll_group_down}) {
            ViewGroup group = page.findViewById(row);
            // Each row holds four cells, so a page has eight cells including any hidden ones.
            for (int i = 0; i < 4; i++) {
                cells.add(group.getChildAt(i));
            }
        }
        return cells;
    }

    /**
     * The games shown on page one, then "+" for the add cell.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (View cell : cells()) {
            TextView name = cell.findViewById(R.id.tv_name);
            // Hidden cells are skipped; a visible cell whose name is hidden is the add cell and is
            // reported as "+".
            if (cell.getVisibility() == View.VISIBLE) {
                names.add(name.getVisibility() == View.VISIBLE ? name.getText().toString() : "+");
            }
        }
        return names;
    }

    private View cell(String name) {
        for (View cell : cells()) {
            // Matches on the name text only, so a cell must be on page one to be found.
            if (name.equals(((TextView) cell.findViewById(R.id.tv_name)).getText().toString())) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + name);
    }

    private String saved(String key) {
        // Returns "" when nothing is stored under the key.
        return SharedPreferencesHelper.getString(app, key, "");
    }

    private void delete(String name) {
        // A long press shows the delete badge on that cell; the badge then asks for confirmation,
        // and tv_left confirms.
        cell(name).performLongClick();
        View badge = cell(name).findViewById(R.id.rl_del);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        assertEquals(home.getString(R.string.delete_tip), dialogText(R.id.tv_content));
        shownDialog().findViewById(R.id.tv_left).performClick();
        idle();
    }

    /**
     * Taps the game, with no handle connected: the tap is answered with the hint.
     */
    private void tapAnswered(String name) {
        // Clears earlier toasts, so the hint asserted below must come from this tap; the game name
        // is used as the assertion message.
        ShadowToast.reset();
        cell(name).performClick();
        idle();
        assertEquals(name, home.getString(R.string.hint_no_handle_run_game), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void showsTheInstalledGamesAndAddsThePickedApps() throws Exception {
        openMyGames(null);
        // Sky Fighter is missing because it is not installed, and Chess is missing because the
        // server does not list it.
        assertEquals(Arrays.asList("Star Racer", "Goal Kick", "+"), names());
        assertEquals(1, ((LinearLayout) myGames.getView().findViewById(R.id.ll_lines)).getChildCount());

        // With two games on the page, the third cell is the add cell.
        cells().get(2).performClick();
        waitFor(() -> shownDialog() instanceof AddResolveInfosDialog);
        RecyclerView apps = shownDialog().findViewById(R.id.rv_content);
        idle();
        // The picker lists only Chess, the one installed game not already shown.
        assertEquals(1, apps.getAdapter().getItemCount());
        View chess = apps.getChildAt(0);
        assertEquals("Chess", ((TextView) chess.findViewById(R.id.tv_name)).getText().toString());
        chess.performClick();
        shownDialog().findViewById(R.id.du_txt_sure).performClick();

        assertEquals(Arrays.asList("Star Racer", "Goal Kick", "Chess", "+"), names());
        // A single addition is stored as the bare package name; the merge test shows several are
        // comma-separated.
        assertEquals(CHESS, saved("ADD_MY_GAMES"));
        // Sent to the server too, which keeps it apart from the bundles of my games.
        waitFor(() -> server().data().getJSONArray("submitted").contains(CHESS));
        assertFalse(server().data().getJSONArray("bundles").contains(CHESS));
    }

    @Test
    public void longPressShowsTheBadgeThatDeletesAfterConfirming() throws Exception {
        // Chess counts as a user addition before the tab first loads.
        SharedPreferencesHelper.putString(app, "ADD_MY_GAMES", CHESS);
        openMyGames(null);
        assertEquals(Arrays.asList("Star Racer", "Goal Kick", "Chess", "+"), names());

        delete("Star Racer");
        assertEquals(Arrays.asList("Goal Kick", "Chess", "+"), names());
        // Deleting a server game records its package under DELETE_SERVER_GAMES, and the merge then
        // leaves it out.
        assertEquals(STAR_RACER, saved("DELETE_SERVER_GAMES"));
        // A tap on another game hides a badge; each game answers taps again.
        cell("Goal Kick").performLongClick();
        tapAnswered("Chess");
        // Tapping Chess hid the badge that the long press had shown on Goal Kick.
        assertEquals(View.GONE, cell("Goal Kick").findViewById(R.id.rl_del).getVisibility());
        tapAnswered("Goal Kick");
        // Chess was a user addition, and deleting it also removes it from the list.
        delete("Chess");
        assertEquals(Arrays.asList("Goal Kick", "+"), names());

        // Both stay deleted when the list is loaded again, and a badge left showing stays behind.
        cell("Goal Kick").performLongClick();
        stopService();
        newAppLife();
        openMyGames(null);
        assertEquals(Arrays.asList("Goal Kick", "+"), names());
        tapAnswered("Goal Kick");
    }

    @Test
    public void mergeDropsDeletedAndUninstalledAndAddsTheUsers() throws Exception {
        SharedPreferencesHelper.putString(app, "DELETE_SERVER_GAMES", GOAL_KICK);
        // The uninstalled package is dropped by the installed-apps filter, and Chess is kept.
        SharedPreferencesHelper.putString(app, "ADD_MY_GAMES", "com.example.notinstalled," + CHESS);
        openMyGames(null);
        // Goal Kick is dropped as deleted, even though it is installed and on the server's list.
        assertEquals(Arrays.asList("Star Racer", "Chess", "+"), names());
    }

    /**
     * Five more installed games, and Chess, in the server's list: eight games.
     */
    private void eightGames() {
        // Server list: Star Racer, Goal Kick and uninstalled Sky Fighter, then Game 1 to 5 and
        // Chess, which makes eight installed games.
        JSONArray bundles = server().data().getJSONArray("bundles");
        for (int i = 1; i <= 5; i++) {
            install("com.example.game" + i, "Game " + i);
            bundles.add("com.example.game" + i);
        }
        bundles.add(CHESS);
    }

    @Test
    public void eightGamesFillAPageAndTheAddCellStartsTheNextUntilADelete() throws Exception {
        eightGames();
        ViewPager pager = openMyGames(null);
        // Eight games fill page one, so the add cell moves to page two, which makes two pages and
        // two indicator lines.
        assertEquals(8, names().size());
        assertFalse(names().contains("+"));
        assertEquals(2, pager.getAdapter().getCount());
        LinearLayout lines = myGames.getView().findViewById(R.id.ll_lines);
        assertEquals(2, lines.getChildCount());
        assertTrue(lines.getChildAt(0).isSelected());
        pager.setCurrentItem(1, false);
        assertTrue(lines.getChildAt(1).isSelected());

        pager.setCurrentItem(0, false);
        // Seven games leave room for the add cell, so the second page and its line disappear.
        delete("Game 1");
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, lines.getChildCount());
        assertTrue(lines.getChildAt(0).isSelected());
    }

    @Test
    public void thePagesChangeOnlyWithTheirRefresh() throws Exception {
        eightGames();
        openHome((String) null);
        // Work for the IO thread waits until the test runs it.
        List<Runnable> io = new ArrayList<>();
        // Every task scheduled on RxJava's IO scheduler is appended to io instead of run, so the
        // test decides when the server call and the game gathering happen.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io::add));
        try {
            myGames = openTab(0, MyGameFragment.class);
            ViewPager pager = myGames.getView().findViewById(R.id.vp_content);
            // The server's list; its answer starts gathering the games, which a layout meets.
            io.remove(0).run();
            idle();
            while (!io.isEmpty()) {
                io.remove(0).run();
            }
            // Forces a measure and layout after the gathering, so the assertions show the pager
            // changes only once its refresh has run.
            pager.requestLayout();
            pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
            idle();
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(8, names().size());
        } finally {
            // Restores the normal schedulers even if an assertion fails, so later tests are not
            // left with a queue nobody runs.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aGameStartsWithTheHandleValidated() throws Exception {
        openMyGames(VALIDATED);

        cell("Star Racer").performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(STAR_RACER, game.getComponent().getPackageName());
        // With a validated handle the tapped game starts and its cell stays selected.
        assertTrue(cell("Star Racer").isSelected());
    }

    @Test
    public void withoutItsValidationTheGameWaits() throws Exception {
        openMyGames(UNKNOWN);
        cell("Star Racer").performClick();
        assertEquals(home.getString(R.string.tip_handle_not_verified), dialogText(R.id.tv_content));
        // tv_left on the not-verified dialog opens validation for the connected handle's address.
        shownDialog().findViewById(R.id.tv_left).performClick();
        Intent validate = shadowOf(home).getNextStartedActivity();
        assertEquals(HandleValidateActivity.class.getName(), validate.getComponent().getClassName());
        assertEquals(UNKNOWN, validate.getStringExtra("address"));
    }
}
