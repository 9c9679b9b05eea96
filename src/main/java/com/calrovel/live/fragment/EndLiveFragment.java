/*
 * End-of-live summary screen backed by LiveRoomViewModel. initView binds two copies of the stats,
 * one on screen and one inside shareView. It then requests a QR code from the view model and fills
 * both copies from the EndLiveModel passed as the liveModel argument. The QR image arrives through
 * observeLiveData into the share card. The two WeChat buttons draw shareView to a bitmap and pass
 * it to IcedShare while a loading dialog is up; shareListener or onResume takes the dialog down.
 * Confirm finishes the host activity.
 */
package com.calrovel.live.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.quararen.lib_multi_share.IcedShare;
import com.quararen.lib_multi_share.IcedShareEntity;
import com.quararen.lib_multi_share.PlatformType;
import com.quararen.lib_multi_share.ShareListener;
import com.quararen.lib_multi_share.platform.wx.AuthUserInfo;
import com.calrovel.live.R;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.bean.EndLiveModel;
import com.galmeto.base.bean.QrCodeModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.widget.LoadingDialog;

public class EndLiveFragment extends com.galmeto.base.BaseFragment<LiveRoomViewModel> implements View.OnClickListener {
    private Button confirmButton;
    private TextView nameText;
    private ImageView weChatButton;
    private ImageView qrCodeImage;
    private ImageView coverImage;
    private TextView liveTimeText;
    private TextView balanceText;
    private TextView diamondText;
    private TextView predictText;
    private ImageView shareCoverImage;
    private TextView shareNameText;
    private TextView shareLiveTimeText;
    private TextView shareBalanceText;
    private TextView shareDiamondText;
    private TextView sharePredictText;
    private ImageView weChatShareButton;

    /**
     * The share card: it holds the second copy of the stats and the QR image, and is the view
     * drawn into the shared bitmap.
     */
    private RelativeLayout shareView;

    private void requestQrCode() {
        viewModel.getQrCodeImage();
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_endlive;
    }

