package com.galmeto.base.bean.pk;

/**
 * The answer to entering a PK room (no field is read yet).
 */
public class PKEnterRoomBean {
}
