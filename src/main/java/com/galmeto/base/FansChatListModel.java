package com.galmeto.base;

/**
 * A fans-group chat list (no field is read yet).
 */
public class FansChatListModel {
}
