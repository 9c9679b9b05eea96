/*
 * Posts a moment to /App/putMoment as a multipart upload and reports the outcome through one
 * shared listener. submitMoment splits a comma-joined path string into an UploadBlindBean. upload
 * then builds the request, compressing images on the IO dispatcher or attaching a video with an
 * extracted cover frame, and uploadAsync sends it and parses the reply. Callbacks read
 * listenerWrap when each event arrives, so a null listener silently drops them.
 */
package com.calrovel.live.utils

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.util.Log
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import com.quararen.renovace2.request.upload.UploadListener
import com.quararen.renovace2.request.upload.UploadRequest
import com.quararen.ut.BitmapUtils
import com.quararen.ut.constans.FileConstants
import com.calrovel.live.model.AlbumType
import com.calrovel.live.model.MomentUploadBean
import com.calrovel.live.model.UploadBlindBean
import com.galmeto.base.config.UploadHttpConfig
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

object UploadBlindHelper {

  

    /**
     * Only onSuccess must be implemented; onProgress and onError default to doing nothing.
     */
    interface UploadListenerWrap {

        fun onSuccess()

        fun onProgress(currentLength: Long,
                                  total: Long,
                                 isDone: Boolean,
                                 cover: String)  {}

        fun onError(code: Int,reason: String) {}

    }

    /**
     * Shared by every upload because the helper is an object, so replacing it also redirects
     * callbacks of uploads still in flight.
     */
    private var listenerWrap: UploadListenerWrap?=null

    fun setUploadListener(listener: UploadListenerWrap?) {
        listenerWrap = listener
    }

