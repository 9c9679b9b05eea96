/*
 * Holds one room entry: strings for id, name, icon and label, the ints is_true, locked and
 * chat_online_num, and a list of strings in mic_list. Accessors come in getter and setter pairs
 * and do no validation.
 */
package com.galmeto.base.bean.live;

import java.util.List;

public class VoiceHostModel {

    private String chat_room_icon;
    private String chat_room_id;
    private String chat_room_name;
    /**
     * is_true and locked are ints, not booleans; they default to 0, and the class attaches no
     * meaning to other values.
     */
    private int is_true;
    private String label;
    private int locked;
    /**
     * The setter keeps the caller's list and the getter returns it, so callers share one list; it
     * is null until set, so check it before iterating.
     */
    private List<String> mic_list;
    private int chat_online_num;

    public int getChat_online_num() {
        return chat_online_num;
    }

    public String getChat_room_icon() {
        return chat_room_icon;
    }

    public String getChat_room_id() {
        return chat_room_id;
    }

    public String getChat_room_name() {
        return chat_room_name;
    }

    public int getIs_true() {
        return is_true;
    }

    public String getLabel() {
        return label;
    }

    public int getLocked() {
        return locked;
    }

    public List<String> getMic_list() {
        return mic_list;
    }

    public void setChat_online_num(int chat_online_num) {
        this.chat_online_num = chat_online_num;
    }

    public void setChat_room_icon(String chat_room_icon) {
        this.chat_room_icon = chat_room_icon;
    }

    public void setChat_room_id(String chat_room_id) {
        this.chat_room_id = chat_room_id;
    }

    public void setChat_room_name(String chat_room_name) {
        this.chat_room_name = chat_room_name;
    }

    public void setIs_true(int is_true) {
        this.is_true = is_true;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setMic_list(List<String> mic_list) {
        this.mic_list = mic_list;
    }

}
