package com.galmeto.base.bean;

import java.util.List;

/** The answer of getGiftList: the whole gift list, unwrapped. */
public class GiftListModel {
    public int code;
    public String message;
    public List<GiftModel> data;
}
