/*
 * Collects a link and a description for a report and sends them through the SettingViewModel
 * supplied by the base fragment. initView wires the submit button to submitReport, which checks
 * that both fields are filled in before it calls feedBack. observeLiveData listens for the
 * feedback result, shows a success toast and then closes the host activity.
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

public class ReportFragment extends com.galmeto.base.BaseFragment<SettingViewModel> {
    EditText linkEdit, signEdit;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View mRootView) {

        linkEdit = mRootView.findViewById(R.id.editText);
        signEdit = mRootView.findViewById(R.id.editSign);
        mRootView.findViewById(R.id.btnSubmit).setOnClickListener(v -> submitReport());
    }

    /**
     * Checks the link first and stops at the first empty field, so only one toast appears per tap.
     * Text made only of spaces counts as filled in.
     */
    public void submitReport() {
        String links = linkEdit.getText().toString();
        String sign = signEdit.getText().toString();

        if (links.isEmpty()) {
            ToastUtils.showToast(getContext(), getString(R.string.tips_link_no_isempty));
            return;
        }
        if (sign.isEmpty()) {
            ToastUtils.showToast(getContext(), getString(R.string.tips_content_is_noempty));
            return;
        }
        // The result comes back through getFeedBackLiveData, which observeLiveData watches; this
        // method returns without waiting for it.
        viewModel.feedBack(links, sign);
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void observeLiveData() {
        // Observed with the fragment as lifecycle owner, so updates reach it only while the
        // fragment is active.
        viewModel.getFeedBackLiveData().observe(this, new Observer<CommonParseModel<Object>>() {
            @Override
            public void onChanged(@Nullable CommonParseModel<Object> objectCommonParseModel) {
                // onChanged does not look at the model it receives, so any value emitted,
                // including null, is treated as a successful submit.
                ToastUtils.showToast(getContext(), getString(R.string.tips_submit_successful));
                getActivity().finish();
            }
        });
    }
}
