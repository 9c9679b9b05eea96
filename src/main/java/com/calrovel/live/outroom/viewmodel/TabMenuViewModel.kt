/*
 * Keeps the server-backed state of the tab-menu screen in MutableLiveData fields and downloads and
 * unpacks game zip packages into the app's external cache. Each loader sends a request through a
 * repository from getRepo and subscribes to the result, most of them passing the current user id
 * from UserInfoManager. On success a loader sets the value; on failure it sets null, posts the
 * error message, or only logs. loadUserInfo must succeed before the gift list, noble state,
 * announcement and single-message loads run, because only its success callback starts them. Each
 * download method saves a zip, extracts it through unzipFile, isInsideDir and resolveZipEntryFile,
 * and then calls the caller's callback.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.request.download.DownloadListener
import com.quararen.renovace2.request.download.DownloadRequest
import com.calrovel.live.application.AppConfig
import com.calrovel.live.room.viewmodel.RoomServiceExt
import com.calrovel.live.utils.ChannelUtil
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.ActiveModel
import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.FirstChargeModel
import com.galmeto.base.bean.GiftListModel
import com.galmeto.base.bean.InviteCodeBean
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.ResourcesModel
import com.galmeto.base.bean.Switch
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.ext.appContext
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.StartReposity
import com.galmeto.base.service.TabMenuReposity
import com.galmeto.update.UpDataModel
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.zip.ZipFile

/**
 * Observers read results through the getter methods at the end of the class, and these return the
 * same mutable instances that the loaders write to. Any caller holding a getter result can
 * therefore also set values directly.
 */
class TabMenuViewModel(application: Application) : BaseViewModel(application) {

    private val versionLiveData = run {
        MutableLiveData<CommonParseModel<UpDataModel>>()
    }

    private val userInfoLiveData = run {
        MutableLiveData<CommonParseModel<UserInfoModel>>()
    }

    private val giftListLiveData = run {
        MutableLiveData<GiftListModel>()
    }

    private val nobStateLiveData = run {
        MutableLiveData<CommonParseModel<NobModel>>()
    }

    private val announceLiveData = run {
        MutableLiveData<CommonListResult<String>>()
    }

    private val onceMsgLiveData = run {
        MutableLiveData<CommonParseModel<ActiveModel>>()
    }

    private val authInfoLiveData = run {
        MutableLiveData<CommonParseModel<AuthInfoModel>>()
    }

    private val avroomLiveData = run { MutableLiveData<AvRoomModel>() }

    private val checkpwdRoomLiveData = run { MutableLiveData<CommonParseModel<Any>>() }

    private val inviteCodeLiveData = run { MutableLiveData<CommonParseModel<InviteCodeBean>>() }

    /**
     * Several loaders share this field for failure messages: checkpwdroom, getRecharge,
     * loadRechargeSwitch and the three tab-home switch loads. An observer cannot tell which
     * request failed from the value alone, and the value can be null when the throwable has no
     * message.
     */
    private val checkpwdFrailLiveData = run { MutableLiveData<String>() }

    private val rechargeSwitchLiveData = run { MutableLiveData<Switch>() }//加锁房间开关

    private val rechargeLiveData = run { // 首充弹框
        MutableLiveData<FirstChangeModel>()
    }

    /**
     * Set by loadSelfUid to true only when the response's is_self field equals 1.
     */
    private val selfUidModelLiveData = run { MutableLiveData<Boolean>() }

    private val smallControlTransitionLiveData = run { MutableLiveData<Switch>() }

    /**
     * Receives the switch state from switchs("spInvitationCode"); switchs with any other position
     * never writes here.
     */
    private val spInvitationCodeLiveData = run { MutableLiveData<Boolean>() }

    /**
     * Unlike the fields above, this field and firstChargeLiveData are var, so the setters further
     * down can replace them. After a swap, loadResources and loadFirstRechargeConfig write to the
     * new instance, and observers still registered on the old object stop receiving values.
     */
    private var resourcesLiveData : MutableLiveData<ResourcesModel> = MutableLiveData()
    private var firstChargeLiveData : MutableLiveData<FirstChargeModel> = MutableLiveData()


