/*
 * A read-only row filled by the parser. Flags such as is_realPeople and goddessCards are ints that
 * read 0 when absent, while level and vip_level stay strings.
 */
package com.galmeto.base.bean;

/** One online member of a live room. */
public class MemberModel {
    private String avatar;
    private String nickname;
    private String uid;
    private int is_realPeople;
    private String level;
    private String vip_level;
    private int goddessCards;
    private String goddessCardsLabel;
    /**
     * Because boolean getters take the is prefix before the field name, this getter is named
     * isIsmanager.
     */
    private boolean ismanager;

    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getUid() { return uid; }
    public int getIs_realPeople() { return is_realPeople; }
    public String getLevel() { return level; }
    public String getVip_level() { return vip_level; }
    public int getGoddessCards() { return goddessCards; }
    public String getGoddessCardsLabel() { return goddessCardsLabel; }
    public boolean isIsmanager() { return ismanager; }
}
