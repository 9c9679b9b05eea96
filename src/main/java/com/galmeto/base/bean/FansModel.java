package com.galmeto.base.bean;

/**
 * A fans-group member row (no field is read yet).
 */
public class FansModel {
}
