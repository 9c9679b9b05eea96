package com.galmeto.base.bean;

/**
 * A fans-group's member list (no field is read yet).
 */
public class FansListModel {
}
