package com.galmeto.base.bean;

import java.util.ArrayList;

/** The user's backpack (rucksack): its gifts, each with the count held (num) and is_prop 1. */
public class GiftPackModel {
    private ArrayList<GiftModel> list;

    public ArrayList<GiftModel> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
