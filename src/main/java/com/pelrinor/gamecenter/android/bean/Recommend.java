/*
 * Pairs a list of games with one extension object for a page, both stored and returned as given,
 * with no copying or null checks.
 */
package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;
import java.util.List;

/**
 * One page of the hot tab.
 */
public class Recommend extends BaseBean {

    private List<Game> games;
    /**
     * Only on the first page.
     */
    private Extension extension;

    public List<Game> getGames() {
        return games;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    /**
     * Reads as null whenever the extension was never set.
     */
    public Extension getExtension() {
        return extension;
    }

    public void setExtension(Extension extension) {
        this.extension = extension;
    }
}
