/*
 * Drives the anchor's pre-broadcast preview screen: it collects a title, cover picture, video
 * quality, optional six-character room password and share actions, then asks LiveRoomViewModel to
 * start the broadcast. Clicks land in onClick, which either calls the host's
 * LiverActivityInterface directly or fires a view-model request whose LiveData result is handled
 * in observeLiveData. The host must call setListener before the view is built, and
 * startLivePrepare with a room id before the start button sends anything. Announcement and
 * location-label updates are posted through fragmentHandler and end up in doHandler, while the
 * static App.cryptCode and App.secretPsd hold the password mode and password.
 */
package com.calrovel.live.room.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.quararen.lib_multi_share.IcedShare;
import com.quararen.lib_multi_share.IcedShareEntity;
import com.quararen.lib_multi_share.PlatformType;
import com.quararen.lib_multi_share.ShareListener;
import com.quararen.lib_multi_share.platform.wx.AuthUserInfo;
import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.DialogCallback;
import com.calrovel.live.funaction.HttpFunction;
import com.galmeto.base.bean.PushUrlModel;
import com.galmeto.base.bean.common.CommonModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.calrovel.live.room.dialog.AnnouncementDialog;
import com.calrovel.live.room.listener.LiverActivityInterface;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.Handler.CommonDoHandler;
import com.calrovel.live.utils.Handler.CommonHandler;
import com.calrovel.live.utils.PictureObtain;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.DialogchangHeadImage;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.StartLiveModel;
import com.galmeto.base.bean.common.CommonListResult;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.dialog.CommDialog;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.JsonUtil;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.widget.LoadingDialog;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * 主播开播 预览层
 */
public class LiverWatchFragment extends BaseFragment<LiveRoomViewModel> implements DialogCallback , View.OnClickListener , CommonDoHandler {
    /**
     * Messages posted here are delivered back to doHandler on this fragment, so UI updates for the
     * location label and the announcement run through one switch.
     */
    protected CommonHandler fragmentHandler = new CommonHandler<>(this);
    TextView btnSwitchCamera;
    TextView btnUseBeauty;
    TextView tvPrivateRoom;
    ImageButton btnShareWechatFriend;
    ImageButton btnShareWechat;
    ImageButton btnShareQQ;
    ImageButton btnShareQQFriend;
    TextView tvLocation;
    Button btnPushSD;
    Button btnPushHD;
    Button btnPushFHD;
    /**
     * Flipped on every camera-switch click; this class only toggles it and never reads it.
     */
    private boolean isClickCamera = false;
    ImageView btnBack;
    TextView title;
    LinearLayout layoutBar;
    LinearLayout llShare;
    /**
     * Share strings below are filled once by initShareContent and reused by every share entity
     * built in the share observer.
     */
    private String token;
    private String strUid;
    private String uid;
    private String pushUrl;
    private String shareAvatar;
    private String shareContent;
    private String shareSite;
    private String shareSiteUrl;
    private String shareTitle;
    private String shareUrl;
    EditText liveTitle;
    ImageView addPic;
    Button startLive;
    RelativeLayout startPanel;
    private LiverActivityInterface listener;
    private PictureObtain obtain;
    /**
     * Target of the camera or crop step; set in onActivityResult for request 262 or 263 and read
     * back when the crop result 264 arrives.
     */
    private Uri distUri;
    private String avatar;
    private String userName;
    /**
     * Room id handed in by startLivePrepare; the start request is skipped while it is empty, and
     * it is used as both the room id and the chat room id.
     */
    private String avRoomId;
    private CommDialog startLiveDialog;
    /**
     * Trimmed title captured when start is pressed, so the LiveModel built on success carries the
     * same title that was sent.
     */
    private String strTitle;
    private AnnouncementDialog announcementDialog;
    /**
     * First line of the anchor announcement; set by the announce observer just before the
     * ANNOUNCECODE message is posted.
     */
    private String anchorannounceStr;
    /*房间密码*/
    private EditText editCode;
    private RelativeLayout rlInputCode;
    private TextView tvConfirm, tvCode1, tvCode2, tvCode3, tvCode4, tvCode5, tvCode6;

