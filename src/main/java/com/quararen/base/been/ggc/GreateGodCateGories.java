/*
 * Describes a group of categories: an id and name held as strings, plus a list of CategoriesBean
 * entries. Each entry holds its own id, group id, icon, sort key, status and identity status, the
 * last as both a number and a text label. Nothing here derives the label from the number or sorts
 * the entries by their sort value; both are stored as received.
 */
package com.quararen.base.been.ggc;

import java.util.List;

public class GreateGodCateGories {


    /**
     * The group id is a String, while each entry's id and group_id are ints, so comparing them
     * needs a conversion.
     */
    private String id;
    private String name;
    private List<CategoriesBean> categories;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CategoriesBean {

        /**
         * create_time and sort are long here, so values beyond the int range used for these names
         * elsewhere still fit.
         */
        private long create_time;
        private int group_id;
        private String icon;
        private long sort;
        private int id;
        /**
         * Stored next to identity_status, and the two are never checked against each other, so
         * they can disagree.
         */
        private String identity_status_text;
        private String name;
        /**
         * A primitive int defaulting to 0 when unset, like status below.
         */
        private int identity_status;
        private int status;

        public long getCreate_time() {
            return create_time;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getIcon() {
            return icon;
        }

        public long getSort() {
            return sort;
        }

        public int getId() {
            return id;
        }

        public String getIdentity_status_text() {
            return identity_status_text;
        }

        public String getName() {
            return name;
        }

        public int getIdentity_status() {
            return identity_status;
        }

        public int getStatus() {
            return status;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSort(long sort) {
            this.sort = sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdentity_status_text(String identity_status_text) {
            this.identity_status_text = identity_status_text;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIdentity_status(int identity_status) {
            this.identity_status = identity_status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
