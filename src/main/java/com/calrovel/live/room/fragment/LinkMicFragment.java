/*
 * Drives the co-streaming panel of a live room. It holds a pusher that sends the local user's
 * stream, a player for the peer's stream, a close button, an avatar and an elapsed-time label. A
 * viewer first calls onViewerPushLinkMic, which stores the push URL, the room model and the room's
 * main player, then starts pushing. After that, onViewerPlayLinkMic switches that main player to
 * the peer's URL. The anchor calls onLiverPlayLinkMic, which plays the viewer's URL in
 * linkMicPlayView. End, disconnect or failure events tear the session down through
 * stopViewerLinkMic or stopLiverLinkMic, or are reported to the host through the two listener
 * interfaces.
 */
package com.calrovel.live.room.fragment;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quararen.lifcycleliveav.em.PushType;
import com.quararen.lifcycleliveav.pullPalyer.ILivePlayer;
import com.quararen.lifcycleliveav.pullPalyer.IPullPlayController;
import com.quararen.lifcycleliveav.pullPalyer.LifcycleTXLivePlayer;
import com.quararen.lifcycleliveav.pushplayer.IPushPlayer;
import com.quararen.lifcycleliveav.pushplayer.IPushPlayerController;
import com.quararen.lifcycleliveav.pushplayer.LifecycleTXPusher;
import com.quararen.logger.LogUtil;
import com.calrovel.live.R;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.SimpleBaseFragment;
import com.galmeto.base.bean.link.LinkSureMixBean;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.utils.Utility;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.jetbrains.annotations.NotNull;

/**
 * 连麦界面
 */
public class LinkMicFragment extends SimpleBaseFragment implements View.OnClickListener {

    private LifecycleTXPusher linkMicPushView;
    /**
     * mTXLivePlayer is not found in this layout. It is the room's player handed in by
     * onViewerPushLinkMic, and it is switched between the room stream and the link stream.
     */
    private LifcycleTXLivePlayer linkMicPlayView, mTXLivePlayer;
    private OnLiverLinkMicListener onLiverLinkMicListener;
    private OnViewLinkMicListener onViewLinkMicListener;
    /**
     * Set by each of the three entry points. The close button acts only for 0 and 1.
     */
    private int status = 0; // 0--观众，1--主播,2--看观众
    private LiveModel mLiveModel;
    private ImageView closeLinkImg, linkHeadImg;
    private String userPushUrl;
    private TextView tvTime;
    /**
     * Seconds counter shown by setLinkTime.
     */
    private int time = 0;
    /**
     * Remembers which player already has the end-of-play controller attached, so repeated calls
     * with the same mTXLivePlayer do not attach a second one.
     */
    private LifcycleTXLivePlayer linkControllerPlayer;

    /**
     * Stops the room player, sets its play config flag to true (stopViewerLinkMic sets it back to
     * false) and plays getUser_playUrl. Requires onViewerPushLinkMic to have set mTXLivePlayer
     * first.
     */
    private void playMultiAnchorUrl(LinkSureMixBean linkSureMixBean) {
        mTXLivePlayer.stopPlayer(true);
        mTXLivePlayer.setTXLivePlayConfig(true);
        if (linkControllerPlayer != mTXLivePlayer) {
            linkControllerPlayer = mTXLivePlayer;
        mTXLivePlayer.addController(new IPullPlayController() {
            @Override
            public void onPlayEvent(int i, @Nullable Bundle bundle) {
                // 2006: play end, -2301: network disconnected
                if (i != 2004 && (i == 2006 || i == -2301)) {
                    stopViewerLinkMic();
                }
            }

            @Override
            public void onPlayerAttached(@NotNull ILivePlayer player) {

            }

            @Override
            public void onNetStatus(@NotNull Bundle bundle) {

            }
        });
        }
        int result = mTXLivePlayer.playUrl(linkSureMixBean.getMsg().getUser_playUrl());

        // A nonzero result from playUrl means playback did not start, so the viewer falls back to
        // the room stream at once.
        if (result != 0) {
            stopViewerLinkMic();
        }
    }


