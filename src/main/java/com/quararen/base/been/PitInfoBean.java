package com.quararen.base.been;

/**
 * com.quararen.base.been
 */
public class PitInfoBean {
}
