package com.calrovel.live.room.dialog;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calrovel.live.R;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.MessageSender;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

/**
 * The room's chat input. A line typed here goes to the room's IM group as a text message and is
 * handed to the room page to show at once; with the danmaku switch on, the line is handed to the
 * room page as a paid danmaku instead (the switch shows its price). A whisper target, when set,
 * is dropped by reSetWhisper (on a room switch).
 */
public class EditMessageFragmentDialog extends BaseDialogFragment {

    /** Told of each line sent, to show it in the room's chat line. */
    public interface OnSendListener {
        void onSend(String text);

        /** A line to buy as a danmaku. */
        void onDanmaku(String text);
    }

    private static final int CMD_TEXT = 260;

    private String chatRoomId;
    private boolean isNoWords;
    private OnSendListener onSendListener;
    private String whisperToId;
    private String whisperToName;
    private String danmakuPrice;

    public void setData(String chatRoomId, boolean isNoWords, OnSendListener onSendListener) {
        this.chatRoomId = chatRoomId;
        this.isNoWords = isNoWords;
        this.onSendListener = onSendListener;
    }

    /** The danmaku's price, shown on its switch. */
    public void setDanmakuPrice(String price) {
        danmakuPrice = price;
        if (getView() != null) showDanmakuPrice();
    }

    private void showDanmakuPrice() {
        if (danmakuPrice != null) ((CheckBox) getView().findViewById(R.id.cbDanmu)).setText("弹幕 " + danmakuPrice + "金币");
    }

    public void reSetWhisper() {
        whisperToId = null;
        whisperToName = null;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_edit_message;
    }

    @Override
    public void init() {
        EditText etMessage = getView().findViewById(R.id.etMessage);
        CheckBox cbDanmu = getView().findViewById(R.id.cbDanmu);
        showDanmakuPrice();
        getView().findViewById(R.id.btnSend).setOnClickListener(v -> {
            String text = etMessage.getText().toString().trim();
            if (TextUtils.isEmpty(text)) return;
            if (isNoWords) {
                ToastUtils.show(getContext(), "您已被禁言");
                return;
            }
            if (cbDanmu.isChecked()) {
                if (onSendListener != null) onSendListener.onDanmaku(text);
                etMessage.setText("");
                dismiss();
                return;
            }
            new MessageSender().sendMessage(TIMManager.getInstance().getConversation(TIMConversationType.Group, chatRoomId), CMD_TEXT,
                    UserInfoManager.INSTANCE.getUserInfo(), text, whisperToId == null ? "0" : "1", whisperToId, whisperToName, null, null);
            if (onSendListener != null) onSendListener.onSend(text);
            etMessage.setText("");
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Bottom);
    }
}
