/*
 * Builds the form for creating or editing an audio room, or a room of the
 * ROOM_TYPE_BROADCASTING_STATION type, and sends it to CreateRoomVm. initViewData reads the intent
 * extras and the ARouter fields, then shapes the layout by room type and by the caller's host or
 * manager role. It pre-fills the form from hostInfo and, when chatId is set, asks the view model
 * for the saved room. bindListeners wires the inputs to shared fields: iconUrl, backdropUrl,
 * labelId, topic and selectImageType. Those fields feed submitRoomInfo, and observeLiveData
 * applies each view-model result back to the form or ends the screen.
 */
package com.quararen.living.create

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.PkType
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.mediapicker.PickCallback
import com.fenrinor.mediapicker.Size
import com.fenrinor.vmannotation.vm
import com.kyleduo.switchbutton.SwitchButton
import com.quararen.base.BaseToolbarActivity
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.room.JoinChatBean
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.SquareImageView
import com.quararen.living.R
import com.quararen.living.adapter.ChatTypeAdapter
import com.quararen.living.dialog.RoomTopicDialog
import com.quararen.living.view.InterceptRadioGroup
import com.quararen.matisse.KdMatisse
import com.quararen.prouter.PRouter

import kotlin.jvm.JvmField

@Route(path = "/liveroomm/createRoom")
class CreateRoomActivity : BaseToolbarActivity() {

    /**
     * Filled by ARouter.inject in initViewData, so it keeps its default of 0 until then; every
     * layout and title branch compares it with AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION.
     */
    @Autowired(name = "type")
    @JvmField
    public var roomType = 0//2电台

    /**
     * An empty value selects the create flow; a non-empty value loads that room and enables the
     * editing-only controls.
     */
    @Autowired(name = "chat_id")
    @JvmField
    var chatId: String = ""

    /**
     * Read straight from the same "chat_id" extra, and used only to open ChatManagerActivity.
     */
    private var chatIdExtra = ""

    /**
     * Defaults to 1 until house info or a tap in the label grid replaces it; it is sent as a
     * string when submitting.
     */
    private var labelId = 1

    var hostInfo: JoinChatBean.HostInfoBean? = null
    /**
     * Nullable because it can take hostInfo?.icon; the save button submits nothing while it is
     * null.
     */
    private var iconUrl: String? = ""
    private var backdropUrl = ""

    //1图标 2背景
    private var selectImageType = 1

    @vm
    lateinit var createRoomVm: CreateRoomVm

    private var topic:String = ""

    /**
     * Keeps the chosen topic both on screen and in the field, which is then submitted and used to
     * seed the next RoomTopicDialog.
     */
    private val topicSetCallback = object :RoomTopicDialog.RoomTopicSetCallback{
        override fun onTopicSelected(topic: String) {
            findViewById<TextView>(R.id.topic_tv).text = topic
            this@CreateRoomActivity.topic = topic
        }

    }

