/*
 * Holds one response of party data: a total count, a list of user faces and a list of rooms, each
 * room carrying its own list of member faces. The getters return the same list references that
 * were passed to the setters, so a change made through one holder is seen by every other holder.
 * Unset ints read 0 and unset lists read null, so callers must null-check user_list, room_list and
 * room_user.
 */
package com.quararen.base.been;

import java.util.List;

public class HotPartyBean {

    /**
     * total_num is stored separately and is not derived from the lists, so it can differ from
     * user_list.size() or room_list.size().
     */
    private int total_num;
    private List<UserListBean> user_list;
    private List<RoomListBean> room_list;

    public List<RoomListBean> getRoom_list() {
        return room_list;
    }

    public int getTotal_num() {
        return total_num;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public void setRoom_list(List<RoomListBean> room_list) {
        this.room_list = room_list;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setUser_list(List<UserListBean> user_list) {
        this.user_list = user_list;
    }

    /**
     * Carries only a face string. It has the same shape as RoomListBean.RoomUserBean but is a
     * distinct type, so a list of one cannot be assigned to a field of the other.
     */
    public static class UserListBean {

        private String face;

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }

    public static class RoomListBean {

        private int chat_room_id;
        private String chat_room_icon;
        private String chat_room_name;
        private int chat_online_num;
        private int rank;
        private String label;
        /**
         * locked and rank are plain ints with no mapping to booleans or ranges here, so callers
         * compare the raw values.
         */
        private int locked;
        private List<RoomUserBean> room_user;

        public int getChat_online_num() {
            return chat_online_num;
        }

        public String getChat_room_icon() {
            return chat_room_icon;
        }

        public int getChat_room_id() {
            return chat_room_id;
        }

        public String getChat_room_name() {
            return chat_room_name;
        }

        public String getLabel() {
            return label;
        }

        public int getLocked() {
            return locked;
        }

        public int getRank() {
            return rank;
        }

        public List<RoomUserBean> getRoom_user() {
            return room_user;
        }

        public void setChat_online_num(int chat_online_num) {
            this.chat_online_num = chat_online_num;
        }

        public void setChat_room_icon(String chat_room_icon) {
            this.chat_room_icon = chat_room_icon;
        }

        public void setChat_room_id(int chat_room_id) {
            this.chat_room_id = chat_room_id;
        }

        public void setChat_room_name(String chat_room_name) {
            this.chat_room_name = chat_room_name;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLocked(int locked) {
            this.locked = locked;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRoom_user(List<RoomUserBean> room_user) {
            this.room_user = room_user;
        }

        public static class RoomUserBean {

            private String face;

            public String getFace() {
                return face;
            }

            public void setFace(String face) {
                this.face = face;
            }
        }
    }
}
