/*
 * Carries a token string, a room type int, host details in a nested HostInfoBean, a list of
 * UserInfo entries and a PkInfo. Both the outer class and HostInfoBean are Parcelable.
 * writeToParcel packs an instance into a Parcel, and the matching protected Parcel constructor,
 * reached through each class's CREATOR, rebuilds it. The outer writeToParcel hands host_info to
 * HostInfoBean's own writeToParcel, writes mic_list as a typed list that UserInfo's CREATOR reads
 * back, and sends pk_info through Java serialization. A Parcel carries no field names, so each
 * write and its matching read must stay in the same position.
 */
package com.quararen.base.been.room;

import android.os.Parcel;
import android.os.Parcelable;

import com.quararen.base.been.PkInfo;
import com.quararen.base.been.UserInfo;

import java.util.ArrayList;

public class JoinChatBean implements Parcelable {

    /**
     * Each field has a getter and a setter with no checks, and the Parcel constructor is the only
     * other place they are assigned.
     */
    private String agora_token;
    private HostInfoBean host_info;
    private int room_type;
    private PkInfo pk_info;
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so a
     * change made through either one is seen by the other.
     */
    private ArrayList<UserInfo> mic_list;

    /**
     * Leaves every reference field null and room_type at 0.
     */
    public JoinChatBean() {
    }


    public String getAgora_token() {
        return agora_token;
    }

    public HostInfoBean getHost_info() {
        return host_info;
    }

    public ArrayList<UserInfo> getMic_list() {
        return mic_list;
    }