    /**
     * Blocks starting while password mode is on and the password panel is still visible, i.e.
     * before tvConfirm has stored a password and hidden the panel; with password mode off, or
     * without a context, it always returns true.
     */
    private boolean isCheckCodeInput() {
        if (App.cryptCode == 1 && getContext() != null && rlInputCode.getVisibility() == View.VISIBLE) {
            ToastUtil.show(getContext(), "请设置6位房间密码");
            return false;
        }
        return true;
    }

    /**
     * Starts empty and is not reassigned in this class, so message 1 in doHandler shows the
     * fallback label and the start request sends an empty location string.
     */
    private String mLocation = "";
    /**
     * Fixed coordinates sent as strings with the start request; this class never changes them.
     */
    double latitude = 39.9d;
    double longitude = 116.39d;
    /**
     * Posts message 1 instead of setting the label directly, so the label update runs through
     * doHandler.
     */
    private void loadLocation() {
        fragmentHandler.obtainMessage(1).sendToTarget();
    }

    private void reSetBtnPush() {
        btnPushSD.setSelected(false);
        btnPushHD.setSelected(false);
        btnPushFHD.setSelected(false);
    }

    /**
     * Reads the quality stored per user id and selects the matching button: 1 is SD, 2 HD, 3 FHD,
     * and any other value, including an unset one, falls back to HD and reports 2. It calls the
     * listener without a null check, so setListener must run before initView.
     */
    private void setDefaultVideoQuality() {
        reSetBtnPush();
        int quality = SharedPreferencesTool.getInt(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "pushVideoQuality");
        if (quality == 1) {
            btnPushSD.setSelected(true);
            listener.onSelectVideoQuality(1);
        } else if (quality == 2) {
            btnPushHD.setSelected(true);
            listener.onSelectVideoQuality(2);
        } else if (quality == 3) {
            listener.onSelectVideoQuality(3);
            btnPushFHD.setSelected(true);
        } else {
            btnPushHD.setSelected(true);
            listener.onSelectVideoQuality(2);
        }
    }

    /**
     * Handler message code (11) for the daily announcement check in doHandler.
     */
    private final int ANNOUNCECODE = 0x0b;

    /**
     * The dialog is created once and reused; isAdded stops a second show while it is already
     * attached.
     */
    private void showAnnounceDialog(String str) {
        if (announcementDialog == null) {
            announcementDialog = new AnnouncementDialog();
        }
        if (!announcementDialog.isAdded()) {
            announcementDialog.setAnnouncement(str);
            announcementDialog.show(getChildFragmentManager());
        }
    }