    /**
     * Uses only the first picked path and expects at least one; selectImageType, set by the click
     * that opened the picker, chooses both the field and the view.
     */
    private val pickCallback = object :PickCallback{
        override fun onPicked(pathList: MutableList<String>) {
            if(selectImageType==1) iconUrl = pathList[0] else backdropUrl = pathList[0]

            ImgUtil.showImage(this@CreateRoomActivity,pathList[0],
                if(selectImageType==1) findViewById<SquareImageView>(R.id.chat_icon)
                else findViewById<SquareImageView>(R.id.chat_bg))
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    /**
     * Only the background-switch request is handled; on RESULT_OK both the Intent and its "roomBg"
     * extra must be present, because of the !! operators.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(resultCode== Activity.RESULT_OK){
            when(requestCode){
                switchBgRequestCode->{
                    backdropUrl = data!!.getStringExtra("roomBg")!!
                }
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.chatting_activity_create_chat
    }

    /**
     * Depends on roomType, so it gives the right title only after ARouter has injected the fields.
     */
    override fun getToolBarTitle(): String {
        return if(roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION){
            if (chatId.isEmpty()) "开启电台" else "设置电台"

        }else{
            "设置房间"
        }
    }

    /**
     * The steps run in this order: intent extras, ARouter injection, title, layout for the room
     * type, host pre-fill, role-based buttons, optional house-info request, and finally the
     * listeners.
     */
    override fun initViewData() {
        super.initViewData()

        chatIdExtra = intent.getStringExtra("chat_id") ?: ""

        hostInfo = intent.getParcelableExtra("hostInfo")

        // Injection has to come before the title and every roomType or chatId check below, since
        // those fields stay at their defaults until it runs.
        ARouter.getInstance().inject(this)

        mTitleTextView.text = getToolBarTitle()

        // For the broadcasting type, the mic count, password, mic-way and topic rows are hidden,
        // the mic-type row is shown, and the labels are renamed.
        if(roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION){
            findViewById<LinearLayout>(R.id.chat_mic_layout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.chat_password_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.chat_mic_way_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.room_topic_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.chat_mic_type_layout).visibility = View.VISIBLE
            //修改一下文字
            findViewById<TextView>(R.id.chat_name_tip).text = "电台名称"
            findViewById<TextView>(R.id.chat_icon_tv).text = "电台封面"
            findViewById<TextView>(R.id.chat_mic_type_tv).text = "电台标签"
            findViewById<TextView>(R.id.chat_notice_tip).text = "电台公告"

        }

        // With a null hostInfo, every comparison below fails, so the form falls back to eight_mic,
        // allow_invite and cap_mic_close.
        if(AudioRoomManager.isRoomHost){
            findViewById<EditText>(R.id.chat_name_et).setText(hostInfo?.name)

            // type 0 maps to four_mic and any other value to eight_mic; the save button encodes
            // this back as "0" or "1".
            if(hostInfo?.type == 0){
                findViewById<InterceptRadioGroup>(R.id.mic_radio).check(R.id.four_mic)
            }else{
                findViewById<InterceptRadioGroup>(R.id.mic_radio).check(R.id.eight_mic)
            }

            if(hostInfo?.way == 0){
                findViewById<RadioGroup>(R.id.mic_power_radio).check(R.id.all_allow)
            }else{
                findViewById<RadioGroup>(R.id.mic_power_radio).check(R.id.allow_invite)
            }

            if(hostInfo?.charm_type == 1){
                findViewById<InterceptRadioGroup>(R.id.cap_mic_radio).check(R.id.cap_mic_open)
            }else{
                findViewById<InterceptRadioGroup>(R.id.cap_mic_radio).check(R.id.cap_mic_close)
            }

            findViewById<EditText>(R.id.chat_password_et).setText(hostInfo?.password)

            findViewById<EditText>(R.id.chat_notice_et).setText(hostInfo?.note)

            iconUrl = hostInfo?.icon

            ImgUtil.showImage(this,hostInfo?.icon,findViewById(R.id.chat_icon))

        }

        // Manager and blacklist buttons need both an existing room and the host role; a room
        // manager who is not host sees only the blacklist button.
        if (chatId.isNotEmpty() && AudioRoomManager.isRoomHost){
            findViewById<TextView>(R.id.chat_black_btn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.chat_manager_btn).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.chat_manager_btn).visibility = View.GONE
            findViewById<TextView>(R.id.chat_black_btn).visibility = View.GONE

            if(AudioRoomManager.isRoomManager){
                // 房间管理员也可以查看黑名单
                findViewById<TextView>(R.id.chat_black_btn).visibility = View.VISIBLE
            }
        }

        // The station mic switch is shown only to a host editing an existing broadcasting room.
        if (roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION && chatId.isNotEmpty() && AudioRoomManager.isRoomHost){
            findViewById<LinearLayout>(R.id.station_mic_st).visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(chatId)){
            findViewById<TextView>(R.id.create_chat).text = "保存"
        }else{
            findViewById<TextView>(R.id.create_chat).text = "保存"

            // The result arrives through houseInfoLiveData and overwrites whatever the hostInfo
            // pre-fill set.
            createRoomVm.loadHouseInfo(chatId)
        }

        bindListeners()
    }



    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners(){
        findViewById<EditText>(R.id.chat_name_et).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Shows the current length against 15, so seven typed characters display "7/15"; the
            // watcher only reports the count.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.chat_name_limit).text = "${findViewById<EditText>(R.id.chat_name_et).text.length}/15"
            }
        })

        findViewById<EditText>(R.id.chat_topic_et).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.chat_topic_limit).text = "${findViewById<EditText>(R.id.chat_topic_et).text.length}/15"
            }
        })

        findViewById<EditText>(R.id.chat_notice_et).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.chat_notice_limit).text = "${findViewById<EditText>(R.id.chat_notice_et).text.length}/100"
            }
        })

        // Shows a toast and returns true whenever AudioRoomManager.pkType is anything other than
        // PkType.status_in_normal; otherwise it returns false.
        findViewById<InterceptRadioGroup>(R.id.mic_radio).setExternalListener(object :InterceptRadioGroup.InterceptListener{
            override fun onIntercept(event: MotionEvent?): Boolean {
                if(AudioRoomManager.pkType != PkType.status_in_normal){

                    Toast.makeText(this@CreateRoomActivity,"pk过程中禁止开启4麦模式",Toast.LENGTH_SHORT).show()
                    return true
                }
                return false

            }
        })

        findViewById<InterceptRadioGroup>(R.id.cap_mic_radio).setExternalListener(object :InterceptRadioGroup.InterceptListener{
            override fun onIntercept(event: MotionEvent?): Boolean {

                if(AudioRoomManager.pkType != PkType.status_in_normal){
                    Toast.makeText(this@CreateRoomActivity,"pk过程中无法使用帽子玩法",Toast.LENGTH_SHORT).show()
                    return true
                }
                return false
            }
        })

        // Returning true on every touch consumes the event, so the button never toggles itself;
        // the cap state changes only through showCharmDialog.
        findViewById<RadioButton>(R.id.cap_mic_close).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                // The dialog opens only on ACTION_UP over the button that is not yet checked;
                // tapping the checked one does nothing.
                if(!findViewById<RadioButton>(R.id.cap_mic_close).isChecked){
                    if(event!!.action == MotionEvent.ACTION_UP){
                        showCharmDialog(false)
                    }
                }

                return true
            }
        })

        findViewById<RadioButton>(R.id.cap_mic_open).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                if(!findViewById<RadioButton>(R.id.cap_mic_open).isChecked){
                    if(event!!.action == MotionEvent.ACTION_UP){
                        showCharmDialog(true)
                    }
                }

                return true

            }
        })

        // selectImageType must be set before the picker opens, because pickCallback reads it when
        // the result arrives.
        findViewById<SquareImageView>(R.id.chat_icon).setOnClickListener {

            selectImageType = 1

            KdMatisse(this@CreateRoomActivity)
                .pickPicture(Size(300,300),pickCallback)
        }

        findViewById<SquareImageView>(R.id.chat_bg).setOnClickListener {

            selectImageType = 2

            KdMatisse(this@CreateRoomActivity)
                .pickPicture(Size(300,300),pickCallback)
        }


        // Passes chatIdExtra, the raw intent value, and not the ARouter-injected chatId.
        findViewById<TextView>(R.id.chat_manager_btn).setOnClickListener {
            startActivity(ChatManagerActivity.createIntent(it.context,chatIdExtra))
        }

        findViewById<TextView>(R.id.chat_black_btn).setOnClickListener {
            startActivity(BlackListActivity.createIntent(it.context))
        }

        // Radio and switch states are sent as flags. four_mic gives "0", a checked mic_st gives
        // "0", all_allow gives "0", and cap_mic_open gives "1". For example, eight_mic with
        // invite-only gives "1" and "1".
        findViewById<TextView>(R.id.create_chat).setOnClickListener {

            // When iconUrl is null the click sends nothing.
            iconUrl?.let {
                createRoomVm.submitRoomInfo(chatId,
                    findViewById<EditText>(R.id.chat_name_et).text.toString(),
                    it,
                    backdropUrl,
                    if(findViewById<InterceptRadioGroup>(R.id.mic_radio).checkedRadioButtonId == R.id.four_mic) "0" else "1",
                    if(findViewById<SwitchButton>(R.id.mic_st).isChecked) "0" else "1",
                    if(findViewById<RadioGroup>(R.id.mic_power_radio).checkedRadioButtonId == R.id.all_allow) "0" else "1",
                    findViewById<EditText>(R.id.chat_password_et).text.toString(),
                    findViewById<EditText>(R.id.chat_notice_et).text.toString(),
                    labelId.toString(),
                    roomType,
                    topic,
                    if(findViewById<RadioButton>(R.id.cap_mic_open).isChecked) "1" else "0",
                )
            }
        }

        // The request code is passed as prouter_request_code so that the chosen background comes
        // back through onActivityResult under switchBgRequestCode.
        findViewById<TextView>(R.id.switch_bg_btn).setOnClickListener {
            PRouter.navigate(this,ARouter.getInstance().build("/liveroomm/switchRoomBg")
                .withInt("prouter_request_code", switchBgRequestCode)
                    .withString("url",backdropUrl)
           )
        }

        findViewById<LinearLayout>(R.id.room_topic_layout).setOnClickListener {

            RoomTopicDialog(topic, topicSetCallback).show(supportFragmentManager)

        }
        // a topic dialog the system recreated takes the callback again
        supportFragmentManager.fragments.filterIsInstance<RoomTopicDialog>().forEach { it.callback = topicSetCallback }
    }

    /**
     * Property initializers run when the activity is constructed, so this value is already set
     * when the listeners use it, even though it is declared after them.
     */
    private val switchBgRequestCode = 1001

    /**
     * Each observer is tied to this activity's lifecycle and writes straight into the form or the
     * shared fields.
     */
    override fun observeLiveData() {

        // Copies the saved room into every control and into labelId, iconUrl and backdropUrl, so a
        // later save resends the unchanged values.
        createRoomVm.houseInfoLiveData.observe(this, Observer {
            labelId = it.labelId
            findViewById<EditText>(R.id.chat_name_et).setText(it.name)

            if(it.charm_type == 1){
                findViewById<RadioButton>(R.id.cap_mic_open).isChecked = true
            }else{
                findViewById<RadioButton>(R.id.cap_mic_close).isChecked = true
            }

            if (!TextUtils.isEmpty(it.icon)){
                ImgUtil.loadImage(this,it.icon,findViewById<SquareImageView>(R.id.chat_icon))
            }

            if (!TextUtils.isEmpty(it.backdrop)){
                ImgUtil.loadImage(this,it.backdrop,findViewById<SquareImageView>(R.id.chat_bg))
            }

            // For the broadcasting type, room type 0 turns the mic_st switch on and the mic count
            // group is left alone; for other rooms it picks four_mic or eight_mic instead.
            if(roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION){
                //电台
                findViewById<SwitchButton>(R.id.mic_st).isChecked = it.type == 0
            }else{
                if(it.type == 0){
                    findViewById<InterceptRadioGroup>(R.id.mic_radio).check(R.id.four_mic)
                }else{
                    findViewById<InterceptRadioGroup>(R.id.mic_radio).check(R.id.eight_mic)
                }
            }


            if(it.way == 0){
                findViewById<RadioGroup>(R.id.mic_power_radio).check(R.id.all_allow)
            }else{
                findViewById<RadioGroup>(R.id.mic_power_radio).check(R.id.allow_invite)
            }

            findViewById<EditText>(R.id.chat_password_et).setText(it.password)

            findViewById<EditText>(R.id.chat_notice_et).setText(it.note)

            // The saved room must carry an icon here, because of the !! operator.
            iconUrl = it.icon!!

            backdropUrl = it.backdrop

        })

        // Marks the label whose id equals labelId at the moment the list arrives. If labels arrive
        // before house info, the default of 1 is the one highlighted.
        createRoomVm.roomLabelLiveData.observe(this, Observer {

            // Flags every matching entry in place before the adapter is built, so the grid starts
            // with that selection.
            for (roomlabelBean in it) {
                if(roomlabelBean.id == labelId){
                    roomlabelBean.isSelected = true
                }
            }

            val adapter = ChatTypeAdapter(it)
            findViewById<RecyclerView>(R.id.rv_chat_type).adapter = adapter

            findViewById<RecyclerView>(R.id.rv_chat_type).layoutManager = GridLayoutManager(this, 3)
            adapter.setOnSelectedListener(object : ChatTypeAdapter.OnSelectedListener {
                override fun onSelected(id: Int) {
                    labelId = id
                }
            })
        })

        // An edit reports RESULT_OK to the caller and closes the screen.
        createRoomVm.updateInfoLiveData.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            finish()
        })

        // Stores the new room id on the cached user, under radio_room_id for the broadcasting type
        // and room_id otherwise, persists it, joins the room and closes.
        createRoomVm.createRoomLiveData.observe(this, Observer {

            var userInfo = UserInfoManager.userInfo

            if(roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION){
                userInfo?.radio_room_id = it.room_id
            }else{
                userInfo?.room_id = it.room_id
            }


            userInfo?.let {
                UserInfoManager.updateUserInfo(it)
            }

            RoomJoinOpt.joinRoom(this,it.room_id)

            finish()
        })

        // Mirrors the confirmed cap state into the live session's host_info.charm_type, as 1 or 0,
        // but only while a session exists.
        createRoomVm.capSwitchLiveData.observe(this, Observer {

            if(AudioRoomManager.roomSession != null){
                (AudioRoomManager.roomSession as ChatRoomInfo).joinChatBean.host_info.charm_type = if(findViewById<RadioButton>(R.id.cap_mic_open).isChecked) 1 else 0
            }
        })
    }

    /**
     * open picks the warning text. Confirming applies the choice: a new room, with an empty
     * chatId, changes only local state, while an existing room also calls switchHat, whose result
     * is handled by capSwitchLiveData.
     */
    private fun showCharmDialog(open:Boolean){
        CommonDialogBuild()
            .setTitle("提示")
            .setContext(this)
            .setMessage(if(!open)"关闭后，全场个人魅力值清0，确认关闭？" else "开启帽子玩法，将会清空当前麦序魅力值哦~")
            .setCancelText("取消")
            .setConfirmText("确定")
            .setListener(object :CommonDialogListener(){
                override fun onConfirm() {

                    if(chatId.isEmpty()){
                        findViewById<RadioButton>(R.id.cap_mic_open).isChecked = !findViewById<RadioButton>(R.id.cap_mic_open).isChecked
                    }else{
                        createRoomVm.switchHat(open)
                    }

                    // Both buttons are set explicitly, so exactly one ends up checked whichever
                    // branch ran above.
                    if(open){
                        findViewById<RadioButton>(R.id.cap_mic_open).isChecked = true
                        findViewById<RadioButton>(R.id.cap_mic_close).isChecked = false
                    }else{
                        findViewById<RadioButton>(R.id.cap_mic_open).isChecked = false
                        findViewById<RadioButton>(R.id.cap_mic_close).isChecked = true
                    }


                }
            })
            .build().show()
    }

    private fun loadSelectedImage(path: String){
        iconUrl = path
        ImgUtil.loadImage(this,path,
        if(selectImageType == 1) findViewById<SquareImageView>(R.id.chat_icon)
        else findViewById<SquareImageView>(R.id.chat_bg))
    }

}
