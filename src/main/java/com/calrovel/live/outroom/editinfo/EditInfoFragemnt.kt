/*
 * A fragment for editing the user's profile: nickname, signature, sex, birthday, province and
 * city, and avatar. Every onResume asks EditInfoViewModel for the profile, and observeLiveData
 * fills the views from it. Edited sex, birthDate, province and city are kept in fields, and
 * submitInfo validates the nickname and signature before passing them all to updateUserInfo.
 * Avatar changes run from the permission check to a camera/album dialog, whose DialogCallback
 * methods open KdMatisse. pickCallback then uploads the chosen file, and three LiveData streams
 * redraw the head image and the verifying marker.
 */
package com.calrovel.live.outroom.editinfo

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer

import cn.qqtheme.framework.entity.Province
import cn.qqtheme.framework.picker.AddressPicker
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.util.ConvertUtils

import com.alibaba.fastjson.JSON
import com.fenrinor.mediapicker.PickCallback
import com.fenrinor.mediapicker.Size
import com.quararen.matisse.KdMatisse
import com.calrovel.live.R
import com.calrovel.live.funaction.DialogCallback
import com.calrovel.live.outroom.viewmodel.EditInfoViewModel
import com.calrovel.live.utils.DelHtml
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager

import kotlinx.android.synthetic.main.fragment_edit_info.*

import java.io.IOException
import java.util.Calendar
import java.util.regex.Pattern

class EditInfoFragemnt :BaseFragment<EditInfoViewModel>(),View.OnClickListener,DialogCallback {

    /**
     * Mirrors the server's avatarstatus; while it is nonzero the verifying marker is shown and
     * tapping the head does nothing.
     */
    private var avatarStatus =0
    /**
     * After one request has been made, later checks that still lack a permission only show a
     * toast, for as long as this fragment instance lives.
     */
    private var permissionRequestCount =0
    /**
     * Set only inside checkNickName, so reading it before that runs throws.
     */
    private lateinit var nickName :String

    /**
     * "1" means male and "2" female, as written by onMalF and onFamale; it is later overwritten
     * from cached user info and from server data.
     */
    private var sex =  "1"



    /**
     * Both must be granted before the head-image dialog opens.
     */
    private val permissions = arrayOf(
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    )




