/*
 * Holds the state and server calls for creating or editing a voice or radio room and for managing
 * its members. Most methods run a RoomReposity call inside launchCommon and either post the result
 * to one of the lazily created LiveData fields or pass it to a LifeCircleCallBack. Creating or
 * updating a non-radio room takes a different path: a multipart upload to the HTTP host whose JSON
 * reply is parsed by hand. Many calls read the room id, group id or user from
 * AudioRoomManager.roomSession, so they expect a live session; some force it with !!, others fall
 * back to an empty string. submitRoomInfo is the entry point that checks input and chooses among
 * the four create and update paths.
 */
package com.quararen.living.create

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.BaseBean
import com.quararen.base.been.BlackUserBean
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.ManagerBean
import com.quararen.base.been.ManagerInfoBean
import com.quararen.base.been.RoleSetBean
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.room.CreateChatBean
import com.quararen.base.been.room.JoinChatBean
import com.quararen.base.been.room.RoomlabelBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.service.room.RoomReposity
import com.quararen.json.JsonUtil
import com.quararen.renovace2.request.upload.UploadListener
import com.quararen.renovace2.request.upload.UploadRequest
import com.quararen.ut.MainThreadHelper
import com.galmeto.base.config.UploadHttpConfig
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.asToast
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import org.json.JSONObject
import java.io.File

class CreateRoomVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle) {

    /**
     * Filled by loadChatInfo from fetchHostInfo, while houseInfoLiveData carries the same bean
     * type taken from houseInfo(roomId).data.host_info.
     */
    val chatInfoLiveData: MutableLiveData<JoinChatBean.HostInfoBean> by lazy { MutableLiveData() }
    val roomLabelLiveData: MutableLiveData<List<RoomlabelBean>> by lazy { MutableLiveData() }
    val createRoomLiveData: MutableLiveData<CreateChatBean> by lazy { MutableLiveData() }
    val updateInfoLiveData: MutableLiveData<BaseBean> by lazy { MutableLiveData() }
    val deployListLiveData: MutableLiveData<List<String>> by lazy { MutableLiveData() }
    val capSwitchLiveData: MutableLiveData<CommonParseModel<Any>> by lazy { MutableLiveData() }
    val houseInfoLiveData: MutableLiveData<JoinChatBean.HostInfoBean> by lazy { MutableLiveData() }

    // 加载房间信息
    fun loadChatInfo(roomId: String, type: Int) {
        // Host info is posted first and labels are requested only after fetchHostInfo has
        // returned, in a separate launchCommon started from this one.
        launchCommon({
            chatInfoLiveData.postValue(getRepo(RoomReposity::class.java).fetchHostInfo(roomId))
            loadRoomLabel(type)
        })
    }

    // 加载房间信息
    fun loadHouseInfo(roomId: String) {
        launchCommon({
            houseInfoLiveData.postValue(getRepo(RoomReposity::class.java)
                    .houseInfo(roomId).data.host_info)
        })
    }

    //加载语音房黑名单列表
    fun loadBlackList(uid: String, lifeCircleCallBack: LifeCircleCallBack<ArrayList<BlackUserBean.ListBean>>) {
        launchCommon({
            // Both leading numeric arguments are fixed at 0, and the room id comes from the
            // session rather than a parameter, so the session's roomId must be present and parse
            // as an Int.
            getRepo(RoomReposity::class.java).fetchBlackUsers(uid, 0, 0
                    , AudioRoomManager.roomSession?.roomId!!.toInt()).data.list.also {
                lifeCircleCallBack.onSuccess(it)
            }
        })
    }

    //加载语音房管理信息
    fun loadManagerInfo(roomId: String, lifeCircleCallBack: LifeCircleCallBack<ManagerInfoBean>) {
        launchCommon({
            // The callback fires only when the repository returns a non-null result, and it
            // receives the inner data object.
            getRepo(RoomReposity::class.java).fetchManagerInfo(UserInfoManager.uid, roomId)?.also {
                lifeCircleCallBack.onSuccess(it.data)
            }
        })
    }

    fun loadRoomLabel(type: Int) {
        launchCommon({
            // Type 2 gets fetchRoomLabels; any other value, such as 1, gets fetchRoomLabelsAll.
            if (type != 2) {
                roomLabelLiveData.postValue(getRepo(RoomReposity::class.java).fetchRoomLabelsAll())
            } else {
                roomLabelLiveData.postValue(getRepo(RoomReposity::class.java).fetchRoomLabels())
            }
        })
    }

    //从黑名单中去除用户
    fun removeFromBlackList(ouid: String, lifeCircleCallBack: LifeCircleCallBack<BaseBean>) {
        launchCommon({
            // Without a session the request is still sent, with an empty room id.
            val roomId = AudioRoomManager.roomSession?.roomId ?: ""
            getRepo(RoomReposity::class.java).blackOperate(UserInfoManager.uid, ouid, roomId, "cancel")?.also {
                // The response's data is cast to BaseBean before it reaches the callback.
                lifeCircleCallBack.onSuccess(it.data as BaseBean)
            }
        })
    }

