/*
 * Adds one generic data value to CommonModel.
 */
package com.quararen.base.been.base;

public class CommonParseModel<T> extends CommonModel {

    public T data;

    @Override
    public String toString() {
        // Prints only data, so the inherited code and message do not show up in this text.
        return "CommonParseModel{" +
                "data=" + data +
                '}';
    }
}