    /**
     * Shows a confirm dialog with the server or error message; confirming leaves the preview
     * through onBtnBack, and cancelling only closes it. Nothing is shown before initView has
     * created startLiveDialog.
     */
    private void showTips(String str) {
        if (startLiveDialog != null) {
            startLiveDialog.CommDialog(getActivity(), "开播提示", str, true, R.color.color_ff7800, "确认", "取消", new CommDialog.Callback() {
                @Override
                public void onOK() {
                    if (listener != null) {
                        listener.onBtnBack();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Builds the entity for both QQ share types (1 is QQ, 2 is QZONE) from the fields filled by
     * initShareContent.
     */
    public IcedShareEntity createQQShareEntity(PlatformType platformType) {
        IcedShareEntity entity = new IcedShareEntity(platformType);
        entity.setTitle(shareSite);
        entity.setText(this.shareContent);
        entity.setDescription(this.shareUrl);
        entity.setUrl(this.shareContent);
        entity.setWebUrl(shareAvatar);
        return entity;
    }

    @Override
    public void doHandler(Message msg) {
        // Handler codes here are separate from the activity request codes in onActivityResult,
        // even though both use 262.
        switch (msg.what) {
            case 1:
                if (mLocation != null && !mLocation.equals("")){
                    tvLocation.setText(mLocation);
                } else {
                    tvLocation.setText("未知");
                }
                break;
            // Parses a JSON reply whose message field becomes the new cover avatar when the code
            // counts as success.
            case 262:
                CommonModel picMode = JsonUtil.getInstance()
                        .fromJson(msg.obj.toString(), new TypeToken<CommonParseModel<String>>() {
                        }.getType());
                if (picMode!=null&&HttpFunction.isSuccess(String.valueOf(picMode.code))) {
                    avatar = picMode.message;
                }
                break;
            // Parses a JSON reply carrying a push URL and hands it to the host, like the push URL
            // observer does.
            case 288:
                CommonParseModel<PushUrlModel> commonModel = JsonUtil.getInstance()
                        .fromJson(msg.obj.toString(),
                                new TypeToken<CommonParseModel<PushUrlModel>>() {
                                }.getType());
                if (HttpFunction.isSuccess(String.valueOf(commonModel.code))) {
                    pushUrl = commonModel.data.pushUrl;
                    DebugLogs.log("MAY_LOG------->推流地址-->pushUrl==");
                    /*回调推流地址*/
                    if (listener != null) {
                        listener.getPushUrl(pushUrl);
                    }
                }
                break;
            // Shows the announcement at most once per calendar day per user: the last show time is
            // stored in milliseconds and divided by 1000 for Utility.isToday, and -1 is treated as
            // never shown. For example, a time stored earlier today skips the dialog, while one
            // from yesterday shows it and stores the current time.
            case ANNOUNCECODE:
                {
                    // The preference reads below need an activity, so a detached fragment drops
                    // the message.
                    if (getActivity() == null) {
                        return;
                    }
                    Long announceTime = SharedPreferencesTool.getLong(getActivity(), "announceTime", UserInfoManager.INSTANCE.getUserIdtoString());
                    if (announceTime == -1 || !Utility.isToday(announceTime / 1000)) {
                        if (!TextUtils.isEmpty(anchorannounceStr)) {
                            showAnnounceDialog(anchorannounceStr);
                            SharedPreferencesTool.put(getActivity(), "announceTime", UserInfoManager.INSTANCE.getUserIdtoString(), System.currentTimeMillis());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Picks a random template from App.listShare and replaces each "%s" with the user name; the
     * list must not be empty, since Random.nextInt(0) throws. With three templates, the index is
     * 0, 1 or 2. The title becomes name plus id in parentheses, e.g. id 1001 gives "name(1001)",
     * and the share URL is the base URL followed by the user id.
     */
    void initShareContent() {
        int randomInt = new Random().nextInt(App.listShare.size());
        shareContent = App.listShare.get(randomInt).replace("%s", UserInfoManager.INSTANCE.getUserName());
        shareTitle = UserInfoManager.INSTANCE.getUserName() + "(" + UserInfoManager.INSTANCE.getUserId() + ")";
        shareAvatar = UserInfoManager.INSTANCE.getUserInfo().getAvatar();
        // requireNonNull throws if the fragment is not attached to a context.
        shareSite = Objects.requireNonNull(getContext()).getString(R.string.app_name);
        shareSiteUrl = AppConfig.SITE_URL;
        strUid = UserInfoManager.INSTANCE.getUserIdtoString();
        shareUrl = AppConfig.SHARE_BASE_URL+strUid;
    }

    @Override
    protected void initView(View view) {
        initShareContent();
        avatar = UserInfoManager.INSTANCE.getUserInfo().getAvatar();
        uid = UserInfoManager.INSTANCE.getUserIdtoString();
        token = UserInfoManager.INSTANCE.getToken();
        userName = UserInfoManager.INSTANCE.getUserName();
        btnBack = getView().findViewById(com.galmeto.im.R.id.btn_back);
        title = getView().findViewById(R.id.title);
        layoutBar = getView().findViewById(R.id.layout_bar);
        llShare = getView().findViewById(R.id.llShare);
        btnShareWechatFriend = getView().findViewById(R.id.btnShareWechatFriend);
        btnShareWechat = getView().findViewById(R.id.btnShareWechat);
        btnShareQQ = getView().findViewById(R.id.btnShareQQ);
        btnShareQQFriend = getView().findViewById(R.id.btnShareQQFriend);
        addPic = getView().findViewById(R.id.addPic);
        liveTitle = getView().findViewById(R.id.liveTitle);
        startLive = getView().findViewById(R.id.startLive);
        startPanel = getView().findViewById(R.id.startPanel);
        btnSwitchCamera = getView().findViewById(R.id.tv_switch_camera);
        btnUseBeauty = getView().findViewById(R.id.btn_use_beauty);
        tvPrivateRoom = getView().findViewById(R.id.tv_private_room);
        tvLocation = getView().findViewById(R.id.tv_location);
        //房间密码
        tvCode1 = getView().findViewById(R.id.tvCode1);
        tvCode2 = getView().findViewById(R.id.tvCode2);
        tvCode3 = getView().findViewById(R.id.tvCode3);
        tvCode4 = getView().findViewById(R.id.tvCode4);
        tvCode5 = getView().findViewById(R.id.tvCode5);
        tvCode6 = getView().findViewById(R.id.tvCode6);
        editCode = getView().findViewById(R.id.editCode);
        tvConfirm = getView().findViewById(R.id.tvConfirm);
        rlInputCode = getView().findViewById(R.id.rlInputCode);
        btnPushSD = getView().findViewById(R.id.btnPushSD);
        btnPushHD = getView().findViewById(R.id.btnPushHD);
        btnPushFHD = getView().findViewById(R.id.btnPushFHD);
        // Password mode from an earlier selection shows the password panel in place of the share
        // row; otherwise the share row is shown and the panel hidden.
        if (App.cryptCode == 1) {
            rlInputCode.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
        } else {
            rlInputCode.setVisibility(View.GONE);
            llShare.setVisibility(View.VISIBLE);
        }
        btnBack.setOnClickListener(this);
        addPic.setOnClickListener(this);
        startLive.setOnClickListener(this);
        btnSwitchCamera.setOnClickListener(this);
        btnUseBeauty.setOnClickListener(this);
        tvPrivateRoom.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        btnShareQQ.setOnClickListener(this);
        btnShareQQFriend.setOnClickListener(this);
        btnShareWechat.setOnClickListener(this);
        btnShareWechatFriend.setOnClickListener(this);
        btnPushSD.setOnClickListener(this);
        btnPushHD.setOnClickListener(this);
        btnPushFHD.setOnClickListener(this);
        obtain = new PictureObtain();
        startLiveDialog = new CommDialog();
        // Needs listener already set, and must run after the three quality buttons are found
        // above.
        setDefaultVideoQuality();
        //房间密码设置
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    tvCode1.setText(String.valueOf(s.charAt(0)));
                    setTvConfirmColor(false);
                    tvCode2.setText("");
                    tvCode3.setText("");
                    tvCode4.setText("");
                    tvCode5.setText("");
                    tvCode6.setText("");
                } else if (s.length() == 2) {
                    tvCode2.setText(String.valueOf(s.charAt(1)));
                    setTvConfirmColor(false);
                    tvCode3.setText("");
                    tvCode4.setText("");
                    tvCode5.setText("");
                    tvCode6.setText("");
                } else if (s.length() == 3) {
                    tvCode3.setText(String.valueOf(s.charAt(2)));
                    setTvConfirmColor(false);
                    tvCode4.setText("");
                    tvCode5.setText("");
                    tvCode6.setText("");
                } else if (s.length() == 4) {
                    tvCode4.setText(String.valueOf(s.charAt(3)));
                    setTvConfirmColor(false);
                    tvCode5.setText("");
                    tvCode6.setText("");
                } else if (s.length() == 5) {
                    tvCode5.setText(String.valueOf(s.charAt(4)));
                    setTvConfirmColor(false);
                    tvCode6.setText("");
                } else if (s.length() == 6) {
                    tvCode6.setText(String.valueOf(s.charAt(5)));
                    // Confirm is enabled only at exactly six characters; every other length turns
                    // it off again.
                    setTvConfirmColor(true);
                } else {
                    setTvConfirmColor(false);
                    tvCode1.setText("");
                    tvCode2.setText("");
                    tvCode3.setText("");
                    tvCode4.setText("");
                    tvCode5.setText("");
                    tvCode6.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //主播公告
        viewModel.anchorannounce();
        /*obtain location*/
        loadLocation();
    }

    /**
     * Opens beauty settings through the host only when the argument is false; the only call in
     * this class passes false.
     */
    public void isHideToBeauty(boolean requestFrontCamera) {
        if (!requestFrontCamera) {
            if (listener != null) {
                listener.onUseBeauty();
            }
        }
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_watch;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void observeLiveData() {
        // Receives the push URL requested after a successful start and forwards it to the host; a
        // null URL or a missing listener drops it.
        viewModel.getPushUrlLiveData().observe(this, new Observer<com.galmeto.base.bean.PushUrlModel>() {
            @Override
            public void onChanged(@Nullable com.galmeto.base.bean.PushUrlModel pushUrlModel) {
                if (pushUrlModel != null && pushUrlModel.pushUrl != null && listener != null) {
                    pushUrl = pushUrlModel.pushUrl;
                    listener.getPushUrl(pushUrl);
                }
            }
        });
        viewModel.getStartLiveLiveData().observe(this, new Observer<StartLiveModel>() {
            @Override
            public void onChanged(@Nullable StartLiveModel startLiveModel) {
                if (startLiveModel != null) {
                    // Success needs both non-null data and code 200; anything else closes the
                    // loading dialog and shows the server message as a tip.
                    if (startLiveModel.getData() != null && startLiveModel.getCode() == 200) {
                        App.newshell = startLiveModel.getData().getRoom_show_newshell();
                        UserInfoManager.INSTANCE.getUserInfo().setIsgoddesslabel(startLiveModel.getData().getIsgoddesslabel());
                        LiveModel liveModel = new LiveModel();
                        liveModel.setTitle(strTitle);
                        liveModel.setAdmireCount(0);
                        liveModel.setCover(avatar);
                        liveModel.setAvRoomId(avRoomId);
                        liveModel.setChatRoomId(avRoomId);
                        liveModel.setWatchCount(0L);
                        // Integer.parseInt throws if the user's level string is not a plain
                        // number.
                        liveModel.setLevel(Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getLevel()));
                        liveModel.setShow(false);
                        liveModel.setRoom_password(App.secretPsd);
                        liveModel.setAccumulatePoints(startLiveModel.getData().getAccumulate_points());
                        liveModel.setPre("0");
                        liveModel.setRmorder(startLiveModel.getData().getRmorder());
                        liveModel.setGoddessModel(startLiveModel.getData().getGoddessModel());
                        liveModel.setLuckcoin(startLiveModel.getData().getLuckcoin());
                        liveModel.setInvitestatus(startLiveModel.getData().isInvitestatus());
                        liveModel.setInvitecount(startLiveModel.getData().getInvitecount());
                        liveModel.setSteamurl(startLiveModel.getData().getSteamurl());
                        liveModel.setStar(startLiveModel.getData().getStar());
                        LiveModel.HostBean hostBean = new LiveModel.HostBean();
                        hostBean.setUsername(UserInfoManager.INSTANCE.getUserName());
                        hostBean.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
                        hostBean.setAvatar(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
                        liveModel.setHost(hostBean);
                        if (listener != null) {
                            // Remind data is passed only when remind is 1, otherwise null; the
                            // start panel is hidden only when a listener is present.
                            listener.startLiveNotice(liveModel, startLiveModel.getData().getRemind() == 1 ? startLiveModel.getData().getReminddata() : null);
                            startPanel.setVisibility(View.GONE);
                        }
                        // Chains the push URL request after a successful start; its result arrives
                        // in the push URL observer above.
                        viewModel.getMypushurl();
                    } else {
                        LoadingDialog.getInstance().cancelLoadingDialog();
                        showTips(startLiveModel.getMessage());
                    }
                }
            }
        });
        // Any request error closes the loading dialog and shows the text as a start tip, whose
        // confirm button leaves the preview.
        viewModel.getErrorInfoLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                LoadingDialog.getInstance().cancelLoadingDialog();
                showTips(s);
            }
        });
        // Completes the share flow started in onClick: the view model reports the type back, and
        // only a code of 200 leads to a share. Types 1 and 2 use the QQ entity, 3 a WeChat entity
        // and 4 a WeChat moments entity, which also sets its URL to the share content.
        viewModel.getShareLiveData().observe(this, new Observer<LiveRoomViewModel.ShareLiveModel>() {
                    @Override
                    public void onChanged(@Nullable LiveRoomViewModel.ShareLiveModel shareLiveModels) {
                        if (shareLiveModels.getModel().code == 200) {
                            if (shareLiveModels.getType() == 1) {
                                IcedShare.share(getActivity(), createQQShareEntity(PlatformType.QQ), shareListener);
                            } else if (shareLiveModels.getType() == 2) {
                                IcedShare.share(getActivity(), createQQShareEntity(PlatformType.QZONE), shareListener);
                            } else if (shareLiveModels.getType() == 3) {
                                IcedShareEntity wechatShareEntity = new IcedShareEntity(PlatformType.WEIXIN);
                                wechatShareEntity.setTitle(shareTitle);
                                wechatShareEntity.setText(shareContent);
                                wechatShareEntity.setImageUrl(shareAvatar);
                                wechatShareEntity.setDescription(shareUrl);
                                IcedShare.share(getActivity(), wechatShareEntity, shareListener);
                            } else if (shareLiveModels.getType() == 4) {
                                IcedShareEntity wechatShareEntity = new IcedShareEntity(PlatformType.WEIXIN_MONMENT);
                                wechatShareEntity.setTitle(shareTitle);
                                wechatShareEntity.setText(shareContent);
                                wechatShareEntity.setUrl(shareContent);
                                wechatShareEntity.setImageUrl(shareAvatar);
                                wechatShareEntity.setDescription(shareUrl);
                                IcedShare.share(getActivity(), wechatShareEntity, shareListener);
                            }
                        }
                    }
                });
        viewModel.getAnnounceLiveData().observe(this, new Observer<CommonListResult<String>>() {
            @Override
            public void onChanged(@Nullable CommonListResult<String> result) {
                // The data list is read only after result is dereferenced, so a null result is not
                // handled here.
                List<String> data = result.data;
                if (data != null && data.size() != 0 && result.code == 200) {
                    // Only the first announcement is kept; the handler decides whether to show it
                    // today.
                    anchorannounceStr = result.data.get(0);
                    fragmentHandler.obtainMessage(ANNOUNCECODE).sendToTarget();
                }
            }
        });
    }
    /**
     * Only success gives user feedback with a toast; cancel, error and user info just defer to
     * ShareListener.
     */
    public ShareListener shareListener = new ShareListener() {
        @Override
        public void onUserInfo(@NonNull AuthUserInfo info) {
            super.onUserInfo(info);
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }

        @Override
        public void onError(@NonNull String message) {
            super.onError(message);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            ToastUtils.showToast(getActivity(), "分享成功");
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK is ignored, so a cancelled camera, album or crop leaves
        // the cover unchanged.
        if (resultCode == Activity.RESULT_OK) {
            String filePath;
            switch (requestCode) {
                // Camera result: creates a target URI, grants access to it and starts an 800 by
                // 800 crop that reports back as 264.
                case 262:
                    distUri = obtain.createUri(getContext());
                    obtain.grantUriPermission(getActivity(), distUri);
                    obtain.startCrop(this, distUri, 264, 800, 800);
                    break;
                // Album result: crops the picked image into a new crop URI, also reporting back as
                // 264.
                case 263:
                    if (intent != null) {
                        distUri = obtain.createCropUri();
                        obtain.startCrop(this, intent.getData(), distUri, 264, 800, 800);
                    }
                    break;
                // Crop result: the file path comes from distUri set in the step above; if the file
                // does not exist the preview is left unchanged.
                case 264:
                    filePath = obtain.getFilePath(getActivity(), distUri);
                    if (!new File(filePath).exists()) {
                        return;
                    }
                    GlideHelper.loadImage(addPic, filePath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called by the picture dialog opened from addPic; request code 262 routes the photo to the
     * crop step.
     */
    @Override
    public void onCamera() {
        obtain.startCamera(this, getActivity(), 262);
    }

    /**
     * Album pick uses request code 263, handled in onActivityResult.
     */
    @Override
    public void onAlbum() {
        obtain.startAlbum(this, 263);
    }

    @Override
    public void onMalF() {

    }

    @Override
    public void onFamale() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addPic:
                new DialogchangHeadImage<>().show(getActivity(), this);
                break;
            case com.galmeto.im.R.id.btn_back: {
                if (listener != null) {
                    listener.onBtnBack();
                }
                break;
            }
            case R.id.startLive: {
                // The start flow runs only when Utility.isFastDoubleClick(false) returns true,
                // then stops if a password is still pending.
                if (Utility.isFastDoubleClick(false)) {
                    if (!isCheckCodeInput()) return;
                    LoadingDialog.getInstance().showLoadingDialog(getActivity());
                    strTitle = liveTitle.getText().toString().trim();
                    // No request is sent until startLivePrepare has supplied a room id; the avatar
                    // fills both the cover and avatar arguments, and the room id both room id
                    // arguments, matching the LiveModel built on success.
                    if (viewModel != null && !TextUtils.isEmpty(avRoomId))
                        viewModel.getStartLive(userName, avatar, strTitle, avatar, avRoomId, avRoomId, String.valueOf(longitude), String.valueOf(latitude), mLocation, App.secretPsd);
                }
            }
            break;
            case R.id.tv_switch_camera: {
                isClickCamera = !isClickCamera;
                if (listener != null) {
                    listener.onSwitchCamera();
                }
            }
            break;
            case R.id.btn_use_beauty: {
                isHideToBeauty(false);
            }
            break;
            // a private room: the password panel of the password mode takes the share row's place
            case R.id.tv_private_room:
                App.cryptCode = 1;
                rlInputCode.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.GONE);
                break;
            // Share buttons report types 1 to 4 to the server first; the actual share happens in
            // the share observer after the reply.
            case R.id.btnShareQQ:
                viewModel.sharecallback(strUid, 1);
                break;
            case R.id.btnShareQQFriend:
                viewModel.sharecallback(strUid, 2);
                break;
            case R.id.btnShareWechat:
                viewModel.sharecallback(strUid, 3);
                break;
            case R.id.btnShareWechatFriend:
                viewModel.sharecallback(strUid, 4);
                break;
            // Each quality button takes effect only with a listener: it reports the level,
            // reselects the buttons and stores the level per user, so setDefaultVideoQuality
            // restores it next time.
            case R.id.btnPushSD:
                if (listener != null) {
                    listener.onSelectVideoQuality(1);
                    reSetBtnPush();
                    btnPushSD.setSelected(true);
                    SharedPreferencesTool.put(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "pushVideoQuality", 1);
                }
                break;
            case R.id.btnPushHD:
                if (listener != null) {
                    listener.onSelectVideoQuality(2);
                    reSetBtnPush();
                    btnPushHD.setSelected(true);
                    SharedPreferencesTool.put(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "pushVideoQuality", 2);
                }
                break;
            case R.id.btnPushFHD:
                if (listener != null) {
                    listener.onSelectVideoQuality(3);
                    reSetBtnPush();
                    btnPushFHD.setSelected(true);
                    SharedPreferencesTool.put(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "pushVideoQuality", 3);
                }
                break;
            // Reachable only at six characters, since setTvConfirmColor disables the button at
            // every other length; hiding the panel lets isCheckCodeInput pass on the next start
            // click.
            case R.id.tvConfirm:
                rlInputCode.setVisibility(View.GONE);
                App.secretPsd = editCode.getText().toString();
                App.cryptCode = 1;
                if (getContext() != null) {
                    com.calrovel.live.utils.Utility.hideKeyboard(editCode, getContext());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must be called before initView, because setDefaultVideoQuality uses the listener without a
     * null check.
     */
    public void setListener(LiverActivityInterface listener) {
        this.listener = listener;
    }

    /**
     * Both states keep white text and differ only in background and enabled state; without a
     * context nothing changes.
     */
    public void setTvConfirmColor(boolean isNumberCon) {
        if (isNumberCon && getContext() != null) {
            tvConfirm.setBackgroundResource(R.drawable.selector_home_determine);
            tvConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvConfirm.setEnabled(true);
        }
        if (!isNumberCon && getContext() != null) {
            tvConfirm.setBackgroundResource(R.drawable.shape_round_15ff_8radius);
            tvConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvConfirm.setEnabled(false);
        }
    }

    /**
     * Supplies the room id that the start button needs, and closes any loading dialog still
     * showing.
     */
    public void startLivePrepare(String avRoomId) {
        this.avRoomId = avRoomId;
        LoadingDialog.getInstance().cancelLoadingDialog();
    }
}
