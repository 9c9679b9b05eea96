/*
 * Shows a centered, non-cancelable first-recharge promotion whose background and buy-button images
 * come from a remote config. createViewModelAndObserveLiveData creates the TabMenuViewModel and
 * observes its first-charge data. init then binds the views, wires the close and buy clicks to the
 * two callbacks, and requests the config with loadFirstRechargeConfig(1). When the config arrives,
 * an active offer stores its id in the shared ConstantCacha.firstChargeCid and loads remote images
 * stretched to fixed dp sizes; any other result falls back to bundled drawables.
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
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quararen.ut.ViewUtil;
import com.calrovel.live.R;
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.ConstantCacha;

import org.jetbrains.annotations.NotNull;

/**
 * 首条充值消息
 */
public class FirstChargeDialog extends BaseDialogFragment {

    private ImageView imageView2;

    private ImageView closeDialog;

    private OnDismissListener dismissListener;

    private ImageView btnBuy;

    private OnClickBuyListener listener;

    private TabMenuViewModel tabMenuViewModel;


    /**
     * Stretches the bitmap to exactly width by height dp, giving each axis its own scale, so the
     * aspect ratio is not kept. For example, on a screen where dp2px(288) is 864, a 432 px wide
     * image gets scaleX 2 and comes out 864 px wide. The final true enables filtering while
     * scaling.
     */
    private Bitmap setBitmap(float width, float height,Bitmap bitmap) {
        Matrix matrix = new Matrix();
        float scaleX = ViewUtil.dp2px(width) / (float) bitmap.getWidth();
        float scaleY = ViewUtil.dp2px(height) / (float) bitmap.getHeight();
        matrix.setScale(scaleX,scaleY);
        Bitmap canvasBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return canvasBitmap;
    }

    /**
     * Must run before init, which calls tabMenuViewModel.loadFirstRechargeConfig and would
     * otherwise find the field null. The observer follows this dialog's lifecycle and writes into
     * imageView2 and btnBuy, which init binds.
     */
    @SuppressLint("CheckResult")
    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        tabMenuViewModel = ViewModelProviders.of(this).get(TabMenuViewModel.class);
        tabMenuViewModel.getFirstChargeLiveData().observe(this, firstChargeModel -> {
            // Only a non-null id with type "1" counts as an active offer. The cid is stored as a
            // ready query string, so id 42 becomes "?cid=42" in the static cache.
            if (firstChargeModel.getId() != null && firstChargeModel.getType().equals("1")) {
                ConstantCacha.firstChargeCid = "?cid=" + firstChargeModel.getId();

                // An empty image URL uses the bundled background. Otherwise Glide decodes the
                // image as a bitmap, and it is scaled to 288 by 409 dp before display.
                if (!TextUtils.isEmpty(firstChargeModel.getImg_url())) {
                    Glide.with(requireContext()).asBitmap().load(firstChargeModel.getImg_url()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                            imageView2.setImageBitmap(setBitmap(288f,409f,resource));
                        }
                    });
                } else {
                    imageView2.setImageResource(R.drawable.first_charge_window_background);
                }

                // The button image follows the same rule at 262 by 45 dp.
                if (!TextUtils.isEmpty(firstChargeModel.getButton_img())) {
                    Glide.with(requireContext()).asBitmap().load(firstChargeModel.getButton_img()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                            btnBuy.setImageBitmap(setBitmap(262f,45f,resource));
                        }
                    });
                } else {
                    btnBuy.setImageResource(R.drawable.first_charge_btn);
                }
            } else {
                imageView2.setImageResource(R.drawable.first_charge_window_background);
                btnBuy.setImageResource(R.drawable.first_charge_btn);
            }
        });
    }

    @Override
    public void init() {

        tabMenuViewModel.loadFirstRechargeConfig(1);
        // Back presses and outside taps do nothing, so the close icon is the only way out. onStart
        // repeats this through applyCancelable(false).
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        closeDialog = getView().findViewById(R.id.closeDialog);
        imageView2 = getView().findViewById(R.id.imageView2);
        btnBuy = getView().findViewById(R.id.btnBuy);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss callback fires before dismiss(), while the dialog is still attached.
                if (dismissListener != null)
                dismissListener.onDiismiss();
                dismiss();
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying only notifies the listener and leaves the dialog open, so the caller
                // decides whether to dismiss it.
                if (listener != null)
                    listener.onBuy();
            }
        });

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

    public interface OnClickBuyListener {
        void onBuy();
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {
        void onDiismiss();
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_first_charge;
    }
}
