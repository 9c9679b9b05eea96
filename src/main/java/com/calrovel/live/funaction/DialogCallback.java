package com.calrovel.live.funaction;

/** Choices of the head-image dialogs: take a photo or pick one, male or female. */
public interface DialogCallback {
    void onCamera();

    void onAlbum();

    void onMalF();

    void onFamale();
}
