/*
 * Runs the camera, gallery and crop screens with startActivityForResult, after asking for runtime
 * permissions through RxPermissions, and turns their results into a File. The host forwards its
 * onActivityResult here, and the request code picks the branch. getPhotoLib and
 * requestPermissionCamera store isNeedCrop, and checkNeedCrop reads it when the result arrives.
 * When crop is on, the gallery or camera result starts the crop screen and returns null, and the
 * crop result returns the file later. The photoId passed to that later onActivityResult call must
 * match the one used for crop, because both build the same path from it.
 */
package com.galmeto.base.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.quararen.permission.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import io.reactivex.functions.Consumer

object PhotoUtil {
    /**
     * Shared by every caller of this singleton, and the last value set wins. It is a plain field,
     * so it is not kept if the process is restarted.
     */
    private var isNeedCrop = false

     /**
      * The three codes must differ, because onActivityResult tells camera, gallery and crop
      * results apart only by them.
      */
     val REQUESTCODESTORAGE  = 501 //照相机返回值
     val REQUESTCODECROUP  = 502 //图库选图返回值
     val REQUESTCODELOAD  = 503 //裁剪返回值

     /**
      * Fixed name that stays the same across process restarts. The camera launch and the camera
      * result both build the path from it, so the two must see the same value.
      */
     val PHOTO_FILE_NAME = "temp_photo.jpg"//用于保存拍照图片的uri

    /**
     * 需要裁剪时启动裁剪并返回null，不需要裁剪时返回图片文件
     */
    private fun checkNeedCrop(context: Activity, uri: Uri, photoId:String): File? {
        // The crop screen writes to small<photoId>.jpg, and its result comes back later under
        // REQUESTCODELOAD, so there is no file yet.
        if (isNeedCrop) {
            crop(uri, context, photoId);
            return null
        } else {
            // A content Uri with no DATA path gives null, so its bytes are copied into the cache
            // directory instead.
            val path = getRealFilePath(context, uri)
            return if (path != null) File(path) else copyToCache(context, uri)
        }
    }

    private fun copyToCache(context: Context, uri: Uri): File? {
        // When the resolver gives no stream, there is nothing to copy and the caller gets null.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        // The timestamp gives each copy a new name, so earlier picks are not overwritten.
        val file = File(context.cacheDir, "pick_" + System.currentTimeMillis() + ".jpg")
        // use closes both streams even if the copy throws, and the exception still reaches the
        // caller.
        input.use { ins -> file.outputStream().use { ins.copyTo(it) } }
        return file
    }

