/*
 * Describes one voice chat room for display: online count, icon, id, name, label and lock state,
 * held behind getters and setters.
 */
package com.quararen.base.been;

public class VoiceHostModel {
    /**
     * 语音聊天室实时人数
     */
    private int chat_online_num;

    /**
     * 语音聊天室房间头像
     */
    private String chat_room_icon;

    /**
     * 语音聊天室房间id
     */

    private String chat_room_id;

    /**
     * 语音聊天室房间名称
     */
    private String chat_room_name;

    /**
     * 语音聊天室房间标签
     */
    private String label;

    /**
     * 语音聊天室房间是否上锁
     */
    private int locked;

    /**
     * An int count that reads 0 until it is set.
     */
    public int getChat_online_num() {
        return chat_online_num;
    }

    public String getChat_room_icon() {
        return chat_room_icon;
    }

    /**
     * The room id is a String, so compare it with equals rather than ==.
     */
    public String getChat_room_id() {
        return chat_room_id;
    }

    public String getChat_room_name() {
        return chat_room_name;
    }

    public String getLabel() {
        return label;
    }

    /**
     * locked is returned as an int, not a boolean. Callers decide which values mean the room is
     * locked.
     */
    public int getLocked() {
        return locked;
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

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }
}
