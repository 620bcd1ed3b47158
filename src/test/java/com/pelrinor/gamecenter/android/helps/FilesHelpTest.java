/*
 * Checks that FilesHelp writes a key layout to a file per game and name, reads it back, refuses a
 * rename onto a taken name, and reports deletes through the listener and a toast. Each test saves
 * layouts with save and reads them back with savedX or findMapJianWei. The shared results list
 * records listener callbacks in call order, so one string assertion checks both the outcomes and
 * their order.
 */
package com.pelrinor.gamecenter.android.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.applications.SmosApplication;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.MapJianWei;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved key layouts: kept, found, renamed and deleted by name.
 */
public class FilesHelpTest extends AppTestBase {

    private static final String GAME = "com.example.game";

    /**
     * Gets one word per listener callback in call order, so a test compares the whole sequence as
     * a string such as [failed, ok].
     */
    private final List<String> results = new ArrayList<>();
    private final FilesHelp.IUpdateMyKeysListener listener = new FilesHelp.IUpdateMyKeysListener() {
        @Override
        public void updateSucess() {
            results.add("ok");
        }

        @Override
        public void updateFaile() {
            results.add("failed");
        }
    };

    /**
     * Writes a one-key layout for GAME under name. Only the key's x differs between saves, which
     * is what lets savedX tell the layouts apart.
     */
    private static void save(String name, int x) {
        MapJianWei layout = new MapJianWei();
        layout.setScreen_width("2400");
        layout.setScreen_height("1080");
        layout.getKeyTemplate().put("KEY_A", key("KEY_A", x, 500, KeyValue.MB_ButtonModeAssociatedSlip));
        FilesHelp.saveQueueDataToFile(SmosApplication.applicationGloableContext,
                FilesHelp.getSubKeyFileNameWithPackageName(GAME, name), layout);
    }

    /**
     * Returns -1 when the named layout loads with no keys, which is how an absent file reads back
     * here; otherwise it returns KEY_A's x.
     */
    private static int savedX(String name) {
        MapJianWei layout = FilesHelp.findMapJianWei(FilesHelp.getSubKeyFileNameWithPackageName(GAME, name), name);
        return layout.getKeyTemplate().isEmpty() ? -1 : layout.getKeyTemplate().get("KEY_A").getPosition().getX();
    }

    @Test
    public void aSavedLayoutLoadsBackUnderTheGivenName() {
        save("one", 1200);
        // The name passed to findMapJianWei becomes the template name, whatever name the file was
        // saved under.
        MapJianWei layout = FilesHelp.findMapJianWei(FilesHelp.getSubKeyFileNameWithPackageName(GAME, "one"), "default");
        assertEquals("default", layout.getTemplateName());
        assertEquals("2400", layout.getScreen_width());
        KeyValue key = layout.getKeyTemplate().get("KEY_A");
        assertEquals(1200, key.getPosition().getX());
        assertEquals(500, key.getPosition().getY());
        assertEquals(KeyValue.MB_ButtonModeAssociatedSlip, key.getMode());
        // save never sets a sensitivity, yet it reads back as 20 from the saved key.
        assertEquals("20", key.getRelateProp().getSensitivity());

        // Nothing was saved as the default file, so the lookup yields a layout with an empty key
        // template rather than null.
        MapJianWei none = FilesHelp.findMapJianWei(FilesHelp.getSubDefaultKeyFileNameWithPackageName(GAME), "default");
        assertTrue(none.getKeyTemplate().isEmpty());
    }

    @Test
    public void renameRefusesAnExistingName() {
        save("one", 100);
        save("two", 200);
        // Renaming onto the taken name two fails and leaves both files. The rename to the free
        // name three succeeds, so x 100 moves from one to three.
        FilesHelp.renameForKeysFile(GAME, "one", "two", listener);
        FilesHelp.renameForKeysFile(GAME, "one", "three", listener);
        assertEquals("[failed, ok]", results.toString());
        assertEquals(-1, savedX("one"));
        assertEquals(200, savedX("two"));
        assertEquals(100, savedX("three"));
    }

    @Test
    public void deleteRemovesTheLayoutAndSaysSo() {
        save("one", 100);
        FilesHelp.delFileByPackageName(GAME, "one", "deleted one", listener);
        // The second delete of the same name finds no file and reports failed.
        FilesHelp.delFileByPackageName(GAME, "one", "deleted one", listener);
        // Lets the toast posted by the delete show before it is read.
        idle();
        assertEquals("[ok, failed]", results.toString());
        assertEquals(-1, savedX("one"));
        assertEquals("deleted one", ShadowToast.getTextOfLatestToast());
    }
}
