/*
 * Pairs a topic string with a selected flag. The flag is the only state meant to change after
 * construction, and setSelect toggles it.
 */
package com.quararen.base.been;

/**
 * com.quararen.base.been
 */
public class RoomTopicBean {
    private String topic;
    private boolean isSelect;

    public RoomTopicBean(String topic, boolean isSelect) {
        this.topic = topic;
        this.isSelect = isSelect;
    }

    public String getTopic() {
        return topic;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
