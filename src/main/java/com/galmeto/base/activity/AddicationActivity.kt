/*
 * Shows a real-name check form (name plus ID card number) and submits it to the server. The reward
 * amount comes from the shared `PreventAddictionView.addictionModel`. On tap, input is checked
 * locally, then a POST goes out. The screen closes only when the response code is 200. Any other
 * code, or a transport error, leaves the form open with a toast so the user can retry.
 */
package com.galmeto.base.activity

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.quararen.renovace2.Renovace
import com.quararen.renovace2.ResultCallback
import com.quararen.renovace2.request.PostRequestBuilder
import com.galmeto.base.R
import com.galmeto.base.widget.addiction.Model
import com.galmeto.base.widget.addiction.PreventAddictionView

class AddicationActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addication)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        // The amount is read from the shared model at creation time. If that model is null, the
        // string template inserts the text "null" before the reward label.
        val spanned =
            Html.fromHtml("<font color='#FFFFFFF'>  ${PreventAddictionView.addictionModel?.send_coin}</font>金币奖励  ")
        val tvCoinTip = findViewById<TextView>(R.id.tvCoinTip)
        tvCoinTip.text = spanned
        // Field values are read when the button is tapped, not at creation, so the latest input is
        // validated each time.
        findViewById<LinearLayout>(R.id.tvOK).setOnClickListener {
            val idCardView = findViewById<EditText>(R.id.etIdCard)
            //1、真实姓名
            //2、身份证号码
            val idCard = idCardView.text.toString()
            val nameView = findViewById<EditText>(R.id.etName)
            val name = nameView.text.toString()
            // The ID card check comes first. With both fields empty, only the ID card prompt
            // appears, and no request is sent until both are filled.
            when {
                TextUtils.isEmpty(idCard) -> {
                    Toast.makeText(this@AddicationActivity, "请输入身份证", Toast.LENGTH_SHORT)
                        .show()

                }
                TextUtils.isEmpty(name) -> {
                    Toast.makeText(this@AddicationActivity, "请输入姓名", Toast.LENGTH_SHORT)
                        .show()
                }
                else -> {
                    // The result of `url()` is cast to `PostRequestBuilder` so that `addParam` is
                    // available. The cast throws if the builder is of another type.
                    val requestBuild = Renovace.post()
                        .url("/Openauth/userCardRecognition") as PostRequestBuilder
                    requestBuild.addParam("name",name)
                        .addParam("cardId",idCard)
                        .request(object : ResultCallback<Model<Any>>(){

                            override fun onSuccess(result: Model<Any>) {
                                Log.d("PreventAddictionView","onSuccess"+result.data)
                                // A non-200 code counts as a rejected submission. The server's
                                // message is shown and the activity stays open.
                                if (result.code!=200){
                                    Toast.makeText(this@AddicationActivity, result.message, Toast.LENGTH_SHORT)
                                        .show()
                                }else {
                                   // The callback may arrive after the user has left. The success
                                   // toast is only shown while the activity is not finishing.
                                   if (!isFinishing) {
                                        Toast.makeText(this@AddicationActivity, "提交成功", Toast.LENGTH_SHORT)
                                            .show()
                                   }

                                    PreventAddictionView.addictionModel?.let {
                                       if (it.is_auth=="1"){

                                       }

                                    }
                                    PreventAddictionView.addictionModel?.let {
                                        if (it.is_new=="0"){

                                        }

                                    }
                                   // Closing goes through `onBackPressed` only when the activity
                                   // is still active, so a late response does not close it twice.
                                   if (!isFinishing){
                                       onBackPressed()
                                   }

                                }
                            }
                            // The base handler runs first, then the error text is logged and
                            // toasted. If `err` is null, the toast text is null as well.
                            override fun onError(code: Int, err: Throwable?) {
                                super.onError(code, err)
                                Log.d("PreventAddictionView","err  "+ err?.message)
                                Toast.makeText(this@AddicationActivity,err?.message , Toast.LENGTH_SHORT)
                                    .show()
                            }

                        })
                    //提交

                }
            }


        }


    }
}
