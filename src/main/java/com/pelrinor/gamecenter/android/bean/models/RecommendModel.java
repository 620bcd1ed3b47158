/*
 * Gathers three link strings, a list of games and one extension object into a single answer beside
 * the inherited code and message. Each field is stored and returned as given, with no copying or
 * defaults, so any field the answer lacks reads as null.
 */
package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.Extension;
import com.pelrinor.gamecenter.android.bean.Game;
import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;
import java.util.List;

/**
 * The hot tab's page: the hot games, the extension tile and the links beside them.
 */
public class RecommendModel extends BaseModelBean {

    /**
     * The handle's teaching video.
     */
    private String video_url;
    /**
     * Like the other links it is only stored, never checked or opened here.
     */
    private String forum_url;
    /**
     * The product page.
     */
    private String accidence;
    /**
     * Uses the same Game type as the Recommend page, which keeps its list under the name games
     * rather than hot.
     */
    private List<Game> hot;
    /**
     * The same Extension type that Recommend holds for its first page.
     */
    private Extension extension;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getForum_url() {
        return forum_url;
    }

    public void setForum_url(String forum_url) {
        this.forum_url = forum_url;
    }

    public String getAccidence() {
        return accidence;
    }

    public void setAccidence(String accidence) {
        this.accidence = accidence;
    }

    public List<Game> getHot() {
        return hot;
    }

    public void setHot(List<Game> hot) {
        this.hot = hot;
    }

    public Extension getExtension() {
        return extension;
    }

    public void setExtension(Extension extension) {
        this.extension = extension;
    }
}
