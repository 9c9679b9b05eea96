/*
 * Holds an owner's current appearance in host_info and a list of ListBean items. HostInfoBean
 * carries image strings, validity, effects and two level records, charm and wealth, each an icon
 * with an int grade. Each ListBean carries an item's id, name, normal and gray images, kind, have
 * and use values, validity, note, effect and SVG links, wealth, an icon level that defaults to 1,
 * and a selection flag. All members are plain fields behind getters and setters with no
 * validation, so nested objects and lists read null until set.
 */
package com.quararen.base.been;

import java.util.List;

public class OwnAdressBean {
    /**
     * host_info and list are independent, and nothing here links an entry of list to the values in
     * host_info.
     */
    private HostInfoBean host_info;
    private List<ListBean> list;

    public HostInfoBean getHost_info() {
        return host_info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setHost_info(HostInfoBean host_info) {
        this.host_info = host_info;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class HostInfoBean {

        private String head_img;
        private String face;
        private String seat_frame;
        /**
         * validity and effects are Strings, so callers parse them as needed and must allow for
         * null.
         */
        private String validity;
        private String effects;

        private String body_img;
        /**
         * Charm and wealth levels use two distinct nested types with identical fields, so one
         * cannot be passed where the other is expected even when the data matches.
         */
        private CharmLevelBean charm_level;
        private WealthLevelBean wealth_level;

        public String getBody_img() {
            return body_img;
        }

        public CharmLevelBean getCharm_level() {
            return charm_level;
        }

        public String getEffects() {
            return effects;
        }

        public String getFace() {
            return face;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getSeat_frame() {
            return seat_frame;
        }

        public String getValidity() {
            return validity;
        }

        public WealthLevelBean getWealth_level() {
            return wealth_level;
        }

        public void setBody_img(String body_img) {
            this.body_img = body_img;
        }

        public void setCharm_level(CharmLevelBean charm_level) {
            this.charm_level = charm_level;
        }

        public void setEffects(String effects) {
            this.effects = effects;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setSeat_frame(String seat_frame) {
            this.seat_frame = seat_frame;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public void setWealth_level(WealthLevelBean wealth_level) {
            this.wealth_level = wealth_level;
        }

        public static class CharmLevelBean {
            private String icon;
            private int grade;

            /**
             * grade is an int that reads 0 when unset, so a level record with no grade looks the
             * same as grade 0.
             */
            public int getGrade() {
                return grade;
            }

            public String getIcon() {
                return icon;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * Has the same fields as CharmLevelBean but is a separate type, so a change to one is not
         * reflected in the other.
         */
        public static class WealthLevelBean {

            private String icon;
            private int  grade;

            public int getGrade() {
                return grade;
            }

            public String getIcon() {
                return icon;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }

    public static class ListBean {

        private int id;
        private String name;
        private String img;
        /**
         * img_gray is a separate string from img, so each must be set on its own; nothing here
         * derives one from the other.
         */
        private String img_gray;
        private String head_img;
        private int kind;
        /**
         * have and use are ints with no values defined here, and both read 0 if never set.
         */
        private int have;
        private int use;
        private String validity;
        private String note;
        private String effect_svga;
        private String svg_url;
        /**
         * wealth is a plain int with no link in code to host_info's wealth_level.
         */
        private int wealth;
        /**
         * iconLevel starts at 1 rather than 0, so an item that never receives a value reads as
         * level 1.
         */
        private int iconLevel = 1;

        public String getEffect_svga() {
            return effect_svga;
        }

        public int getHave() {
            return have;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIconLevel() {
            return iconLevel;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getImg_gray() {
            return img_gray;
        }

        public int getKind() {
            return kind;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public String getSvg_url() {
            return svg_url;
        }

        public int getUse() {
            return use;
        }

        public String getValidity() {
            return validity;
        }

        public int getWealth() {
            return wealth;
        }

        /**
         * Returns the isSelected field declared at the end of the class, which starts false and
         * changes only through setSelected.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setEffect_svga(String effect_svga) {
            this.effect_svga = effect_svga;
        }

        public void setHave(int have) {
            this.have = have;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setIconLevel(int iconLevel) {
            this.iconLevel = iconLevel;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImg_gray(String img_gray) {
            this.img_gray = img_gray;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSvg_url(String svg_url) {
            this.svg_url = svg_url;
        }

        public void setUse(int use) {
            this.use = use;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public void setWealth(int wealth) {
            this.wealth = wealth;
        }

        //本地
        private boolean isSelected;
    }
}
