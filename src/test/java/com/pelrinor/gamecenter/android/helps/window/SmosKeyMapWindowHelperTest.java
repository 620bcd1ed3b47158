/*
 * Drives the key-map window with touches and clicks on a 640 x 360 dp window, and checks what
 * shows, where placed keys end up, and what is sent to the handle or saved. Each test calls
 * playSavedGame, whose layout places KEY_X at 400, 300 (as the assertions show), and then
 * openEditor, which clicks the floating ball and waits for the window's root view. The helpers
 * find views by id, find placed keys by their KeyMapCustom tag, and read settings from the
 * KeyValue tag. Saved layouts are read back through FilesHelp.
 */
package com.pelrinor.gamecenter.android.helps.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.bases.ObBaseRecyclerAdapter;
import com.pelrinor.gamecenter.android.bean.KeyMapCustom;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.bean.RelateProp;
import com.pelrinor.gamecenter.android.customs.WindowSmallIconsView;
import com.pelrinor.gamecenter.android.dialogs.SmosFloatWindowManager;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.helps.SharedPreferencesHelper;
import com.pelrinor.gamecenter.android.services.SmosServiceTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * The key-map window over a game, driven by touches as a player drives it: opening and closing,
 * the guide, the key box, placing, moving, deleting and setting keys, the toggles, the recommended
 * and the saved layouts, and applying. The window is 640 x 360, as the key box is 360 wide.
 */
@Config(qualifiers = "w640dp-h360dp")
public class SmosKeyMapWindowHelperTest extends SmosServiceTestBase {

    /**
     * Set by openEditor and null until then, so every helper that uses it needs openEditor first.
     */
    private SmosFloatWindowManager floatWindow;
    private SmosKeyMapWindowHelper keyMap;

    /**
     * Clearing SHOW_KEY_GUIDE keeps the guide from covering the keys in most tests; the guide test
     * sets it to true again.
     */
    @Before
    public void guideAlreadySeen() {
        SharedPreferencesHelper.putBoolean(app, "SHOW_KEY_GUIDE", false);
    }

    /**
     * Taps the floating ball and waits for the key-map window.
     */
    private void openEditor() throws Exception {
        floatWindow = SmosFloatWindowManager.getInstance(service);
        keyMap = floatWindow.smosKeyMapWindowHelper;
        // The floating ball is found as an ImageView among the shown windows, and each one is
        // clicked; waitFor then polls until the root view is attached.
        for (View window : windows()) {
            if (window instanceof ImageView) {
                window.performClick();
            }
        }
        waitFor(() -> windows().contains(keyMap.mRootView));
    }

    private void closeEditor() throws Exception {
        click(R.id.btn_cancel);
        waitFor(() -> !windows().contains(keyMap.mRootView));
    }

    /**
     * Looks only inside the key-map root view. Views in the dialog window must be found from that
     * window's own root.
     */
    private View view(int id) {
        return keyMap.mRootView.findViewById(id);
    }

    private void click(int id) {
        click(view(id));
    }

    private void touch(int action, int x, int y) {
        touch(keyMap.mRootView, action, x, y);
    }

