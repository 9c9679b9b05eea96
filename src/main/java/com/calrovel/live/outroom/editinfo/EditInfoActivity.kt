/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, sex, birthday and
 * signature. setViewData wires the click handlers, and onResume asks the view model to load the
 * profile. observeLiveData fills the form from that profile and reloads the avatar after uploads.
 * Edits stay in fields (sex, birthday) or in the views until saveInfo validates the nickname and
 * signature and passes everything to viewModel.updateUserInfo. The signature is edited on a
 * separate screen started for result with code 2, and the avatar goes through a permission check,
 * a camera-or-album dialog and an upload.
 */
package com.calrovel.live.outroom.editinfo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.OptionPicker
import com.fenrinor.mediapicker.PickCallback
import com.fenrinor.mediapicker.Size
import com.quararen.matisse.KdMatisse
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.funaction.DialogCallback
import com.calrovel.live.outroom.viewmodel.EditInfoViewModel
import com.calrovel.live.utils.DelHtml
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.user.MultInfoModel
import com.galmeto.base.helper.UserInfoManager
import java.util.Calendar
import java.util.regex.Pattern

class EditInfoActivity : BaseActivity<EditInfoViewModel>(), View.OnClickListener, DialogCallback {
    /**
     * Set by every activity result; onResume loads the profile only while this is false, so a
     * signature just returned from the editor is not overwritten by reloaded data.
     */
    private var needRefresh: Boolean = false
    /**
     * Copied from the loaded profile; tapping the avatar does anything only while this is 0.
     */
    private var avatarStatus: Int = 0
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Counts permission requests; after the first request, any further denied check only shows a
     * toast instead of asking again.
     */
    private var permissionRequests = 0

    private  var  nickName:String?= null
    /**
     * Kept as text: either the "year-month-day" string from the date picker or the login info's
     * age value after loading; saveInfo sends it unchanged.
     */
    private var  birthday  = "0"

    /**
     * Filled in setViewData with "女" at index 0 and "男" at index 1, which is the order the sex
     * picker lists them.
     */
    private val sexOptions = arrayListOf<String>()
    /**
     * "1" stands for 男 and "2" for anything else, the same codes the loaded profile uses in
     * observeLiveData.
     */
    private var   sex = "1"


    override fun requestLayoutId(): Int {
        return R.layout.activity_edit_info_facp
    }

    /**
     * Counts characters of the shown signature, so 50 characters pass and 51 fail with a toast.
     */
    private fun checkSignLength(): Boolean{
        val tvSign:TextView = findViewById(R.id.tvSign)
        if(tvSign.text.toString().length>50){
            ToastUtils.show(this,"签名只能50字以内")
            return false
        }
        return true
    }

    private fun showBirthdayPicker(){
        val c = Calendar.getInstance()
       val pick =  DatePicker(this).apply {
            setCanceledOnTouchOutside(true)
            setUseWeight(true)
            setCancelTextColor(Color.parseColor("#d8d8d8"))
            setTextColor(Color.parseColor("#000000"),Color.parseColor("#d8d8d8"))
            setSubmitTextColor(Color.parseColor("#333333"))
            setDividerColor(Color.parseColor("#d8d8d8"))
            setTopLineColor(Color.parseColor("#d8d8d8"))
            setLabelTextColor(Color.parseColor("#000000"))
            setTopPadding(ScreenUtils.dp2px(this@EditInfoActivity,5f))
            // Calendar.MONTH is zero-based while the picker takes months 1 to 12, hence the +1;
            // selectable dates run from 1900-01-01 to today.
            setRangeEnd(c.get(Calendar.YEAR),c.get(Calendar.MONTH)+1,c.get(Calendar.DAY_OF_MONTH))
            setRangeStart(1900,1,1)
            setSelectedItem(2018,1,1)
            setResetWhileWheel(false)
        }
        pick.setOnDatePickListener(object :DatePicker.OnYearMonthDayPickListener{
            override fun onDatePicked(year: String?, month: String?, day: String?) {
            }
        })
        // Each wheel movement rewrites the title from the moved wheel's new value plus the
        // picker's current values for the other two.
        pick.setOnWheelListener(object :DatePicker.OnWheelListener{
            override fun onYearWheeled(index: Int, year: String) {
                pick.setTitleText(year + "-" + pick.selectedMonth + "-" + pick.selectedDay)
            }

            override fun onDayWheeled(index: Int, day: String) {
                pick.setTitleText(pick.selectedYear.toString()+"-"+pick.selectedMonth+"-"+day)

            }
            override fun onMonthWheeled(index: Int, month: String) {
                pick.setTitleText(pick.selectedYear.toString()+"-"+month+"-"+pick.selectedDay)
            }
        })
        // Joins the three picked strings with dashes, e.g. 1995, 3, 7 gives "1995-3-7", stores
        // that as birthday and shows it in tvData; nothing is sent until saveInfo runs.
        pick.setOnDatePickListener(DatePicker.OnYearMonthDayPickListener { year, month, day ->
            EditInfoActivity@birthday = year+"-"+month+"-"+day

            findViewById<TextView>(R.id.tvData).setText("$year-$month-$day")
        })
        pick.show()

    }

