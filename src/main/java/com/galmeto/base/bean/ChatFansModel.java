package com.galmeto.base.bean;

/**
 * A fans-group chat member row (fields as the back end sends them; none is read yet).
 */
public class ChatFansModel {
}
