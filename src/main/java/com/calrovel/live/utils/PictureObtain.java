package com.calrovel.live.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.fenrinor.mediapicker.ImageChooseHelper;
import com.quararen.ut.AppCache;

import java.io.File;

/**
 * Gets a picture for a cover: from the camera or the album, then through the system crop into
 * a file of the app's cache.
 */
public class PictureObtain {

    private Uri cameraUri;

    private static File cacheDir(Context context) {
        return context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
    }

    /** A content URI of the app's file provider, which the camera and crop apps may be handed. */
    private static Uri cacheFile(Context context, String prefix) {
        return FileProvider.getUriForFile(context, ImageChooseHelper.INSTANCE.authority(),
                new File(cacheDir(context), prefix + System.currentTimeMillis() + ".jpg"));
    }

    public void startCamera(Fragment fragment, Activity activity, int requestCode) {
        cameraUri = cacheFile(activity, "camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void startAlbum(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The picture the camera has just written. */
    public Uri createUri(Context context) {
        return cameraUri != null ? cameraUri : cacheFile(context, "camera_");
    }

    /** A new file for a crop's result. */
    public Uri createCropUri() {
        return cacheFile(AppCache.getContext(), "crop_");
    }

    public void grantUriPermission(Activity activity, Uri uri) {
        activity.grantUriPermission(activity.getPackageName(), uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /** Crops uri in place. */
    public void startCrop(Fragment fragment, Uri uri, int requestCode, int width, int height) {
        startCrop(fragment, uri, uri, requestCode, width, height);
    }

    public void startCrop(Fragment fragment, Uri source, Uri target, int requestCode, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", width)
                .putExtra("aspectY", height)
                .putExtra("outputX", width)
                .putExtra("outputY", height)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, target)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // the grants reach the target through the clip, as it is not the intent's data
        intent.setClipData(ClipData.newRawUri("", target));
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The cache file behind a URI that cacheFile made. */
    public String getFilePath(Context context, Uri uri) {
        return new File(cacheDir(context), uri.getLastPathSegment()).getPath();
    }
}