    fun submitRoomInfo(room_id: String, name: String, icon: String, backdrop: String, type: String, micSwitchType: String, way: String, password: String, note: String, label: String, mode: Int, topic: String, hat: String) {
        // Checks run in order and stop at the first failure: an empty name is reported before an
        // empty icon, and neither reaches the server. An empty note gets the default welcome text
        // in noteText, which is sent only by createRadioChat below; the update paths and
        // createChat pass note as given.
        var noteText = note
        if (name.isEmpty()) {
            toast("房间名不可为空")
            return
        } else if (icon.isEmpty()) {
            toast("房间封面不可为空")
            return
        } else if (noteText.isEmpty()) {
            noteText = "欢迎来到房间，请大家绿色文明聊天，违规可能会被封停账号哦~~~~"
        }
        launchCommon({
            // An empty room_id means create, a non-empty one means update; mode 2 picks the radio
            // variant. For example, room_id "" with mode 1 goes to createChat, while room_id "12"
            // with mode 2 goes to updateRadioChatSettings.
            if (room_id.isNotEmpty()) {
                if (mode == 2) {
                    updateInfoLiveData.postValue(getRepo(RoomReposity::class.java).updateRadioChatSettings(room_id, name, icon, note, label, micSwitchType, backdrop))
                } else {
                    // The room id sent here is taken from the session, not from the room_id
                    // argument.
                    updateChat(UserInfoManager.uid, AudioRoomManager.roomSession?.roomId!!, name, icon, backdrop, type, way, password, note, label, topic, hat)
                }
            } else {
                if (mode != 2) {
                    createChat(UserInfoManager.uid, name, icon, backdrop, type, way, password, note, label, topic, hat)
                } else {
                    createRoomLiveData.postValue(getRepo(RoomReposity::class.java).createRadioChat(name, icon, noteText, label, backdrop))
                }
            }
        })
    }

    fun saveDeployList(type: String, content: String, lifeCircleCallBack: LifeCircleCallBack<BaseBean>? = null) {
        launchCommon({
            // The success toast and the optional callback run only when setDeployList returns
            // non-null.
            getRepo(RoomReposity::class.java).setDeployList(type, AudioRoomManager.roomSession?.roomId ?: "", content)?.also {
                toast("保存成功")
                lifeCircleCallBack?.onSuccess(it)
            }
        })
    }

    /**
     * Shared by createChat and updateChat as the content type of the icon file part.
     */
    val jpegMediaType = "image/jpeg; charset=utf-8".toMediaTypeOrNull()