    /**
     * 礼物列表
     */
    @SuppressLint("CheckResult")
    private fun getGiftList() {
        // Runs only from the success path of loadUserInfo, so the user id passed here is the one
        // just stored by UserInfoManager.updateUserInfo.
        getRepo(TabMenuReposity::class.java).getGiftList(UserInfoManager.getUserIdtoString() )
                .subscribe({   tGiftListModel ->
                    getGetGiftList().setValue(tGiftListModel)
                }, {
                    // On failure, observers of the gift list receive null rather than keeping a
                    // stale list, so they must handle a null value.
                    getGetGiftList().setValue(null)
                    it.printStackTrace()
                })
    }

    /**
     * 我的贵族状态
     */
    @SuppressLint("CheckResult")
    private fun loadNobState() {
        // Follows the same pattern as getGiftList: it is started only by loadUserInfo, and a
        // failure is reported to observers as null.
        getRepo(TabMenuReposity::class.java).gainNobState(UserInfoManager.getUserIdtoString())
                .subscribe({
                    nobStateLiveData.setValue(it)
                }, {
                    nobStateLiveData.setValue(null)
                    it.printStackTrace()
                })
    }

    /**
     * 公屏公告
     */
    @SuppressLint("CheckResult")
    private fun loadAnnounce(){
        // Another chained load from loadUserInfo; announceLiveData becomes null on failure.
        getRepo(TabMenuReposity::class.java).getAnnounce(UserInfoManager.getUserIdtoString())
                .subscribe({
                    announceLiveData.setValue(it)
                },{
                    announceLiveData.setValue(null)
                    it.printStackTrace()
                })
    }

    /**
     * 获取登陆结果
     */
    @SuppressLint("CheckResult")
    fun checkpwdroom(roomId: String, passward:String) {
        // A successful response goes to checkpwdRoomLiveData. A failure does not touch that field
        // and goes to the shared checkpwdFrailLiveData as the throwable's message.
        getRepo(TabMenuReposity::class.java).checkpwdroom(UserInfoManager.getUserIdtoString(),roomId,passward)
                .subscribe({ checkpwdRoomModel ->
                    getCheckpwdRoomLiveData().setValue(checkpwdRoomModel)
                }, {
                    getCheckpwdFrailLiveData().setValue(it.message)
                })
    }

    fun getVersion(appChannel : String) {
        // The platform and type arguments are fixed to "android" and "new", so only the channel
        // varies. On failure nothing is posted and versionLiveData keeps its previous value.
        getRepo(TabMenuReposity::class.java).getVersion(appChannel,"android","new")
            .subscribe({ version ->
                getVersionLiveData().setValue(version)
            }, {
                it.printStackTrace()
            })
    }


    fun getFirstChargeLiveData(): MutableLiveData<FirstChargeModel> {
        return firstChargeLiveData
    }

    /**
     * 用户信息
     */
    @SuppressLint("CheckResult")
    fun loadUserInfo() {
        // getLoginInfo() is asserted non-null twice with !!, so calling this before any login info
        // exists throws a NullPointerException before a request is made.
        getRepo(TabMenuReposity::class.java).getUserInfo(UserInfoManager.getLoginInfo()!!.uid, UserInfoManager.getLoginInfo()!!.token)
                .subscribe({
                    // The user is stored first, and the four loads below start only after a
                    // successful user-info response. Each of them reads
                    // UserInfoManager.getUserIdtoString(), so they see the updated user. If this
                    // request fails, none of them run.
                    UserInfoManager.updateUserInfo(it.data!!)
                    userInfoLiveData.setValue(it)
                    getGiftList()
                    loadNobState()
                    loadAnnounce()
                    loadOnceMsg()
                }, {
                    // On failure, userInfoLiveData becomes null and none of the four chained loads
                    // start, so their LiveData fields keep whatever they held before.
                    userInfoLiveData.setValue(null)
                    it.printStackTrace()
                })
    }