     /**
      * Stops at the first failing check, and each check shows its own toast. The nickname sent is
      * the EditText text rather than the tag-stripped nickName. Sex and birthday come from the
      * fields, and the five remaining parameters get empty strings.
      */
     fun saveInfo(){
        if(!checkNickName()){
        return
        }
        if(!checkSignLength()){
            return
            }

         viewModel.updateUserInfo(findViewById<EditText>(R.id.etNickname).text.toString(),
             birthday, findViewById<TextView>(R.id.tvSign).text.toString(),sex,"","","","","")
    }

    private fun showSexPicker(){
        val picker = OptionPicker(this, sexOptions)
        styleOptionPicker(picker)
        picker.setOnOptionPickListener(object :OptionPicker.OnOptionPickListener{
            // Only the item "男" maps to "1", and any other item maps to "2"; the item text itself
            // is what tvSex shows.
            override fun onOptionPicked(index: Int, item: String?) {
                if(TextUtils.equals(item,"男")){
                    EditInfoActivity@ sex = "1"

                }else{
                    EditInfoActivity@  sex = "2"

                }
                findViewById<TextView>(R.id.tvSex).setText(item)
            }
        })
        picker.show()
    }



    private fun styleOptionPicker(picker: OptionPicker){
        picker.run {

            setCancelTextColor(Color.parseColor("#d8d8d8"))
            setTextColor(Color.parseColor("#000000"),Color.parseColor("#d8d8d8"))
            setSubmitTextColor(Color.parseColor("#333333"))
            setDividerColor(Color.parseColor("#d8d8d8"))
            setTopLineColor(Color.parseColor("#d8d8d8"))
            setLabelTextColor(Color.parseColor("#000000"))
        }

    }

    /**
     * Shared by the camera and album paths; only the first path is uploaded, and the new avatar
     * appears through the upload LiveData observers.
     */
    private val pickCallback = object : PickCallback {
        override fun onPicked(pathList: MutableList<String>) {
            viewModel.uploadAvatar(pathList[0])
        }

        override fun onError(permission: String) {
            super.onError(permission)
        }

        override fun onCancel() {
            super.onCancel()
        }

    }

    /**
     * Called back from the head-image dialog that permissionCheck opens once both permissions are
     * granted.
     */
    override fun onCamera() {
        KdMatisse(this).takePicture(Size(3,4),pickCallback)
    }

    override fun onAlbum() {
        KdMatisse(this).pickPicture(Size(3,4), pickCallback)
    }

    override fun onMalF() {
    }

    override fun onFamale() {
    }

