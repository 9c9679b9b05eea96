package com.galmeto.base.bean.pk;

/**
 * A rematch offer received after a PK (no field is read yet).
 */
public class PKAgainReceiveBean {
}
