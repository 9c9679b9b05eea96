/*
 * Keeps the current gift list and tracks which gift in it is selected. saveGiftList replaces the
 * contents, setSelectedGift and resetGiftList flip each bean's selected flag, and getSelectedGift
 * reads that flag back.
 */
package com.quararen.base.been;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：礼物列表信息
 */
public class GiftListInfo   {

    public GiftListInfo() {
        // The list is created here and never reassigned. saveGiftList refills this same object.
        giftList = new ArrayList<>();
    }

    private List<GiftItemBean> giftList;

    /**
     * Returns the internal list itself, so a caller's edits change this holder's contents.
     */
    public List<GiftItemBean> getList() {
        return giftList;
    }

    /**
     * Scans in list order and returns the first bean whose flag is set, or null if none is set. If
     * ids [3, 5, 3] were all selected by id 3, this returns the first bean.
     */
    public GiftItemBean getSelectedGift() {
        for (GiftItemBean bean : giftList) {
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    public void resetGiftList() {
        if (giftList == null || giftList.size() == 0) {
            return;
        }
        for (int i = 0; i < giftList.size(); i++) {
            giftList.get(i).setSelected(false);
        }

    }

    public void saveGiftList(List<GiftItemBean> item) {
        // The list is cleared first, then the new items are added. Passing null to addAll throws
        // NullPointerException after the list has already been emptied.
        giftList.clear();
        giftList.addAll(item);
    }

    public void setSelectedGift(GiftItemBean item) {
        for (GiftItemBean bean1 : giftList) {
            // Compares by getId(), so every bean with a matching id is selected and all the others
            // are cleared. A null item throws only when the list is not empty.
            if (bean1.getId() == item.getId()) {
                bean1.setSelected(true);
            } else {
                bean1.setSelected(false);
            }
        }

    }



}
