/*
 * Binds a picture chat message into a row that has separate right and left containers, and picks
 * one by whether the message is the user's own. The base holder supplies the avatar views,
 * nickname text and fans level view, which bindContent fills alongside the picture. Tapping the
 * shown picture opens PhotoListActivity with a one-item photo list built from the message path.
 * Because of that, each bind replaces the click listener with one tied to the current message.
 */
package com.quararen.c2cmsg.chatroom.holder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quararen.c2cmsg.R;
import com.galmeto.base.activity.PhotoListActivity;
import com.galmeto.base.bean.ImgWatchWrap;
import com.galmeto.base.utils.GlideHelper;
import com.galmeto.im.msg.PicMessage;

import java.util.ArrayList;

public class ChatPicHolder extends ChatBaseHolder<PicMessage> {

    /**
     * Only one of these two containers is visible after a bind; the other is set to GONE.
     */
    private RelativeLayout rightContent;
    private RelativeLayout leftContent;

    private ImageView rightPic;
    private ImageView leftPic;

    public ChatPicHolder(View view) {
        super(view);
        rightContent = view.findViewById(R.id.rlRightContent);
        leftContent = view.findViewById(R.id.rlLeftContent);
        rightPic = view.findViewById(R.id.ivPicRight);
        leftPic = view.findViewById(R.id.ivPicLeft);
    }

    @Override
    void bindContent(PicMessage msg, String fansLevelUrl) {
        // Own messages go on the right without a nickname, and others go on the left with a
        // nickname and an optional fans level. Both visibilities are set on every bind because a
        // recycled row may have shown the other side.
        if (msg.isSelf()) {
            loadAvatar(avatarRight, msg.avatarUrl);
            rightContent.setVisibility(View.VISIBLE);
            leftContent.setVisibility(View.GONE);
            GlideHelper.loadImage(rightPic, msg.getPath());

            rightPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message path becomes the thumbnail of a single wrapper, and the one-item
                    // list is passed under the "userinfo" key in the intent extras.
                    ImgWatchWrap imgWatchWrap = new ImgWatchWrap();
                    imgWatchWrap.setThumbnail(msg.getPath());
                    ArrayList<ImgWatchWrap> photos = new ArrayList<>();
                    photos.add(imgWatchWrap);
                    Intent intent = new Intent(rightPic.getContext(), PhotoListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("userinfo", photos);
                    intent.putExtras(bundle);
                    rightPic.getContext().startActivity(intent);
                }
            });
        } else {
            nicknameText.setText(msg.nickName);
            loadAvatar(avatarLeft, msg.avatarUrl);
            rightContent.setVisibility(View.GONE);
            leftContent.setVisibility(View.VISIBLE);
            GlideHelper.loadImage(leftPic, msg.getPath());
            leftPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImgWatchWrap imgWatchWrap = new ImgWatchWrap();
                    imgWatchWrap.setThumbnail(msg.getPath());
                    ArrayList<ImgWatchWrap> photos = new ArrayList<>();
                    photos.add(imgWatchWrap);
                    Intent intent = new Intent(leftPic.getContext(), PhotoListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("userinfo", photos);
                    intent.putExtras(bundle);
                    leftPic.getContext().startActivity(intent);
                }
            });

            // The level badge appears only when a level URL is given, and its level number is the
            // custom int carried on the underlying message.
            if (!TextUtils.isEmpty(fansLevelUrl)) {
                fansLevelView.setVisibility(View.VISIBLE);
                fansLevelView.setLevel(msg.getTimMessage().getCustomInt(), fansLevelUrl);
            }
        }
    }
}