    /**
     * Plays the anchor_playUrl in the panel's own player. When playback ends or the network drops,
     * only this player is stopped.
     */
    public void playMultiViewerUrl(LinkSureMixBean linkSureMixBean) {
        linkMicPlayView.stopPlayer(true);
        linkMicPlayView.playUrl(linkSureMixBean.getMsg().getAnchor_playUrl());
        linkMicPlayView.addController(new IPullPlayController() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                // 2006: play end, -2301: network disconnected
                if (i != 2004 && (i == 2006 || i == -2301)) {
                    stopLiverLinkMic();
                }
            }

            @Override
            public void onPlayerAttached(@NotNull ILivePlayer player) {

            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }


    /**
     * Maps pusher events to the viewer listener. 1002 reports onPushSuccess, while -1307, -1301,
     * -1302 and 1103 all report onPushFailed. Every call checks the listener for null, so events
     * arriving after removeListener only log.
     */
    class LinkMicPushListener implements IPushPlayerController {

        @Override
        public void onPlayEvent(int i, @Nullable Bundle bundle) {
            if (i == 1002) {
                if (onViewLinkMicListener != null) {
                    onViewLinkMicListener.onPushSuccess();
                    LogUtil.debug("MAY---PUSH_EVT_PUSH_BEGIN");
                }
            } else if (i == -1307) {
                // 网络错误
                if (onViewLinkMicListener != null) {
                    onViewLinkMicListener.onPushFailed();
                }
                LogUtil.debug("MAY---PUSH_ERR_NET_DISCONNECT");

            } else if (i == -1301) {
                if (onViewLinkMicListener != null) {
                    onViewLinkMicListener.onPushFailed();
                }
                LogUtil.debug("MAY---PUSH_ERR_OPEN_CAMERA_FAIL");

            } else if (i == -1302) {
                if (onViewLinkMicListener != null) {
                    onViewLinkMicListener.onPushFailed();

                }
                LogUtil.debug("MAY---PUSH_ERR_OPEN_MIC_FAIL");

            } else if (i == 1103) {
                // Code 1103 is treated as a push failure as well, not just logged.
                DebugLogs.log("当前机型不支持视频硬编码");
                if (onViewLinkMicListener != null) {
                    onViewLinkMicListener.onPushFailed();

                }
                LogUtil.debug("MAY---PUSH_WARNING_HW_ACCELERATION_FAIL");

            }
        }

        @Override
        public void onPlayerAttached(@NotNull IPushPlayer player) {

        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    }

    /**
     * Pushes to userPushUrl, so onViewerPushLinkMic must assign that field before calling this
     * method.
     */
    private void startMultiLinkPush() {

        linkMicPushView.setLivePushConfig(PushType.LINKVIDEO);
        linkMicPushView.setMVideoEncodeGop(1);
        linkMicPushView.enableCameraPreview(true);
        linkMicPushView.startPush(userPushUrl);
        linkMicPushView.addController(new LinkMicPushListener());
        LogUtil.debug("MAY---startMultiLinkPush-----" + userPushUrl);
    }


    /**
     * Stops the local push and returns the room player to the regular stream with the config flag
     * cleared. Needs mLiveModel and mTXLivePlayer from onViewerPushLinkMic.
     */
    private void stopViewerLinkMic() {
        //停止推流
        linkMicPushView.stopPush();
        //停止拉流
        mTXLivePlayer.stopPlayer(true);
        mTXLivePlayer.setTXLivePlayConfig(false);
        // Index 1 of getSteamurl is used, so the room model must carry at least two stream URLs or
        // this throws.
        mTXLivePlayer.startPlayAuto(mLiveModel.getSteamurl().get(1));
    }

    /**
     * Anchor side: only the peer player is stopped, and nothing is pushed from this fragment.
     */
    public void stopLiverLinkMic() {
        linkMicPlayView.stopPlayer(true);
    }

    @Override
    protected void initData(Bundle saveInstance) {

    }

    @Override
    protected void initView(View contentView) {

        linkMicPushView = contentView.findViewById(R.id.linkMicPushView);
        linkMicPlayView = contentView.findViewById(R.id.linkMicPlayView);
        closeLinkImg = contentView.findViewById(R.id.closeLinkImg);
        linkHeadImg = contentView.findViewById(R.id.linkHeadImg);
        tvTime = contentView.findViewById(R.id.tvTime);
        // The pusher's surface gets a renderer that clears to white on every frame.
        linkMicPushView.getVideoView().setRenderer(new MyGL20Renderer());
        linkMicPushView.getMLivePushConfig().enablePureAudioPush(true);
        // The close button dispatches by role. The anchor gets onCloseLiverLinkMic and the viewer
        // gets onCloseViewerLinkMic(true). Status 2 does nothing.
        closeLinkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == 1) {
                    if (onLiverLinkMicListener != null) {
                        onLiverLinkMicListener.onCloseLiverLinkMic();
                    }
                } else if (status == 0) {
                    if (onViewLinkMicListener != null) {
                        onViewLinkMicListener.onCloseViewerLinkMic(true);
                    }
                }

            }
        });


    }

    @Override
    protected int requestLayoutId() {
        return R.layout.link_mic_fragment;
    }

    @Override
    protected void setViewData(Bundle saveInstance) {

    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 主播接听连麦
     */
    public void onLiverPlayLinkMic(LinkSureMixBean linkSureMixBean) {
        // Status is set before playback starts, so the close button already routes to the anchor
        // listener.
        status = 1;
        setLinkViewerData(linkSureMixBean);
        playMultiViewerUrl(linkSureMixBean);
    }

    /**
     * 看客接听连麦
     */
    public void onViewerPlayLinkMic(LinkSureMixBean linkSureMixBean) {
        status = 0;
        setLinkViewerData(linkSureMixBean);
        playMultiAnchorUrl(linkSureMixBean);
    }

    /**
     * 其他观众连麦
     */
    public void onOtherViewerLinkMic(LinkSureMixBean linkSureMixBean) {
        // Watching another viewer's link only shows their avatar and starts no playback.
        status = 2;
        setLinkViewerData(linkSureMixBean);
    }

    /**
     * 设置观众数据
     */
    public void setLinkViewerData(LinkSureMixBean linkSureMixBean) {
        // The avatar is taken from the message inside the bean that every entry point receives.
        GlideHelper.loadImage(linkHeadImg, linkSureMixBean.getMsg().getAvatar());
    }

    /**
     * 看客开始推流
     */
    public void onViewerPushLinkMic(LifcycleTXLivePlayer livePlayer, LiveModel liveModel, String userPushUrl) {
        // These three assignments must happen before onViewerPlayLinkMic, stopViewerLinkMic or
        // removeListener use them.
        this.userPushUrl = userPushUrl;
        this.mLiveModel = liveModel;
        this.mTXLivePlayer = livePlayer;
        status = 0;
        startMultiLinkPush();

    }

    /**
     * Tears down whichever side has a listener registered, then drops that listener. The viewer
     * side calls stopViewerLinkMic, which needs the state set by onViewerPushLinkMic.
     */
    public void removeListener() {
        if (onLiverLinkMicListener != null) {
            stopLiverLinkMic();
            this.onLiverLinkMicListener = null;
        }
        if (onViewLinkMicListener != null) {
            stopViewerLinkMic();
            this.onViewLinkMicListener = null;
        }
    }

    public void setOnLiverLinkMicListener(OnLiverLinkMicListener onLiverLinkMicListener) {
        this.onLiverLinkMicListener = onLiverLinkMicListener;
    }

    public void setOnViewLinkMicListener(OnViewLinkMicListener onViewLinkMicListener) {
        this.onViewLinkMicListener = onViewLinkMicListener;
    }

    /**
     * Clears to opaque white on creation and again before every frame, and sizes the viewport to
     * the whole surface.
     */
    static class MyGL20Renderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            //设置清屏颜色
            GLES20.glClearColor(1, 1, 1, 1);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            //设置视口尺寸
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            //使用白色清屏
            GLES20.glClearColor(1, 1, 1, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    /**
     * Implemented by the host so the anchor's close button can end the link.
     */
    public interface OnLiverLinkMicListener {
        /**
         * 主播关闭连麦
         */
        void onCloseLiverLinkMic();
    }

    /**
     * Implemented by the host to learn about the viewer closing the link and about the push
     * outcome.
     */
    public interface OnViewLinkMicListener {
        /**
         * 观众关闭连麦
         */
        void onCloseViewerLinkMic(boolean isStopPush);

        /**
         * 拉去推流成功
         */
        void onPushSuccess();

        /**
         * 拉去推流失败
         */
        void onPushFailed();


    }

    /**
     * Increments time before formatting it. After setTime(59), the next call shows 60 formatted by
     * Utility.secToTime2. Nothing happens before initView has found tvTime.
     */
    public void setLinkTime() {
        if (tvTime != null) {
            tvTime.setText(Utility.secToTime2(++time));
        }
    }

    /**
     * Sets the base count only. The label changes on the next setLinkTime.
     */
    public void setTime(int time) {
        this.time = time;
    }
}
