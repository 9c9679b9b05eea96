/*
 * Holds GiftItemBean items plus a total string; getData and setData read and write the prop field.
 */
package com.quararen.base.been;

import java.util.List;

public class MyPackBean {
    private String total;
    private List<GiftItemBean> prop;

    /**
     * total is not set here and stays null until setTotal is called.
     */
    public MyPackBean(List<GiftItemBean> prop) {
        this.prop = prop;
    }

    public List<GiftItemBean> getData() {
        return prop;
    }

    public String getTotal() {
        return total;
    }

    public void setData(List<GiftItemBean> prop) {
        this.prop = prop;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
