/*
 * Holds two summaries, system and activity, each with an unread count, a time string, a last
 * message and an icon string.
 */
package com.galmeto.base.bean;

public class OfficeMsgModel {

    private SystemBean system;
    /**
     * activity reuses the SystemBean type, so any change to that class affects both slots.
     */
    private SystemBean activity;

    public static class SystemBean {

        /**
         * An int defaulting to 0, so a bean whose count was never set reads as zero unread.
         */
        private int unread_num;
        private String time;
        private String last_msg;
        private String icon;

        public String getIcon() {
            return icon;
        }

        public String getLast_msg() {
            return last_msg;
        }

        public String getTime() {
            return time;
        }

        public int getUnread_num() {
            return unread_num;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLast_msg(String last_msg) {
            this.last_msg = last_msg;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUnread_num(int unread_num) {
            this.unread_num = unread_num;
        }
    }

    public SystemBean getActivity() {
        return activity;
    }

    public SystemBean getSystem() {
        return system;
    }

    public void setActivity(SystemBean activity) {
        this.activity = activity;
    }

    public void setSystem(SystemBean system) {
        this.system = system;
    }
}
