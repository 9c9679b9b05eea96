package com.calrovel.live.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.calrovel.live.funaction.AdapterItemCallBack;
import com.calrovel.live.funaction.DialogCallback;

import java.util.List;

/**
 * A list dialog: show offers camera or album for a new picture; showDialog offers the given
 * items (report reasons) and hands back the one picked.
 */
public class DialogchangHeadImage<T> {

    public void show(Activity activity, DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) callback.onCamera();
                    else callback.onAlbum();
                })
                .show();
    }

    public <E> void showDialog(Activity activity, AdapterItemCallBack<E> callback, List<E> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> callback.onItemSelected(items.get(which)))
                .show();
    }
}
