/*
 * Holds a room's fields as plain properties. Some have both getter and setter, some only a setter
 * (title, rmorder, luckcoin…) and some only a getter (lbs, the pk fields, tag, distance…).
 * Parceling writes the whole object through Java serialization and reads it back the same way. So
 * every field travels between screens, including those this class never reads, and each nested
 * value must be Serializable.
 */
package com.galmeto.base.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A live room as the room lists send it, and as the start screen builds it for the anchor's own room.
 * It travels between screens as a Parcelable that carries its serialized form.
 */
public class LiveModel implements Serializable, Parcelable {

    private String avRoomId;
    private String chatRoomId;
    /**
     * A separate field from chatRoomId, with its own getter and no setter; nothing here copies one
     * into the other.
     */
    private String chat_room_id;
    private String title;
    private int admireCount;
    private String cover;
    private long watchCount;
    private int level;
    private boolean show;
    private String room_password;
    private String pre;
    private int accumulatePoints;
    private String rmorder;
    /**
     * Typed as Object; its runtime value must itself be Serializable, or writeToParcel fails with
     * a NotSerializableException.
     */
    private Object goddessModel;
    private String luckcoin;
    private boolean invitestatus;
    private int invitecount;
    /**
     * The list put here must be a Serializable implementation for the parcel write to succeed.
     */
    private List<String> steamurl;
    private String star;
    private HostBean host;
    private LbsBean lbs;
    private int topPK;
    private int pk_level;
    private String pk_score;
    private String pk_uid;
    private int tag_type;
    private String tag;
    private String distance;
    private String createTime;
    private String anchor_level;

    public String getAvRoomId() {
        return avRoomId;
    }

    public void setAvRoomId(String avRoomId) {
        this.avRoomId = avRoomId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChat_room_id() {
        return chat_room_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdmireCount(int admireCount) {
        this.admireCount = admireCount;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(long watchCount) {
        this.watchCount = watchCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getRoom_password() {
        return room_password;
    }

    public void setRoom_password(String room_password) {
        this.room_password = room_password;
    }

    public String getPre() {
        return pre;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public void setAccumulatePoints(int accumulatePoints) {
        this.accumulatePoints = accumulatePoints;
    }

    public void setRmorder(String rmorder) {
        this.rmorder = rmorder;
    }

    public void setGoddessModel(Object goddessModel) {
        this.goddessModel = goddessModel;
    }

    public void setLuckcoin(String luckcoin) {
        this.luckcoin = luckcoin;
    }

    public void setInvitestatus(boolean invitestatus) {
        this.invitestatus = invitestatus;
    }

    public void setInvitecount(int invitecount) {
        this.invitecount = invitecount;
    }

    public List<String> getSteamurl() {
        return steamurl;
    }

    public void setSteamurl(List<String> steamurl) {
        this.steamurl = steamurl;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public HostBean getHost() {
        return host;
    }

    public void setHost(HostBean host) {
        this.host = host;
    }

    public LbsBean getLbs() {
        return lbs;
    }

    public int getTopPK() {
        return topPK;
    }

    public int getPk_level() {
        return pk_level;
    }

    public String getPk_score() {
        return pk_score;
    }

    public String getPk_uid() {
        return pk_uid;
    }

    public int getTag_type() {
        return tag_type;
    }

    public String getTag() {
        return tag;
    }

    public String getDistance() {
        return distance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAnchor_level() {
        return anchor_level;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the entire object graph as one Serializable entry, so HostBean and LbsBean go
        // with it. Any new field needs a Serializable type or to be transient.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<LiveModel> CREATOR = new Creator<LiveModel>() {
        @Override
        public LiveModel createFromParcel(Parcel in) {
            // Reads back the single Serializable written by writeToParcel and casts it. The parcel
            // must have been written by this class, or the cast fails.
            return (LiveModel) in.readSerializable();
        }

        @Override
        public LiveModel[] newArray(int size) {
            // Only allocates the array; the entries stay null until filled.
            return new LiveModel[size];
        }
    };

    /**
     * Serializable so that it rides inside the LiveModel's serialized form.
     */
    public static class HostBean implements Serializable {

        private String uid;
        private String username;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Serializable for the same reason as HostBean; it has only a getter, so address comes only
     * from the filled field.
     */
    public static class LbsBean implements Serializable {

        private String address;

        public String getAddress() {
            return address;
        }
    }
}
