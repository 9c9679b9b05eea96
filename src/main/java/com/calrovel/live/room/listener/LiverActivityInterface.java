package com.calrovel.live.room.listener;

import android.view.View;

import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.RemindDataModel;

/**
 * The anchor's room activity, as its prepare page and live page see it: camera, beauty,
 * quality and push calls go to the pusher the activity holds.
 */
public interface LiverActivityInterface extends BaseRoomInterface {

    void onUseBeauty();

    void onSwitchCamera();

    void onMirrorTurn(boolean isMirror);

    void screenshots(View shareView, View overlayView);

    void getPushUrl(String pushUrl);

    void onSelectVideoQuality(int selectVideoQuality);

    void startLiveNotice(LiveModel data, RemindDataModel remindDataModel);

    void onBtnBack();
}
