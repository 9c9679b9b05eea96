package com.galmeto.base.bean;

/**
 * The answer to the user-share call (no field is read yet).
 */
public class ShareuserModel {
}
