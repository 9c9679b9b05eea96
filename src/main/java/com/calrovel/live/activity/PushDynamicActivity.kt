/*
 * Builds the screen for composing and publishing a moment that pairs text with either up to nine
 * images or one MP4 video. Tapping the add tile opens MomentPhotoDialog, which records pickMode
 * and starts a storage permission check. A granted permission opens the matching picker, and its
 * results are written into the shared dates list that NewPushPicAdapter shows in a four-column
 * grid. The publish button checks the input, joins the media paths and hands them to
 * UploadBlindHelper. This activity registers itself as the upload listener, and its success and
 * error callbacks dismiss the loading dialog and finish the screen.
 */
package com.calrovel.live.activity

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.PermissionChecker
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.mediapicker.PickCallback
import com.quararen.logger.LogUtil
import com.quararen.matisse.KdMatisse
import com.quararen.matisse.MimeType
import com.quararen.permission.PermissionCallback
import com.quararen.permission.PermissionHelper
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.StatusBarUtil
import com.quararen.ut.ViewUtil
import com.calrovel.live.R
import com.calrovel.live.adapter.NewPushPicAdapter
import com.calrovel.live.model.AlbumType
import com.calrovel.live.model.PublishPicBean
import com.calrovel.live.outroom.dialog.MomentPhotoDialog
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.UploadBlindHelper
import com.calrovel.live.utils.ext.asToast
import com.calrovel.live.view.LoadDialog
import com.calrovel.live.view.NoMenuEditText
import com.calrovel.live.view.WrapGridLayoutManager
import com.galmeto.base.BaseActivity
import com.galmeto.base.activity.PhotoListActivity
import com.galmeto.base.bean.ComPlayAble
import com.galmeto.base.bean.ImgWatchWrap
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.video.CommonVideoListActivity
import java.io.File
import java.util.EnumSet

class PushDynamicActivity : BaseActivity<TabMenuViewModel>(), UploadBlindHelper.UploadListenerWrap {

    private var pickMode = 0 // 0=图片,1=视频

    /**
     * If write-storage access is not yet granted, an explanation dialog is shown first and the
     * request starts only from its positive button; otherwise the request starts at once.
     */
    private fun checkStoragePermission() {
        val result: Int =
                PermissionChecker.checkSelfPermission(AppCache.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (result != PermissionChecker.PERMISSION_GRANTED) {
            CommonTipDialog.newInstance("", "图片选择需要获取您手机的文件夹读取权限", true, "确定")
                    .setDefaultListener(object :
                            BaseDialogFragment.SimpleDialogListener() {
                        override fun onDialogPositiveClick(
                                dialog: DialogFragment,
                                any: Any
                        ) {
                            super.onDialogPositiveClick(dialog, any)
                            requestStoragePermission()
                        }

                    }).show(supportFragmentManager)
        } else requestStoragePermission()
    }

    /**
     * Both storage permissions are requested together. Once granted, pickMode and the current
     * contents of dates decide which picker opens.
     */
    private fun requestStoragePermission() {
        val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
        PermissionHelper(this).request(permissions.iterator(), object : PermissionCallback() {
            override fun onGranted() {
                if (pickMode == 0) {
                    // A size of 1 means only the add placeholder is present, so the full nine
                    // images can be chosen.
                    if (dates.size == 1) {
                        openImagePicker(9)
                    } else {
                        if (dates[0].isVideo()) {
                            ToastUtil.show(this@PushDynamicActivity, "视频不可与图片同时选择")
                        } else {
                            // dates holds the picked items plus the trailing placeholder, so 10 -
                            // size is the room left. For example, 3 images plus the placeholder
                            // gives size 4 and 6 more picks.
                            openImagePicker(10 - dates.size)
                        }
                    }
                } else if (pickMode == 1) {
                    // The video picker opens only when the list holds a single entry. When it
                    // holds more and the first entry is an image, the user is told that video and
                    // images cannot be mixed.
                    if (dates.size == 1) {
                        openVideoPicker()
                    } else {
                        if (!dates[0].isVideo()) {
                            ToastUtil.show(this@PushDynamicActivity, "视频不可与图片同时选择")
                        }
                    }
                }
            }

            override fun onDenied(permission: String, tips: String) {
                LogUtil.log("$permission--$tips")
                // Only a denial message that starts with the "go to Settings" wording leads to a
                // dialog that opens the app's system settings page. Any other denial shows a short
                // toast asking the user to enable storage.
                if (tips.startsWith("需要权限，请在「设置」-「系统设置」")) {
                    CommonTipDialog.newInstance("", tips, true, "去授权")
                        .setDefaultListener(object : BaseDialogFragment.SimpleDialogListener() {
                            override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                openAppSettings()
                            }
                        }).show(this@PushDynamicActivity.supportFragmentManager)
                } else {
                    ToastUtils.show(this@PushDynamicActivity,"开启存储权限")
                }
            }
        })
    }