    /**
     * A down, one move and an up at the target. idle runs the posted work so the layout is settled
     * before any assertion.
     */
    private void drag(int fromX, int fromY, int toX, int toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    /**
     * Two down-up pairs at one point with no idle between them, so both taps fall inside the
     * double-tap time.
     */
    private void doubleTap(int x, int y) {
        for (int i = 0; i < 2; i++) {
            touch(MotionEvent.ACTION_DOWN, x, y);
            touch(MotionEvent.ACTION_UP, x, y);
        }
        idle();
    }

    /**
     * The key in the key box at this row and column.
     */
    private View boxKey(int row, int column) {
        // Takes each RecyclerView child as a row ViewGroup whose children are keys, so (3, 2) is
        // the third key of the fourth row.
        return ((ViewGroup) ((RecyclerView) view(R.id.rv_custom_key)).getChildAt(row)).getChildAt(column);
    }

    private static String keyName(View key) {
        // The KeyMapCustom tag under key_custom holds the key's name. Box keys and placed keys
        // both carry it.
        return ((KeyMapCustom) key.getTag(R.id.key_custom)).getKey();
    }

    /**
     * Holds a key of the box, drags it to x, y and drops it there.
     */
    private void dragFromBox(View key, int x, int y) {
        // Presses 5 px inside the box key's top-left corner and holds 200 ms so the press becomes
        // a drag. It then moves to 50 px short of the target, and drag ends it with a move and an
        // up on x, y.
        int[] at = new int[2];
        key.getLocationInWindow(at);
        touch(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        idleFor(200);
        touch(MotionEvent.ACTION_MOVE, x - 50, y - 50);
        drag(x, y, x, y);
    }

    /**
     * The key placed on the screen under this name, or null.
     */
    private View placed(String name) {
        // Searches only the children of rlKeys, so a key still in the box is not found.
        ViewGroup keys = keyMap.rvRoot.rlKeys;
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (name.equals(keyName(keys.getChildAt(i)))) {
                return keys.getChildAt(i);
            }
        }
        return null;
    }

    private static void assertCenter(View view, int x, int y) {
        // Uses layout bounds with integer division, so a view 61 wide with left 530 has its centre
        // at 560.
        assertEquals(x, view.getLeft() + view.getWidth() / 2);
        assertEquals(y, view.getTop() + view.getHeight() / 2);
    }

    private static MapJianWei mine(String name) {
        // Reads the named layout of GAME; the name is also passed as its template name.
        return FilesHelp.findMapJianWei(FilesHelp.getSubKeyFileNameWithPackageName(GAME, name), name);
    }

    @Test
    public void floatingBallOpensTheEditorAndCancelDropsItsEdits() throws Exception {
        playSavedGame();
        openEditor();
        // Opening the editor stops mapping on the handle and hides the small icons; closing brings
        // both back.
        waitFor(() -> handle.mappingStopped);
        assertEquals(View.INVISIBLE, floatWindow.mWindowSmallIcons.getVisibility());

        drag(400, 300, 560, 200);
        assertCenter(placed("KEY_X"), 560, 200);
        // Cancel drops the move, so on reopening KEY_X is back at its saved 400, 300.
        closeEditor();
        waitFor(() -> !handle.mappingStopped);
        assertEquals(View.VISIBLE, floatWindow.mWindowSmallIcons.getVisibility());
        openEditor();
        assertCenter(placed("KEY_X"), 400, 300);
    }

    @Test
    public void guideShowsItsFivePagesUntilDismissed() throws Exception {
        SharedPreferencesHelper.putBoolean(app, "SHOW_KEY_GUIDE", true);
        playSavedGame();
        openEditor();
        View guide = view(R.id.rl_root);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(View.INVISIBLE, keyMap.rvRoot.rlKeys.getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.iv_left).getVisibility());

        // Four clicks on the right arrow go from page 1 to page 5. On the last page the right
        // arrow hides and the trash shows.
        for (int page = 2; page <= 5; page++) {
            click(R.id.iv_right);
        }
        assertEquals(View.INVISIBLE, view(R.id.iv_right).getVisibility());
        assertEquals(View.VISIBLE, keyMap.ivTrash.getVisibility());
        // Stepping back to page 4 hides btn_know, so it is offered only on the last page.
        click(R.id.iv_left);
        assertEquals(View.INVISIBLE, view(R.id.btn_know).getVisibility());
        click(R.id.iv_right);
        click(R.id.btn_know);
        assertEquals(View.INVISIBLE, guide.getVisibility());
        assertEquals(View.VISIBLE, keyMap.rvRoot.rlKeys.getVisibility());
        assertEquals(View.INVISIBLE, keyMap.ivTrash.getVisibility());

        // After btn_know the guide stays hidden when the editor is opened again.
        closeEditor();
        openEditor();
        assertEquals(View.INVISIBLE, guide.getVisibility());
    }