    /**
     * With no scheme or a file scheme it returns the Uri path, and with a content scheme it looks
     * up the DATA column. Any other scheme gives null.
     */
    private fun getRealFilePath(context: Context, uri: Uri?): String? {
        if (null == uri) {
            return null;
        }
        var data: String? = null;
        val scheme: String? = uri.getScheme();
        if (null == scheme) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is requested, and only the first row is read.
            val cursor = context.getContentResolver().query(uri,
                arrayOf<String>(MediaStore.Images.ImageColumns.DATA), null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val index: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column, and data
                    // then stays null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data
    }


    /**
     * 应用内使用系统相机拍照
     */
    @SuppressLint("CheckResult")
    internal fun getSystemCamera(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= 24) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
        var rxpermissions = RxPermissions(activity)
        // Only storage is requested here, because requestPermissionCamera has already obtained the
        // camera permission before calling this.
        rxpermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean?) {
                    if (t!!) {
                        val uriCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // When storage is not mounted, the intent carries no EXTRA_OUTPUT, and the
                        // camera branch of onActivityResult then shows a toast and returns null.
                        if (hasSdcard()) {
                            //设置输出的文件路径
                            //指定照片的输出uri
                            val file = File(Environment.getExternalStorageDirectory(), "wohenok")
                            if (!file.exists()) {
                                file.mkdirs()
                            }
                            // onActivityResult rebuilds this same directory and name, so the two
                            // must match. Each new photo overwrites the last one.
                            val uri = Uri.fromFile(File(file, PHOTO_FILE_NAME))
                            uriCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        }
                        activity.startActivityForResult(uriCamera, REQUESTCODESTORAGE)
                    } else {
                        Toast.makeText(activity, "开启存储权限", Toast.LENGTH_SHORT).show()
                    }
                }
            })

    }

    //图库选图
    internal fun getSystemPhotoAlbum(activity: Activity) {
        // The picked image comes back as a Uri in data.data under REQUESTCODECROUP.
        val intent = Intent(Intent.ACTION_PICK)
        intent.setType("image/*")
        activity.startActivityForResult(intent, REQUESTCODECROUP)
    }

    internal fun hasSdcard(): Boolean {
        // Only MEDIA_MOUNTED counts, so read-only or removed storage gives false.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            return true
        }
        return false
    }


    //剪切选中图片
    fun crop(uri: Uri, activity: Activity, photoId:String) {
        // The extras ask for a 1:1 crop scaled to 600x600, saved as JPEG to the EXTRA_OUTPUT file.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 600)//输出是X方向的像素
        intent.putExtra("outputY", 600)
        intent.putExtra("outputFormat", "JPEG")
        intent.putExtra("noFaceDetection", true)//去除人脸
        // For example, photoId "42" gives <external>/small42.jpg, and the default "" gives
        // small.jpg. onActivityResult builds the same string.
        val path = Environment.getExternalStorageDirectory().path + "/small" +photoId + ".jpg"
        val fileUri = Uri.parse("file:///$path")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        // This replaces the earlier outputFormat extra. CompressFormat.JPEG.toString() is "JPEG",
        // so the value stays the same.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())//输出格式
        activity.startActivityForResult(intent, REQUESTCODELOAD)
    }




    //获取图库
    @SuppressLint("CheckResult")
    fun getPhotoLib(activity: FragmentActivity, isCropNeed: Boolean = false) {
        // Stored before the permission answer, and read only when the gallery result reaches
        // onActivityResult.
        isNeedCrop = isCropNeed
        var rxpermissions = RxPermissions(activity)
        rxpermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean?) {
                    // A denial does nothing here: no toast and no callback.
                    if (t!!) {
                        getSystemPhotoAlbum(activity)
                    }
                }
            })

    }

    /**
     * Returns a File for a gallery or camera result without crop and null when crop was started.
     * It returns the crop output for REQUESTCODELOAD, and null for any other code or a result that
     * is not RESULT_OK.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        context: Context,
        photoId:String = ""
    ): File? {
        if (requestCode == REQUESTCODECROUP && resultCode == Activity.RESULT_OK) {//图库选图
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    // The gallery and camera branches cast context to Activity, so callers must
                    // pass an Activity.
                    return checkNeedCrop(context as Activity, uri, photoId)
                }
            }
        } else if (requestCode == REQUESTCODESTORAGE && resultCode == Activity.RESULT_OK) {//相机返回
            var uri: Uri? = null;
            if (hasSdcard()) {
                val file =
                    File(Environment.getExternalStorageDirectory(), "wohenok")
                if (!file.exists()) {
                    file.mkdirs()//创建文件夹
                }
                uri = Uri.fromFile(File(file, PHOTO_FILE_NAME))
                return checkNeedCrop(context as Activity, uri, photoId)
            } else {
                val toast: Toast = Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                toast.show()
            }
        } else if (requestCode == REQUESTCODELOAD && resultCode == Activity.RESULT_OK) {
            val path = Environment.getExternalStorageDirectory().path + "/small" + photoId + ".jpg"
            val fileUri = Uri.parse("file:///$path")
            // The Uri has the file scheme, so this takes the Uri's path without querying.
            val filePath = getRealFilePath(context, fileUri)
            return File(filePath)
        }
        return null
    }


    /**
     * 请求权限,取得授权后直接调取系统相机
     */
    @SuppressLint("CheckResult")
    fun requestPermissionCamera(activity: FragmentActivity, isCropNeed: Boolean = false) {
        isNeedCrop = isCropNeed
        // The camera permission is asked first, and getSystemCamera then asks for storage, so the
        // user sees two prompts in turn.
        RxPermissions(activity).request(Manifest.permission.CAMERA)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean?) {
                    if (t!!) {
                        getSystemCamera(activity)
                    }
                }
            })

    }
    @SuppressLint("CheckResult")
    fun requestPermissionCamera(activity: FragmentActivity, func: () -> Unit) {
        RxPermissions(activity).request(Manifest.permission.CAMERA)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean?) {
                    if (t!!) {
                        getSystemCamera(activity,func)
                    }
                }
            })

    }

    /**
     * 应用内使用系统相机拍照
     */
    @SuppressLint("CheckResult")
    fun getSystemCamera(activity: FragmentActivity, func: () -> Unit) {
        // Same policy change and storage check as the other getSystemCamera, but success hands
        // control to func.
        if (Build.VERSION.SDK_INT >= 24) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
        var rxpermissions = RxPermissions(activity)
        rxpermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean?) {
                    if (t!!) {
                        func()
                    } else {
                        Toast.makeText(activity, "开启存储权限", Toast.LENGTH_SHORT).show()
                    }
                }
            })

    }
}