    fun createChat(uid: String, name: String, icon: String, backdrop: String, type: String, way: String, password: String, note: String, label: String, topic: String, hat: String) {
        "封面上传中".asToast(getApplication<Application>())
        // The icon string is opened as a local File and sent as the "icon" part, so on this path
        // it must be a file path; every other field goes as a plain form parameter.
        val request = UploadRequest(UploadHttpConfig::class.java)
        request.url(EnvironmentConfig.HOST_URL + "/voice/chat/chat_create")
                .file(UploadRequest.FileInput(File(icon), "icon", jpegMediaType))
                .param("uid", uid)
                .param("name", name)
                .param("backdrop", backdrop)
                .param("type", type)
                .param("way", way)
                .param("password", password)
                .param("note", note)
                .param("label", label)
                .param("topic", topic)
                .param("hat", hat)
                .upload(object : UploadListener() {
                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        e?.message?.asToast(getApplication<Application>())
                    }

                    // A body that is missing or not valid JSON goes to onFailure, which shows the
                    // exception message. Otherwise code 200 turns the "data" object into a
                    // CreateChatBean for createRoomLiveData, and any other code shows the server's
                    // "message" as a toast.
                    override fun onResponse(response: Response?) {
                        val string = response?.body?.string()?.trim()
                        val json = try {
                            JSONObject(string)
                        } catch (e: Exception) {
                            onFailure(e)
                            return
                        }
                        val code = json.optInt("code")
                        // The toast branch needs the main thread; postValue could be called from
                        // any thread.
                        MainThreadHelper.runOnMainThread(Runnable {
                            if (code == 200) {
                                json.getJSONObject("data").let {
                                    createRoomLiveData.postValue(JsonUtil.fromJson(it.toString(), CreateChatBean::class.java))
                                }
                            } else {
                                json.optString("message").asToast(getApplication<Application>())
                            }
                        })
                    }
                })
    }

    /**
     * Same upload as createChat, with room_id added and sent to chat_set; a successful reply's
     * data is posted to updateInfoLiveData as a BaseBean.
     */
    fun updateChat(uid: String, room_id: String, name: String, icon: String, backdrop: String, type: String, way: String, password: String, note: String, label: String, topic: String, hat: String) {
        "封面上传中".asToast(getApplication<Application>())

        val request = UploadRequest(UploadHttpConfig::class.java)
        request.url(EnvironmentConfig.HOST_URL + "/voice/chat/chat_set")
                .file(UploadRequest.FileInput(File(icon), "icon", jpegMediaType))
                .param("uid", uid)
                .param("room_id", room_id)
                .param("name", name)
                .param("backdrop", backdrop)
                .param("type", type)
                .param("way", way)
                .param("password", password)
                .param("note", note)
                .param("label", label)
                .param("topic", topic)
                .param("hat", hat)
                .upload(object : UploadListener() {
                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        e?.message?.asToast(getApplication<Application>())
                    }

                    // Same parsing as in createChat: bad JSON goes to onFailure, code 200 posts
                    // data, any other code toasts the message.
                    override fun onResponse(response: Response?) {
                        val string = response?.body?.string()?.trim()
                        val json = try {
                            JSONObject(string)
                        } catch (e: Exception) {
                            onFailure(e)
                            return
                        }
                        val code = json.optInt("code")
                        MainThreadHelper.runOnMainThread(Runnable {
                            if (code == 200) {
                                json.getJSONObject("data").let {
                                    updateInfoLiveData.postValue(JsonUtil.fromJson(it.toString(), BaseBean::class.java))
                                }
                            } else {
                                json.optString("message").asToast(getApplication<Application>())
                            }
                        })
                    }
                })
    }

    //设置用户角色
    fun setUserRole(roomId: String, userId: String, userInfo: ManagerBean, lifeCircleCallBack: LifeCircleCallBack<RoleSetBean>) {
        launchCommon({
            getRepo(RoomReposity::class.java).fetchRoleSet(roomId, userId, UserInfoManager.uid)?.also {
                lifeCircleCallBack.onSuccess(it.data)
                // A returned user_role of 0 is treated as removal and any other value as
                // promotion. The passed ManagerBean is changed in place, so whoever holds it sees
                // the new is_manager flag without reloading.
                val toast = if (it.data.user_role == 0) {
                    userInfo.is_manager = 0
                    userInfo.nickname + "被解除了管理员权限"
                } else {
                    userInfo.is_manager = 1
                    userInfo.nickname + "被设置为管理员"
                }
                toast(toast)
                // The same text is then sent to the room's IM group as a ROLE_SET message. This
                // needs the session's imGroupId and roomId, and the session must be a
                // ChatRoomInfo, whose ownInfo is attached.
                ImSender.sendGroupText(AudioRoomManager.roomSession?.imGroupId!!,
                        MsgUtils.toJsonWithUser(MsgType.ROLE_SET, AudioRoomManager.roomSession?.roomId!!, toast,
                                (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo), null)
            }
        })
    }

    //搜索房间用户
    fun searchRoomUser(roomId: String, keyWord: String, lifeCircleCallBack: LifeCircleCallBack<List<ManagerBean>>) {
        launchCommon({
            // The last argument is fixed at 1, so each search uses that same value.
            getRepo(RoomReposity::class.java).fetchManagers(UserInfoManager.uid, roomId, keyWord, 1)?.also {
                lifeCircleCallBack.onSuccess(it.data)
            }
        })
    }

    //添加到黑名单
    fun addToBlackList(ouid: String, lifeCircleCallBack: LifeCircleCallBack<BaseBean>) {
        launchCommon({
            // Adding uses updateBlackList with "add", while removeFromBlackList uses blackOperate
            // with "cancel".
            val roomId = AudioRoomManager.roomSession?.roomId ?: ""
            getRepo(RoomReposity::class.java).updateBlackList(UserInfoManager.uid, ouid, roomId, "add")?.also {
                lifeCircleCallBack.onSuccess(it.data as BaseBean)
            }
        })
    }


    fun loadDeployList(type: String) {
        launchCommon({
            // Loads the list that saveDeployList writes for the same type and posts it as strings.
            deployListLiveData.postValue(getRepo(RoomReposity::class.java).fetchRoomTags(type))
        })
    }

    // 帽子开关
    fun switchHat(enabled: Boolean) {
        launchCommon({

            // enabled is sent as "1" or "0". The toast matches the requested state and is shown
            // once switchHat returns.
            capSwitchLiveData.postValue(getRepo(RoomReposity::class.java).switchHat(AudioRoomManager.roomSession?.meUid.toString(), if (enabled) "1" else "0", AudioRoomManager.roomSession?.roomId
                    ?: ""))
            // The message depends only on the flag that was requested, not on what is inside the
            // posted response.
            if (enabled) {
                toast("开启成功")
            } else {
                toast("关闭成功")
            }
        })
    }
}
