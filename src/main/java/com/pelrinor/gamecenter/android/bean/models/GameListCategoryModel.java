/*
 * Response model for one page of a categorized game list: the games on that page, the page number
 * and the total page count. Both counts are kept as strings, so callers must parse them before
 * doing any page arithmetic or comparison.
 */
package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.Game;
import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;

import java.util.List;

public class GameListCategoryModel extends BaseModelBean {

    private List<Game> games;
    private String page_num;
    private String total_pages;

    public List<Game> getGames() {
        return games;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }
}
