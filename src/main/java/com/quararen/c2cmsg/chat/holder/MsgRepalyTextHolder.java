/*
 * Chat row for a reply message. It replaces the base bind entirely with its own version, which
 * works on its own copies of the shared views. For a message from the current user it shows only
 * your half, with the custom bean's content. For a message from someone else it shows both halves,
 * with getPreTextMsg() on your side and the content on the other side. The time label follows the
 * same rule as the base row.
 */
package com.quararen.c2cmsg.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.utils.ImgUtil;
import com.quararen.base.utils.TimeUtil;
import com.quararen.c2cmsg.R;

public class MsgRepalyTextHolder extends MsgBaseHolder {
    private TextView meText, otherText;


    public MsgRepalyTextHolder(View itemView) {
        super(itemView);
        meText = itemView.findViewById(R.id.tv_me);
        otherText = itemView.findViewById(R.id.tv_other);

        // These repeat the base class's lookups under the same ids, so they point at the same
        // views; the overriding bind uses only these copies.
        otherLayout2 = itemView.findViewById(R.id.ll_other);
        meLayout2 = itemView.findViewById(R.id.ll_me);
        meAvatar2 = itemView.findViewById(R.id.iv_me);
        otherAvatar2 = itemView.findViewById(R.id.iv_other);
        timeText2 = itemView.findViewById(R.id.tv_time);
        readText2 = itemView.findViewById(R.id.tv_read);
    }

    /**
     * Left empty because the overriding bind never calls bindContent and sets the text itself.
     */
    @Override
    void bindContent(C2CMsgBean bean) {

    }


    LinearLayout otherLayout2;
    RelativeLayout meLayout2;
    private ImageView meAvatar2;
    private ImageView otherAvatar2;
    private TextView timeText2;
    private TextView readText2;

    /**
     * Does not call super.bind, so the row halves get no long-press handlers and the base's
     * user-home navigation is not wired; taps on either avatar go to empty listeners.
     */
    @Override
    public void bind(C2CMsgBean preBean, C2CMsgBean bean) {

        meAvatar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        otherAvatar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Same rule as the base row: the label shows for the first row, or when getTime values
        // differ by more than 300. For example, 1000 followed by 1400 shows it.
        if (preBean == null) {
            timeText2.setVisibility(View.VISIBLE);
            timeText2.setText(TimeUtil.formatMsgTime(bean.getTime()));
        } else {
            if (bean.getTime() - preBean.getTime() > 5 * 60) {
                timeText2.setVisibility(View.VISIBLE);
                timeText2.setText(TimeUtil.formatMsgTime(bean.getTime()));

            } else {
                timeText2.setVisibility(View.GONE);
            }
        }
        // Both avatars are loaded on every bind, since for messages from others both halves are
        // visible.
        ImgUtil.INSTANCE.loadImage(itemView.getContext(), UserInfoManager.INSTANCE.getUserInfo().getAvatar(), meAvatar2);
        ImgUtil.INSTANCE.loadImage(itemView.getContext(), bean.getFace(), otherAvatar2);
        // getCustomBean() is read without a null check in both branches.
        if (UserInfoManager.INSTANCE.getUid().equals(bean.getSender())) {
            readText2.setVisibility(View.VISIBLE);
            meText.setText(bean.getCustomBean().getContent());
            otherLayout2.setVisibility(View.GONE);
            meLayout2.setVisibility(View.VISIBLE);
        } else {
            readText2.setVisibility(View.GONE);
            meText.setText(bean.getCustomBean().getPreTextMsg());
            otherText.setText(bean.getCustomBean().getContent());
            meLayout2.setVisibility(View.VISIBLE);
            otherLayout2.setVisibility(View.VISIBLE);
        }
        // The read label's text and selection are updated for every message, including those from
        // others where the label was just hidden.
        if (bean.isRead()) {
            readText2.setSelected(true);
            readText2.setText("已读");
        } else {
            readText2.setSelected(false);
            readText2.setText("未读");
        }


    }


}
