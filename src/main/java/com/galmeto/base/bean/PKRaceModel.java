package com.galmeto.base.bean;

/**
 * A PK match row (no field is read yet).
 */
public class PKRaceModel {
}
