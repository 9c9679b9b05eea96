package com.galmeto.base.bean.common;

/**
 * The galmeto name of the envelope with one data object; the fields live in the quararen copy.
 */
public class CommonParseModel<T> extends com.quararen.base.been.base.CommonParseModel<T> {
    /** Set by the caller on some answers to say which action it answers (e.g. "follow" or "cancel"). */
    public String type;
}
