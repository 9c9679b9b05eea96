/*
 * Common base for chat rows: it holds the current user's half and the other party's half of a row,
 * both avatars, the time label and the read label. It picks the half to show by comparing the
 * message sender with the logged-in user's id. bind sets the click and long-press handlers,
 * visibility, read label, avatar and time label. It then calls the subclass's bindContent to fill
 * in the message body. The long-press listener lives in a field the adapter sets before each bind.
 */
package com.quararen.c2cmsg.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.utils.ImgUtil;
import com.quararen.base.utils.TimeUtil;
import com.quararen.c2cmsg.R;

abstract public class MsgBaseHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private so subclasses can reach them. The layout must contain ll_other, ll_me,
     * iv_me, iv_other, tv_time and tv_read; otherwise findViewById returns null and bind fails on
     * the first handler it sets.
     */
    LinearLayout otherLayout;
    RelativeLayout meLayout;
    private ImageView meAvatar;
    private ImageView otherAvatar;
    private TextView timeText;
    private TextView readText;

    public MsgBaseHolder(View itemView) {

        super(itemView);
        otherLayout = itemView.findViewById(R.id.ll_other);
        meLayout = itemView.findViewById(R.id.ll_me);
        meAvatar = itemView.findViewById(R.id.iv_me);
        otherAvatar = itemView.findViewById(R.id.iv_other);
        timeText = itemView.findViewById(R.id.tv_time);
        readText = itemView.findViewById(R.id.tv_read);

    }

    /**
     * Fills in the message body; bind calls it last, after the half matching the sender has been
     * made visible.
     */
    abstract void bindContent(C2CMsgBean bean);

    /**
     * preBean is the message one row above, or null for the first row; bean is the message for
     * this row.
     */
    public void bind(C2CMsgBean preBean, C2CMsgBean bean) {

        // Tapping your own avatar opens the user home page with no user_id, while tapping the
        // other avatar passes the sender's id.
        meAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userCenter/userhomepage").navigation();
            }
        });
        otherAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userCenter/userhomepage").withString("user_id", bean.getSender()).navigation();
            }
        });


        // Each long press reports the pressed half and the message when a listener is set, and
        // returns true either way, so the press is always consumed.
        meLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemOperateListener != null) itemOperateListener.onItemLongClick(meLayout, bean);
                return true;
            }
        });
        otherLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemOperateListener != null) itemOperateListener.onItemLongClick(otherLayout, bean);
                return true;

            }
        });

        // Your own messages show your half plus the read label, which is selected and shows the
        // read text when isRead() is true. Messages from others hide the read label and load the
        // sender's face into the other avatar.
        if (UserInfoManager.INSTANCE.getUid().equals(bean.getSender())) {
            otherLayout.setVisibility(View.GONE);
            meLayout.setVisibility(View.VISIBLE);
            readText.setVisibility(View.VISIBLE);
            if (bean.isRead()) {
                readText.setSelected(true);
                readText.setText("已读");
            } else {
                readText.setSelected(false);
                readText.setText("未读");
            }

            ImgUtil.INSTANCE.loadAvatar(itemView.getContext(), UserInfoManager.INSTANCE.getUserInfo().getAvatar(), meAvatar, -1);
        } else {
            meLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);
            readText.setVisibility(View.GONE);
            ImgUtil.INSTANCE.loadAvatar(itemView.getContext(), bean.getFace(), otherAvatar, -1);
        }

        // Show the time label for the first message or after a gap of more than five minutes
        if (preBean == null) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(TimeUtil.formatMsgTime(bean.getTime()));
        } else {
            // Times are compared as raw getTime values against 300. Values 1000 and 1300 hide the
            // label, while 1000 and 1301 show it.
            if (bean.getTime() - preBean.getTime() > 5 * 60) {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(TimeUtil.formatMsgTime(bean.getTime()));

            } else {
                // Hidden explicitly because a recycled holder may still show a label left over
                // from its previous row.
                timeText.setVisibility(View.GONE);
            }
        }
        // Runs after the shared parts, so subclass code sees the final visibility of each half.
        bindContent(bean);
    }

    public void setItemOperateListener(OnItemOprateListener itemOperateListener) {
        this.itemOperateListener = itemOperateListener;
    }

    /**
     * Callback for long presses; the view passed is whichever half or content view was pressed.
     */
    public interface OnItemOprateListener {
        void onItemLongClick(View itemView, C2CMsgBean bean);
    }

    /**
     * Null until setItemOperateListener is called; handlers read it at press time, not at bind
     * time.
     */
    OnItemOprateListener itemOperateListener;
}
