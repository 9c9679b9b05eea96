/*
 * Holds one account's profile, token and flags, plus nested recommendation, medal and level
 * records, as a Serializable bean filled through setters and read through getters. Most getters
 * return the field as stored, so unset object fields read as null and primitives read as zero or
 * false; getSig alone substitutes a value. Some flags have two accessor spellings over one field,
 * and two fields are also public. Reads and writes through any of these routes therefore see the
 * same value.
 */
package com.galmeto.base.bean.user;

import java.io.Serializable;
import java.util.List;

public class LoginModel implements Serializable {

    /**
     * cellphone : 0
     * auth : false
     * level : 1
     * sex : 1
     * age : 20
     * havesendgrab : null
     * xAnchor : false
     * is_wx : false
     * medals : {"onuse":"","img":"","onimg":"","cjMedals":false,"watch":0}
     * recommend : []
     */

    private String uid;
    private String nickname;
    private String cellphone;
    private boolean auth;
    private String level;
    private String avatar;
    private String sex;
    private String age;
    private String sig;
    /**
     * This field is public as well as settable, so callers may write it directly or through
     * setHavesendgrab, and both routes change the same value.
     */
    public String havesendgrab;
    private String token;
    /**
     * Backs both isXAnchor/isxAnchor and setXAnchor/setxAnchor, so a write through either setter
     * is seen by both getters.
     */
    private boolean xAnchor;
    private boolean is_wx;
    private int is_yyNewReg;
    private int goodnum_type;
    private MedalsBeans medals;
    /**
     * Null until set; the getter returns this very list, so changes made through it show up in
     * this object.
     */
    private List<RecommendBean> recommend;
    /**
     * Public like havesendgrab, and also reachable through isIsagent and setIsagent; a direct
     * write and a setter write land in the same field.
     */
    public boolean isagent;
    /**
     * Read by both ismanager() and getIsmanager() and written only by setIsmanager.
     */
    private boolean ismanager;
    private String utype;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCellphone() {
        return cellphone;
    }

    public boolean isAuth() {
        return auth;
    }

    public String getLevel() {
        return level;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    /**
     * Substitutes an empty string for an unset signature, so callers can use the result without a
     * null check; for example, sig null gives "" and sig "hi" gives "hi".
     */
    public String getSig() {
        if (sig == null) {
            return "";
        }
        return sig;
    }

    /**
     * Returns the String field despite the is-prefix, so the result may be null rather than a
     * boolean.
     */
    public String isHavesendgrab() {
        return havesendgrab;
    }

    public String getToken() {
        return token;
    }

    public boolean isXAnchor() {
        return xAnchor;
    }

    public boolean isxAnchor() {
        return xAnchor;
    }

    /**
     * Two getters read the one ismanager flag, so either one gives the same answer.
     */
    public boolean ismanager() {
        return ismanager;
    }

    public boolean getIsmanager() {
        return ismanager;
    }

    public MedalsBeans getMedals() {
        return medals;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setHavesendgrab(String havesendgrab) {
        this.havesendgrab = havesendgrab;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Either setter spelling writes the one xAnchor field.
     */
    public void setXAnchor(boolean xAnchor) {
        this.xAnchor = xAnchor;
    }

    public void setxAnchor(boolean xAnchor) {
        this.xAnchor = xAnchor;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public void setMedals(MedalsBeans medals) {
        this.medals = medals;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public boolean isIs_wx() {
        return is_wx;
    }

    public boolean isIsagent() {
        return isagent;
    }

    public void setIs_wx(boolean is_wx) {
        this.is_wx = is_wx;
    }

    public int getIs_yyNewReg() {
        return is_yyNewReg;
    }

    public void setIs_yyNewReg(int is_yyNewReg) {
        this.is_yyNewReg = is_yyNewReg;
    }

    public int getGoodnum_type() {
        return goodnum_type;
    }

    public void setGoodnum_type(int goodnum_type) {
        this.goodnum_type = goodnum_type;
    }

    public String getUtype() { return utype; }

    public void setUtype(String utype) { this.utype = utype; }

    public void setIsagent(boolean isagent) { this.isagent = isagent; }

    /**
     * Static nested, so it can be created and serialized without a LoginModel. Unlike the outer
     * uid, its uid is an int.
     */
    public static class RecommendBean implements Serializable {

        private int uid;
        private String avatar;
        private String nickname;


        public int getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        @Override
        public String toString() {
            // The two strings are quoted, so a null one prints inside quotes, e.g. avatar null
            // gives avatar='null'.
            return "RecommendBean{" +
                    "uid=" + uid +
                    ", avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    '}';
        }
    }

    /**
     * Not static, so each instance keeps a hidden reference to the LoginModel that created it and
     * must be built as outer.new MedalsBeans(). Serializing a medal record therefore also writes
     * that enclosing LoginModel.
     */
    public class MedalsBeans implements Serializable {
        /**
         * onuse :
         * img :
         * onimg :
         * cjMedals : false
         * watch : 0
         */

        private String onuse;
        private String img;
        private String onimg;
        private boolean cjMedals;
        /**
         * Stored as a long, so values beyond the int range still fit.
         */
        private long watch;

        public String getOnuse() {
            return onuse;
        }

        public String getImg() {
            return img;
        }

        public String getOnimg() {
            return onimg;
        }

        public boolean isCjMedals() {
            return cjMedals;
        }

        public long getWatch() {
            return watch;
        }

        public void setOnuse(String onuse) {
            this.onuse = onuse;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }

        public void setCjMedals(boolean cjMedals) {
            this.cjMedals = cjMedals;
        }

        public void setWatch(long watch) {
            this.watch = watch;
        }

        @Override
        public String toString() {
            return "MedalsBeans{" +
                    "onuse='" + onuse + '\'' +
                    ", img='" + img + '\'' +
                    ", onimg='" + onimg + '\'' +
                    ", cjMedals=" + cjMedals +
                    ", watch=" + watch +
                    '}';
        }
    }



    /**
     * Static and, unlike RecommendBean and MedalsBeans, not Serializable, so Java serialization of
     * an instance throws NotSerializableException.
     */
    public static class LevelBean {

        /**
         * lev : 1
         * nextexp : 100
         * exp : 10
         */

        private int lev;
        private int nextexp;
        private int exp;


        public int getLev() {
            return lev;
        }

        public int getNextexp() {
            return nextexp;
        }

        public int getExp() {
            return exp;
        }

        public void setLev(int lev) {
            this.lev = lev;
        }

        public void setNextexp(int nextexp) {
            this.nextexp = nextexp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        @Override
        public String toString() {
            return "LevelBean{" +
                    "lev=" + lev +
                    ", nextexp=" + nextexp +
                    ", exp=" + exp +
                    '}';
        }
    }



    /**
     * Covers only part of the state: havesendgrab, is_wx, is_yyNewReg, goodnum_type, isagent,
     * ismanager and utype are left out. Level is printed without quotes although it is a String.
     */
    @Override
    public String toString() {
        return "LoginModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", auth=" + auth +
                ", level=" + level +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", sig='" + sig + '\'' +
                ", token='" + token + '\'' +
                ", xAnchor=" + xAnchor +
                ", medals=" + medals +
                ", recommend=" + recommend +
                '}';
    }
}