    public PkInfo getPk_info() {
        return pk_info;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setAgora_token(String agora_token) {
        this.agora_token = agora_token;
    }

    public void setHost_info(HostInfoBean host_info) {
        this.host_info = host_info;
    }

    public void setMic_list(ArrayList<UserInfo> mic_list) {
        this.mic_list = mic_list;
    }

    public void setPk_info(PkInfo pk_info) {
        this.pk_info = pk_info;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    /**
     * Static nested Parcelable whose twenty-one fields are all written in its own writeToParcel
     * and read back in its Parcel constructor. Because it is static, it holds no reference to an
     * enclosing JoinChatBean and can be parcelled on its own.
     */
    public static class HostInfoBean implements Parcelable {
        /**
         * 房间id
         */
        private String roomId;
        private String channel_id;
        private String password;
        private int guard_num;
        private String name;
        private int type;
        private int way;
        private String note;
        /**
         * popularity_int is a boxed Long, so unlike the int fields it can be null.
         * getPopularity_int may return null, and unboxing that result into a long throws
         * NullPointerException.
         */
        private Long popularity_int;


        private String backdrop;
        private int online_int;
        private String host_id;
        private String guard_first;
        private String icon;
        private int labelId;
        private String room_topic;
        private int charm_type;
        private String system_note;
        private int note_type;
        private int stay_time;//停留时间
        private int room_good_number;

        /**
         * Leaves the strings and popularity_int null and every int field at 0.
         */
        public HostInfoBean() {
        }

        public String getBackdrop() {
            return backdrop;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public int getCharm_type() {
            return charm_type;
        }

        public String getGuard_first() {
            return guard_first;
        }

        public int getGuard_num() {
            return guard_num;
        }

        public String getHost_id() {
            return host_id;
        }

        public String getIcon() {
            return icon;
        }

        public int getLabelId() {
            return labelId;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public int getNote_type() {
            return note_type;
        }

        public int getOnline_int() {
            return online_int;
        }

        public String getPassword() {
            return password;
        }

        public Long getPopularity_int() {
            return popularity_int;
        }

        public String getRoomId() {
            return roomId;
        }

        public int getRoom_good_number() {
            return room_good_number;
        }

        public String getRoom_topic() {
            return room_topic;
        }

        public int getStay_time() {
            return stay_time;
        }

        public String getSystem_note() {
            return system_note;
        }

        public int getType() {
            return type;
        }

        public int getWay() {
            return way;
        }


        public void setBackdrop(String backdrop) {
            this.backdrop = backdrop;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setCharm_type(int charm_type) {
            this.charm_type = charm_type;
        }

        public void setGuard_first(String guard_first) {
            this.guard_first = guard_first;
        }

        public void setGuard_num(int guard_num) {
            this.guard_num = guard_num;
        }

        public void setHost_id(String host_id) {
            this.host_id = host_id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setNote_type(int note_type) {
            this.note_type = note_type;
        }

        public void setOnline_int(int online_int) {
            this.online_int = online_int;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPopularity_int(Long popularity_int) {
            this.popularity_int = popularity_int;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoom_good_number(int room_good_number) {
            this.room_good_number = room_good_number;
        }

        public void setRoom_topic(String room_topic) {
            this.room_topic = room_topic;
        }

        public void setStay_time(int stay_time) {
            this.stay_time = stay_time;
        }

        public void setSystem_note(String system_note) {
            this.system_note = system_note;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWay(int way) {
            this.way = way;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in an order that differs from their declaration order. The Parcel
            // constructor follows this write order, not the declarations, so any new field must go
            // into both methods at the same position.
            dest.writeString(this.name);
            dest.writeString(this.backdrop);
            dest.writeInt(this.type);
            dest.writeInt(this.way);
            dest.writeString(this.note);
            dest.writeInt(this.online_int);
            // writeValue tags the value with its type, which lets a null popularity_int survive
            // the round trip; writeLong takes a primitive, so unboxing a null there would throw.
            dest.writeValue(this.popularity_int);
            dest.writeInt(this.room_good_number);
            dest.writeString(this.roomId);
            dest.writeString(this.guard_first);
            dest.writeInt(this.guard_num);
            dest.writeInt(this.stay_time);
            dest.writeString(this.host_id);
            dest.writeString(this.icon);
            dest.writeInt(this.labelId);
            dest.writeString(this.password);
            dest.writeString(this.room_topic);
            dest.writeInt(this.charm_type);
            dest.writeString(this.system_note);
            dest.writeInt(this.note_type);
            dest.writeString(this.channel_id);
        }

        /**
         * Reads back in write order. For example, the third read is type via readInt because the
         * third write was writeInt(type).
         */
        protected HostInfoBean(Parcel in) {
            this.name = in.readString();
            this.backdrop = in.readString();
            this.type = in.readInt();
            this.way = in.readInt();
            this.note = in.readString();
            this.online_int = in.readInt();
            // readValue returns null if null was written, and otherwise a Long; the cast restores
            // the boxed type.
            this.popularity_int = (Long) in.readValue(Long.class.getClassLoader());
            this.room_good_number = in.readInt();
            this.roomId = in.readString();
            this.guard_first = in.readString();
            this.guard_num = in.readInt();
            this.stay_time = in.readInt();
            this.host_id = in.readString();
            this.icon = in.readString();
            this.labelId = in.readInt();
            this.password = in.readString();
            this.room_topic = in.readString();
            this.charm_type = in.readInt();
            this.system_note = in.readString();
            this.note_type = in.readInt();
            this.channel_id = in.readString();
        }

        /**
         * createFromParcel just calls the protected constructor, and newArray returns an array
         * whose slots are all null.
         */
        public static final Creator<HostInfoBean> CREATOR = new Creator<HostInfoBean>() {
            @Override
            public HostInfoBean createFromParcel(Parcel source) {
                return new HostInfoBean(source);
            }

            @Override
            public HostInfoBean[] newArray(int size) {
                return new HostInfoBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is room_type, agora_token, host_info, mic_list, pk_info. The Parcel constructor
        // reads in the same order.
        dest.writeInt(this.room_type);
        dest.writeString(this.agora_token);
        // writeParcelable records the class name before the fields, and a null host_info is
        // written as a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.host_info, flags);
        // writeTypedList writes a count followed by each UserInfo, or -1 for a null list, which
        // createTypedArrayList turns back into null.
        dest.writeTypedList(this.mic_list);
        // pk_info goes through Java serialization, so PkInfo has to be Serializable. This write
        // and the cast read in the constructor stay last in their sequences.
        dest.writeSerializable(this.pk_info);


    }

    /**
     * Reading pk_info before mic_list, for example, would hand the list's bytes to
     * readSerializable and break the rebuild.
     */
    protected JoinChatBean(Parcel in) {
        this.room_type = in.readInt();
        this.agora_token = in.readString();
        // The HostInfoBean class loader is passed so the class name recorded by writeParcelable
        // can be resolved.
        this.host_info = in.readParcelable(HostInfoBean.class.getClassLoader());
        // UserInfo.CREATOR builds each element, and the result is a new ArrayList rather than the
        // list that was written.
        this.mic_list = in.createTypedArrayList(UserInfo.CREATOR);
        this.pk_info = (PkInfo) in.readSerializable();

    }

    public static final Creator<JoinChatBean> CREATOR = new Creator<JoinChatBean>() {
        @Override
        public JoinChatBean createFromParcel(Parcel source) {
            return new JoinChatBean(source);
        }

        @Override
        public JoinChatBean[] newArray(int size) {
            return new JoinChatBean[size];
        }
    };
}
