/*
 * Shows a room's chat stream in a vertical list backed by chatLists through ChatMsgOhterAdapter.
 * The build methods fill a ChatLineModel and all pass it to setChatLine. setChatLine filters the
 * message, appends it, refreshes the adapter and scrolls to the newest line. The adapter reports
 * avatar and welcome taps back through AdapterCallBack, and these are forwarded to
 * OnChatLineChangeListener; a welcome tap also sends an IM welcome message. chatLists is the
 * adapter's data, so changes show up only after notifyDataSetChanged.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quararen.logger.LogUtil;
import com.calrovel.live.R;
import com.calrovel.live.adapter.ChatMsgOhterAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.funaction.AdapterCallBack;
import com.calrovel.live.model.ChatLineModel;
import com.galmeto.im.MsgModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.JsonUtil;
import com.galmeto.imengine.ImEngine;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;

/**
 * 聊天流
 */
public class ChatLineView extends RelativeLayout implements AdapterCallBack {
    protected ChatLineRecyclerView rcvChatLine;
    protected ChatMsgOhterAdapter chatMsgAdapter;
    protected LinearLayoutManager llChatLineManager;
    /**
     * This same instance is handed to the adapter, so it must be changed in place, never
     * reassigned.
     */
    protected ArrayList<ChatLineModel> chatLists = new ArrayList<ChatLineModel>();// 聊天流
    protected OnChatLineChangeListener mOnChatLineChangeListener;
    protected Context context;

