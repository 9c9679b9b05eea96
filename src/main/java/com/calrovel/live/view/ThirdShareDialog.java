/*
 * Bottom sheet of share targets whose texts come from one of three constructors: the two taking a
 * LiveModel pick a random template from App.listShare and fill it with the host's name, while the
 * ShareInvite one copies the invite's fields. show inflates the layout and routes every tile to
 * onClick, which dismisses the sheet and hands an IcedShareEntity for QQ, Qzone, WeChat or WeChat
 * Moments to IcedShare. The two ShareListener fields turn the outcome into a toast and calls on
 * the optional success and result listeners.
 */
package com.calrovel.live.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quararen.lib_multi_share.IcedShare;
import com.quararen.lib_multi_share.IcedShareEntity;
import com.quararen.lib_multi_share.PlatformType;
import com.quararen.lib_multi_share.ShareListener;
import com.quararen.lib_multi_share.platform.wx.AuthUserInfo;
import com.calrovel.live.R;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.galmeto.base.bean.live.LiveModel;
import com.calrovel.live.model.ShareInvite;
import com.calrovel.live.utils.ToastUtils;

import java.util.Random;

public class ThirdShareDialog implements View.OnClickListener {

    private Activity activity;
    private AlertDialog dialog = null;
    private LinearLayout bodyLayout;
    private LinearLayout shareSinaLayout;
    private LinearLayout shareQqLayout;
    private LinearLayout shareQzoneLayout;
    private LinearLayout shareWeiChatLayout;
    private LinearLayout shareMemoryLayout;
    private String shareContent;   //分享内容
    private String shareTitle;   //分享标题
    private String shareAvatar;   //分享头像
    private String appName;       //应用名字
    private String baseUrl;
    private String uid;
    private String shareLink;
    private boolean enabled = false;
    /**
     * Optional; null-checked before every callback, so sharing works without one.
     */
    private ShareSuccessedListern shareSuccessListener;
    private WebActivity.shareResultListener resultListener;
    private String sourceTag;
    private String sourceExtra;

    /**
     * App.listShare must be non-empty, since nextInt throws for a bound of zero. Every %s in the
     * chosen template becomes the host's username, so "watch %s now" with username abc gives
     * "watch abc now"; the link is SHARE_URL with the host uid appended.
     */
    public ThirdShareDialog(Activity activity, LiveModel liveModel,String sourceTag,String sourceExtra) {
        this.activity = activity;
        int index = new Random().nextInt(App.listShare.size());
        shareContent = App.listShare.get(index).replace("%s", liveModel.getHost().getUsername());

        // Title reads username(uid), for example abc(1001).
        shareTitle = liveModel.getHost().getUsername()+"("+liveModel.getHost().getUid()+")";
        shareAvatar = liveModel.getHost().getAvatar();
        appName = activity.getString(R.string.app_name);
        baseUrl = AppConfig.BASE_URL;
        uid = liveModel.getHost().getUid();
        shareLink = AppConfig.SHARE_URL+uid;
        enabled = true;
        this.sourceTag = sourceTag;
        this.sourceExtra = sourceExtra;
    }

    /**
     * Same derivation as the constructor above, but sourceTag and sourceExtra stay null.
     */
    public ThirdShareDialog(Activity activity, LiveModel roomListParcelable) {
        this.activity = activity;
        int index = new Random().nextInt(App.listShare.size());
        shareContent = App.listShare.get(index).replace("%s", roomListParcelable.getHost().getUsername());

        shareTitle = roomListParcelable.getHost().getUsername()+"("+roomListParcelable.getHost().getUid()+")";
        shareAvatar = roomListParcelable.getHost().getAvatar();
        appName = activity.getString(R.string.app_name);
        baseUrl = AppConfig.BASE_URL;
        uid = roomListParcelable.getHost().getUid();
        shareLink = AppConfig.SHARE_URL+uid;
        enabled = true;
    }

    /**
     * Used for the QQ and Qzone targets: the app name is the title, shareContent is both text and
     * URL, shareLink the description and the avatar the web URL; shareTitle is not used.
     */
    public IcedShareEntity buildEntity(PlatformType platformType){
        IcedShareEntity entity = new IcedShareEntity(platformType);
        entity.setTitle(appName);
        entity.setText(shareContent);
        entity.setDescription(shareLink);
        entity.setUrl(shareContent);
        entity.setWebUrl(shareAvatar);
        return entity;
    }

    /**
     * Texts come from the invite and uid and enabled from the caller; no template is picked, so
     * App.listShare is not touched here.
     */
    public ThirdShareDialog(Activity activity, ShareInvite  shareInvite,String uid,boolean enabled) {
        this.activity = activity;
        this.uid = uid;
        shareContent = shareInvite.getContent();

        shareTitle = shareInvite.getTitle();
        shareAvatar = shareInvite.getAvatar();
        appName = activity.getString(R.string.app_name);
        baseUrl = AppConfig.BASE_URL;
        shareLink = shareInvite.getLink();
        this.enabled = enabled;
    }

