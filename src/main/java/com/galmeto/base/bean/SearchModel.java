/*
 * Holds a user record made of identity strings, a follow flag, an is_yy int and an attached
 * LiveModel. Each value is read and replaced through plain getters and setters that do no
 * validation or copying, and starts as null, false or 0 until a setter runs. The nested static
 * AvroomBean, with its own HostBean and LbsBean, is a separate value type built independently of
 * the outer object, and both toString methods render their objects as text for logging.
 */
package com.galmeto.base.bean;

import com.galmeto.base.bean.live.LiveModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field here, so a non-null avroom must also be
 * serializable. No serialVersionUID is declared, so the runtime derives one from the class shape,
 * and adding or removing a field makes earlier serialized copies unreadable.
 */
public class SearchModel implements Serializable {
    private String uid;
    private String nickname;
    private String avatar;
    /**
     * level and fans are strings, so a value such as "12" must be parsed before any numeric
     * comparison; string order would put "12" before "9".
     */
    private String level;
    private String fans;
    private boolean follow;
    private String rename;
    /**
     * Typed as LiveModel rather than the nested AvroomBean; the setter stores the reference as
     * given, so later changes to that LiveModel show through this object.
     */
    private LiveModel avroom;
    /**
     * A plain int that defaults to 0 when never set, and the only field that toString leaves out
     * of its text.
     */
    private int is_yy;

    public String getAvatar() {
        return avatar;
    }

    public LiveModel getAvroom() {
        return avroom;
    }

    public String getFans() {
        return fans;
    }

    public int getIs_yy() {
        return is_yy;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRename() {
        return rename;
    }

    public String getUid() {
        return uid;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvroom(LiveModel avroom) {
        this.avroom = avroom;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setIs_yy(int is_yy) {
        this.is_yy = is_yy;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null field prints as null inside the quotes: uid
        // null and follow true give SearchModel{uid='null', ..., follow=true, ...}. avroom is
        // rendered with LiveModel's own toString, or as null when unset.
        return "SearchModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", level='" + level + '\'' +
                ", fans='" + fans + '\'' +
                ", follow=" + follow +
                ", rename='" + rename + '\'' +
                ", avroom=" + avroom +
                '}';
    }

    /**
     * Standalone room record with ints for ids, times and counts, strings for text, a nested
     * HostBean, an LbsBean and a list of strings; unlike the outer class it does not implement
     * Serializable.
     */
    public static class AvroomBean {
        private int rid;
        private int createTime;
        private String title;
        private String cover;
        private LbsBean lbs;
        private HostBean host;
        private int admireCount;
        private String room_password;
        private String chatRoomId;
        private String family;
        private int avRoomId;
        private int timeSpan;
        private int watchCount;
        /**
         * The setter keeps the caller's list and the getter hands back that same list, so adding
         * to the returned list changes this bean; it stays null until set.
         */
        private List<String> steamurl;

        public int getAdmireCount() {
            return admireCount;
        }

        public int getAvRoomId() {
            return avRoomId;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getCover() {
            return cover;
        }

        public int getCreateTime() {
            return createTime;
        }

        public String getFamily() {
            return family;
        }

        public HostBean getHost() {
            return host;
        }

        public LbsBean getLbs() {
            return lbs;
        }

        public int getRid() {
            return rid;
        }

        public String getRoom_password() {
            return room_password;
        }

        public List<String> getSteamurl() {
            return steamurl;
        }

        public int getTimeSpan() {
            return timeSpan;
        }

        public String getTitle() {
            return title;
        }

        public int getWatchCount() {
            return watchCount;
        }

        public void setAdmireCount(int admireCount) {
            this.admireCount = admireCount;
        }

        public void setAvRoomId(int avRoomId) {
            this.avRoomId = avRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setFamily(String family) {
            this.family = family;
        }

        public void setHost(HostBean host) {
            this.host = host;
        }

        public void setLbs(LbsBean lbs) {
            this.lbs = lbs;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setRoom_password(String room_password) {
            this.room_password = room_password;
        }

        public void setSteamurl(List<String> steamurl) {
            this.steamurl = steamurl;
        }

        public void setTimeSpan(int timeSpan) {
            this.timeSpan = timeSpan;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWatchCount(int watchCount) {
            this.watchCount = watchCount;
        }

        @Override
        public String toString() {
            // lbs and host are appended through their toString, which HostBean and LbsBean do not
            // override, so they appear as class name and hash code rather than their fields;
            // steamurl prints as the list's own text, such as [a, b] for an ArrayList.
            return "AvroomBean{" +
                    "rid=" + rid +
                    ", createTime=" + createTime +
                    ", title='" + title + '\'' +
                    ", cover='" + cover + '\'' +
                    ", lbs=" + lbs +
                    ", host=" + host +
                    ", admireCount=" + admireCount +
                    ", room_password='" + room_password + '\'' +
                    ", chatRoomId='" + chatRoomId + '\'' +
                    ", family='" + family + '\'' +
                    ", avRoomId=" + avRoomId +
                    ", timeSpan=" + timeSpan +
                    ", watchCount=" + watchCount +
                    ", steamurl=" + steamurl +
                    '}';
        }

        /**
         * Its uid is an int, unlike the String uid of the outer class, so comparing the two needs
         * a conversion.
         */
        public static class HostBean {
            private String avatar;
            private int uid;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public int getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * latitude and longitude stay text, so any distance math must parse them first, and an
         * empty or malformed string fails at that point rather than here.
         */
        public static class LbsBean {
            private String address;
            private String latitude;
            private String longitude;

            public String getAddress() {
                return address;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }
        }
    }
}
