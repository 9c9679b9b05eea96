/*
 * Turns screenshot detection into an Observable that emits one file path and then completes. On
 * subscribe it registers a ContentObserver on external images. On each change it queries the
 * changed image and checks that the path looks like a screenshot and that it was added within 10
 * seconds of now. Completing or disposing unregisters the observer. Work is subscribed on the io
 * scheduler and results are delivered on the main thread.
 */
package com.galmeto.base.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

public class ScreenshotUtils {
    /**
     * Only DATA (file path) and DATE_ADDED (seconds) are read; DISPLAY_NAME is requested but
     * unused.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED};

    /**
     * Newest first, so moveToFirst lands on the most recent image.
     */
    private static final String SORT_ORDER = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";
    // 判断是否是截屏文件的监听字符串
    private static final String EXTERNAL_CONTENT_URI_MATCHER = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();

    /**
     * 默认只检测10s之内的截屏
     */
    private static final long DEFAULT_DETECT_WINDOW_SECONDS = 10;

    /**
     * Only "screenshot" is matched case-insensitively; "/Pictures/Screenshots/Screenshot_1.png"
     * matches, and the two Chinese words are matched as written.
     */
    private static boolean matchPath(String path) {
        return path.toLowerCase().contains("screenshot") || path.contains("截屏") || path.contains("截图");
    }

    /**
     * @param now    当前时间（秒）
     * @param toTest 图片生成的时间值（秒）
     */
    private static boolean matchTime(long now, long toTest) {
        // abs accepts a gap in either direction: now=1000 and added=992 gives 8, a match;
        // added=985 gives 15, no match.
        return Math.abs(now - toTest) <= DEFAULT_DETECT_WINDOW_SECONDS;
    }

    @SuppressLint("CheckResult")
    public static Observable<String> start() {

        // The resolver is taken from the app context once, when start() is called.
        final ContentResolver resolver = AppCache.getContext().getContentResolver();

        return Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // With a null handler, onChange runs on a binder thread, not on a Looper.
                final ContentObserver observer = new ContentObserver(null) {

                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        // Descendant URIs are delivered as well, and this prefix check keeps only
                        // those under the external image URI.
                        if (uri.toString().startsWith(EXTERNAL_CONTENT_URI_MATCHER)) {
                            Cursor cursor = null;
                            try {
                                cursor = resolver.query(uri, PROJECTION, null, null, SORT_ORDER);
                                if (cursor != null && cursor.moveToFirst()) {
                                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                                    long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));

                                    // DATE_ADDED is in seconds, so milliseconds are divided by
                                    // 1000 before comparing.
                                    long currentTime = System.currentTimeMillis() / 1000;
                                    LogUtil.log("path: " + path + ", dateAdded: " + dateTaken + ", currentTime: " + currentTime);

                                    if (matchPath(path) && matchTime(currentTime, dateTaken)) {
                                        // Completing right after the first match disposes the
                                        // emitter, which runs the cancellable and unregisters the
                                        // observer.
                                        emitter.onNext(path);
                                        emitter.onComplete();
                                    }
                                }
                            } catch (Exception e) {
                                // Query failures, including a null path reaching matchPath, are
                                // logged and swallowed, so the observer stays registered.
                                LogUtil.log("open cursor fail");
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                        super.onChange(selfChange, uri);
                    }


                };
                // true registers for child URIs as well as the images collection itself.
                resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true,
                        observer);
                // Runs on dispose or completion, so the observer does not outlive the
                // subscription.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        resolver.unregisterContentObserver(observer);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
