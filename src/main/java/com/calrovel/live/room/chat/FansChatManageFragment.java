/*
 * Lets the user view and rename a fans chat name and see how many renames are left this month.
 * setViewData asks the view model to load the current name, and the observers in observeLiveData
 * fill the name label and the "num/allNum" counter from the reply. Typing keeps the trimmed text
 * in chatNameStr and previews it in the label when isLegalStr accepts it. The save button sends
 * chatNameStr to the view model, and a 200 reply raises the local counter without reloading.
 */
package com.calrovel.live.room.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.room.viewmodel.ChatFansViewModel;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.FansChatNameModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.utils.Utility;

public class FansChatManageFragment extends BaseFragment<ChatFansViewModel> implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvFansChatName;
    private TextView tvModifyTime;
    private Button btnSave;
    private EditText etFansChatName;
    private String chatNameStr = "";
    private int num;
    private int allNum;

    @Override
    protected void initView(View rootView) {
        tvFansChatName = rootView.findViewById(R.id.tvFansChatName);
        ivBack = rootView.findViewById(com.galmeto.im.R.id.ivBack);
        tvModifyTime = rootView.findViewById(R.id.tvModifyTime);
        btnSave = rootView.findViewById(R.id.btnSave);
        etFansChatName = rootView.findViewById(R.id.etFansChatName);

        ivBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        etFansChatName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // chatNameStr is updated on every edit even when the text is rejected, so onClick
                // checks it again before sending.
                chatNameStr = s.toString().trim();
                if (isLegalStr(chatNameStr)) {
                    tvFansChatName.setText(chatNameStr);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Accepts a value when Utility.isChinese holds and it has at most 3 chars, or when
     * Utility.isEnglish holds and it has at most 5 chars. A five-letter value can pass the English
     * branch, but a six-letter one cannot. Every rejection also shows a toast, so calling this
     * from onTextChanged shows a toast on each rejected keystroke.
     */
    private boolean isLegalStr(String value) {
        if (Utility.isChinese(value) && value.length() <= 3) {
            return true;
        } else if (Utility.isEnglish(value) && value.length() <= 5) {
            return true;
        }
        ToastUtil.show(getContext(), "只允许使用3个中文或5个英文字母");
        return false;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_fans_chat_manage;
    }

    @Override
    protected void initData(Bundle arguments) {

    }

    @Override
    protected void observeLiveData() {
        viewModel.getFansChatNameLiveData().observe(FansChatManageFragment.this, new Observer<CommonParseModel<FansChatNameModel>>() {
            @Override
            public void onChanged(CommonParseModel<FansChatNameModel> commonParseModel) {
                // Only a non-null reply with code 200 is applied. num and allNum are kept so the
                // update observer can redraw the counter; num 1 and allNum 3 show as 1/3.
                if (commonParseModel != null && commonParseModel.code == 200) {
                    tvFansChatName.setText(commonParseModel.data.getFans_name());
                    num = commonParseModel.data.getNum();
                    allNum = commonParseModel.data.getAllNum();
                    tvModifyTime.setText(String.format("本月修改次数%s/%s",num,allNum));
                }
            }
        });

        viewModel.getUpdateChatNameLiveData().observe(FansChatManageFragment.this, new Observer<CommonParseModel<Object>>() {
            @Override
            public void onChanged(CommonParseModel<Object> commonParseModel) {
                if (commonParseModel.code == 200) {
                    ToastUtil.show(getContext(),"修改成功");
                    // Counts this rename in num, so 1 becomes "2/3" and each further rename
                    // raises it again.
                    num++;
                    tvModifyTime.setText(String.format("本月修改次数%s/%s",num,allNum));
                }else {
                    ToastUtil.show(getContext(),commonParseModel.message);
                }
            }
        });

        viewModel.getShowToastLiveData().observe(FansChatManageFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String showToastLiveData) {
                ToastUtil.show(getContext(),showToastLiveData);
            }
        });
    }


    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // Starts the load; the result arrives through the observers registered in observeLiveData.
        viewModel.fansNameManagement();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSave) {
            // The isEmpty test runs first, so an empty name skips isLegalStr and gets only the
            // generic toast.
            if (!TextUtils.isEmpty(chatNameStr) && isLegalStr(chatNameStr)) {
                viewModel.updateFansName(chatNameStr);
            } else {
                ToastUtil.show(getContext(),"请输入3个中文或5个英文字母");
            }
        } else if (id == com.galmeto.im.R.id.ivBack) {
            // Finishes the whole host activity instead of only removing this fragment.
            getActivity().finish();
        }
    }

}
