package com.galmeto.base.bean.pk;

/**
 * A PK request received from another anchor (no field is read yet).
 */
public class PKReceiveRequestBean {
}
