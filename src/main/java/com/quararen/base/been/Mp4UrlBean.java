/*
 * Describes one MP4 playback action: a type, a gift URL and icon, an optional chest MP4 and text
 * content, start, middle and end positions, and a count. The constructor fills every field except
 * chestMp4 and content, so chestMp4 stays null until setChestMp4 is called.
 */
package com.quararen.base.been;

//播放mp4的动作
public class Mp4UrlBean {

    private int type;
    private String giftUrl;
    private String chestMp4;
    private String gifIcon;
    /**
     * Defaults to the empty string, so getContent returns non-null unless setContent(null) is
     * called.
     */
    private String content = "";
    private GiftPoint endPosition;
    private GiftPoint  startPosition;
    private GiftPoint  midPosition;
    private int num;

    /**
     * Arguments go in the order type, giftUrl, gifIcon, end, start, mid, num, with the end
     * position before the start. All three positions share one type, so a swapped order still
     * compiles, and callers must follow this order exactly.
     */
    public Mp4UrlBean(int type, String giftUrl,String gifIcon, GiftPoint endPosition, GiftPoint startPosition,GiftPoint midPosition,int num) {
        this.giftUrl = giftUrl;
        this.type = type;
        this.gifIcon=gifIcon;
        this.endPosition = endPosition;
        this.startPosition = startPosition;
        this.midPosition = midPosition;
        this.num = num;
    }

    public String getChestMp4() {
        return chestMp4;
    }

    public String getContent() {
        return content;
    }

    public GiftPoint getEndPosition() {
        return endPosition;
    }

    public String getGifIcon() {
        return gifIcon;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public GiftPoint getMidPosition() {
        return midPosition;
    }

    public int getNum() {
        return num;
    }

    public GiftPoint getStartPosition() {
        return startPosition;
    }

    public int getType() {
        return type;
    }

    public void setChestMp4(String chestMp4) {
        this.chestMp4 = chestMp4;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndPosition(GiftPoint endPosition) {
        this.endPosition = endPosition;
    }

    public void setGifIcon(String gifIcon) {
        this.gifIcon = gifIcon;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setMidPosition(GiftPoint midPosition) {
        this.midPosition = midPosition;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStartPosition(GiftPoint startPosition) {
        this.startPosition = startPosition;
    }

    public void setType(int type) {
        this.type = type;
    }
}
