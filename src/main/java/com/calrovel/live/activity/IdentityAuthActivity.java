/*
 * Real-name verification screen that collects a name, an ID-card number and a phone number, then
 * submits them through MineViewModel. setViewData binds the views and attaches one shared
 * TextWatcher to all three fields, so any edit re-evaluates whether the confirm button is enabled.
 * Tapping confirm runs submitAuth, which validates the input, shows the shared loading dialog and
 * asks the view model to submit. observeLiveData then handles a successful result by closing the
 * dialog, setting RESULT_CODE_FROM_IDAUTH and finishing, which lets the screen that launched this
 * one close as well.
 */
package com.calrovel.live.activity;

import static com.galmeto.base.constants.HttpCodeKt.CODE_OK;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.calrovel.live.R;
import com.calrovel.live.outroom.viewmodel.MineViewModel;
import com.calrovel.live.utils.TCUtils;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.helper.TCConstants;
import com.galmeto.base.utils.VerificationUtils;
import com.galmeto.base.widget.LoadingDialog;

/**
 * - 实名认证
 */
public class IdentityAuthActivity extends com.galmeto.base.BaseActivity<MineViewModel> implements View.OnClickListener {

    LinearLayout titleBar;
    ImageView backButton;
    EditText nameEdit;
    EditText idCardEdit;
    EditText phoneEdit;
    ImageView addPicView;
    Button confirmButton;

    /**
     * One instance is shared by all three fields. On each change it re-reads every field, not only
     * the edited one, so the button state always reflects the whole form.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = nameEdit.getText().toString().trim();
            String idcard = idCardEdit.getText().toString().trim();
            String phoneStr = phoneEdit.getText().toString().trim();
            boolean isMatch = VerificationUtils.machPhoneNum(phoneStr);

            if (!TextUtils.isEmpty(idcard) && idcard.length() > 15) {
            }

            // Only the name and the ID card decide the enabled state; the phone is checked later
            // in submitAuth. For example, a name of "A", a filled ID and a blank phone enable the
            // button.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)) {
                confirmButton.setBackgroundResource(R.drawable.home_btn_certification_s);
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setBackgroundResource(R.drawable.selector_home_confirm);
                confirmButton.setEnabled(true);
            }
        }
    };

    /**
     * Attaching the same watcher instance to each field gives every field a single recompute path.
     */
    private void watchInput(EditText editText) {
        editText.addTextChangedListener(inputWatcher);
    }

    /**
     * The checks run in order and stop at the first failure with a toast, so only one message
     * shows. The phone must be non-empty and pass TCUtils.isPhoneNumValid before the loading
     * dialog appears.
     */
    private void submitAuth() {
        String realName = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (realName.isEmpty()) {
            ToastUtils.show(this, "请输入真实姓名!");
            return;
        }
        if (idCard.isEmpty()) {
            ToastUtils.show(this, "请输入身份证号!");
            return;
        }
        if (phone.isEmpty()) {
            ToastUtils.show(this, "请输入手机号码!");
            return;
        }
        if (!TCUtils.isPhoneNumValid(phone)) {
            ToastUtils.show(this, "请输入正确的手机号码!");
            return;
        }
        // The dialog is shown before the request so it covers the network call. It is cancelled in
        // the observer when the response code is CODE_OK.
        LoadingDialog.getInstance().showLoadingDialog(this);
        viewModel.submitCardRecognition(realName, idCard, phone);
    }

    @Override
    protected void observeLiveData() {
        viewModel.getIdentityAuthLiveData().observe(this, new Observer<CommonParseModel<Object>>() {
            @Override
            public void onChanged(@Nullable CommonParseModel<Object> commonParseModel) {
                if (commonParseModel == null) {
                    return;
                }
                // Only a CODE_OK response closes the dialog and finishes the screen; any other
                // code leaves the screen as it is.
                if (commonParseModel.code == CODE_OK) {
                    LoadingDialog.getInstance().cancelLoadingDialog();
                    ToastUtils.show(IdentityAuthActivity.this, "上传成功，等待审核通过~");
                    // IdentityAuthPerActivity checks for this result code and closes itself when
                    // it sees it.
                    setResult(TCConstants.RESULT_CODE_FROM_IDAUTH);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case com.galmeto.im.R.id.btn_back:
                finish();
                break;
            case R.id.btnConfirm:
                submitAuth();
                break;
        }

    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_identityauth;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        hideToolbar();
        backButton = findViewById(com.galmeto.im.R.id.btn_back);
        titleBar = findViewById(R.id.layout_bar);
        confirmButton = findViewById(R.id.btnConfirm);
        addPicView = findViewById(R.id.addPic);
        nameEdit = findViewById(R.id.relName);
        idCardEdit = findViewById(R.id.strCdCard);
        phoneEdit = findViewById(R.id.strPhone);
        confirmButton.setOnClickListener(this);
        addPicView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The button starts disabled because the fields are empty. The watcher enables it once the
        // name and the ID card both contain text.
        confirmButton.setEnabled(false);

        watchInput(nameEdit);
        watchInput(idCardEdit);
        watchInput(phoneEdit);
    }
}
