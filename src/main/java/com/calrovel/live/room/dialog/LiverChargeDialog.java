/*
 * Shows a non-cancelable, centered first-charge prompt whose background and button images come
 * from a remote config or fall back to bundled drawables. createViewModelAndObserveLiveData must
 * set tabMenuViewModel and register its observer before init asks for config type 3, and that
 * observer then fills in the two image views. Each time the dialog resumes while visible, it asks
 * the repository whether the current user has already recharged. If so, it records that in
 * ConstantCacha, tells the listener through hasCharge and closes itself. The close and charge
 * buttons report to the same OnClickBuyListener.
 */
package com.calrovel.live.room.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.ut.ViewUtil;
import com.calrovel.live.R;
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel;
import com.galmeto.base.bean.FirstChangeModel;
import com.galmeto.base.bean.FirstChargeModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.TabMenuReposity;

import org.jetbrains.annotations.NotNull;

public class LiverChargeDialog extends BaseDialogFragment {

    private ImageView ivClose;
    private ImageView ivCharge;
    private ImageView ivChargeBg;

    /**
     * Optional, since every callback is null-checked; without it the charge button does nothing
     * and the close button only dismisses.
     */
    private OnClickBuyListener listener;

    private TabMenuViewModel tabMenuViewModel;

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_liver_charge;
    }

    /**
     * 是否充值
     */

    @SuppressLint("CheckResult")
    private void isRecharge() {
        // Queries the recharge status with the stored user id and token. The if condition both
        // stores the result in ConstantCacha.isReCharge and tests it: a model that is not
        // potential counts as charged. A failed request changes no state and leaves the dialog
        // open.
        ReposityManager.getInstance().getReposity(TabMenuReposity.class).getRecharge(UserInfoManager.INSTANCE.getUserIdtoString(),UserInfoManager.INSTANCE.getToken())
                .subscribe(model -> {
            if (ConstantCacha.isReCharge = !((FirstChangeModel) model.data).isPotential()) {
                ConstantCacha.inFromFirstCharge = true;
                if (listener != null) {
                    listener.hasCharge();
                }
                // isAdded keeps dismiss from running when the reply arrives after the fragment has
                // left its host.
                if(isAdded()){
                    dismiss();
                }
            }

        }, throwable -> {
        });
    }

    /**
     * 对bitmap进行处理
     *
     * @param w
     * @param h
     * @param bitMap
     */
    private Bitmap setBitmap(float w, float h, Bitmap bitMap) {
        // 缩放
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own to the target dp size, so the aspect ratio is not kept.
        // Example: if dp2px(288) gives 864 and the bitmap is 432 px wide, the x scale is 2.0.
        matrix.setScale(
                (float) ViewUtil.dp2px(w) / bitMap.getWidth(),
                (float) ViewUtil.dp2px(h) / bitMap.getHeight()
        );
        // createBitmap applies the matrix with filtering on and returns a new bitmap whose size
        // follows the scale.
        bitMap = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight(), matrix, true);
        return bitMap;
    }

    @Override
    @SuppressLint("CheckResult")
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        tabMenuViewModel = ViewModelProviders.of(this).get(TabMenuViewModel.class);
        tabMenuViewModel.getFirstChargeLiveData().observe(this, new Observer<FirstChargeModel>() {
            @Override
            public void onChanged(FirstChargeModel firstChargeModel) {
                // Only a config with an id and type "3" is used; any other config gives both views
                // the bundled drawables. For id 15, cid becomes "?cid=15".
                if (firstChargeModel.getId() != null && firstChargeModel.getType().equals("3")) {
                    ConstantCacha.cid = "?cid=" + firstChargeModel.getId();

                    if (!TextUtils.isEmpty(firstChargeModel.getImg_url())) {
                        // The remote background is scaled to 288×340 dp before it is shown; an
                        // empty URL falls back to the bundled background.
                        Glide.with(requireContext()).asBitmap().load(firstChargeModel.getImg_url()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                                resource = setBitmap(288, 340, resource);
                                ivChargeBg.setImageBitmap(resource);
                            }
                        });
                    } else {
                        ivChargeBg.setImageResource(R.drawable.liver_charge_bg_yindaofu);
                    }
                    if (!TextUtils.isEmpty(firstChargeModel.getButton_img())) {
                        // The remote button image is scaled to 262×45 dp, with the bundled button
                        // as the fallback.
                        Glide.with(requireContext()).asBitmap().load(firstChargeModel.getButton_img()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                                resource = setBitmap(262, 45, resource);
                                ivCharge.setImageBitmap(resource);
                            }
                        });
                    } else {
                        ivCharge.setImageResource(R.drawable.liver_charge_btn_yindaofu);
                    }
                } else {
                    ivChargeBg.setImageResource(R.drawable.liver_charge_bg_yindaofu);
                    ivCharge.setImageResource(R.drawable.liver_charge_btn_yindaofu);
                }
            }
        });
    }

    @Override
    public void init() {
        // Relies on tabMenuViewModel from createViewModelAndObserveLiveData; the config comes back
        // through the observer registered there.
        tabMenuViewModel.loadFirstRechargeConfig(3);
        // Back press and outside taps cannot close the dialog, so it closes only through the close
        // button or a detected recharge.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        ivClose = getView().findViewById(com.galmeto.im.R.id.ivClose);
        ivCharge = getView().findViewById(R.id.ivCharge);
        ivChargeBg = getView().findViewById(R.id.ivChargeBg);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             if(listener!=null){
                 listener.cancelVip();
             }
            dismiss();
            }
        });
        ivCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           if(listener!=null){
                listener.onVipBuy();
             }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried again on every visible resume, so a recharge completed on another screen closes
        // the dialog when the user comes back.
        if (isVisible()) {
            isRecharge();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        applyCancelable(false);
        applyGravityStyle(GravityEnum.Center);
    }

    public void setOnClickBuyListener(OnClickBuyListener listener) {
        this.listener = listener;
    }

    /**
     * onVipBuy fires from the charge button and leaves the dialog open, cancelVip fires from the
     * close button before dismissal, and hasCharge fires when the server reports that the user has
     * charged.
     */
    public interface OnClickBuyListener {
        public void onVipBuy();

        public void cancelVip();

        public void hasCharge();
    }
}
