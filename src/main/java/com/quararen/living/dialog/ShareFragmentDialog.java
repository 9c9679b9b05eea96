/*
 * Shows a bottom share sheet for a user's room and sends the share through IcedShare to QQ, QZone
 * or WeChat. setUserInfo must be called before the view is built, because init copies the
 * nickname, uid and avatar into the share fields and builds the share link from them. A click only
 * reports a target type to the view model: 1 for QQ, 2 for QZone, 3 for WeChat, 4 for Moments. The
 * share itself starts when the share LiveData emits a result with code 200, and the observer picks
 * the platform from that same type. Share listeners show a toast and notify the optional
 * ShareSuccessedListern.
 */
package com.quararen.living.dialog;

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

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.quararen.base.been.UserInfo;
import com.quararen.frame.mvvm.ViewModelFactory;
import com.quararen.lib_multi_share.IcedShare;
import com.quararen.lib_multi_share.IcedShareEntity;
import com.quararen.lib_multi_share.PlatformType;
import com.quararen.lib_multi_share.ShareListener;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.EnvironmentConfig;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;

public class ShareFragmentDialog extends BaseDialogFragment implements View.OnClickListener {
    private LinearLayout shareSina;                //微博
    private LinearLayout shareQq;                //qq
    private LinearLayout shareQzone;            //qq空间
    private LinearLayout shareWeiChat;          //微信
    private LinearLayout shareMemory;           // 微信朋友圈

    /**
     * Set through setUserInfo before the dialog is shown; when it is null, init leaves every share
     * field and uid null.
     */
    private UserInfo userInfo;
    private boolean hasUserInfo = false;
    private String shareContent;//分享内容
    private String shareTitle;//分享标题
    private String avatarUrl;
    private String appName;
    private String shareUrl;
    private String hostUrl;


    private LiveRoomViewModel viewModel;
    private String uid;

    private ShareSuccessedListern listener;

    public static void shareSingleImage(Context context, Uri imageUri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Same chooser flow, with plain text in EXTRA_TEXT.
     */
    public static void shareText(Context context, String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Used for both QQ and QZone; only the platform differs. The fields come from init, so they
     * are null if no user info was set.
     */
    public IcedShareEntity createQQShareEntity(PlatformType platformType) {
        IcedShareEntity entity = new IcedShareEntity(platformType);
        entity.setTitle(appName);
        entity.setText(shareContent);
        entity.setDescription(shareUrl);
        entity.setUrl(shareContent);
        entity.setWebUrl(avatarUrl);

        return entity;
    }

    /**
     * 注册被观察者
     */
    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        // Scoped to this fragment and built with the fragment's arguments, so it is a separate
        // instance from any activity-scoped LiveRoomViewModel.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(getActivity().getApplication()
                , getArguments())).get(LiveRoomViewModel.class);
        viewModel.getShareLiveData().observe(this, new Observer<LiveRoomViewModel.ShareLiveModel>() {
            @Override
            public void onChanged(@Nullable LiveRoomViewModel.ShareLiveModel shareLiveModel) {
                // Only a server code of 200 leads to a share; any other code is ignored without
                // notice. The type echoes the value onClick passed to sharecallback.
                if (shareLiveModel.getModel().code == 200) {
                    if (shareLiveModel.getType() == 1) {
                        //QQ
                        IcedShare.share(getActivity(), createQQShareEntity(PlatformType.QQ), qqShareListener);
                    } else if (shareLiveModel.getType() == 2) {
                        IcedShare.share(getActivity(), createQQShareEntity(PlatformType.QZONE), qqShareListener);
                    } else if (shareLiveModel.getType() == 3) {
                        //微信分享
                        IcedShareEntity entity = new IcedShareEntity(PlatformType.WEIXIN);
                        entity.setTitle(shareTitle);
                        entity.setText(shareContent);
                        entity.setImageUrl(avatarUrl);
                        entity.setDescription(shareUrl);
                        IcedShare.share(getActivity(), entity, wechatShareListener);
                    } else if (shareLiveModel.getType() == 4) {
                        //微信朋友圈分享
                        IcedShareEntity entity = new IcedShareEntity(PlatformType.WEIXIN_MONMENT);
                        entity.setTitle(shareTitle);
                        entity.setText(shareContent);
                        entity.setUrl(shareContent);
                        entity.setImageUrl(avatarUrl);
                        entity.setDescription(shareUrl);
                        IcedShare.share(getActivity(), entity, wechatShareListener);
                    }
                }
            }
        });
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_share_item;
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

