/*
 * Bottom-anchored dialog that shows three rule texts from string resources. init disables
 * back-press and outside-touch cancelling, so the back image's dismiss() is the way out this class
 * provides. A second image opens the history web page in a WebBottomFragmentDialog2 that this
 * dialog builds on first use, holds and shows through the activity's fragment manager.
 */
package com.galmeto.base.dialog;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararen.base.been.WebTransportModel;
import com.galmeto.base.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.WebUrlConfig;

public class GoddessRuleDialog extends BaseDialogFragment {
    private WebBottomFragmentDialog2 webCenterFragmentDialog;
    private ImageView ivBackImg;
    private ImageView ivRewardHistory;
    private TextView tvRule1;
    private TextView tvRule2;
    private TextView tvRule3;


    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_goddess_rule;
    }

    @Override
    public void init() {

        // Both flags are set on the Dialog itself, so neither the back key nor a touch outside the
        // window closes it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        tvRule1 = getView().findViewById(R.id.tvRule1);
        tvRule2 = getView().findViewById(R.id.tvRule2);
        tvRule3 = getView().findViewById(R.id.tvRule3);

        ivBackImg = getView().findViewById(R.id.ivBackImg);
        ivRewardHistory = getView().findViewById(R.id.ivRewardHistory);

        // Html.fromHtml renders the markup held in each string resource instead of showing it as
        // raw text.
        tvRule1.setText(Html.fromHtml(getString(R.string.goddess_rule1)));
        tvRule2.setText(Html.fromHtml(getString(R.string.goddess_rule2)));
        tvRule3.setText(Html.fromHtml(getString(R.string.goddess_rule3)));

        ivBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivRewardHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webCenterFragmentDialog == null) {
                    webCenterFragmentDialog = new WebBottomFragmentDialog2();
                    webCenterFragmentDialog.setLayout(R.layout.dialog_fragment_goddess_reward2);//重新设置布局的
                }
                // Skipped while the dialog is already added, so repeated taps do not show the same
                // fragment twice; the URL is refreshed on each show.
                if (!webCenterFragmentDialog.isAdded()) {
                    WebTransportModel model = new WebTransportModel();
                    model.url = WebUrlConfig.INSTANCE.getGoddessHistory();
                    webCenterFragmentDialog.setWebModel(model);
                    webCenterFragmentDialog.show(getActivity().getSupportFragmentManager(), "webFragmentDialog");
                }

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Bottom);
    }

}
