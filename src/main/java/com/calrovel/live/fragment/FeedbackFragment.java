/*
 * Feedback form. The submit button checks the link and content fields and sends them through
 * SettingViewModel.feedBack. observeLiveData shows a success toast and finishes the host activity
 * on every emission of the feedback LiveData.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.calrovel.live.R;
import com.calrovel.live.activity.viewModel.SettingViewModel;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.common.CommonParseModel;

public class FeedbackFragment extends com.galmeto.base.BaseFragment<SettingViewModel> {
    EditText linkEditText;
    EditText contentEditText;

    /**
     * The link is checked first, so when both fields are empty only the link toast appears.
     * isEmpty does not trim, so input made only of spaces passes both checks.
     */
    public void submitFeedback(){
        String link = linkEditText.getText().toString();
        String content = contentEditText.getText().toString();

        if(link.isEmpty()){
            ToastUtils.showToast(getContext(),getString(R.string.tips_link_no_isempty));
            return;
        }
        if(content.isEmpty()){
            ToastUtils.showToast(getContext(),getString(R.string.tips_content_is_noempty));
            return;
        }
        // Called only when both fields are non-empty; the result comes back through the LiveData
        // observed below.
        viewModel.feedBack(link,content);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initView(View rootView) {
        linkEditText=rootView.findViewById(R.id.editText);
        contentEditText=rootView.findViewById(R.id.editSign);
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(v -> submitFeedback());
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void observeLiveData() {
        // The emitted model is not inspected, so any value, including null, is treated as a
        // successful submit.
        viewModel.getFeedBackLiveData().observe(this, new Observer<CommonParseModel<Object>>() {
            @Override
            public void onChanged(@Nullable CommonParseModel<Object> objectCommonParseModel) {
                ToastUtils.showToast(getContext(),getString(R.string.tips_submit_successful));
               getActivity().finish();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
