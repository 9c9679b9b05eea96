/*
 * Wraps one boolean that Gson maps to the JSON key switch, which Java forbids as a field name.
 */
package com.galmeto.base.bean;

import com.google.gson.annotations.SerializedName;

public class SwitchModel {

    @SerializedName("switch")
    private boolean switchs;

    public boolean isSwitchs() {
        return switchs;
    }

    public void setSwitchs(boolean switchs) {
        this.switchs = switchs;
    }

}
