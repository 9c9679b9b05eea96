package com.galmeto.base.bean;

/**
 * The answer to joining a fans-group chat (no field is read yet).
 */
public class JoinChatModel {
}
