/*
 * Holds an error code and message, a ban flag and a DataBean with earnings figures and a
 * RecordBean describing a live room, its host and its location. The model is both Parcelable and
 * Serializable, and the two paths carry different amounts. writeToParcel and the Parcel
 * constructor move only errorCode and errorInfo, so after unparcelling, data is null and isBan is
 * false. Default Java serialization writes every non-transient field, including the nested
 * DataBean tree. The only constructor is the protected one that reads from a Parcel.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping members changes it, and bytes written with the earlier shape then fail to
 * deserialize with InvalidClassException.
 */
public class EndLiveModel implements Parcelable, Serializable {

    private int errorCode;
    private String errorInfo;
    /**
     * Not part of the Parcel form; only Java serialization or setData fills it.
     */
    private DataBean data;
    /**
     * Also left out of the Parcel form, so it reads back as false after createFromParcel.
     */
    private boolean isBan;

    /**
     * Reads errorCode, then errorInfo, matching the write order in writeToParcel; data and isBan
     * keep their defaults, null and false.
     */
    protected EndLiveModel(Parcel in) {
        errorCode = in.readInt();
        errorInfo = in.readString();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public boolean isBan() {
        return isBan;
    }

    public DataBean getData() {
        return data;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * Writes only the int and the String; extending the Parcel form means adding the new value
     * here and reading it at the same position in the protected constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static field through which the platform rebuilds instances; outside this package and its
     * subclasses it is the only way to create an EndLiveModel, since the constructor is protected.
     */
    public static final Creator<EndLiveModel> CREATOR = new Creator<EndLiveModel>() {
        @Override
        public EndLiveModel createFromParcel(Parcel in) {
            return new EndLiveModel(in);
        }

        @Override
        public EndLiveModel[] newArray(int size) {
            return new EndLiveModel[size];
        }
    };

    /**
     * Serializable so it is written along with the outer model through Java serialization; each of
     * its five figures is a String, so numeric values must be parsed by the reader.
     */
    public static class DataBean implements Serializable {

        private RecordBean record;//自定义的record
        private String todayGain;
        private String todayEstimateNum;
        private String todayTimeSpan;
        private String todayBalanceNum;
        private String currentLiveGain;


        public String getCurrentLiveGain() {
            return currentLiveGain;
        }

        public RecordBean getRecord() {
            return record;
        }

        public String getTodayBalanceNum() {
            return todayBalanceNum;
        }

        public String getTodayEstimateNum() {
            return todayEstimateNum;
        }

        public String getTodayGain() {
            return todayGain;
        }

        public String getTodayTimeSpan() {
            return todayTimeSpan;
        }

        public void setCurrentLiveGain(String currentLiveGain) {
            this.currentLiveGain = currentLiveGain;
        }

        public void setRecord(RecordBean record) {
            this.record = record;
        }

        public void setTodayBalanceNum(String todayBalanceNum) {
            this.todayBalanceNum = todayBalanceNum;
        }

        public void setTodayEstimateNum(String todayEstimateNum) {
            this.todayEstimateNum = todayEstimateNum;
        }

        public void setTodayGain(String todayGain) {
            this.todayGain = todayGain;
        }

        public void setTodayTimeSpan(String todayTimeSpan) {
            this.todayTimeSpan = todayTimeSpan;
        }

        /**
         * Describes one live room and mixes String and int fields for similar quantities.
         * createTime is a String while timeSpan is an int, though the sample shows the same number
         * for both. The counters star, watchCount, admireCount, accumulatePoints and redPackageNum
         * are ints, while level and avRoomId are Strings.
         */
        public static class RecordBean implements Serializable {
            private String pre;
            private String ad_href;

            private String distance;
            private String cover;

            /**
             * title : 5654675
             * createTime : 1558361595
             * star : 5
             * watchCount : 31
             * timeSpan : 1558361595
             * type :
             * avRoomId : 3655184
             * anchor_level : 寻常女神
             * level : 250
             * admireCount : 21332
             * tag :
             * accumulatePoints : 886096
             * redPackageNum : 0
             * room_password :
             */

            private String chatRoomId;
            private String title;
            private String createTime;
            private int star;
            private int watchCount;
            private int timeSpan;
            private String type;
            private String avRoomId;
            private String anchor_level;
            private String level;
            /**
             * Null until setHost is called, so callers must check it before reading the host's
             * fields.
             */
            private HostBean host;
            /**
             * Null until setLbs is called, so location fields need the same null check.
             */
            private LbsBean lbs;
            private int admireCount;
            private String family;
            private String tag;
            /**
             * An int holds at most 2,147,483,647; the sample 886096 fits, but larger totals do not
             * fit this type.
             */
            private int accumulatePoints;
            private int redPackageNum;
            private String room_password;
            /**
             * Null until set; getSteamurl returns this list itself, so callers that modify it
             * change the model. Java serialization of the model succeeds only if the concrete list
             * stored here is itself serializable.
             */
            private List<String> steamurl;
            private String pk_uid;
            private String pk_uid_avatar;

            public String getAd_href() {
                return ad_href;
            }

            public void setAd_href(String ad_href) {
                this.ad_href = ad_href;
            }

            public String getPk_uid() {
                return pk_uid;
            }

            public void setPk_uid(String pk_uid) {
                this.pk_uid = pk_uid;
            }

            public String getPk_uid_avatar() {
                return pk_uid_avatar;
            }

            public void setPk_uid_avatar(String pk_uid_avatar) {
                this.pk_uid_avatar = pk_uid_avatar;
            }

            public String getPre() {
                return pre;
            }

            public void setPre(String pre) {
                this.pre = pre;
            }


            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getChatRoomId() {
                return chatRoomId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getFamily() {
                return family;
            }

            public List<String> getSteamurl() {
                return steamurl;
            }

            public void setSteamurl(List<String> steamurl) {
                this.steamurl = steamurl;
            }

            public HostBean getHost() {
                return host;
            }

            public int getRedPackageNum() {
                return redPackageNum;
            }

            public LbsBean getLbs() {
                return lbs;
            }

            public void setLbs(LbsBean lbs) {
                this.lbs = lbs;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getRoom_password() {
                return room_password;
            }

            public int getTimeSpan() {
                return timeSpan;
            }

            public void setTimeSpan(int timeSpan) {
                this.timeSpan = timeSpan;
            }

            public int getAccumulatePoints() {
                return accumulatePoints;
            }

            public int getAdmireCount() {
                return admireCount;
            }

            public int getStar() {
                return star;
            }

            public int getWatchCount() {
                return watchCount;
            }

            public String getAnchor_level() {
                return anchor_level;
            }


            public String getAvRoomId() {
                return avRoomId;
            }


            public String getTag() {
                return tag;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public void setChatRoomId(String chatRoomId) {
                this.chatRoomId = chatRoomId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public void setWatchCount(int watchCount) {
                this.watchCount = watchCount;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setAvRoomId(String avRoomId) {
                this.avRoomId = avRoomId;
            }

            public void setAnchor_level(String anchor_level) {
                this.anchor_level = anchor_level;
            }

            public void setHost(HostBean host) {
                this.host = host;
            }

            public void setAdmireCount(int admireCount) {
                this.admireCount = admireCount;
            }

            public void setFamily(String family) {
                this.family = family;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }


            public void setAccumulatePoints(int accumulatePoints) {
                this.accumulatePoints = accumulatePoints;
            }

            public void setRedPackageNum(int redPackageNum) {
                this.redPackageNum = redPackageNum;
            }

            public void setRoom_password(String room_password) {
                this.room_password = room_password;
            }


            /**
             * Serializable so it is written along with its RecordBean; holds the host's identity
             * as three Strings.
             */
            public static class HostBean implements Serializable {

                private String uid;
                private String avatar;
                private String username;

                public String getUid() {
                    return uid;
                }

                public String getAvatar() {
                    return avatar;
                }


                public String getUsername() {
                    return username;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

            }

            /**
             * Location kept as three Strings; longitude and latitude must be parsed before use as
             * numbers, and nothing checks their ranges.
             */
            public static class LbsBean implements Serializable {

                private String address;
                private String longitude;
                private String latitude;

                public String getAddress() {
                    return address;
                }

                public String getLongitude() {
                    return longitude;
                }

                public String getLatitude() {
                    return latitude;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

            }
        }
    }
}
