package com.pelrinor.gamecenter.android.utils;

import com.pelrinor.gamecenter.android.BuildConfig;

/**
 * What the screens and the service share while the app runs.
 */
public class GlobalUtils {

    /**
     * Made lazily by getInstance under the class lock; tests set it back to null so each test gets
     * a fresh one.
     */
    private static GlobalUtils instance;

    private String resolution;
    private int notchSize;
    /**
     * 0: the handle failed validation or none is known; 1: not known yet; 2: validated.
     */
    private volatile int handleValidaState = 1;
    /**
     * The handle's raw version reply: [1] minor, [2] major; null until it answers.
     */
    private volatile byte[] handleVersion;
    /**
     * The volatile fields are seen by a read on one thread right after a write on another; the
     * plain fields carry no such rule.
     */
    private volatile boolean anableBle;
    private String teachingVideoUrl;
    private String forumUrl;

    /**
     * Synchronized, so two threads calling it first at once still share one instance.
     */
    public static synchronized GlobalUtils getInstance() {
        if (instance == null) {
            instance = new GlobalUtils();
        }
        return instance;
    }

    /**
     * Which build of the app asks the server for its newest version: the product flavor.
     */
    public String getPackageType() {
        // Fixed when the app is built, so every call in one install returns the same text.
        return BuildConfig.FLAVOR;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setNotchSize(int notchSize) {
        this.notchSize = notchSize;
    }

    public int getHandleValidaState() {
        return handleValidaState;
    }

    public void setHandleValidaState(int handleValidaState) {
        this.handleValidaState = handleValidaState;
    }

    /**
     * Returns the stored array itself: a caller that changes its bytes changes what every other
     * reader sees.
     */
    public byte[] getHandleVersion() {
        return handleVersion;
    }

    public void setHandleVersion(byte[] handleVersion) {
        this.handleVersion = handleVersion;
    }

    public boolean isAnableBle() {
        return anableBle;
    }

    public void setAnableBle(boolean anableBle) {
        this.anableBle = anableBle;
    }

    public String getTeachingVideoUrl() {
        return teachingVideoUrl;
    }

    public void setTeachingVideoUrl(String teachingVideoUrl) {
        this.teachingVideoUrl = teachingVideoUrl;
    }

    public String getForumUrl() {
        return forumUrl;
    }

    public void setForumUrl(String forumUrl) {
        this.forumUrl = forumUrl;
    }
}
