/*
 * A share sheet for a live room, pinned to the bottom of the screen. setData supplies the host's
 * LiveModel before the view is built, and init turns it into the share title, text, avatar and
 * link fields. A tap on a platform row asks LiveRoomViewModel to report the share with a type
 * number from 1 to 4. The observer on the share LiveData then launches IcedShare with that
 * platform's entity and dismisses the dialog. IcedShare reports success back to listener, which
 * shows a toast and calls the optional ShareSuccessedListern. The two static helpers instead hand
 * an image or text to the system chooser.
 */
package com.calrovel.live.room.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.quararen.frame.mvvm.ViewModelFactory;
import com.quararen.lib_multi_share.IcedShare;
import com.quararen.lib_multi_share.IcedShareEntity;
import com.quararen.lib_multi_share.PlatformType;
import com.quararen.lib_multi_share.ShareListener;
import com.quararen.lib_multi_share.platform.wx.AuthUserInfo;
import com.calrovel.live.R;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

import java.util.Random;

/**
 * Share fields are filled once in init and read later by the LiveData observer, so they keep the
 * values of the model present at init time.
 */
public class ShareFragmentDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Scoped to this dialog; each row tap goes through it, and its share LiveData decides whether
     * the share runs.
     */
    private LiveRoomViewModel liveRoomViewModel;
    private WebActivity.shareResultListener shareListener;
    private LinearLayout shareSina;
    private LinearLayout shareQq;
    private LinearLayout shareQzone;
    private LinearLayout shareWeiChat;
    private LinearLayout shareMemory;
    private LiveModel liveModel;
    /**
     * Set to true once init has filled the share fields from a non-null model.
     */
    private boolean isShowListener = false;
    /**
     * Host share link: AppConfig.SHARE_URL followed by the host uid; uid "1001" gives SHARE_URL +
     * "1001".
     */
    private String shareUrl;
    private String shareContent;
    private String shareTitle;
    private String shareAvatar;
    private String shareSite;
    private String shareSiteUrl;
    private String strUid;
    /**
     * Optional; called only from listener.onSuccess after the toast.
     */
    private ShareSuccessedListern mShareSuccessedListern;

    public ShareFragmentDialog() {
    }

    /**
     * 分享图片
     * @param activity
     * @param content  要分享的图片
     */
    public static void shareSingleImage(Context activity, Uri content) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_STREAM, content);
        share_intent.setType("image/*");//设置分享内容的类型
        activity.startActivity(Intent.createChooser(share_intent, "分享到"));
    }

    /**
     * 分享文本
     * @param activity
     * @param content  要分享的文本
     */
    public static void shareText(Context activity, String content) {
        // Same as shareSingleImage, but the text travels in EXTRA_TEXT with type text/plain.
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_TEXT, content);
        share_intent.setType("text/plain");//设置分享内容的类型
        activity.startActivity(Intent.createChooser(share_intent, "分享到"));
    }


    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_share_item;
    }

    /**
     * Must be called before init runs, because the share fields are derived from the model only
     * there; later calls don't refresh them.
     */
    public void setData(LiveModel data) {
        this.liveModel = data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TranslucentNoTitle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart, so its window can be anchored to the bottom and stretched
        // to full width here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }


    public void setShareListener(WebActivity.shareResultListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setShareSuccessedListern(ShareSuccessedListern successedListern) {
        this.mShareSuccessedListern = successedListern;
    }

    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        // The factory receives the application and this fragment's arguments, and the scope is
        // this fragment, so each dialog instance gets its own view model.
        liveRoomViewModel = ViewModelProviders.of(this, new ViewModelFactory(App.getInstance(), getArguments())).get(LiveRoomViewModel.class);
        liveRoomViewModel.getShareLiveData().observe(this, new Observer<LiveRoomViewModel.ShareLiveModel>() {

            @Override
            public void onChanged(@Nullable LiveRoomViewModel.ShareLiveModel msg) {
                // Only response code 200 starts a share; any other code leaves the dialog open.
                // The types match onClick: 1 QQ, 2 QZone, 3 WeChat, 4 WeChat Moments.
                if (msg.getModel().code == 200) {
                    if (msg.getType() == 1) {
                        IcedShare.share(getActivity(), createQQShareEntity(PlatformType.QQ), ShareFragmentDialog.this.listener);
                    } else if (msg.getType() == 2) {
                        IcedShare.share(getActivity(), createQQShareEntity(PlatformType.QZONE), ShareFragmentDialog.this.listener);
                    } else if (msg.getType() == 3) {
                        // For WeChat the host title and avatar image are used, and the share link
                        // goes in the description.
                        IcedShareEntity icedShareEntity = new IcedShareEntity(PlatformType.WEIXIN);
                        icedShareEntity.setTitle(shareTitle);
                        icedShareEntity.setText(shareContent);
                        icedShareEntity.setImageUrl(shareAvatar);
                        icedShareEntity.setDescription(shareUrl);
                        IcedShare.share(getActivity(), icedShareEntity, ShareFragmentDialog.this.listener);
                    } else if (msg.getType() == 4) {
                        // Moments uses the same fields as WeChat and also sets the url to the
                        // share text.
                        IcedShareEntity icedShareEntity = new IcedShareEntity(PlatformType.WEIXIN_MONMENT);
                        icedShareEntity.setTitle(shareTitle);
                        icedShareEntity.setText(shareContent);
                        icedShareEntity.setUrl(shareContent);
                        icedShareEntity.setImageUrl(shareAvatar);
                        icedShareEntity.setDescription(shareUrl);
                        IcedShare.share(getActivity(), icedShareEntity, ShareFragmentDialog.this.listener);
                    }
                    // Runs for every code-200 response, even when the type matches none of the
                    // four branches.
                    dismiss();
                }
            }
        });
    }


    @Override
    public void init() {

        shareSina = getView().findViewById(R.id.shareSina);
        shareQq = getView().findViewById(R.id.shareQq);
        shareQzone = getView().findViewById(R.id.shareQzone);
        shareWeiChat = getView().findViewById(R.id.shareWeiChat);
        shareMemory = getView().findViewById(R.id.shareMemory);

        shareSina.setOnClickListener(this);
        shareQq.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
        shareWeiChat.setOnClickListener(this);
        shareMemory.setOnClickListener(this);

        if(liveModel != null){
            // Picks one template at random; with three templates the index is 0 to 2. Template "%s
            // is live" for host "Ann" gives "Ann is live". An empty App.listShare makes nextInt
            // throw IllegalArgumentException.
            Random random = new Random();
            int index = random.nextInt(App.listShare.size());
            shareContent =  App.listShare.get(index).replace("%s",liveModel.getHost().getUsername());
            // For host "Ann" with uid "1001", the title is "Ann(1001)".
            shareTitle = liveModel.getHost().getUsername() + "(" + liveModel.getHost().getUid() + ")";
            shareAvatar = liveModel.getHost().getAvatar();
            shareSite = getActivity().getString(R.string.app_name);
            shareSiteUrl = AppConfig.SITE_URL;
            strUid = liveModel.getHost().getUid();
            shareUrl = AppConfig.SHARE_URL + strUid;
            isShowListener = true;
        }


    }

    @Override
    public void onClick(View v) {
        // A tap only asks the view model to record the share for this host; the platform share
        // starts later, in the observer, once the response arrives.
        switch (v.getId()) {

            case R.id.shareQq:
                liveRoomViewModel.sharecallback(strUid,1);
                break;
            case R.id.shareQzone:
                liveRoomViewModel.sharecallback(strUid,2);
                break;
            case R.id.shareWeiChat:
                liveRoomViewModel.sharecallback(strUid,3);
                break;
            case R.id.shareMemory:
                liveRoomViewModel.sharecallback(strUid,4);
                break;
            default:
                break;
        }
    }

    /**
     * Used for QQ and QZone: the app name is the title, the template text goes in text and url,
     * the link goes in the description, and the avatar is the web URL.
     */
    public IcedShareEntity createQQShareEntity(PlatformType platformType) {
        IcedShareEntity icedShareEntity = new IcedShareEntity(platformType);
        icedShareEntity.setTitle(shareSite);
        icedShareEntity.setText(shareContent);
        icedShareEntity.setDescription(shareUrl);
        icedShareEntity.setUrl(shareContent);
        icedShareEntity.setWebUrl(shareAvatar);
        return icedShareEntity;
    }

    /**
     * Passed to IcedShare for every platform; of its callbacks, only onSuccess adds behaviour
     * beyond the base class.
     */
    public ShareListener listener = new ShareListener() {
        @Override
        public void onUserInfo(@NonNull AuthUserInfo authUserInfo) {
            super.onUserInfo(authUserInfo);
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }


        @Override
        public void onError(@NonNull String msg) {
            super.onError(msg);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            ToastUtils.show(getActivity(), "分享成功");
            if(mShareSuccessedListern != null){
                mShareSuccessedListern.shareSuccess();
            }

        }


    };

    /**
     * Implemented by the caller to react after IcedShare reports a finished share.
     */
    public interface ShareSuccessedListern{
        void shareSuccess();
    }


}
