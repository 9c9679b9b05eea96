/*
 * Holds one matched user's profile: user id, nickname, face and its status, age, gender, seat
 * frame, city, room id and an online value. It implements Serializable, and every field is a
 * String or an int, so an instance can be written with Java serialization without extra handling.
 */
package com.quararen.base.been;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java computes one from the class structure, so adding or
 * removing fields makes previously serialized instances fail to deserialize.
 */
public class MatchUserBean implements Serializable {

    private String user_id;
    private String nickname;
    private String face;
    /**
     * face_status and online are raw ints with no values defined here.
     */
    private int face_status;
    private int age;
    private int gender;
    private String seat_frame;
    private String city;
    private String room_id;
    private int online;

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getFace() {
        return face;
    }

    public int getFace_status() {
        return face_status;
    }

    public int getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnline() {
        return online;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getSeat_frame() {
        return seat_frame;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFace_status(int face_status) {
        this.face_status = face_status;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setSeat_frame(String seat_frame) {
        this.seat_frame = seat_frame;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
