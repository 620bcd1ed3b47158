/*
 * Checks when VersionModel.isHasNewVersion treats the server's version, set through setVersion, as
 * newer than the installed one. Versions are compared number by number from the left, and a
 * missing number counts as zero. A blank or null server version is never newer. A blank or null
 * installed version loses to any real server version.
 */
package com.pelrinor.gamecenter.android.bean.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * When the server's app version counts as newer than the installed one.
 */
public class VersionModelTest {

    private static boolean newer(String server, String installed) {
        VersionModel model = new VersionModel();
        model.setVersion(server);
        return model.isHasNewVersion(installed);
    }

    @Test
    public void comparesNumberByNumberFromTheLeft() {
        assertTrue(newer("1.0.37", "1.0.36"));
        assertTrue(newer("2.0.0", "1.9.99"));
        // The parts are compared as numbers, not as text: 10 beats 9 here, though "10" sorts
        // before "9" as a string.
        assertTrue(newer("1.0.10", "1.0.9"));
        assertFalse(newer("1.0.35", "1.0.36"));
        assertFalse(newer("1.0.36", "1.0.36"));
    }

    @Test
    public void aMissingNumberCountsAsZero() {
        assertTrue(newer("1.1", "1.0.36"));
        assertTrue(newer("1.0.36.1", "1.0.36"));
        // With the missing third part counted as 0, both versions read 1.0.0, so they are equal
        // and neither is newer.
        assertFalse(newer("1.0", "1.0.0"));
        assertFalse(newer("1.0.36", "1.0.36.1"));
        // A part that is not a number does not make the server version newer here.
        assertFalse(newer("1.0.x", "1.0.0"));
    }

    @Test
    public void anEmptyServerVersionIsNeverNewer() {
        assertFalse(newer(null, "1.0.36"));
        assertFalse(newer("", "1.0.36"));
        assertFalse(newer(" ", null));
        assertTrue(newer("1.0.37", null));
        assertTrue(newer("1.0.37", ""));
    }
}