    /**
     * The intent opens the system details page for this app's own package, where the user can
     * grant permissions by hand.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", applicationContext.packageName, null)
        startActivity(intent)
    }

    private fun openVideoPicker() {
        val matisse = KdMatisse(this)
        val types: EnumSet<MimeType> = EnumSet.of(MimeType.MP4)
        matisse.createSelection(types, true)
                .theme(R.style.Matisse_Zhihu)
                .thumbnailScale(0.85f)
                .maxSelectable(1)
                .countable(true)
                .forResult(object : PickCallback {
                    // A picked video replaces the whole list, and no add placeholder is appended,
                    // so the grid then shows only that video.
                    override fun onPicked(list: MutableList<String>) {
                        dates.clear()
                        for (s in list) {
                            val b = PublishPicBean()
                            b.setVideo(true)
                            b.setPicPath(s)
                            dates.add(b)
                        }
                        pushAdapter.notifyDataSetChanged()
                    }

                    override fun onError(s: String) {}
                    override fun onCancel() {}
                })
    }

    override fun requestLayoutId() = R.layout.activity_push_dynamic


    override fun onProgress(progress: Long, total: Long, finish: Boolean, cover: String) {
        super.onProgress(progress, total, finish, cover)
    }

    /**
     * The toast is posted through runOnUiThread so it is shown on the main thread whichever thread
     * delivers the callback.
     */
    override fun onSuccess() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        runOnUiThread { ToastUtils.show(this@PushDynamicActivity, "上传成功") }
        finish()
    }

    /**
     * A 400 code shows the reason text supplied with the error, and any other code shows a generic
     * upload-failed toast. The screen closes in both cases.
     */
    override fun onError(code: Int, reason: String) {
        super.onError(code, reason)
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        if (code == 400) {
            runOnUiThread { ToastUtils.show(this@PushDynamicActivity, reason) }
        } else runOnUiThread { "上传失败".asToast() }
        finish()
    }

    private fun getContentLength(): Int {
        return findViewById<NoMenuEditText>(R.id.etContent).text.toString().length
    }

    /**
     * Created on first use. The publish button gives it its title, and the upload callbacks
     * dismiss it when it is showing.
     */
    private val loadingDialog by lazy { LoadDialog(this) }

    override fun setViewData(savedInstanceState: Bundle?) {
        StatusBarUtil.setStatusBarMode(this, false)
        val rcvPicture = findViewById<RecyclerView>(R.id.rcvPicture)
        rcvPicture.run {
            // The span count of 4 must match the modulo used in ReItemDecoration, which derives
            // each item's column from its adapter position.
            val lm = WrapGridLayoutManager(context, 4)
            lm.orientation = RecyclerView.VERTICAL
            layoutManager = lm
            addItemDecoration(ReItemDecoration())
            adapter = pushAdapter
        }
        pushAdapter.run {
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.ivClose -> {
                        // Nine entries with no placeholder at index 8 means the grid is full.
                        // After one item is removed, the add placeholder is appended again and the
                        // whole list is redrawn.
                        if (dates.size == 9 && !dates[8].isAdd()) {
                            dates.removeAt(position)
                            dates.add(PublishPicBean().apply { isAdd = true })
                            notifyDataSetChanged()
                            return@setOnItemChildClickListener
                        }
                        dates.removeAt(position)
                        notifyItemRemoved(position)
                        // Removing the only entry, such as a lone video that had no placeholder,
                        // leaves the list empty, so the add tile is restored.
                        if (dates.isEmpty()) {
                            dates.add(PublishPicBean().apply { isAdd = true })
                            notifyDataSetChanged()
                        }
                    }
                    R.id.ivPic -> {
                        // A video entry is always played from dates[0] with an empty cover. It
                        // goes to the video list screen as a one-item list.
                        if (dates[position].isVideo()) {
                            var playAbles = arrayListOf<ComPlayAble>().apply {
                                add(ComPlayAble().apply {
                                    setCover("")
                                    setPath(dates[0].getPicPath())
                                })
                            }
                            val intent = Intent(this@PushDynamicActivity, CommonVideoListActivity::class.java)
                            val bundle = Bundle()
                            bundle.putParcelableArrayList(CommonVideoListActivity.extra_video, playAbles)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            return@setOnItemChildClickListener
                        }
                        // The image viewer gets every real entry, with placeholders filtered out,
                        // under the "userinfo" key.
                        val imgs = arrayListOf<ImgWatchWrap>()
                        dates.filter { !it.isAdd() }.forEach { pbp ->
                            val imgWrap = ImgWatchWrap()
                            imgWrap.setThumbnail(pbp.getPicPath())
                            imgs.add(imgWrap)
                        }
                        val intent = Intent(this@PushDynamicActivity, PhotoListActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("userinfo", imgs)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                    R.id.ivAdd -> {
                        // The isAdded check stops the same dialog fragment from being shown twice
                        // on repeated taps.
                        if (!momentDialog.isAdded) {
                            momentDialog.show(this@PushDynamicActivity.supportFragmentManager)
                        }

                    }
                }

            }
        }
        // The list starts with just the add placeholder. The adapter is handed the same list
        // instance, so later edits to dates only need a notify call.
        dates.add(PublishPicBean().apply { isAdd = true })
        pushAdapter.setNewData(dates)

        findViewById<TextView>(R.id.tvPulishDynamic).setOnClickListener {
            if (!hasContentToPublish()) {
                "请输入您要发送的动态".asToast()
                return@setOnClickListener
            }
            val b = StringBuilder()
            // The trailing add placeholder is dropped so that its path is not sent with the media.
            if (dates[dates.size-1].isAdd()){
                dates.removeAt(dates.size-1)
            }
            // Paths are joined with commas and no trailing comma. For example, ["a.jpg", "b.jpg"]
            // gives "a.jpg,b.jpg".
            dates.forEachIndexed { index, _ ->
                if (index != dates.size - 1) {
                    b.append(dates[index].getPicPath() + ",")
                } else {
                    b.append(dates[index].getPicPath())
                }
            }
            // The album type is picked from the first entry alone, since images and video are not
            // mixed in one list.
            var type = AlbumType.TypeImg.intValue
            if (dates[0].isVideo()) {
                type = AlbumType.TypeVideo.intValue
                var size = File(dates[0].getPicPath()).length()
                com.fenrinor.player.utils.LogUtil.log("文件大小：$size")
                // The limit works out to 52,428,800 bytes. A larger video is rejected before any
                // upload starts.
                if (size > 50*1024*1024){
                    ToastUtil.show(this,"上传视频请小于50M")
                    return@setOnClickListener
                }
            }
            loadingDialog.updateTitle("上传中")
            // The upload receives the text, the comma-joined paths and the type. Progress and
            // results come back through the listener set on the next line.
            UploadBlindHelper.submitMoment(
                    findViewById<NoMenuEditText>(R.id.etContent).text.toString(),
                    b.toString(),
                    type
            )
            UploadBlindHelper.setUploadListener(this)
        }

        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }
    }

    override fun isToolBarEnable() = false

    override fun observeLiveData() {
    }

    /**
     * Text is always required. For example, text with a video returns true, and text with only the
     * placeholder (size 1) returns false because no media was chosen.
     */
    private fun hasContentToPublish(): Boolean {
        if (getContentLength() > 0) {
            if (dates[0].isVideo()) return true
            if (dates.size == 1) return false
            return true
        }
        return false
    }

    val gridLayoutManager = GridLayoutManager(this, 3)
    private val pushAdapter: NewPushPicAdapter by lazy { NewPushPicAdapter() }
    /**
     * Created lazily on first use. Each choice stores the mode before the permission check,
     * because onGranted reads pickMode later to choose the picker.
     */
    private val momentDialog: MomentPhotoDialog by lazy {
        MomentPhotoDialog().apply {
            setCallback(object : MomentPhotoDialog.Callback {
                override fun onPhotoSelected() {
                    pickMode = 0
                    checkStoragePermission()
                }

                override fun onVideoSelected() {
                    pickMode = 1
                    checkStoragePermission()
                }
            })
        }
    }

    /**
     * Backs the grid. Media entries come first, followed by at most one trailing placeholder with
     * isAdd set, and the list is capped at nine entries.
     */
    private val dates = ArrayList<PublishPicBean>()

    /**
     * maxCount comes from the caller and is the number of free slots still left for images.
     */
    private fun openImagePicker(maxCount: Int) {
        val matisse = KdMatisse(this)
        val types: EnumSet<MimeType> =
                EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP)
        matisse.createSelection(types, true)
                .theme(R.style.Matisse_Zhihu)
                .maxSelectable(maxCount)
                .countable(true)
                .thumbnailScale(0.85f)
                .forResult(object : PickCallback {
                    override fun onPicked(list: MutableList<String>) {
                        // Removes the trailing placeholder so that new images are appended in its
                        // place.
                        dates.removeAt(dates.size - 1)
                        list.forEach {
                            val b = PublishPicBean()
                            b.setPicPath(it)
                            b.setVideo(false)
                            dates.add(b)
                        }
                        // The placeholder comes back only while the list has room. Reaching
                        // exactly nine entries leaves no add tile.
                        if (dates.size != 9) {
                            dates.add(PublishPicBean().apply { isAdd = true })
                        }
                        pushAdapter.notifyDataSetChanged()
                    }

                    override fun onCancel() {
                    }

                    override fun onError(s: String) {
                    }
                })
    }

    /**
     * Adds gaps between grid cells, using the adapter position modulo 4 as the column index.
     */
    inner class ReItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            val params = view.layoutParams as RecyclerView.LayoutParams
            val spanIndex = params.viewAdapterPosition % 4
            // The 8dp space is converted to pixels. Each cell gets half of it on the right and all
            // of it at the bottom.
            val space = ViewUtil.dp2px(8f)
            if (spanIndex != 0 || spanIndex != 3) {
                outRect.set(0, 0, space / 2, space)
            }
        }
    }

}
