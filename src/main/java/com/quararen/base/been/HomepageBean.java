/*
 * Holds one homepage response: offset and per_page ints, a party user count, a list of headline
 * faces, and a list of UsersBean entries describing each user. Most accessors only read or write a
 * field. UsersBean.getCity is the one that transforms its value: it turns one fixed literal into
 * an empty string. UsersBean also carries a playing flag that does not come from the response
 * data.
 */
package com.quararen.base.been;

import java.util.List;

/**
 * 类描述：主页管理信息
 */
public class HomepageBean {

    /**
     * offset, per_page and partyUserNumber are primitive ints and read 0 when never set.
     */
    private int offset;
    private int per_page;
    private int partyUserNumber;
    /**
     * Both lists are null until set. Each setter stores the caller's list object, not a copy.
     */
    private List<HeadlinesBean> headlines;
    private List<UsersBean> users;

    public List<HeadlinesBean> getHeadlines() {
        return headlines;
    }

    public int getOffset() {
        return offset;
    }

    public int getPartyUserNumber() {
        return partyUserNumber;
    }

    public int getPer_page() {
        return per_page;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setHeadlines(List<HeadlinesBean> headlines) {
        this.headlines = headlines;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPartyUserNumber(int partyUserNumber) {
        this.partyUserNumber = partyUserNumber;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Holds only a face string, which is null until set.
     */
    public static class HeadlinesBean {

        private String face;

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }

    public static class UsersBean {

        private int age;
        private int create_time;
        /**
         * city starts as "", so getCity returns "" for a user whose city was never set.
         */
        private String city = "";
        private String face;
        private int gender;
        private int login_time;
        private String nickname;
        private int on_create;
        private int on_login;
        private String frame_url;//头像框地址

        public String getFrame_url() {
            return frame_url;
        }

        /**
         * on_state is declared below this getter. Java allows a field declaration in any position
         * within the class.
         */
        public int getOn_state() {
            return on_state;
        }

        public void setOn_state(int on_state) {
            this.on_state = on_state;
        }

        private int on_state;
        private int price;
        private int recommend;
        private String room_id;
        private int room_type;
        private String signature;
        private String state;
        private String state_text;

        private String voice_url;
        private int user_id;
        /**
         * isPlaying is a boxed Boolean starting at false. Passing null to setPlaying makes
         * getPlaying return null, and using that null in a condition throws NullPointerException.
         */
        private Boolean isPlaying = false;

        public int getAge() {
            return age;
        }

        public String getCity() {
            // Only an exact match of the literal becomes "". Any other value is returned
            // unchanged. Because equals is called on the literal, a null city does not throw;
            // getCity simply returns null.
            if ("未设置".equals(city)) {
                return "";
            }
            return city;
        }

        public int getCreate_time() {
            return create_time;
        }

        public String getFace() {
            return face;
        }

        public int getGender() {
            return gender;
        }

        public int getLogin_time() {
            return login_time;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOn_create() {
            return on_create;
        }

        public int getOn_login() {
            return on_login;
        }



        public Boolean getPlaying() {
            return isPlaying;
        }

        public int getPrice() {
            return price;
        }

        public int getRecommend() {
            return recommend;
        }

        public String getRoom_id() {
            return room_id;
        }

        public int getRoom_type() {
            return room_type;
        }

        public String getSignature() {
            return signature;
        }

        public String getState() {
            return state;
        }

        public String getState_text() {
            return state_text;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setAge(int age) {
            this.age = age;
        }

        /**
         * The value is stored as given. The mapping to "" happens only when getCity reads it.
         */
        public void setCity(String city) {
            this.city = city;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setFrame_url(String frame_url) {
            this.frame_url = frame_url;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setLogin_time(int login_time) {
            this.login_time = login_time;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOn_create(int on_create) {
            this.on_create = on_create;
        }

        public void setOn_login(int on_login) {
            this.on_login = on_login;
        }



        public void setPlaying(Boolean playing) {
            isPlaying = playing;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setState_text(String state_text) {
            this.state_text = state_text;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setVoice_url(String voice_url) {
            this.voice_url = voice_url;
        }

        /**
         * Returns null until setVoice_url has been called, since voice_url has no initializer.
         */
        public String getVoice_url() {
            return voice_url;
        }
    }

}