    /**
     * Builds and shows the dialog only while dialog is null; once created, later calls do nothing,
     * even after a dismiss.
     */
    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity, R.style.NormalDialog).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            // Showing first creates the window whose attributes are then overwritten: full display
            // width, bottom gravity and the share layout as content.
            dialog.show();
            Display display = activity.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高度
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); //获取dialog布局属性参数
            params.width = display.getWidth();
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setContentView(R.layout.dialog_fragment_share_item);
            bodyLayout = dialogWindow.findViewById(R.id.ly_body);
            shareSinaLayout = dialogWindow.findViewById(R.id.shareSina);
            shareQqLayout = dialogWindow.findViewById(R.id.shareQq);
            shareQzoneLayout = dialogWindow.findViewById(R.id.shareQzone);
            shareWeiChatLayout = dialogWindow.findViewById(R.id.shareWeiChat);
            shareMemoryLayout = dialogWindow.findViewById(R.id.shareMemory);
            // The body and all five tiles share this click handler; a tap on the body only
            // dismisses, since onClick has no case for it.
            bodyLayout.setOnClickListener(this);
            shareSinaLayout.setOnClickListener(this);
            shareQqLayout.setOnClickListener(this);
            shareQzoneLayout.setOnClickListener(this);
            shareWeiChatLayout.setOnClickListener(this);
            shareMemoryLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch makes every tap close the sheet, whichever view was hit.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.shareSina:

                break;
            case R.id.shareQq:
                // QQ and Qzone both go through buildEntity and report to qqShareListener.
                IcedShare.share(activity, buildEntity(PlatformType.QQ),qqShareListener);

                break;
            case R.id.shareQzone:
                IcedShare.share(activity, buildEntity(PlatformType.QZONE),qqShareListener);
                break;
            case R.id.shareWeiChat:
                // WeChat builds its own entity: host title, share text, avatar as image and link
                // as description, with no URL set.
                IcedShareEntity icedShareEntity = new IcedShareEntity(PlatformType.WEIXIN);
                icedShareEntity.setTitle(shareTitle);
                icedShareEntity.setText(shareContent);
                icedShareEntity.setImageUrl(shareAvatar);
                icedShareEntity.setDescription(shareLink);
                IcedShare.share(activity, icedShareEntity,wechatShareListener);
                dialog.dismiss();
                break;
            case R.id.shareMemory:
                // Same fields as the WeChat entity, plus shareContent as URL.
                IcedShareEntity icedShareEntity1 = new IcedShareEntity(PlatformType.WEIXIN_MONMENT);
                icedShareEntity1.setTitle(shareTitle);
                icedShareEntity1.setText(shareContent);
                icedShareEntity1.setUrl(shareContent);
                icedShareEntity1.setImageUrl(shareAvatar);
                icedShareEntity1.setDescription(shareLink);
                IcedShare.share(activity, icedShareEntity1,wechatShareListener);
                dialog.dismiss();
                break;
        }
    }

    /**
     * Outcome handler for QQ and Qzone: success and cancel both show the success toast and notify
     * both listeners, while an error only reports failure to resultListener.
     */
    public ShareListener qqShareListener = new ShareListener(){
        @Override
        public void onUserInfo(@NonNull AuthUserInfo authUserInfo) {
            super.onUserInfo(authUserInfo);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            ToastUtils.show(activity,"分享成功");
            if(shareSuccessListener!=null){
                shareSuccessListener.shareSuccess();
            }
            if(resultListener!=null){
                resultListener.shareSuccess();
            }
        }

        @Override
        public void onError(@NonNull String error) {
            super.onError(error);
            if(resultListener!=null){
                resultListener.shareFailure();
            }

        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            ToastUtils.show(activity,"分享成功");
            if(shareSuccessListener!=null){
                shareSuccessListener.shareSuccess();
            }
            if(resultListener!=null){
                resultListener.shareSuccess();
            }
        }

    };
    /**
     * Outcome handler for both WeChat targets: cancel and error report failure to resultListener
     * only, and success shows the toast and notifies both listeners.
     */
    public ShareListener wechatShareListener = new  ShareListener (){
        @Override
        public void onUserInfo(@NonNull AuthUserInfo authUserInfo) {
            super.onUserInfo(authUserInfo);

        }

        @Override
        public void onCancel() {
            super.onCancel();
            if(resultListener!=null){
                resultListener.shareFailure();
            }
        }

        @Override
        public void onError(@NonNull String error) {
            super.onError(error);
            if(resultListener!=null){
                resultListener.shareFailure();
            }
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            ToastUtils.show(activity,"分享成功");
            if(shareSuccessListener!=null){
                shareSuccessListener.shareSuccess();
            }
            if(resultListener!=null){
                resultListener.shareSuccess();
            }
        }
    };

    /**
     * Called on success from both handlers and on cancel from qqShareListener.
     */
    public interface ShareSuccessedListern{
        void shareSuccess();
    }

    public void setShareSuccessListener(ShareSuccessedListern shareSuccessListener) {
        this.shareSuccessListener = shareSuccessListener;
    }

    /**
     * Unlike the success listener, this one also receives failures.
     */
    public void setResultListener(WebActivity.shareResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
