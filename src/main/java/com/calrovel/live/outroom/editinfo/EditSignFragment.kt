/*
 * Edits a personal signature and returns it to the launching activity. initView preloads the input
 * from the intent's "fragmentData" extra, then submitSign sends the current text back as "signStr"
 * with RESULT_OK and closes the activity. While typing, afterTextChanged warns once the text
 * reaches 50 characters.
 */
package com.calrovel.live.outroom.editinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.EditInfoViewModel
import com.galmeto.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_edit_sign.*

/**
 * 个性签名修改
 */
class EditSignFragment : BaseFragment<EditInfoViewModel>(),TextWatcher {
    override fun initView(rootView: View?) {
        var signStr = requireActivity().intent.getStringExtra("fragmentData")
        // The watcher is attached before setText, so a preloaded signature of 50 or more
        // characters shows the warning straight away.
        etSign.addTextChangedListener(this)
        etSign.setText(signStr)
        tvSubmit.setOnClickListener { submitSign() }
    }

    fun submitSign() {
       val sign = etSign.text.toString()
        var intent = Intent()
        intent.putExtra("signStr",sign)
        activity?.setResult(Activity.RESULT_OK,intent)
        activity?.finish()
    }

    override fun initData(argments: Bundle?) {

    }

    override fun observeLiveData() {

    }

    override fun requestLayoutId(): Int {
       return R.layout.fragment_edit_sign
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
        // A length of 50 or more triggers the toast: 49 stays silent and 50 warns. The method does
        // not shorten the text.
        if(s.length>49){
            activity?.let { Toast.makeText(it, "最多50个字", Toast.LENGTH_SHORT).show() }
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