    @Override
    protected void initView(View rootView) {
        confirmButton=rootView.findViewById(R.id.btnConfirm);
        coverImage=rootView.findViewById(R.id.img);
        // This id, and its case in onClick, come from the com.yangtao.shipin.app R class, not from
        // this package's R.
        weChatButton=rootView.findViewById(com.yangtao.shipin.app.R.id.btnWeChat);
        weChatShareButton=rootView.findViewById(R.id.shareWeiChat);
        shareView=rootView.findViewById(R.id.share_view);
        nameText=rootView.findViewById(R.id.str);
        liveTimeText=rootView.findViewById(R.id.tvLiveTime);
        balanceText=rootView.findViewById(R.id.tvBalanceNum);
        diamondText=rootView.findViewById(R.id.tvDiamondNum);
        predictText=rootView.findViewById(R.id.tvPredictNum);

        // Must run before bindLiveData and before the QR result arrives, because qrCodeImage and
        // the share-card views are looked up here.
        bindShareView(shareView);

        // Only starts the request; the result is delivered to the observer set up in
        // observeLiveData.
        requestQrCode();
        confirmButton.setOnClickListener(this);
        weChatButton.setOnClickListener(this);
        weChatShareButton.setOnClickListener(this);
        // getArguments must be non-null here or this line throws. A missing liveModel entry leaves
        // all stats at their layout defaults.
        EndLiveModel endLiveModel = (EndLiveModel) getArguments().getSerializable("liveModel");

        if(endLiveModel != null) {

            bindLiveData(endLiveModel);
        }



    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void observeLiveData() {
        viewModel.getQrCodeLiveData().observe(this, (Observer<CommonParseModel<QrCodeModel>>) qrCodeModelCommonParseModel -> {
            if (qrCodeModelCommonParseModel != null) {
                // A null emission is ignored, but once a model arrives its data must be non-null.
                // The image loads into the share card, so it appears only in bitmaps captured
                // after the load finishes.
                Glide.with(getContext()).load(qrCodeModelCommonParseModel.data.getErcode_image()).into(qrCodeImage);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.btnConfirm: {
                // isAdded guards the finish call, since getActivity returns null once the fragment
                // is detached.
                if(isAdded())
                {
                    getActivity().finish();
                }
            }
            break;
            case com.yangtao.shipin.app.R.id.btnWeChat:{
                // The loading dialog stays up while the share runs and is cancelled in onResume,
                // when the user returns to this screen, or when the share is cancelled or fails.
                LoadingDialog.getInstance().showLoadingDialog(getActivity());
                IcedShareEntity entity = new IcedShareEntity(PlatformType.WEIXIN);
                //分享图片
                entity.setPicture(captureView(shareView));
                IcedShare.share(getActivity(), entity, shareListener);

            }
            break;
            case R.id.shareWeiChat:{
                LoadingDialog.getInstance().showLoadingDialog(getActivity());
                // Same as the button above, but posts to WEIXIN_MONMENT instead of WEIXIN.
                IcedShareEntity entity = new IcedShareEntity(PlatformType.WEIXIN_MONMENT);
                //分享图片
                entity.setPicture(captureView(shareView));
                IcedShare.share(getActivity(), entity, shareListener);
            }
            break;
            default:break;
        }

    }

    /**
     * Only success gives feedback; cancel and error defer to the base class and close the loading
     * dialog.
     */
    public ShareListener shareListener = new ShareListener() {

        @Override
        public void onUserInfo(@NonNull AuthUserInfo authUserInfo) {
            super.onUserInfo(authUserInfo);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            LoadingDialog.getInstance().cancelLoadingDialog();
        }

        @Override
        public void onError(@NonNull String throwable) {
            super.onError(throwable);
            LoadingDialog.getInstance().cancelLoadingDialog();
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            ToastUtils.showToast(getContext(),"分享成功");

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onSuccess does not cancel the loading dialog, so after a successful share it is closed
        // here when the screen returns.
        LoadingDialog.getInstance().cancelLoadingDialog();
    }

    private void bindShareView(RelativeLayout shareView)
    {
        shareCoverImage=shareView.findViewById(R.id.img2);
        shareNameText=shareView.findViewById(R.id.str2);
        qrCodeImage=shareView.findViewById(R.id.iv_qr_code);
        shareBalanceText=shareView.findViewById(R.id.tvBalanceNum2);
        shareDiamondText=shareView.findViewById(R.id.tvDiamondNum2);
        sharePredictText=shareView.findViewById(R.id.tvPredictNum2);
        shareLiveTimeText=shareView.findViewById(R.id.tvLiveTime2);

    }

    private Bitmap captureView(View view) {
        // Uses the measured size, so shareView must already be laid out. A zero width or height
        // makes Bitmap.createBitmap throw IllegalArgumentException. The view is drawn as it is
        // now, including whatever QR image has loaded by then.
        int w = view.getMeasuredWidth();

        int h = view.getMeasuredHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);

        view.draw(canvas);

        return bmp;
    }

    private void bindLiveData(EndLiveModel endLiveModel) {

        GlideHelper.loadImage(shareCoverImage, endLiveModel.getData().getRecord().getCover());

        shareNameText.setText(endLiveModel.getData().getRecord().getHost().getUsername());
        // TextUtils.isEmpty also covers null, so a missing time span leaves both time labels
        // unchanged.
        if(!TextUtils.isEmpty(endLiveModel.getData().getTodayTimeSpan()))
        {
            // The time span is a numeric string parsed to long; text that is not a number throws
            // NumberFormatException here.
            liveTimeText.setText("直播时长  " + Utility.formatTimeSpan(Long.parseLong(endLiveModel.getData().getTodayTimeSpan())));
            shareLiveTimeText.setText("直播时长  " + Utility.formatTimeSpan(Long.parseLong(endLiveModel.getData().getTodayTimeSpan())));

        }

        // Each stat is formatted once for each copy, on screen and then in the share card, so the
        // two copies show the same values.
        balanceText.setText(Utility.formatNumber(endLiveModel.getData().getTodayBalanceNum()));
        shareBalanceText.setText(Utility.formatNumber(endLiveModel.getData().getTodayBalanceNum()));

        diamondText.setText(Utility.formatNumber(endLiveModel.getData().getTodayGain()));
        shareDiamondText.setText(Utility.formatNumber(endLiveModel.getData().getTodayGain()));

        predictText.setText(Utility.formatNumber(endLiveModel.getData().getTodayEstimateNum()));
        sharePredictText.setText(Utility.formatNumber(endLiveModel.getData().getTodayEstimateNum()));

        nameText.setText(endLiveModel.getData().getRecord().getHost().getUsername());
        GlideHelper.loadImage(coverImage, endLiveModel.getData().getRecord().getCover());

    }
}