    /**
     * A mine_type that is neither the image nor the video AlbumType builds the request but never
     * sends it.
     */
    fun upload(item: UploadBlindBean) {
        val request = UploadRequest(UploadHttpConfig::class.java)
        request.url(EnvironmentConfig.HOST_URL + "/App/putMoment")
        request.addParam("uid", UserInfoManager.getUserId().toString())
                .addParam("content", item.content)
                .addParam("mine_type", item.mine_type.toString())

        // The image branch runs in a coroutine, so upload returns before compression and sending
        // finish.
        if (item.mine_type == AlbumType.TypeImg.intValue) {
            request.addParam("name", "photo")
            GlobalScope.launch {
                var fileList = ArrayList<File>()

                // withContext suspends until every file is compressed, so fileList is complete and
                // in path order before the loop below indexes into it.
                withContext(Dispatchers.IO) {
                    item.paths.forEachIndexed { _, it ->

                        val splits = it.split(".")
                        // The extension is the text after the last dot, e.g. a.b.png gives png,
                        // and is reused for the compressed file's name.
                        var endPath = splits[splits.size - 1]
                        var targetFile = FileConstants.imageDir + System.currentTimeMillis().toString() + "." + endPath

                        val compressPath = BitmapUtils.compressImage(it, targetFile, false)
                        fileList.add(File(compressPath))
                    }
                }

                item.paths.forEachIndexed { index, s ->
                    s.apply {
                        var type: MediaType? = null
                        val types: List<String> = this.split(".")
                        // Both branches use the last dot segment: jpg maps to image/jpeg, and any
                        // other extension maps to image/<ext>, e.g. photo.png gives image/png;
                        // charset=utf-8.
                        type = when (types.size) {
                            2 -> if (types[1] == "jpg") {
                                "image/jpeg; charset=utf-8".toMediaTypeOrNull()
                            } else {
                                ("image/" + types[1] + "; charset=utf-8").toMediaTypeOrNull()
                            }

                            else -> if (types[types.size - 1] == "jpg") {
                                "image/jpeg; charset=utf-8".toMediaTypeOrNull()
                            } else {
                                ("image/" + types[types.size - 1] + "; charset=utf-8").toMediaTypeOrNull()
                            }
                        }


                        LogUtil.d("upload path---> $s -- $type")
                        // Each compressed file is paired with the type derived from the original
                        // path at the same index, under the shared part name photo[].
                        request.addFile(UploadRequest.FileInput(fileList[index], "photo[]", type))
                    }
                }
                // 只读取图片尺寸，不加载图片
                var op: BitmapFactory.Options = BitmapFactory.Options()
                // Only bounds are decoded, and only for the first original path, so its
                // uncompressed size is sent as width,height, e.g. 1080,1920.
                op.inJustDecodeBounds = true
                BitmapFactory.decodeFile(item.paths[0], op)
                val width: Int = op.outWidth
                val height: Int = op.outHeight
                request.addParam("size", "${width},${height}")
                uploadAsync(request, item)
            }

        } else if (item.mine_type == AlbumType.TypeVideo.intValue) {
            //目标是一个视频

            request.addParam("name", "video")

            // The video branch runs synchronously on the calling thread; the width, height and
            // rotation it reads are only logged, not sent.
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(item.paths[0])
            val mWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) //宽
            val mHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) //高
            val mVideoRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) //方向

            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);   // 视频时长（毫秒）


            // getFrameAtTime takes microseconds, so 3 picks a frame at the very start, which is
            // saved to a .jpeg file under coverDir as the cover.
            val bitmap = retriever.getFrameAtTime(3)
            retriever.release()
            val fileName = FileConstants.coverDir + System.currentTimeMillis() + ".jpeg"

            BitmapUtils.saveBitmap(bitmap, fileName)
            LogUtil.d("size--> ${mWidth} --- ${mHeight} --- ${mVideoRotation}")

            // The video and its cover share the part name video[], the video attached first and
            // the cover second.
            request.addFile(UploadRequest.FileInput(File(item.paths[0]), "video[]", "video/mp4; charset=utf-8".toMediaTypeOrNull()))
            request.addFile(UploadRequest.FileInput(File(fileName), "video[]", "image/jpeg; charset=utf-8".toMediaTypeOrNull()))
            uploadAsync(request, item)
        }

    }

    /**
     * Maps the request's callbacks onto listenerWrap. A reply counts as success only when its JSON
     * code is 200; otherwise its code and message go to onError.
     */
    fun uploadAsync(uploadRequest: UploadRequest, item: UploadBlindBean) {

        uploadRequest.upload(object : UploadListener() {
            override fun onSuccess(response: Response?) {
                val string = response?.body?.string()

                Log.d("uploadAsync", "onSuccess-->  ${string}")

                val uploadMoment = JsonUtil.fromJson<MomentUploadBean>(string, MomentUploadBean::class.java)

                if (uploadMoment.code == 200) {
                    listenerWrap?.onSuccess()
                } else {
                    listenerWrap?.onError(uploadMoment.code, uploadMoment.message)
                }
            }

            override fun onProgress(currentLength: Long, total: Long, isDone: Boolean) {
                super.onProgress(currentLength, total, isDone)
                // Events with a zero current length or zero total are skipped, which also keeps
                // the percentage free of division by zero; e.g. 512 of 2048 bytes logs 25.
                if (currentLength != 0L && total != 0L) {
                    Log.d("uploadAsync", "onProgress--> ${((currentLength / total.toDouble()) * 100).toInt()} " +
                            ""+"currentLength ${currentLength} total ${total}")
                    // The first path is passed as cover with every progress event.
                    listenerWrap?.onProgress(currentLength, total, isDone, item.paths[0])
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                Log.d("uploadAsync", "onError---> ${e!!.message}")
                // A RenovaceException supplies its own code; any other error is reported with code
                // 0.
                if (e is RenovaceException) {
                    listenerWrap?.onError(e.code(), e.message.toString())
                } else {
                    listenerWrap?.onError(0, e.message.toString())
                }

            }
        })
    }


    @SuppressLint("CheckResult")
    fun submitMoment(content: String, photo: String, mineType: Int) {
        // A mineType of 0 or an empty photo string means nothing to post, so no request is made.
        if (mineType == 0 || photo.isEmpty()) {
            return
        }

        val uploadBlindBean = UploadBlindBean()
        uploadBlindBean.content = content
        uploadBlindBean.mine_type = mineType
        // Paths are comma-separated, e.g. a.jpg,b.jpg gives two entries; the first one is measured
        // for size and used as the progress cover.
        uploadBlindBean.paths = photo.split(",")

        upload(uploadBlindBean)
    }

}
