/*
 * Combines guard data into one response: user_info and master_info, a list of OpenGuardBean
 * categories, and a mic_list of GuardWeekRankBean entries. Each nested holder only stores fields.
 * Where the same idea appears in more than one class, the field types differ, which matters when
 * comparing values across them.
 */
package com.quararen.base.been;

import java.util.List;

/**
 * 类描述：守护相关信息
 */
public class GuardBean {

    /**
     * All four fields are null until set, and the getters return them unchecked.
     */
    private UserInfoBean user_info;
    private MasterInfoBean master_info;
    /**
     * Each setter stores the caller's list object itself, not a copy.
     */
    private List<OpenGuardBean> category_list;
    private List<GuardWeekRankBean> mic_list;

    public List<OpenGuardBean> getCategory_list() {
        return category_list;
    }

    public MasterInfoBean getMaster_info() {
        return master_info;
    }

    public List<GuardWeekRankBean> getMic_list() {
        return mic_list;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setCategory_list(List<OpenGuardBean> category_list) {
        this.category_list = category_list;
    }

    public void setMaster_info(MasterInfoBean master_info) {
        this.master_info = master_info;
    }

    public void setMic_list(List<GuardWeekRankBean> mic_list) {
        this.mic_list = mic_list;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public static class UserInfoBean {

        /**
         * A boxed Long that is null until set. GuardWeekRankBean holds expire_time as a primitive
         * int, so converting between the two needs unboxing and a range check.
         */
        private Long expire_time;
        private int grade;
        /**
         * grade, guard, identity and intimacy are primitive ints, so each reads 0 when it was
         * never set.
         */
        private int guard;
        private int identity;
        private int intimacy;

        public Long getExpire_time() {
            return expire_time;
        }

        public int getGrade() {
            return grade;
        }

        public int getGuard() {
            return guard;
        }

        public int getIdentity() {
            return identity;
        }

        public int getIntimacy() {
            return intimacy;
        }

        public void setExpire_time(Long expire_time) {
            this.expire_time = expire_time;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setGuard(int guard) {
            this.guard = guard;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public void setIntimacy(int intimacy) {
            this.intimacy = intimacy;
        }
    }

    public static class MasterInfoBean {

        private String face;
        private String nickname;
        /**
         * user_id is an int here but a String in GuardWeekRankBean. Matching a master against a
         * rank entry needs a conversion first.
         */
        private int user_id;

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
