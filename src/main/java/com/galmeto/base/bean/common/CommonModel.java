package com.galmeto.base.bean.common;

/**
 * The galmeto name of the envelope (code, message); the fields live in the quararen copy.
 */
public class CommonModel extends com.quararen.base.been.base.CommonModel {
}