    /**
     * Seeds sex from the cached user info and keeps the counter label current, so 12 typed
     * characters show "12/50"; typing past 50 is not blocked here and is only rejected by
     * checkSign.
     */
    private fun initSignCounter() {
        if (UserInfoManager.getUserInfo() !=null){
            var userInfoModel = UserInfoManager.getUserInfo()
            sex = userInfoModel!!.sex.toString()
        }
        signContent.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                tvTextNum.text = "${s.length}/50"
            }

        })
    }

    /**
     * Filled from the city.json asset in setViewData; if the file fails to open, it stays empty.
     */
    private var provinces =  arrayListOf<Province>()

    /**
     * Empty until an address is picked or the fields are sent as they are in submitInfo.
     */
    private var province =  ""
    private var city =  ""

    /**
     * "0" until the picker sets it; observeLiveData then replaces it with the login info's age
     * value.
     */
    private var birthDate = "0"
    /**
     * The range runs from 1900-01-01 to today; Calendar.MONTH is zero-based, hence the +1 for the
     * end month. The wheel opens on 2018-1-1.
     */
    private fun showBirthdayPicker(){
        if (activity ==null){
            return
        }
        val option = Calendar.getInstance()
        val startYear = 1900
        val startMonth  = 1
        val startDay = 1
        val endYear = option.get(Calendar.YEAR)
        val endMonth  = option.get(Calendar.MONTH) + 1
        val endDay = option.get(Calendar.DAY_OF_MONTH)
        val dateSelect =  DatePicker(activity!!)
        dateSelect.run {
            setCanceledOnTouchOutside(true)
            setUseWeight(true)
            setCancelTextColor(Color.parseColor("#d8d8d8"))
            setTextColor(Color.parseColor("#000000"),Color.parseColor("#d8d8d8"))
            setSubmitTextColor(Color.parseColor("#fe214d"))
            setDividerColor(Color.parseColor("#d8d8d8"))
            setTopLineColor((Color.parseColor("#d8d8d8")))
            setLabelTextColor(Color.parseColor("#000000"))
            setTopPadding(ScreenUtils.dp2px(activity,5f))
            setRangeEnd(endYear,endMonth,endDay)
            setRangeStart(startYear,startMonth,startDay)
            setSelectedItem(2018,1,1)
            setResetWhileWheel(false)
        }
        dateSelect.setOnDatePickListener(DatePicker.OnYearMonthDayPickListener { _, _, _ -> })

        // Shows the date being scrolled to in the picker title
        dateSelect.setOnWheelListener(object :DatePicker.OnWheelListener{
            override fun onDayWheeled(position: Int, day: String) {
                dateSelect.setTitleText("${dateSelect.selectedYear}-${dateSelect.selectedMonth}-${day}")
            }

            override fun onMonthWheeled(position: Int, month: String) {
                dateSelect.setTitleText("${dateSelect.selectedYear}-${month}-${dateSelect.selectedDay}")
            }

            override fun onYearWheeled(position: Int, year: String) {
                dateSelect.setTitleText("${year}-${dateSelect.selectedMonth}-${dateSelect.selectedDay}")
            }

        })
        // On confirm, stores the picker's strings joined with dashes, for example "1995-06-21",
        // both for submission and for the label.
        dateSelect.setOnDatePickListener(object :DatePicker.OnYearMonthDayPickListener{
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                birthDate =  "${year}-${month}-${day}"
                birthday.text = "${year}-${month}-${day}"
            }


        })

        dateSelect.show()
    }

    /**
     * The county wheel is hidden, so only a province and a city are chosen.
     */
    private fun showAddressPicker(){
        if (activity == null){
            return
        }
        val addressPicker =  AddressPicker(activity!!,provinces)
        addressPicker.run {
            setHideCounty(true)
            setCanceledOnTouchOutside(true)
            setUseWeight(true)
            setCancelTextColor(Color.parseColor("#d8d8d8"))
            setTextColor(Color.parseColor("#000000"),Color.parseColor("#d8d8d8"))
            setSubmitTextColor(Color.parseColor("#fe214d"))
            setDividerColor(Color.parseColor("#d8d8d8"))
            setTopLineColor((Color.parseColor("#d8d8d8")))
            setLabelTextColor(Color.parseColor("#000000"))
            setTopPadding(ScreenUtils.dp2px(activity,5f))
        }

        // A null province or city leaves the stored field unchanged.
        addressPicker.setOnAddressPickListener { province, city, county ->

            province?.let { this.province = province.getName() }
            city?.let { this.city = city.getName() }



            tvLocation.text = "${province?.name} ${city?.name}"
        }
        addressPicker.show()
    }


    /**
     * Only onPicked acts; just the first path is uploaded, and any other paths are ignored.
     */
    private val pickCallback = object :PickCallback{
        override fun onError(permission: String) {
            super.onError(permission)
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onPicked(pathList: MutableList<String>) {
            viewModel.uploadAvatar(pathList[0])
        }
    }
    /**
     * checkResult turns -1 when any permission is missing, which differs from PERMISSION_GRANTED
     * (0). When both are granted, the dialog receives this fragment as its callback, leading to
     * onCamera, onAlbum or the sex handlers.
     */
    private fun permissionCheck(){
        var  checkResult  = 0
        for (perssion in permissions){
            val  perssionCheck  = PermissionChecker.checkSelfPermission(requireActivity(),perssion)
            if (perssionCheck !=PermissionChecker.PERMISSION_GRANTED){
                checkResult = -1
            }
        }
        if (checkResult !=PermissionChecker.PERMISSION_GRANTED){
            if (permissionRequestCount >0 ){
                Toast.makeText(requireActivity(),"您已拒绝访问相机权限，未避免频繁访问暂时无法使用改功能，您可在设置中开启权限使用改功能",Toast.LENGTH_SHORT).show()
            }else{
                // Request code 1; the dialog does not open after this call, so the user taps again
                // once the permission is granted.
                ActivityCompat.requestPermissions(requireActivity(),permissions,1)
                permissionRequestCount++
            }

        }else{
            DialogHeadImage().showCameraDialog(activity,this)
        }



    }


    /**
     * Returns early on null data and otherwise does nothing beyond the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?:return
    }

    /**
     * Reloads the profile on every resume, so returning from pickers or settings refreshes the
     * views, and any unsaved edits in them are overwritten.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadMultInfo()
    }

    /**
     * Because && short-circuits, checkSign runs only if the nickname passes; on failure a toast
     * shows and nothing is sent. The raw text of the nickname view is sent, not the HTML-stripped
     * nickName.
     */
    fun submitInfo(){
        if (checkNickName() &&
                checkSign())
        viewModel.updateUserInfo(nickname.text.toString(),birthDate,signContent.text.toString(),sex,province,city)
    }

    override fun onCamera() {
        // Both camera and album pass a 3:4 Size, and both report back to pickCallback.
        KdMatisse(activity!!).takePicture(Size(3,4), pickCallback)
    }

    override fun onAlbum() {
        KdMatisse(activity!!).pickPicture(Size(3,4), pickCallback)
    }

    override fun onMalF() {
        sex =  "1"
        six.text =  "男"
    }

    override fun onFamale() {
        sex =  "2"
        six.text =  "女"
    }

    /**
     * The head row reacts only while avatarStatus is 0.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.layout_birthday -> showBirthdayPicker()
            R.id.layout_six -> DialogHeadImage().showSexDialog(activity,this,sex)
            R.id.layout_head -> {
                if (avatarStatus == 0) {
                    permissionCheck()
                }

            }
            R.id.layout_location -> showAddressPicker()
        }

    }

    override fun observeLiveData() {
        viewModel.multInfoLiveData.observe(this, Observer {
            it?.let { CommenParse ->

                UserInfoManager.updateUserInfoToEdit(CommenParse.data)
                it.data.let { MultiInfoModel->
                    avatarStatus = MultiInfoModel.avatarstatus
                    if (avatarStatus == 0){
                        verifyingImg.visibility = View.GONE
                        tvVerifying.visibility = View.GONE
                    }else{
                        verifyingImg.visibility = View.VISIBLE
                        tvVerifying.visibility = View.VISIBLE
                    }

                    GlideHelper.loadImage(headImage,MultiInfoModel.avatar)
                    var sex = MultiInfoModel.sex
                    // Any value other than "1", including null, shows female.
                    if (sex == "1"){
                        six.text =  "男"
                    }else{
                        six.text =  "女"
                    }
                    this.sex = sex.toString()
                    // The birthday comes from the login info's age field, not from the profile
                    // response; the !! throws if no login info is stored.
                    var loginInfo =  UserInfoManager.getLoginInfo()!!
                    var year =  loginInfo.age
                    birthDate = year
                    birthday.text = year

                    tvLocation.text =  "${MultiInfoModel.province} ${MultiInfoModel.city}"
                    nickname.setText(MultiInfoModel.nickname)
                    signContent.setText(MultiInfoModel.sign)
                }

            }

        })

        // A true result reloads the avatar from the cached user info rather than from the upload
        // result.
        viewModel.uploadAvatarLiveData.observe(this, Observer {
            if (it != null && it){
                  GlideHelper.loadImage(headImage, UserInfoManager.getUserInfo()?.avatar)

            }

        })

        // A non-empty URL for an approved avatar hides the marker and shows that image.
        viewModel.uploadAvatarChecked.observe(this, Observer {
            if (!it.isNullOrEmpty()){
                verifyingImg.visibility =  View.GONE
                tvVerifying.visibility =  View.GONE
                GlideHelper.loadImage(headImage,it)
            }

        })

        // A non-empty URL for an avatar under review shows the image together with the verifying
        // marker.
        viewModel.uploadAvatarChecking.observe(this, Observer {
            if (!it.isNullOrEmpty()){

                GlideHelper.loadImage(headImage,it)
                verifyingImg.visibility =  View.VISIBLE
                tvVerifying.visibility =  View.VISIBLE
            }

        })
    }
    /**
     * Wires the four clickable rows to onClick and parses city.json into provinces for the address
     * picker.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        layout_head.setOnClickListener(this)
        layout_six.setOnClickListener(this)
        layout_birthday.setOnClickListener(this)
        layout_location.setOnClickListener(this)
        provinces =  arrayListOf()


        try {
            val cityJson =  ConvertUtils.toString(activity!!.assets.open("city.json"))
            provinces.addAll(JSON.parseArray(cityJson,Province::class.java))

        }catch (E:IOException){
            // On an IOException the trace is printed and provinces stays empty, so the address
            // picker has nothing to offer.
            E.printStackTrace()
        }
    }

    override fun initView(rootView: View?) {
        initSignCounter()
    }
    //--------------------------------------------------------------------------------------------------------------
    //---------------------------                     检查                      ----------------------------------------
    //--------------------------------------------------------------------------------------------------------------
    private fun checkNickName(): Boolean{
        // The checks run in order and stop at the first failure: the marked character, a blank
        // name, listed punctuation, then the letters, digits and CJK rule.
        nickName = DelHtml.delHTMLTag(nickname.text.toString())
        if (nickName.indexOf("\ufee9")>0){
            ToastUtils.showToast(activity,getString(R.string.tips_illegal_string))
            return false
        }
        // Trimming drops every char up to a space, control characters included, so "   " fails as
        // empty.
        if (nickName.trim { it <= ' ' }.isEmpty()){
            ToastUtils.showToast(activity,getString(R.string.tips_nickname_isempty))
            return false
        }
        // The set holds ASCII and full-width punctuation; a single match anywhere fails the name.
        val pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？√]");
        val matcher = pattern.matcher(nickName);
        if (matcher.find()){
            ToastUtils.showToast(activity,getString(R.string.tips_illegal_string))
            return false
        }
            // "Tom99" passes, while "Tom_99" or a name containing a space fails.
            if (!isNickNameValid(nickName)) {
                ToastUtils.showToast(activity, "昵称只能为汉字，字母和数字")
                return false
            }


        return true
    }
    private fun checkSign():Boolean{
        // Counts UTF-16 chars, so 50 passes and 51 fails.
        if (signContent.text.toString().length >50){
            ToastUtils.showToast(activity,"签名只能50字以内")
            return false
        }
        return true
    }

    private fun isNickNameValid(nickName: String): Boolean {
        val regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+\$"
        val pattern = Pattern.compile(regex)

        return Pattern.matches(regex, nickName)
    }

    override fun initData(argments: Bundle?) {}

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Supplies the layout whose view ids the synthetic imports bind.
     */
    override fun requestLayoutId(): Int {
        return R.layout.fragment_edit_info
    }
}
