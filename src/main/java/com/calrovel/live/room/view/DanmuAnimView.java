/*
 * Hosts a set of animated barrage channel views for a live room and routes each kind of incoming
 * message to the queue manager paired with its channel. The constructor finds the channel views,
 * but the managers stay null until initDanmu pairs each view with a new manager, and every add
 * method does nothing while its manager is null. So initDanmu must run before messages arrive, or
 * they are dropped. addTopDanmu also builds a gift summary for the registered
 * OnDanmuNotifyListener, so that listener must be set first. removeDanmu dismisses every channel
 * and resets its animations.
 */
package com.calrovel.live.room.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quararen.logger.LogUtil;
import com.calrovel.live.R;
import com.calrovel.live.model.AllDanmuModel;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.model.GameDanmakuModel;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.calrovel.live.model.GoddessDanmakuModel;
import com.calrovel.live.model.RedEnvelopeModel;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuActionManager;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuActionManagercs;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuChannel;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuFansActionManager;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuFansGroup;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuGameActionManager;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuGameReward;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuGoddessActionManager;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuGoddessReward;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuQuanzhan;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuQzActionManager;
import com.calrovel.live.view.danmu.DanmuBase.Danmakuchuansong;
import com.calrovel.live.view.danmu.DanmuBase.DanmuOnClick;
import com.calrovel.live.view.danmu.DanmuBase.RedEnvelopeAnimDanmu;
import com.calrovel.live.view.danmu.DanmuBase.RedEnvelopeDanmakuManager;
import com.calrovel.live.view.danmu.DanmuBase.TopNotifyAnimDanmu;
import com.calrovel.live.view.danmu.DanmuBase.TopNotifyDanmakuManager;
import com.galmeto.base.dialog.CommDialog;
import com.galmeto.base.helper.UserInfoManager;

public class DanmuAnimView extends RelativeLayout {

    /**
     * Channel fed by danmakuActionManager; it shows both the VIP messages from addDanmu and the
     * ordinary ones from addQuanzhanDanmu(false, ...).
     */
    protected DanmakuChannel danmu;
    protected DanmakuQuanzhan danmuQuanzhan;//全站公屏
    protected TopNotifyAnimDanmu topNotifyAnimDanmu;//大礼物
    protected Danmakuchuansong danmuChuansongmen;//传送门
    protected DanmakuGoddessReward danmakuGoddessReward;//女神榜上榜
    protected DanmakuGameReward danmakuGameReward;//游戏中奖
    protected RedEnvelopeAnimDanmu redEnvelopeAnimDanmu;
    protected DanmakuFansGroup fansGroupDanmaku;//粉丝团开通通知
    protected OnDanmuNotifyListener mOnDanmuNotifyListener;
    /**
     * Holds the most recently built gift summary; each addGiftInfoMsg call replaces it.
     */
    private GiftInfoMsgModel model;
    private DanmakuActionManager danmakuActionManager;//开通VIP弹幕
    private DanmakuQzActionManager danmakuQzActionManager;//全站弹幕管理
    private DanmakuActionManagercs danmakuActionManagercs;//传送门弹幕管理
    private DanmakuGoddessActionManager danmakuGoddessActionManager;//女神榜上榜弹幕管理
    private DanmakuGameActionManager danmakuGameActionManager;//游戏中奖弹幕管理
    private TopNotifyDanmakuManager danmakuTopActionManager;//大礼物
    private RedEnvelopeDanmakuManager redEnvelopeDanmakuManager;
    private DanmakuFansActionManager danmakuFansActionManager;//粉丝团开通
    private Context context;

