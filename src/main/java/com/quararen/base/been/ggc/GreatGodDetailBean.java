/*
 * Aggregates the data for one category detail: the category itself, a previous application record
 * as history, and a list of specification groups. Each group has a name and a list of items, and
 * each item exposes its name to the picker library through IPickerViewData. The nested classes are
 * static, so each can be built and filled on its own before being attached through the setters.
 */
package com.quararen.base.been.ggc;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class GreatGodDetailBean {

    private CategoryBean category;
    /**
     * Reuses GreatGodApplyBean, so the history carries the same spec ids and values as an
     * application; it stays null if never set.
     */
    private GreatGodApplyBean history;
    private List<SpecificationsBean> specifications;

    public CategoryBean getCategory() {
        return category;
    }

    public GreatGodApplyBean getHistory() {
        return history;
    }

    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public void setHistory(GreatGodApplyBean history) {
        this.history = history;
    }

    public void setSpecifications(List<SpecificationsBean> specifications) {
        this.specifications = specifications;
    }

    public static class CategoryBean {

        /**
         * An int here, while the category list type declares create_time as long; a value above
         * Integer.MAX_VALUE cannot be held in this field.
         */
        private int create_time;
        private String example_img;
        private int group_id;
        private String icon;
        /**
         * Kept as a plain string with no format check.
         */
        private String qq_cluster;
        private int sort;
        private int id;
        private String name;
        private int status;

        public int getCreate_time() {
            return create_time;
        }

        public String getExample_img() {
            return example_img;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getQq_cluster() {
            return qq_cluster;
        }

        public int getSort() {
            return sort;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setExample_img(String example_img) {
            this.example_img = example_img;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setQq_cluster(String qq_cluster) {
            this.qq_cluster = qq_cluster;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Groups the selectable items under one name; the items list is null until set, so callers
     * iterating it must check it first.
     */
    public static class SpecificationsBean {

        private String name;
        private List<ItemsBean> items;

        public String getName() {
            return name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Implementing IPickerViewData lets these items be handed straight to the picker library
         * without a wrapper.
         */
        public static class ItemsBean implements IPickerViewData {

            private int category_id;
            private int create_time;
            private int id;
            /**
             * Stored as received; nothing in this class orders or filters the items by level.
             */
            private int level;
            private String name;
            private int status;

            public int getCategory_id() {
                return category_id;
            }

            public int getCreate_time() {
                return create_time;
            }

            public int getId() {
                return id;
            }

            public int getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Returns the name as the display text, so an item with no name passes null to the
             * picker.
             */
            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
