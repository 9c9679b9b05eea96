package com.galmeto.base.bean.common;

/**
 * The galmeto name of the envelope with a data list; the fields live in the quararen copy.
 */
public class CommonListResult<T> extends com.quararen.base.been.base.CommonListResult<T> {
}
