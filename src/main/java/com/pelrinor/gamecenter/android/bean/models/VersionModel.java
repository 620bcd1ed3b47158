package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;

/**
 * The app's newest version on the server.
 */
public class VersionModel extends BaseModelBean {

    /**
     * Dotted numbers, such as 1.0.37.
     */
    private String version;
    private String intro;
    private String download_url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    /**
     * Whether this version is newer than the given one, number by number from the left; a missing
     * number counts as 0, and a part that is no number as 0 too.
     */
    public boolean isHasNewVersion(String compareVersion) {
        // A null or blank own version is never newer, whatever compareVersion is.
        if (version == null || version.trim().isEmpty()) {
            return false;
        }
        String[] mine = version.trim().split("\\.");
        // A null compareVersion is read as 0, so any version with a part above 0 is newer.
        String[] other = compareVersion == null ? new String[0] : compareVersion.trim().split("\\.");
        // For example, 1.0.37 against 1.0.4: 37 > 4, so newer, though as text "37" sorts before
        // "4". 1.0 against 1.0.0 is equal, so false.
        for (int i = 0; i < Math.max(mine.length, other.length); i++) {
            int a = i < mine.length ? parsePart(mine[i]) : 0;
            int b = i < other.length ? parsePart(other[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /**
     * Never throws for a bad part: "", "3a" and numbers too big for an int all give 0.
     */
    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