        //分享内容设置
        if (userInfo != null) {
            shareContent = "用声音分享快乐，我在这里等你邂逅";
            // Example: nickname Ann and uid 42 give the title Ann(42).
            shareTitle = userInfo.getNickname() + "(" + userInfo.getUid() + ")";
            avatarUrl = userInfo.getAvatar();
            appName = getActivity().getString(R.string.app_name);
            hostUrl = EnvironmentConfig.HOST_URL;                       //host

            uid = userInfo.getUid();
            // With uid 42 the link becomes HOST_WEB_URL followed by /share/shareRoomYY?uid=42.
            shareUrl = EnvironmentConfig.HOST_WEB_URL + "/share/shareRoomYY" + "?uid=" + uid;

            hasUserInfo = true;
        }
    }

    @Override
    public void onClick(View view) {
        // Each button maps to a type from 1 to 4 that the LiveData observer reads back to choose
        // the platform; the request is sent even if uid is null.
        int id = view.getId();
        if (id == R.id.shareQq) {
            viewModel.sharecallback(uid, 1);
        } else if (id == R.id.shareQzone) {
            viewModel.sharecallback(uid, 2);
        } else if (id == R.id.shareWeiChat) {
            viewModel.sharecallback(uid, 3);
        } else if (id == R.id.shareMemory) {
            viewModel.sharecallback(uid, 4);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate because the style must be set before the dialog is created for the
        // translucent theme to apply.
        setStyle(STYLE_NORMAL, R.style.TranslucentNoTitle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart; pinning it to the bottom at full width turns it
        // into a bottom sheet.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void setUserInfo(UserInfo user) {
        this.userInfo = user;
    }


    /**
     * Optional; each listener callback checks it for null before notifying it.
     */
    public void setShareSuccessedListener(ShareSuccessedListern shareSuccessedListener) {
        this.listener = shareSuccessedListener;
    }


    public interface ShareSuccessedListern {
        void shareSuccess();
    }

    /**
     * Used for both QQ and QZone. A cancel also shows the success toast and notifies the listener,
     * just as a success does.
     */
    ShareListener qqShareListener = new ShareListener() {
        @Override
        public void onCancel() {
            super.onCancel();
            ToastUtils.showShort("分享成功");
            if (listener != null) {
                listener.shareSuccess();
            }
        }

        @Override
        public void onError(String errorInfo) {
            super.onError(errorInfo);
            LogUtil.error("onError-->" + errorInfo);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            // requireActivity throws if the result arrives after the fragment has detached.
            ToastUtil.show(ShareFragmentDialog.this.requireActivity(), "分享成功");
            if (listener != null) {
                listener.shareSuccess();
            }
        }
    };

    /**
     * Used for WeChat and Moments. Only success shows a toast and notifies the listener; a cancel
     * does nothing beyond the base call, and errors are logged.
     */
    public ShareListener wechatShareListener = new ShareListener() {
        @Override
        public void onCancel() {
            super.onCancel();
        }

        @Override
        public void onError(String errorInfo) {
            super.onError(errorInfo);
            LogUtil.error("onError-->" + errorInfo);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            ToastUtil.show(ShareFragmentDialog.this.requireActivity(), "分享成功");
            if (listener != null) {
                listener.shareSuccess();
            }
        }
    };


}