    @Test
    public void keyBoxOffersTheKeysOrCombinationsNotYetPlaced() throws Exception {
        playSavedGame();
        openEditor();
        // Keys already placed stay in the box but invisible, so the grid keeps its places: KEY_X
        // from the saved layout sits hidden at row 3, column 2.
        assertEquals("KEY_L1", keyName(boxKey(0, 0)));
        assertEquals(View.VISIBLE, boxKey(0, 0).getVisibility());
        assertEquals("KEY_X", keyName(boxKey(3, 2)));
        assertEquals(View.INVISIBLE, boxKey(3, 2).getVisibility());

        // rb_combinations fills the box with six combination keys, the first of them KEY_L1_A,
        // none placed yet.
        click(R.id.rb_combinations);
        assertEquals(6, ((RecyclerView) view(R.id.rv_custom_key)).getAdapter().getItemCount());
        assertEquals("KEY_L1_A", keyName(boxKey(0, 0)));
        assertEquals(View.VISIBLE, boxKey(0, 0).getVisibility());
    }

    @Test
    public void placedKeyMovesAndGoesBackToTheBoxFromTheTrash() throws Exception {
        playSavedGame();
        openEditor();
        // Let go on the left edge, which gives no position: the key stays where it was last moved.
        touch(MotionEvent.ACTION_DOWN, 400, 300);
        touch(MotionEvent.ACTION_MOVE, 560, 200);
        touch(MotionEvent.ACTION_UP, 0, 200);
        idle();
        // The key's centre is the last move point, not the up at x 0.
        assertCenter(placed("KEY_X"), 560, 200);

        // Past the double-click time, a touch that the system cancels ends as a let-go one.
        idleFor(1000);
        touch(MotionEvent.ACTION_DOWN, 560, 200);
        touch(MotionEvent.ACTION_CANCEL, 560, 200);
        idleFor(1000);
        assertEquals(View.VISIBLE, placed("KEY_X").getVisibility());
        assertEquals(View.VISIBLE, view(R.id.maincontent).getVisibility());
        assertEquals(View.INVISIBLE, keyMap.ivTrash.getVisibility());

        // Hold the key until the trash shows, and drop it there.
        touch(MotionEvent.ACTION_DOWN, 560, 200);
        idleFor(1000);
        assertEquals(View.VISIBLE, keyMap.ivTrash.getVisibility());
        // The centre of the trash icon in its parent's coordinates. Dropping the key there takes
        // it off rlKeys and shows it again in the box at 3, 2.
        int x = keyMap.ivTrash.getLeft() + keyMap.ivTrash.getWidth() / 2;
        int y = keyMap.ivTrash.getTop() + keyMap.ivTrash.getHeight() / 2;
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle();
        assertNull(placed("KEY_X"));
        assertEquals(View.VISIBLE, boxKey(3, 2).getVisibility());

        // A drag from the box that the system cancels also ends as a let-go one.
        int[] at = new int[2];
        boxKey(3, 2).getLocationInWindow(at);
        touch(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        idleFor(200);
        touch(MotionEvent.ACTION_MOVE, 250, 320);
        touch(MotionEvent.ACTION_CANCEL, 250, 320);
        idle();
        // The key lands at the point of the last move, 250, 320.
        assertCenter(placed("KEY_X"), 250, 320);
        assertEquals(View.VISIBLE, view(R.id.maincontent).getVisibility());
    }

    @Test
    public void doubleTappedKeyIsSetAndConfirmedOrCancelled() throws Exception {
        // Adds a left stick at 100, 250 to the saved layout so that both the button settings and
        // the stick settings can be reached.
        playSavedGame(key("ROCKER_LEFT", 100, 250, KeyValue.MB_RockerModeRocker));
        openEditor();

        // A button: tap, linked stick, linked slide; two taps per press are kept.
        doubleTap(400, 300);
        View buttonSetting = view(R.id.ll_setting_click);
        assertEquals(View.VISIBLE, buttonSetting.getVisibility());
        assertEquals(View.GONE, view(R.id.ll_float_tabs).getVisibility());
        // While a key's settings are open, the other placed keys are hidden, as the stick here
        // shows.
        assertEquals(View.INVISIBLE, placed("ROCKER_LEFT").getVisibility());
        assertEquals(3, ((ViewGroup) buttonSetting.findViewById(R.id.tv_views)).getChildCount());
        View clicks = buttonSetting.findViewById(R.id.seekbar_click_count);
        click(clicks.findViewById(R.id.iv_add));
        click(clicks.findViewById(R.id.iv_add));
        click(R.id.btn_apply);
        assertEquals(View.GONE, buttonSetting.getVisibility());
        assertEquals(View.VISIBLE, placed("ROCKER_LEFT").getVisibility());
        // Apply writes the chosen settings into the KeyValue held as the placed view's key_vlue
        // tag, where the test reads them back.
        KeyValue keyX = (KeyValue) placed("KEY_X").getTag(R.id.key_vlue);
        assertEquals("2", keyX.getRelateProp().getSeriesClickTimes());

        // A stick: stick and slide; slide is picked, then cancelled.
        doubleTap(100, 250);
        View stickSetting = view(R.id.ll_setting_rocker);
        assertEquals(View.VISIBLE, stickSetting.getVisibility());
        ViewGroup stickTabs = stickSetting.findViewById(R.id.tv_views);
        assertEquals(2, stickTabs.getChildCount());
        click(stickTabs.getChildAt(1));
        assertEquals(1, ((ViewPager) stickSetting.findViewById(R.id.vp_content)).getCurrentItem());
        // This btn_cancel closes only the settings panel, not the key-map window, and the stick
        // keeps its rocker mode.
        click(R.id.btn_cancel);
        assertEquals(View.GONE, stickSetting.getVisibility());
        assertTrue(windows().contains(keyMap.mRootView));
        assertEquals(KeyValue.MB_RockerModeRocker, ((KeyValue) placed("ROCKER_LEFT").getTag(R.id.key_vlue)).getMode());
    }

    @Test
    public void keysWithNoLinkedStickSyncOrDirectionAreSetOnEveryPage() throws Exception {
        // A saved layout whose keys have null for the linked stick, sync and direction.
        KeyValue[] keys = {key("KEY_A", 560, 150, KeyValue.MB_ButtonModeTap),
                key("KEY_B", 560, 250, KeyValue.MB_ButtonModeTap), key("ROCKER_LEFT", 100, 250, KeyValue.MB_RockerModeRocker)};
        for (KeyValue keyValue : keys) {
            keyValue.getRelateProp().setRelateJostick(null);
            keyValue.getRelateProp().setSynchro(null);
            keyValue.getRelateProp().setOpposite(null);
        }
        // Writes the file directly with WriteMapNullValue so the null fields are stored as JSON
        // nulls instead of being left out.
        File file = FilesHelp.getSmosFileForSubName(FilesHelp.getSubKeyFileNameWithPackageName(GAME, "Race"));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), JSON.toJSONBytes(layout(keys), SerializerFeature.WriteMapNullValue));
        playSavedGame();
        openEditor();
        // wodejianwei lists the saved layouts; clicking the name of the only row loads Race into
        // the editor.
        click(R.id.wodejianwei);
        RecyclerView list = (RecyclerView) view(R.id.rv_list);
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.tv_name));
        waitFor(() -> placed("KEY_A") != null);

        // A button on the linked stick page, another on the linked slide page, a stick on its own.
        int[][] setOn = {{560, 150, R.id.ll_setting_click, 1}, {560, 250, R.id.ll_setting_click, 2}, {100, 250, R.id.ll_setting_rocker, 0}};
        for (int[] at : setOn) {
            doubleTap(at[0], at[1]);
            click(((ViewGroup) view(at[2]).findViewById(R.id.tv_views)).getChildAt(at[3]));
            click(R.id.btn_apply);
        }
        RelateProp keyA = ((KeyValue) placed("KEY_A").getTag(R.id.key_vlue)).getRelateProp();
        // Picking a page fills the null fields it uses: KEY_A gets 2, 0 and 1, KEY_B gets a linked
        // stick of 2, and the stick gets an opposite of 1.
        assertEquals("2 0 1", keyA.getRelateJostick() + " " + keyA.getSynchro() + " " + keyA.getOpposite());
        assertEquals("2", ((KeyValue) placed("KEY_B").getTag(R.id.key_vlue)).getRelateProp().getRelateJostick());
        assertEquals("1", ((KeyValue) placed("ROCKER_LEFT").getTag(R.id.key_vlue)).getRelateProp().getOpposite());
        // Clearing the handle's record and then waiting for three keys shows that apply sends
        // every key of this layout.
        handle.keys.clear();
        click(R.id.btn_apply);
        waitFor(() -> handle.keys.size() == 3);
    }

    @Test
    public void togglesHideThePanelsAndTheSmallIcons() throws Exception {
        playSavedGame();
        openEditor();
        // xiala hides the panel and the confirm buttons; a second click brings the panel back.
        click(R.id.xiala);
        assertEquals(View.INVISIBLE, view(R.id.maincontent).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.ll_confirms).getVisibility());
        click(R.id.xiala);
        assertEquals(View.VISIBLE, view(R.id.maincontent).getVisibility());

        // The jianweixianshi choice outlasts closing the editor: the small icons stay hidden until
        // it is clicked again.
        click(R.id.jianweixianshi);
        closeEditor();
        assertEquals(View.INVISIBLE, floatWindow.mWindowSmallIcons.getVisibility());
        openEditor();
        click(R.id.jianweixianshi);
        closeEditor();
        assertEquals(View.VISIBLE, floatWindow.mWindowSmallIcons.getVisibility());
    }

    @Test
    public void recommendedPagesPreviewTheServersLayouts() throws Exception {
        playSavedGame();
        // Waits for the three recommended layouts from the server before opening, so the pager has
        // all its pages.
        waitFor(() -> SmosFloatWindowManager.getInstance(service).mSystemPromotionKeys.size() == 3);
        openEditor();
        click(R.id.tuijian);
        ViewPager pager = (ViewPager) view(R.id.viewpager);
        assertEquals("Drive", pager.getAdapter().getPageTitle(0));
        // The pager opens on page 1, and mMapJianWei is that page's layout object itself.
        assertEquals(1, pager.getCurrentItem());
        assertSame(floatWindow.mMapJianWei, floatWindow.mSystemPromotionKeys.get(1));
        assertEquals("Drift", pager.getAdapter().getPageTitle(2));

        // Swipe to the next page.
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        int y = at[1] + pager.getHeight() / 2;
        // Starts 10 px in from the right edge and moves left in 30 px steps to the left edge, a
        // swipe that turns to page 2.
        touch(MotionEvent.ACTION_DOWN, at[0] + pager.getWidth() - 10, y);
        for (int x = at[0] + pager.getWidth() - 40; x > at[0]; x -= 30) {
            touch(MotionEvent.ACTION_MOVE, x, y);
        }
        touch(MotionEvent.ACTION_UP, at[0], y);
        // Turning the page previews its layout: page 2 places four keys, KEY_L1_A among them.
        waitFor(() -> placed("KEY_L1_A") != null);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(4, keyMap.rvRoot.rlKeys.getChildCount());

        // Closing without apply drops the preview, so the editor reopens with only KEY_X.
        closeEditor();
        openEditor();
        assertEquals(1, keyMap.rvRoot.rlKeys.getChildCount());
        assertNotNull(placed("KEY_X"));
    }

    @Test
    public void currentKeysAreSavedAsANewLayoutOrOverAnother() throws Exception {
        playSavedGame();
        openEditor();
        click(R.id.wodejianwei);
        RecyclerView list = (RecyclerView) view(R.id.rv_list);
        // Waits for the adapter's data so that the save button sees the saved list, which is empty
        // here.
        waitFor(() -> ((ObBaseRecyclerAdapter) list.getAdapter()).getData() != null);
        // The name and overwrite dialogs live in this separate window, so their views are found
        // from its root.
        SmosDialogWindowHelper dialog = floatWindow.smosDialogWindowHelper;

        // None saved yet: a name is asked, with the next default one.
        click(R.id.btn_save);
        View nameDialog = dialog.mRootView.findViewById(R.id.ll_dialog_edit);
        assertEquals("My layout 1", ((EditText) nameDialog.findViewById(R.id.et_name)).getText().toString());
        // Confirming the default name saves the current keys and closes the dialog window.
        click(nameDialog.findViewById(R.id.btn_confirm));
        assertFalse(windows().contains(dialog.mRootView));
        assertEquals(400, mine("My layout 1").getKeyTemplate().get("KEY_X").getPosition().getX());
        assertEquals(1, list.getAdapter().getItemCount());

        // Saved over the one picked.
        drag(400, 300, 560, 200);
        // With one layout saved, btn_save opens the overwrite list instead of the name dialog; its
        // first row is My layout 1.
        click(R.id.btn_save);
        View overwrite = dialog.mRootView.findViewById(R.id.ll_save_current_keys);
        click(((RecyclerView) overwrite.findViewById(R.id.rv_content)).getChildAt(0));
        click(overwrite.findViewById(R.id.btn_confirm));
        // The overwrite stores the moved x of 560 and keeps the count at 1.
        assertEquals(560, mine("My layout 1").getKeyTemplate().get("KEY_X").getPosition().getX());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void saveAsNewTakesTheFirstNumberNoSavedLayoutHas() throws Exception {
        // Fills My layout 1 to 10, so the first free number is 11.
        for (int i = 1; i <= 10; i++) {
            FilesHelp.saveQueueDataToFile(app, FilesHelp.getSubKeyFileNameWithPackageName(GAME, "My layout " + i),
                    layout(key("KEY_A", 500, 200, KeyValue.MB_ButtonModeTap)));
        }
        playSavedGame();
        openEditor();
        click(R.id.wodejianwei);
        RecyclerView list = (RecyclerView) view(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        click(R.id.btn_save);
        // btn_add saves the current keys as a new layout straight away, under the next default
        // name.
        click(floatWindow.smosDialogWindowHelper.mRootView.findViewById(R.id.ll_save_current_keys).findViewById(R.id.btn_add));
        assertEquals(400, mine("My layout 11").getKeyTemplate().get("KEY_X").getPosition().getX());
        // My layout 10 still holds KEY_A, so saving as new did not overwrite it.
        assertEquals("KEY_A", mine("My layout 10").getKeyTemplate().keySet().iterator().next());
    }

    @Test
    public void savedLayoutsArePreviewedRenamedAndDeleted() throws Exception {
        FilesHelp.saveQueueDataToFile(app, FilesHelp.getSubKeyFileNameWithPackageName(GAME, "Race"),
                layout(key("KEY_A", 500, 200, KeyValue.MB_ButtonModeTap)));
        FilesHelp.saveQueueDataToFile(app, FilesHelp.getSubKeyFileNameWithPackageName(GAME, "Sprint"),
                layout(key("KEY_B", 500, 200, KeyValue.MB_ButtonModeTap)));
        playSavedGame();
        openEditor();
        click(R.id.wodejianwei);
        RecyclerView list = (RecyclerView) view(R.id.rv_list);
        waitFor(() -> list.getChildCount() == 2);

        // Clicking a name loads that layout in place of the current one, so KEY_X leaves the
        // screen.
        click(list.getChildAt(1).findViewById(R.id.tv_name));
        waitFor(() -> placed("KEY_B") != null);
        assertNull(placed("KEY_X"));

        // The rename dialog starts with the current name. A taken name keeps the dialog open and
        // puts a message in the hint.
        click(list.getChildAt(0).findViewById(R.id.btn_rename));
        EditText name = floatWindow.smosDialogWindowHelper.mRootView.findViewById(R.id.et_name);
        assertEquals("Race", name.getText().toString());
        name.setText("Sprint");
        click(floatWindow.smosDialogWindowHelper.mRootView.findViewById(R.id.ll_dialog_edit).findViewById(R.id.btn_confirm));
        assertEquals("\"Sprint\" already exists", name.getHint().toString());
        name.setText("Rally");
        click(floatWindow.smosDialogWindowHelper.mRootView.findViewById(R.id.ll_dialog_edit).findViewById(R.id.btn_confirm));
        assertFalse(windows().contains(floatWindow.smosDialogWindowHelper.mRootView));
        assertEquals("KEY_A", mine("Rally").getKeyTemplate().keySet().iterator().next());
        // A successful rename moves the file: Rally holds Race's key and the old file is gone.
        assertFalse(FilesHelp.getSmosFileForSubName(FilesHelp.getSubKeyFileNameWithPackageName(GAME, "Race")).exists());

        // Row 1 is still Sprint after the rename; delete removes both its file and its row.
        click(list.getChildAt(1).findViewById(R.id.btn_delete));
        assertFalse(FilesHelp.getSmosFileForSubName(FilesHelp.getSubKeyFileNameWithPackageName(GAME, "Sprint")).exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Rally", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Read again off the main thread, the names reach the list only on the main thread.
        FilesHelp.saveQueueDataToFile(app, FilesHelp.getSubKeyFileNameWithPackageName(GAME, "Tour"), layout());
        view(R.id.wodejianwei).performClick();
        // Sleeping alone leaves the list unchanged; the new count of 2 appears only once waitFor
        // polls.
        Thread.sleep(500);
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void keyDraggedFromTheBoxIsPlacedWhereDroppedAndApplySendsTheLayoutSavesItAndMarksItWithSmallIcons() throws Exception {
        playSavedGame();
        openEditor();
        // KEY_L1 is at row 0, column 0 of the box; once dropped at 250, 320 it is hidden there.
        dragFromBox(boxKey(0, 0), 250, 320);
        assertCenter(placed("KEY_L1"), 250, 320);
        assertEquals(View.VISIBLE, placed("KEY_L1").getVisibility());
        assertEquals(View.INVISIBLE, boxKey(0, 0).getVisibility());
        handle.keys.clear();
        click(R.id.btn_apply);

        // Apply closes the window and sends both keys. keyAt finds a sent key by x, so KEY_L1 at
        // 250 has y 320 and KEY_X at 400 has y 300.
        waitFor(() -> !windows().contains(keyMap.mRootView) && handle.keys.size() == 2);
        assertEquals(320, keyAt(250).y);
        assertEquals(300, keyAt(400).y);
        // Apply also saves the layout to GAME's default file.
        MapJianWei saved = FilesHelp.findMapJianWei(FilesHelp.getSubDefaultKeyFileNameWithPackageName(GAME), "default");
        assertEquals(250, saved.getKeyTemplate().get("KEY_L1").getPosition().getX());
        WindowSmallIconsView icons = floatWindow.mWindowSmallIcons;
        assertEquals(View.VISIBLE, icons.getVisibility());
        assertEquals(2, icons.getChildCount());
        // Each small icon sits at a sent key: its left is that key's x and its top is that key's
        // y.
        for (int i = 0; i < icons.getChildCount(); i++) {
            assertEquals(keyAt(icons.getChildAt(i).getLeft()).y, icons.getChildAt(i).getTop());
        }
    }
}
