package com.galmeto.base.bean;

/**
 * The answer to a fans-group check (no field is read yet).
 */
public class FansCheckModel {
}
