/*
 * Extends the common code and message model with a generic data list and three further lists.
 */
package com.quararen.base.been.base;

import java.util.List;

/**
 * 列表公共数据的封装
 */
public class CommonListResult<T> extends CommonModel {

    public List<T> data;
    public List<String> multiLick;
    public List<String> luckyGrabsPrivileges;
    public List<T> coinGrabs;

    /**
     * Returns false for both a null and an empty data list, so callers get true only when at least
     * one element exists.
     */
    public boolean hasData() {
        return data != null && data.size() > 0;
    }

}
