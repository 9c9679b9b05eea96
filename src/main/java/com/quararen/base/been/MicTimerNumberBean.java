/*
 * One selectable timer option, made of a number string and a selection flag.
 */
package com.quararen.base.been;

/**
 * 公麦定時 选择框
 */
public class MicTimerNumberBean {
    private String number;
    /**
     * Boxed Boolean that starts null, so unboxing getSelect() before setSelect is called throws.
     */
    private Boolean isSelect;

    public String getNumber() {
        return number;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }
}
