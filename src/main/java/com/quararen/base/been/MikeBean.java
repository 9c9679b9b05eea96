/*
 * Holds a serial number and two JSON strings, mike and own_mike, which the map getters parse on
 * demand.
 */
package com.quararen.base.been;

import com.quararen.json.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class MikeBean {

    private Long serial_number;
    private String mike;
    private String own_mike;

    public String getMike() {
        return mike;
    }

    /**
     * Parses mike again on every call, with no caching. The raw HashMap.class makes the
     * String-to-String typing unchecked, so the actual value types are whatever the parser
     * produces.
     */
    public Map<String, String> getMikeMap() {
        return JsonUtil.fromJson(mike, HashMap.class);
    }

    public Map<String, String> getOwnMikeMap() {
        return JsonUtil.fromJson(own_mike, HashMap.class);
    }

    public String getOwn_mike() {
        return own_mike;
    }

    public Long getSerial_number() {
        return serial_number;
    }

    public void setMike(String mike) {
        this.mike = mike;
    }

    public void setOwn_mike(String own_mike) {
        this.own_mike = own_mike;
    }

    public void setSerial_number(Long serial_number) {
        this.serial_number = serial_number;
    }
}
