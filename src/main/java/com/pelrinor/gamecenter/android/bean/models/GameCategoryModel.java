/*
 * Holds the category list in a nested type, so code outside this file names a category
 * GameCategoryModel.Categories; the list is stored and returned as given.
 */
package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;
import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;

import java.util.List;

/**
 * The games tab's categories.
 */
public class GameCategoryModel extends BaseModelBean {

    private List<Categories> categories;

    public List<Categories> getCategories() {
        return categories;
    }

    public void setCategories(List<Categories> categories) {
        this.categories = categories;
    }

    /**
     * Being static, it is built without any outer model instance; each entry holds an id, a name
     * and a picture url, all as strings with no checks, so unset ones read as null.
     */
    public static class Categories extends BaseBean {

        private String id;
        private String name;
        /**
         * The cover picture's url.
         */
        private String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