    /**
     * The layout is inflated with a null root and then added, so the parent supplies default
     * layout params. The channel views looked up here are the ones initDanmu wires and removeDanmu
     * tears down.
     */
    public DanmuAnimView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(getContext(), R.layout.live_room_danmuanim, null);
        addView(view);
        danmu = view.findViewById(R.id.danmu);
        danmuQuanzhan = view.findViewById(R.id.danmu_quanzhan);
        topNotifyAnimDanmu = view.findViewById(R.id.danmu_big_gift);
        danmuChuansongmen = view.findViewById(R.id.danmu_chuansongmen);
        danmakuGoddessReward = view.findViewById(R.id.danmu_goddess_reward);
        danmakuGameReward = view.findViewById(R.id.danmu_eggy_reward);
        redEnvelopeAnimDanmu = view.findViewById(R.id.danmu_red_envelope);
        fansGroupDanmaku = view.findViewById(R.id.danmu_fans_group);
    }

    /**
     * Queues danmuInfo on the VIP manager. When alias is non-null and the signed-in user's id
     * string equals the entity's agent id, it also shows that user a reward dialog. The dialog
     * names the sender, the VIP tier and the shell amount.
     */
    public void addDanmu(AllDanmuModel entity, DanmakuEntity danmuInfo, String alias, Activity activity) {
        LogUtil.tag("IMLOG:  ").log("开通贵族弹幕==>");
        if (danmakuActionManager != null) {
            danmakuActionManager.addDanmu(danmuInfo);//开通贵族弹幕
        }
        // equals is called on the signed-in user's id, so that value is read first; the agent id
        // only needs to match it.
        if (alias != null && UserInfoManager.INSTANCE.getUserIdtoString().equals(entity.getAgent_id())) {
            int index = 0;
            // Maps level "1".."4" to index 0..3; for example, "3" gives 2 and then "钻石VIP". Any
            // other level gives -1, which matches no case in the second switch.
            switch (danmuInfo.getLevel()) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
                default:
                    index = -1;
                    break;
            }
            String text = "";
            switch (index) {
                case 0:
                    text = "VIP";
                    break;
                case 1:
                    text = "黄金VIP";
                    break;
                case 2:
                    text = "钻石VIP";
                    break;
                case 3:
                    text = "国王VIP";
                    break;
                default:
                    break;
            }
            // The callback captures commDialog so that the confirm button can dismiss this same
            // instance. Cancel does nothing.
            CommDialog commDialog = new CommDialog();
            String content = entity.getNickname() + "用户在您的直播间办理" + text + ";你已获得" + entity.getShell() + "星光奖励，详情请至个人中心-我的奖励页面查看";
            commDialog.CommDialog(activity, "提示", content, true, R.color.main_red, "确定", "", new CommDialog.Callback() {
                @Override
                public void onOK() {
                    commDialog.dismiss();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 全站公屏
     */
    public void addQuanzhanDanmu(boolean isDan, DanmakuEntity danmuInfo) {
        // When isDan is true the message goes to the whole-site manager. Otherwise a new
        // DanmakuEntity built from danmuInfo goes to the same VIP manager that addDanmu uses.
        if (isDan) {
            LogUtil.tag("IMLOG:  ").log("全站弹幕==>");
            if (danmakuQzActionManager != null) {
                danmakuQzActionManager.addDanmu(danmuInfo);
            }
        } else {
            if (danmakuActionManager != null) {
                LogUtil.tag("IMLOG:  ").log("普通弹幕==>");
                danmakuActionManager.addDanmu(new DanmakuEntity(danmuInfo));
            }
        }
    }

    /**
     * Chooses the gift type and cid pair for the listener: big gift is giftType 1 with cid "2",
     * lucky gift is giftType 2 with cid "1". The top manager then queues the raw data in both
     * cases. The listener is notified even while that manager is still null.
     */
    public void addTopDanmu(boolean isDan, AllWorldModel topData) {
        if (isDan) {
            LogUtil.tag("IMLOG:  ").log("大礼物弹幕==>");
            addGiftInfoMsg(topData, 1, 2);
        } else {
            LogUtil.tag("IMLOG:  ").log("幸运礼物弹幕==>");
            addGiftInfoMsg(topData, 2, 1);
        }
        if (danmakuTopActionManager != null) {
            danmakuTopActionManager.addDanmu(topData);
        }
    }

    /**
     * 女神榜上榜
     */
    public void addGoddessRewardDanmu(GoddessDanmakuModel entity) {
        if (danmakuGoddessActionManager != null) {
            danmakuGoddessActionManager.addDanmu(entity);
        }
    }

    /**
     * 游戏中奖
     */
    public void addGameRewardDanmu(GameDanmakuModel entity) {
        if (danmakuGameActionManager != null) {
            danmakuGameActionManager.addDanmu(entity);
        }
    }

    /**
     * 红包中奖弹幕
     */
    public void addRedEnvelopeDanmu(RedEnvelopeModel redEnvelopeModel) {
        if (redEnvelopeDanmakuManager != null) {
            redEnvelopeDanmakuManager.addDanmu(redEnvelopeModel);
        }
    }

    /**
     * 开通粉丝团弹幕
     */
    public void addOpenFansDanmu(String openStr) {
        if (danmakuFansActionManager != null) {
            danmakuFansActionManager.addDanmu(openStr);
        }
    }

    /**
     * Each of the eight channel views is null-checked and then dismissed before its animations are
     * reset. The managers are kept, so queuing can continue after this call.
     */
    public void removeDanmu() {
        if (danmu != null) {
            danmu.dismiss();
            danmu.resetAnimations();
        }
        if (danmuQuanzhan != null) {
            danmuQuanzhan.dismiss();
            danmuQuanzhan.resetAnimations();
        }
        if (topNotifyAnimDanmu != null) {
            topNotifyAnimDanmu.dismiss();
            topNotifyAnimDanmu.resetAnimations();
        }
        if (danmuChuansongmen != null) {
            danmuChuansongmen.dismiss();
            danmuChuansongmen.resetAnimations();
        }
        if (fansGroupDanmaku != null) {
            fansGroupDanmaku.dismiss();
            fansGroupDanmaku.resetAnimations();
        }
        if (danmakuGoddessReward != null) {
            danmakuGoddessReward.dismiss();
            danmakuGoddessReward.resetAnimations();
        }
        if (danmakuGameReward != null) {
            danmakuGameReward.dismiss();
            danmakuGameReward.resetAnimations();
        }
        if (redEnvelopeAnimDanmu != null) {
            redEnvelopeAnimDanmu.dismiss();
            redEnvelopeAnimDanmu.resetAnimations();
        }
    }

    /**
     * Builds the summary from the world message: nickname becomes the sender, grab the gift name,
     * anchor the receiver and mutil the multiple, with the count fixed at "1". For example,
     * addTopDanmu(true, d) gives type 1 and cid "2". The listener is called without a null check,
     * so setOnDanmuNotifyListener must have run.
     */
    public void addGiftInfoMsg(AllWorldModel topData, int giftType, int type) {
        model = new GiftInfoMsgModel();
        model.setSenderName(topData.getNickname());
        model.setGiftName(topData.getContents().getGrab());
        model.setReceiveName(topData.getContents().getAnchor());
        model.setGiftCount(String.valueOf(1));
        model.setCid(String.valueOf(type));
        model.setMultiple(String.valueOf(topData.getContents().getMutil()));
        model.setType(giftType);
        model.setAuid(topData.getContents().getAuid());
        mOnDanmuNotifyListener.danmuNotify(model);
    }


    /**
     * For each of the eight channels this creates a manager, gives the channel that manager
     * through setDanAction and registers the channel with it through addChannel. Only the VIP and
     * portal managers receive the click callback. Calling it again replaces every manager with a
     * fresh one.
     */
    public void initDanmu(DanmuOnClick onDanmuClickListener) {
        {
            danmakuActionManager = new DanmakuActionManager(onDanmuClickListener);
            danmu.setDanAction(danmakuActionManager);
            danmakuActionManager.addChannel(danmu);
        }

        {
            danmakuQzActionManager = new DanmakuQzActionManager();     //全平台弹幕
            danmuQuanzhan.setDanAction(danmakuQzActionManager);
            danmakuQzActionManager.addChannel(danmuQuanzhan);
        }

        {
            danmakuTopActionManager = new TopNotifyDanmakuManager();      //top礼物
            topNotifyAnimDanmu.setDanAction(danmakuTopActionManager);
            danmakuTopActionManager.addChannel(topNotifyAnimDanmu);
        }

        {
            danmakuActionManagercs = new DanmakuActionManagercs(onDanmuClickListener);         //传送门弹幕
            danmuChuansongmen.setDanAction(danmakuActionManagercs);
            danmakuActionManagercs.addChannel(danmuChuansongmen);
        }

        {
            danmakuGoddessActionManager = new DanmakuGoddessActionManager();   //女神榜上榜弹幕
            danmakuGoddessReward.setDanAction(danmakuGoddessActionManager);
            danmakuGoddessActionManager.addChannel(danmakuGoddessReward);
        }

        {
            danmakuGameActionManager = new DanmakuGameActionManager();   //游戏中奖弹幕
            danmakuGameReward.setDanAction(danmakuGameActionManager);
            danmakuGameActionManager.addChannel(danmakuGameReward);
        }

        {
            redEnvelopeDanmakuManager = new RedEnvelopeDanmakuManager();   //红包中奖弹幕
            redEnvelopeAnimDanmu.setDanAction(redEnvelopeDanmakuManager);
            redEnvelopeDanmakuManager.addChannel(redEnvelopeAnimDanmu);
        }

        {
            danmakuFansActionManager = new DanmakuFansActionManager();   //粉丝团弹幕
            fansGroupDanmaku.setDanAction(danmakuFansActionManager);
            danmakuFansActionManager.addChannel(fansGroupDanmaku);
        }
    }

    public void setOnDanmuNotifyListener(OnDanmuNotifyListener onDanmuNotifyListener) {
        this.mOnDanmuNotifyListener = onDanmuNotifyListener;
    }

    /**
     * Receives each gift summary produced by addGiftInfoMsg, on the same thread that called
     * addTopDanmu.
     */
    public interface OnDanmuNotifyListener {
        void danmuNotify(GiftInfoMsgModel model);
    }
}