    /**
     * 实名认证状态
     */
    @SuppressLint("CheckResult")
    fun getAuthInfo(){
        // Not chained from loadUserInfo; it reads whatever user id UserInfoManager holds at the
        // moment of the call.
        getRepo(TabMenuReposity::class.java).getAuthInfo(UserInfoManager.getUserIdtoString())
                .subscribe({
                    authInfoLiveData.setValue(it)
                },{
                    authInfoLiveData.setValue(null)
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    fun getRecharge() {
        getRepo(TabMenuReposity::class.java)
                .getRecharge(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken())
                .subscribe({
                    // Only the data part of the response is published, so observers never see the
                    // wrapper's other fields. A failure goes to the shared error field instead of
                    // this one.
                    getRechargeLiveData().setValue(it.data)
                }, {
                    getCheckpwdFrailLiveData().setValue(it.message)
                })
    }

    fun loadResources(){
        // The request sends no user id. On failure the only trace is a log line, and
        // resourcesLiveData keeps its previous value.
        getRepo(TabMenuReposity::class.java).resourcesv2()
            .subscribe({
                getResourcesLiveData().setValue(it.data)
            },{
                LogUtil.log("获取资源失败")
            })
    }

    fun getResourcesLiveData(): MutableLiveData<ResourcesModel> {
        return resourcesLiveData
    }

    /**
     * 按位置获取开关配置
     */
    @SuppressLint("CheckResult")
    fun switchs(posi : String) {
        // The app type, the channel and the version code are sent, with the version code passed
        // for two consecutive parameters. The position string selects which switch the server
        // returns.
        getRepo(StartReposity::class.java).switchs(posi, AppConfig.appType,
                Utility.getVersionCode(appContext()),
                Utility.getVersionCode(appContext()),
                ChannelUtil.getChannel(appContext()))
            .subscribe({
                // Only two positions are acted on. For example, "smallWhisper" writes the flag
                // into the global ConstantCacha.smallWhisper instead of a LiveData field, and
                // "spInvitationCode" goes to spInvitationCodeLiveData. Any other position fetches
                // the switch and discards the result.
                if(posi == "smallWhisper"){
                    ConstantCacha.smallWhisper = it.data.isSwitchs
                }else if(posi == "spInvitationCode"){
                    getSpInvitationCodeLiveData().setValue(it.data.isSwitchs)
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * 单条公屏公告
     */
    @SuppressLint("CheckResult")
    private fun loadOnceMsg() {
        // The last of the four loads chained from loadUserInfo; failure sets onceMsgLiveData to
        // null.
        getRepo(TabMenuReposity::class.java).getOnceMsg(UserInfoManager.getUserIdtoString())
                .subscribe({
                    onceMsgLiveData.setValue(it)
                },{
                    onceMsgLiveData.setValue(null)
                    it.printStackTrace()
                })
    }

    fun setFirstChargeLiveData(firstChargeLiveData: MutableLiveData<FirstChargeModel>) {
        this.firstChargeLiveData = firstChargeLiveData
    }

    fun setResourcesLiveData(resourcesLiveData: MutableLiveData<ResourcesModel>) {
        this.resourcesLiveData = resourcesLiveData
    }

    /**
     * 加锁房开关
     */
    @SuppressLint("CheckResult")
    fun loadRechargeSwitch() {
        // Requests the switch with the fixed key "hotTopLock" and publishes its data to
        // rechargeSwitchLiveData.
        getRepo(TabMenuReposity::class.java)
            .getRechargeSwitch(UserInfoManager.getUserIdtoString(),"hotTopLock",UserInfoManager.getToken())
            .subscribe({
                getRechargeSwitchLiveData().setValue(it.data)
            }, {
                getCheckpwdFrailLiveData().setValue(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun loadTabHomeSwitch(){
        // Uses the same repository call as the two methods below and differs only in the key, here
        // "smallControlTransition", whose result goes to smallControlTransitionLiveData.
        getRepo(TabMenuReposity::class.java)
                .getTabHomeSwitch(UserInfoManager.getUserIdtoString(),"smallControlTransition",UserInfoManager.getToken())
                .subscribe({
                    getSmallControlTransitionLiveData().setValue(it.data)
                }, {
                    getCheckpwdFrailLiveData().setValue(it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun loadSmallControlTransitionToVideo(){
        // The success callback is empty, so the switch value for "smallControlTransitionToVedio"
        // is fetched and dropped. Only a failure is observable, through checkpwdFrailLiveData.
        getRepo(TabMenuReposity::class.java)
                .getTabHomeSwitch(UserInfoManager.getUserIdtoString(),"smallControlTransitionToVedio",UserInfoManager.getToken())
                .subscribe({
                }, {
                    getCheckpwdFrailLiveData().setValue(it.message)
                })
    }

    /**
     * 获取首充页配置
     */
    @SuppressLint("CheckResult")
    fun loadFirstRechargeConfig(position: Int) {
        // The position argument goes to the repository unchanged. The result's data lands in
        // whichever instance firstChargeLiveData holds at that moment, and a failure is only
        // printed.
        getRepo(TabMenuReposity::class.java).getFirstRechargeConfig(position)
                .subscribe({
                    getFirstChargeLiveData().setValue(it.data)

                }, {
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    fun loadAvroom(){
        // Unlike the other loaders, this one sends the uid inside a request body built by
        // RoomServiceExt.getRequestBody from a one-entry map.
        val map = HashMap<String,String>()
        map.put("uid",UserInfoManager.getUserIdtoString())
        val body = RoomServiceExt.getRequestBody(map)
        getRepo(TabMenuReposity::class.java).getAvroom(body)
                .subscribe({
                    // avroomLiveData receives the whole response on success and null on failure.
                    avroomLiveData.setValue(it)
                },{
                    avroomLiveData.setValue(null)
                    it.printStackTrace()
                })
    }


    @SuppressLint("CheckResult")
    fun loadSmallControlTransitionToMoment(){
        // Like loadSmallControlTransitionToVideo, this discards a successful result for the key
        // "smallControlTransitionToMoment" and reports only failures.
        getRepo(TabMenuReposity::class.java)
                .getTabHomeSwitch(UserInfoManager.getUserIdtoString(),"smallControlTransitionToMoment",UserInfoManager.getToken())
                .subscribe({
                }, {
                    getCheckpwdFrailLiveData().setValue(it.message)
                })
    }




    @SuppressLint("CheckResult")
    fun downloadGameDog(gameUrl : String, onUnpacked : () -> Unit){
        // The zip is saved as gameDog.zip in externalCacheDir. The !! on externalCacheDir throws a
        // NullPointerException when the platform returns null for it.
        var request = DownloadRequest(gameUrl)
        request
            .savePath(File(appContext().externalCacheDir!!.absolutePath+ File.separator+"gameDog.zip").absolutePath)
            .start(object : DownloadListener{
                override fun onProgress(offset : Long, total : Long, done : Boolean) {
                    // Extraction runs only on the progress report with done set to true. It
                    // extracts into a gameDog folder next to the zip, and the trailing separator
                    // matters because resolveZipEntryFile appends entry segments to this path by
                    // plain string concatenation. If unzipFile throws, onUnpacked is not called.
                    if(done){
                        unzipFile(this@TabMenuViewModel.appContext().externalCacheDir!!.absolutePath+File.separator+"gameDog.zip",this@TabMenuViewModel.appContext().externalCacheDir!!.absolutePath+File.separator+"gameDog"+ File.separator)
                        onUnpacked()
                    }
                }

                override fun onError(throwable: Throwable?) {
                    // A download error is only logged and onUnpacked is never invoked, so the
                    // caller gets no signal of failure.
                    Log.d("sensearlicDown2","onError currentOffset}")
                }

                override fun onStart() {
                    Log.d("sensearlicDown2","onStart}")
                }

            })
    }


    @SuppressLint("CheckResult")
    fun downloadGameEggy(gameUrl : String, onUnpacked : () -> Unit){
        // Same flow as downloadGameDog, with gameEggy.zip as the file name and gameEggy/ as the
        // target folder.
        var request = DownloadRequest(gameUrl)
        request
            .savePath(File(appContext().externalCacheDir!!.absolutePath+ File.separator+"gameEggy.zip").absolutePath)
            .start(object : DownloadListener{
                override fun onProgress(offset : Long, total : Long, done : Boolean) {
                    if(done){
                        unzipFile(this@TabMenuViewModel.appContext().externalCacheDir!!.absolutePath+File.separator+"gameEggy.zip",this@TabMenuViewModel.appContext().externalCacheDir!!.absolutePath+File.separator+"gameEggy"+ File.separator)
                        onUnpacked()
                    }
                }

                override fun onError(throwable: Throwable?) {
                    Log.d("sensearlicDown2","onError currentOffset}")
                }

                override fun onStart() {
                    Log.d("sensearlicDown2","onStart}")
                }

            })
    }


    @SuppressLint("CheckResult")
    fun fillInviteCode(code :String){
        // A successful response goes to inviteCodeLiveData. A failure message goes to the base
        // class's toast LiveData rather than the shared checkpwdFrailLiveData.
        getRepo(TabMenuReposity::class.java).fillInviteCode(UserInfoManager.getUserIdtoString(),code)
                .subscribe({
                    getInviteCodeLiveData().setValue(it)
                },{
                    getShowToastLiveData().setValue(it.message)
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    fun downloadGameBee(gameUrl : String, onUnpacked : () -> Unit){
        // Same flow as downloadGameDog, with gameBee.zip as the file name and gameBee/ as the
        // target folder.
        var request = DownloadRequest(gameUrl)
        request
            .savePath(File(appContext().externalCacheDir!!.absolutePath + File.separator +"gameBee.zip").absolutePath)
            .start(object : DownloadListener{
                override fun onProgress(offset : Long, total : Long, done : Boolean) {
                    if(done){
                        unzipFile(this@TabMenuViewModel.appContext().externalCacheDir!!.absolutePath+File.separator+"gameBee.zip",this@TabMenuViewModel.appContext().externalCacheDir!!.absolutePath+File.separator+"gameBee"+ File.separator)
                        onUnpacked()
                    }
                }

                override fun onError(throwable: Throwable?) {
                    Log.d("sensearlicDown2","onError currentOffset}")
                }

                override fun onStart() {
                    Log.d("sensearlicDown2","onStart}")
                }

            })
    }

    /**
     * 是否自己查看自己主页
     */
    @SuppressLint("CheckResult")
    fun loadSelfUid() {
        getRepo(TabMenuReposity::class.java).getAndroidSelfUid( UserInfoManager.getUserIdtoString())
            .subscribe({
                // Maps the numeric flag to a boolean: 1 gives true and any other value gives
                // false. On failure nothing is posted.
                getSelfUidLiveData().setValue(it.data.is_self == 1 )
            }, {
                it.printStackTrace()
            })
    }



    //解压zip文件到指定文件夹
    //zipFileString 目标zip文件
    //outPathString 指定解压到的文件夹
    @Throws(IOException::class)
    fun unzipFile(zipFileString: String?, outPathString: String): Int {
        // Opening the ZipFile throws an IOException if the file is missing or not a valid zip.
        // That happens before the try block, so no close is needed for that failure.
        val zipFile = File(zipFileString)
        val zip = ZipFile(zipFile)//创建zip压缩文件。
        try {
        val entries = zip.entries()//所有文件条目的枚举。
        // A single 1024-byte buffer is reused for every file entry, and each read fills at most
        // its whole length.
        val buffer = ByteArray(1024)//定义读入缓冲区

        while (entries.hasMoreElements()) {//如果枚举中还有元素。
            val entry = entries.nextElement()//选择此枚举中的下一个元素。
            if (entry.isDirectory) {//构建条目目录。
                val tempPath = entry.name
                Log.d("upZipFile", "tempPath = $tempPath")
                val str = outPathString + tempPath//设置解压路径
                // Directory names are re-encoded by turning the string into ISO-8859-1 bytes and
                // decoding those bytes as UTF-8. File entries below skip this step and use
                // entry.name as is.
                val str2 = String(str.toByteArray(charset("8859_1")), Charsets.UTF_8)
                Log.d("upZipFile", "str = $str2")//也可以是文件夹。
                val direct = File(str2)
                // Entries whose canonical path resolves outside the output folder, for example a
                // name containing "../", are skipped and nothing is created for them.
                if (!isInsideDir(outPathString, direct)) {
                    Log.d("upZipFile", "skip entry = $tempPath")
                    continue
                }
                // mkdir creates only the last level and returns false without creating anything if
                // a parent is missing. Missing parents are instead created for file entries by
                // resolveZipEntryFile.
                direct.mkdir()
            } else {
                val tempPath = entry.name
                Log.d("upZipFile", "tempPath = $tempPath")//如果是文件。
                // File entries are checked against File(outPathString, tempPath) before any
                // directory is created or any byte is written.
                if (!isInsideDir(outPathString, File(outPathString, tempPath))) {
                    Log.d("upZipFile", "skip entry = $tempPath")
                    continue
                }
                // This call creates any intermediate folders named in the entry path and returns
                // the destination file.
                val ret = resolveZipEntryFile(outPathString, tempPath)

                // use closes both streams even if a read or write throws, and the exception then
                // propagates to the finally block below, which closes the zip.
                BufferedOutputStream(FileOutputStream(ret)).use { outputStream ->//构建输出流。
                BufferedInputStream(zip.getInputStream(entry)).use { zipin ->//构建压缩输入流
                var i = zipin.read(buffer, 0, buffer.size)
                while (i != -1) { //通过缓冲区循环读入数据。
                    outputStream.write(buffer, 0, i)//将读入缓冲区的数据写到输出流中。
                    i = zipin.read(buffer, 0, buffer.size)
                }
                }
                }
            }
        }
        } finally {
            // Runs on success and on any exception thrown while extracting, so the ZipFile handle
            // is released in both cases.
            zip.close()//关闭压缩文件。
        }
        Log.d("upZipFile", "finishssssssssssssssssssss")
        // Returns 0 after every completed extraction; failures are reported only by throwing.
        return 0
    }

    /**
     * Both paths are canonicalized, so ".." segments and symlinks are resolved before comparing.
     * For example, with base /c/gameDog, the target /c/gameDog/../x becomes /c/x and is rejected.
     * The separator appended to the base also rejects a sibling such as /c/gameDogX, which a plain
     * prefix check would accept.
     */
    private fun isInsideDir(baseDir: String, target: File): Boolean {
        val base = File(baseDir).canonicalFile
        val path = target.canonicalFile
        return path == base || path.path.startsWith(base.path + File.separator)
    }

    //指定zip条目到文件。
    fun resolveZipEntryFile(baseDir: String, absFileName: String): File? {
        // Splits the entry name on "/" and appends every segment except the last to the base path,
        // creating each folder that does not exist. For example, base /c/gameDog/ with name
        // a/b/f.js creates /c/gameDog/a/ and /c/gameDog/a/b/, then returns File(/c/gameDog/a/b/,
        // f.js). A name without "/" returns File(base, name) and creates no folder.
        var basedir = baseDir
        var ret : File
        val dirs = absFileName.split("/").toTypedArray()
        if (dirs.size > 1) {//创建子目录。
            // The range stops before the last segment, so the file name itself is never created as
            // a folder.
            for (i in 0..dirs.size - 1 - 1) {
                basedir = basedir + dirs[i] + "/"
                val subDir = File(basedir)
                if (!subDir.exists()) {
                    subDir.mkdirs()
                    Log.d("getRealFileName", "create dir = $basedir/" + dirs[i])
                }
            }
            ret = File(basedir, dirs[dirs.size - 1])
            Log.d("upZipFile", "2ret = $ret")
        } else {//否则进入文件创建。
            ret = File(basedir, absFileName)
        }

        return ret
    }


    /**
     * Each getter below returns its field unchanged, with no copying or wrapping.
     */
    fun getNobStateLiveData(): MutableLiveData<CommonParseModel<NobModel>> {
        return nobStateLiveData
    }

    fun getAnnounceLiveData(): MutableLiveData<CommonListResult<String>> {
        return announceLiveData
    }

    fun getAuthInfoLiveData(): MutableLiveData<CommonParseModel<AuthInfoModel>> {
        return authInfoLiveData
    }

    fun getAvroomLiveData(): MutableLiveData<AvRoomModel> {
        return avroomLiveData
    }

    fun getOnceMsgLiveData(): MutableLiveData<CommonParseModel<ActiveModel>> {
        return onceMsgLiveData
    }

    fun getUserInfoLiveData(): MutableLiveData<CommonParseModel<UserInfoModel>> {
        return userInfoLiveData
    }

    fun getCheckpwdFrailLiveData(): MutableLiveData<String> {
        return checkpwdFrailLiveData
    }

    fun getCheckpwdRoomLiveData(): MutableLiveData<CommonParseModel<Any>> {
        return checkpwdRoomLiveData
    }

    fun getGetGiftList(): MutableLiveData<GiftListModel> {
        // The getter name differs from the field name, but it returns the same giftListLiveData
        // instance that getGiftList writes to.
        return giftListLiveData
    }

    fun getRechargeLiveData(): MutableLiveData<FirstChangeModel> {
        // Backs getRecharge's first-charge popup data, which is separate from firstChargeLiveData
        // written by loadFirstRechargeConfig.
        return rechargeLiveData
    }

    fun getVersionLiveData(): MutableLiveData<CommonParseModel<UpDataModel>> {
        return versionLiveData
    }

    fun getInviteCodeLiveData(): MutableLiveData<CommonParseModel<InviteCodeBean>> {
        return inviteCodeLiveData
    }
    fun getRechargeSwitchLiveData(): MutableLiveData<Switch> {
        return rechargeSwitchLiveData
    }

    fun getSelfUidLiveData(): MutableLiveData<Boolean> {
        return selfUidModelLiveData
    }
    fun getSmallControlTransitionLiveData() : MutableLiveData<Switch> {
        // Only loadTabHomeSwitch writes here; the ToVideo and ToMoment variants never update this
        // field.
        return smallControlTransitionLiveData
    }
    fun getSpInvitationCodeLiveData(): MutableLiveData<Boolean> {
        return spInvitationCodeLiveData
    }
}