    public ChatLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatLineView);
        // Reads the chatLineThemed attribute and passes it to the adapter.
        boolean isthemsed = ta.getBoolean(R.styleable.ChatLineView_chatLineThemed, false);
        ta.recycle();
        this.context = context;
        View view = View.inflate(getContext(), R.layout.live_room_chatline, null);
        addView(view);
        rcvChatLine = view.findViewById(R.id.rcvChatLine);
        llChatLineManager = new LinearLayoutManager(getContext());
        llChatLineManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvChatLine.setLayoutManager(llChatLineManager);
        // The adapter keeps a reference to chatLists; the flag read from the chatLineThemed
        // attribute is passed along with it.
        chatMsgAdapter = new ChatMsgOhterAdapter(context, R.layout.item_chat_line, chatLists, isthemsed, this);
        rcvChatLine.setAdapter(chatMsgAdapter);
        chatMsgAdapter.notifyDataSetChanged();
    }

    /**
     * Brings item n into view in three cases. At or above the first visible item, scrollToPosition
     * moves it to the top. If it is on screen, the list scrolls by the child's top offset so it
     * lands at the top. getChildAt counts only children on screen, hence n - firstItem: with first
     * 5, last 9 and n 7, child 2 is used. Below the screen, scrollToPosition brings it in.
     */
    private void moveToPosition(int n) {
        int firstItem = llChatLineManager.findFirstVisibleItemPosition();
        int lastItem = llChatLineManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            rcvChatLine.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = rcvChatLine.getChildAt(n - firstItem).getTop();
            rcvChatLine.scrollBy(0, top);
        } else {
            rcvChatLine.scrollToPosition(n);
        }
    }

    /**
     * 生成消息实体
     */
    public void buildMsgModle(int userAction, String sendMsg, String specialUserId) {
        // The current user info must be non-null. The msg field gets the JSON of a MsgModel, which
        // setChatLine parses again to check the sender's manager marker.
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        ChatLineModel myMsg = new ChatLineModel();
        myMsg.userAction = userAction;
        myMsg.userId = userInfo.getUid();
        myMsg.headPic = userInfo.getAvatar();
        myMsg.nickName = userInfo.getNickname();
        myMsg.vipLevel = userInfo.getVip_level();
        myMsg.isnewviplabel = userInfo.getIsnewviplabel();
        myMsg.isgoddesslabel = userInfo.getIsgoddesslabel();
        myMsg.goodnum_type = App.goodnum_type;
        myMsg.isPotential = App.isPotential ? 1 : 0;
        myMsg.normal_Msg = sendMsg;
        // 普通的消息
        MsgModel msgInfo = new MsgModel(String.valueOf(userInfo.getLevel()), userInfo.getVip_level(), sendMsg, userInfo);
        myMsg.msg = JsonUtil.getInstance().toJson(msgInfo);

        setChatLine(myMsg, specialUserId);
    }

    /**
     * 生成特殊消息实体
     */
    public void buildMsgPollen(int userAction, String nickName, String sendMsg, String specialUserId) {
        ChatLineModel myMsg = new ChatLineModel();
        myMsg.userAction = userAction;

        myMsg.normal_Msg = sendMsg;
        myMsg.nickName = nickName;

        // 特殊消息标记
        myMsg.isSpecial = 1;

        setChatLine(myMsg, specialUserId);
    }

    /**
     * 生成欢迎消息实体
     */
    public void buildMsgWelcome(int userAction, String nickName, String specialUserId) {
        ChatLineModel myMsg = new ChatLineModel();
        myMsg.userAction = userAction;
        myMsg.nickName = nickName;

        // 欢迎消息特殊处理
        myMsg.isSpecial = 1;

        setChatLine(myMsg, specialUserId);
    }

    /**
     * 清除聊天列表
     */
    public void cleanList() {
        if (chatLists != null) {
            chatLists.clear();
            if (chatMsgAdapter != null) {
                chatMsgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClickImage(String uid) {
        if (mOnChatLineChangeListener != null) {
            mOnChatLineChangeListener.openPersionDialog(uid);
        }
    }

    @Override
    public void onClickWelcome(String name) {
        if (mOnChatLineChangeListener != null) {
            mOnChatLineChangeListener.sendWelcomeMsg(name);
        }
        ImEngine.getInstance().sendWelcomeMsg(UserInfoManager.INSTANCE.getUserIdtoString(), name, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtil.debug("onClickWelcome--onSuccess");
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.debug("onClickWelcome--code=" + i + s);

            }

        });

    }

    /**
     * 设置聊天流<br> 1.过滤特殊的uid<br> 2.过滤自己的262类型消息<br> 3.添加聊天流
     *
     * @param model
     * @param specialUserId 需要过滤的用户uid
     */
    public void setChatLine(ChatLineModel model, String specialUserId) {
        try {
            // specialUserId must be non-null. A null value throws NullPointerException, which the
            // catch below does not handle.
            if (model == null || specialUserId.equals(model.userId) || chatLists == null)
                return;

            if (chatLists.size() > 0) {
                ChatLineModel chatLineModel = chatLists.get(chatLists.size() - 1);
            }

            // Action 262 messages whose userId matches the current user's id are dropped before
            // they reach the list.
            if (model.userId == UserInfoManager.INSTANCE.getUserId() &&
                    model.userAction == 262) {
                return;
            }
            chatLists.add(model);

            if (chatMsgAdapter != null) {
                // After a full refresh, it scrolls to the last index. For example, 4 lines plus
                // this one gives 5 items, so moveToPosition(4) is called.
                chatMsgAdapter.notifyDataSetChanged();
                moveToPosition(chatMsgAdapter.getItemCount() - 1);
            }
            MsgModel info = JsonUtil.getInstance().fromJson(model.msg, MsgModel.class);
            // If the parsed sender's isManagerStr equals the fixed marker string, the listener is
            // asked to reload the online list.
            if (info != null && info.isManagerStr != null && info.isManagerStr.equals("是超管") && mOnChatLineChangeListener != null) {
                mOnChatLineChangeListener.getOnLineList();
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    public void setOnChatLineChangeListener(OnChatLineChangeListener listener) {
        this.mOnChatLineChangeListener = listener;
    }

    /**
     * This is implemented by the room screen to handle the actions this view cannot do itself.
     */
    public interface OnChatLineChangeListener {
        public void getOnLineList();

        public void sendWelcomeMsg(String name);

        public void openPersionDialog(String uid);
    }
}
