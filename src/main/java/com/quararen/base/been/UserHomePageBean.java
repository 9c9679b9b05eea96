/*
 * Holds the data of one user's home page: profile text, media links, level objects, counters and
 * room state, read and written only through getters and setters. It implements neither
 * Serializable nor Parcelable, so it cannot go into an Intent extra or Bundle as it stands. Unset
 * int fields read 0 and unset object fields read null, so a 0 that was set looks the same as a
 * value never set.
 */
package com.quararen.base.been;

import java.util.ArrayList;

public class UserHomePageBean {
    private String nickname;
    private String family_name;
    private String voice_url;
    /**
     * charm_value and wealth_value are strings, not numbers, so any numeric comparison needs
     * parsing first. The matching levels are held separately as LevelBean objects.
     */
    private String charm_value;
    private int good_number_state;
    /**
     * user_id is an int here, while UinfoModel keeps uid as a String, so comparing the two needs a
     * conversion.
     */
    private int user_id;
    private int fans_number;
    private int video_limit_size;
    private String city;
    private int voice_limit_time;
    private String face;
    private String room_name;
    private int follow_status;
    private String background_img_url;
    /**
     * gender is an int code here, while UinfoModel stores sex as a string, so the two cannot be
     * swapped without a mapping.
     */
    private int gender;
    private String medal;
    private int age;
    private LevelBean wealth_level;
    /**
     * Kept as a plain string; no date parsing happens in this class.
     */
    private String login_time;
    private int state;
    private int love;
    private int room_id;
    private LevelBean charm_level;
    private int good_number;
    private String signature;
    private String family_id;
    /**
     * Null until set. The list reference is stored and returned as is, with no copy.
     */
    private ArrayList<PreviewBean> img_url_list;
    private String wealth_value;
    private int on_state;
    private int is_light_love;

    private int enter_room_id;//房间id 为0时，没有进入到直播间, 即状态为不在线
    private int voice_time;//语音时长

    public int getAge() {
        return age;
    }

    public String getBackground_img_url() {
        return background_img_url;
    }

    public LevelBean getCharm_level() {
        return charm_level;
    }

    public String getCharm_value() {
        return charm_value;
    }

    public String getCity() {
        return city;
    }

    public int getEnter_room_id() {
        return enter_room_id;
    }

    public String getFace() {
        return face;
    }

    public String getFamily_id() {
        return family_id;
    }

    public String getFamily_name() {
        return family_name;
    }

    public int getFans_number() {
        return fans_number;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getGender() {
        return gender;
    }

    public int getGood_number() {
        return good_number;
    }

    public int getGood_number_state() {
        return good_number_state;
    }

    /**
     * Returns the stored list itself, so changes the caller makes affect this bean.
     */
    public ArrayList<PreviewBean> getImg_url_list() {
        return img_url_list;
    }

    public int getIs_light_love() {
        return is_light_love;
    }

    public String getLogin_time() {
        return login_time;
    }

    public int getLove() {
        return love;
    }

    public String getMedal() {
        return medal;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOn_state() {
        return on_state;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getSignature() {
        return signature;
    }

    public int getState() {
        return state;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getVideo_limit_size() {
        return video_limit_size;
    }

    public int getVoice_limit_time() {
        return voice_limit_time;
    }

    public int getVoice_time() {
        return voice_time;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public LevelBean getWealth_level() {
        return wealth_level;
    }

    public String getWealth_value() {
        return wealth_value;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBackground_img_url(String background_img_url) {
        this.background_img_url = background_img_url;
    }

    public void setCharm_level(LevelBean charm_level) {
        this.charm_level = charm_level;
    }

    public void setCharm_value(String charm_value) {
        this.charm_value = charm_value;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEnter_room_id(int enter_room_id) {
        this.enter_room_id = enter_room_id;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public void setFans_number(int fans_number) {
        this.fans_number = fans_number;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGood_number(int good_number) {
        this.good_number = good_number;
    }

    public void setGood_number_state(int good_number_state) {
        this.good_number_state = good_number_state;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setImg_url_list(ArrayList<PreviewBean> img_url_list) {
        this.img_url_list = img_url_list;
    }

    public void setIs_light_love(int is_light_love) {
        this.is_light_love = is_light_love;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOn_state(int on_state) {
        this.on_state = on_state;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVideo_limit_size(int video_limit_size) {
        this.video_limit_size = video_limit_size;
    }

    public void setVoice_limit_time(int voice_limit_time) {
        this.voice_limit_time = voice_limit_time;
    }

    public void setVoice_time(int voice_time) {
        this.voice_time = voice_time;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public void setWealth_level(LevelBean wealth_level) {
        this.wealth_level = wealth_level;
    }

    public void setWealth_value(String wealth_value) {
        this.wealth_value = wealth_value;
    }

    /**
     * A nested static class holding a gift's name, icon, total price and count, all as strings.
     * total_price and number must be parsed before any arithmetic.
     */
    public static class GiftListBean {

        private String name;
        private String icon;
        private String total_price;
        private String number;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }
    }
}