    @SuppressLint("WrongConstant")
    private fun permissionCheck() {
        // PERMISSION_GRANTED is 0 and denial results are negative, so OR-ing every result stays 0
        // only when all permissions are granted.
        var isPass = 0
        for (p in permissions) {
            isPass = isPass or PermissionChecker.checkSelfPermission(this, p)
        }
        if (isPass != PackageManager.PERMISSION_GRANTED) {
            if (permissionRequests > 0) {
                val toast = Toast.makeText(this, "您已拒绝访问相机权限，未避免频繁访问暂时无法使用改功能，您可在设置中开启权限使用改功能", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                //权限没有获取到就申请授权
                ActivityCompat.requestPermissions(this, permissions, 1)
                // Counted as soon as the request is made, without waiting for the answer; on the
                // next avatar tap, a granted check opens the dialog and a denied one shows the
                // toast.
                permissionRequests += 1
            }
        } else {
            //有权限则执行相应逻辑
            DialogHeadImage().showCameraDialog(this, this)
        }
    }

    /**
     * Strips HTML tags into nickName, then rejects, with a toast, a nickname that is blank,
     * contains any listed ASCII or full-width punctuation, or has characters other than letters,
     * digits and CJK ideographs.
     */
    private fun checkNickName():Boolean{
        nickName= DelHtml.delHTMLTag(findViewById<EditText> (R.id.etNickname).text.toString())
        if(nickName?.indexOf("\ufee9")!!>0){
            ToastUtils.show(this,getString(R.string.tips_illegal_string))
            return false
        }
        // trim with it <= ' ' also drops control characters, so a nickname made only of spaces or
        // tabs counts as empty.
        if (nickName!!.trim { it <= ' ' }.isEmpty()) {
            ToastUtils.show(this, getString(R.string.tips_nickname_isempty))
            return false
        }
        val regEx = "[`~!@#\$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？√]"
        val p = Pattern.compile(regEx)
        val m = p.matcher(nickName)
        if (m.find()) {
            ToastUtils.show(this, getString(R.string.tips_illegal_string))
            return false
        }
        if(!isValidNickname(nickName!!)){
            ToastUtils.show(this, "昵称只能为汉字，字母和数字")
            return false
        }
        return true
    }
    private fun isValidNickname(nickname: String): Boolean {
        val regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+\$"
        val pattern = Pattern.compile(regex)
        return Pattern.matches(regex, nickname)
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        getToolbar().visibility = View.GONE

        // The cached sex is only a default until the loaded profile replaces it in
        // observeLiveData.
        UserInfoManager.getUserInfo()?.let {
            sex = it.sex.toString()
        }
        findViewById<TextView>(R.id.tvUserId).setText("${UserInfoManager.getUserId()}")

        sexOptions.add("女")
        sexOptions.add("男")

        findViewById<ImageView>(R.id.headImage).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.conSex).setOnClickListener(this)
        findViewById<EditText>(R.id.etNickname).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.conSign).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.conData).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivReturn).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSaveInfo).setOnClickListener(this)

    }

    override fun observeLiveData() {
        // Updates the cached user info first, so later reads from UserInfoManager match what the
        // form shows, then fills every field from the loaded profile.
        viewModel.multInfoLiveData.observe(this, Observer {
            if (it != null) {
                UserInfoManager.updateUserInfoToEdit(it.data)
                val userModel: MultInfoModel = it.data
                avatarStatus = userModel.avatarstatus
                GlideHelper.loadImage(findViewById(R.id.headImage), userModel.avatar)
                val sex = userModel.sex
                if(sex ==  "1"){
                    findViewById<TextView>(R.id.tvSex).text = "男"
                }else{
                    findViewById<TextView>(R.id.tvSex).text = "女"
                }
                EditInfoActivity@this.sex = sex.toString()
                // The birthday comes from the login info's age value, not from userModel, and
                // getLoginInfo must not return null here.
                EditInfoActivity@this.birthday = UserInfoManager.getLoginInfo()!!.age
                findViewById<TextView>(R.id.tvData).text = EditInfoActivity@this.birthday
                findViewById<TextView>(R.id.tvSign).text = userModel.sign
                findViewById<EditText>(R.id.etNickname).setText(userModel.nickname)
            }
        })
        // After a successful upload the avatar is reloaded from the cached user info; the checked
        // and checking observers below instead load the URL they carry, skipping null or empty
        // strings.
        viewModel.uploadAvatarLiveData.observe(this, androidx.lifecycle.Observer {
            if (it != null && it) {
                GlideHelper.loadImage(findViewById(R.id.headImage), UserInfoManager.getUserInfo()?.avatar)
            }
        })

        viewModel.uploadAvatarChecked.observe(this, androidx.lifecycle.Observer {
            if(it != null && !TextUtils.isEmpty(it)){
                GlideHelper.loadImage(findViewById(R.id.headImage),it)
            }
        })

        viewModel.uploadAvatarChecking.observe(this, androidx.lifecycle.Observer {
            if(it != null && !TextUtils.isEmpty(it)){
                GlideHelper.loadImage(findViewById(R.id.headImage),it)
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        needRefresh = true
        // Only request code 2, the signature editor, is handled, but every result has already set
        // needRefresh.
        when(requestCode){
            2->{
                // Key "signStr" and request code 2 must match what EditSignFragment returns and
                // the request sent from onClick; going back returns no signature and keeps the shown one.
                val str = data?.getStringExtra("signStr") ?: return

                findViewById<TextView>(R.id.tvSign).setText(str)
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivReturn -> {
                finish()
            }
            R.id.headImage -> {
                // Avatar taps are ignored unless avatarStatus is 0.
                if (avatarStatus == 0) permissionCheck()
            }
            R.id.conSex -> {
                showSexPicker()
            }
            R.id.conData-> {
               showBirthdayPicker()
            }
            // Passes the current signature so EditSignFragment can start from it; the edited text
            // comes back in onActivityResult under code 2.
            R.id.conSign -> {
                val intent = Intent(this, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "EditSignFragment")
                intent.putExtra("fragmentData",findViewById<TextView>(R.id.tvSign).text.toString())
                startActivityForResult(intent,2)
            }
            R.id.tvSaveInfo->{
                saveInfo()
            }
        }
    }



    /**
     * Loads the profile only while needRefresh is false; once onActivityResult has set it, later
     * resumes skip loading unless setNeedRefresh(false) is called.
     */
    override fun onResume() {
        super.onResume()
        if (!needRefresh) {
            viewModel.loadMultInfo()
            needRefresh = false
        }
    }

    /**
     * Lets other code decide whether onResume reloads; passing false lets it reload again.
     */
    fun setNeedRefresh(refresh: Boolean) {
        this.needRefresh = refresh
    }
    fun isNeedRefresh() = needRefresh
}
