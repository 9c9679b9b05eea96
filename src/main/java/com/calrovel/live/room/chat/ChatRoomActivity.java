/*
 * Opens one anchor's fans-group chat as its own screen. The static starter packs the peer, mute
 * flag, names and fans level into intent extras. setViewData reads them back under the same keys,
 * titles the page and builds ChatRoomFragment from them.
 */
package com.calrovel.live.room.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrovel.live.R;
import com.galmeto.base.SimpleBaseActivity;
import com.quararen.c2cmsg.ChatRoomFragment;

/**
 * The fans-group chat of an anchor as a screen (from the message tab): the group chat page
 * under the group's title, as ChatRoomDialog shows it inside a room.
 */
public class ChatRoomActivity extends SimpleBaseActivity {

    /**
     * The extra keys here must match the ones setViewData reads; isNoWords and fansLevel are read
     * back with a default of 0 when absent.
     */
    public static void ChatRoomNewInstance(Context context, String peer, int isNoWords, String anchorName, String chatName, int fansLevel) {
        Intent intent = new Intent(context, ChatRoomActivity.class)
                .putExtra("peer", peer)
                .putExtra("isNoWords", isNoWords)
                .putExtra("anchorName", anchorName)
                .putExtra("chatName", chatName)
                .putExtra("fansLevel", fansLevel);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.dialog_fragment_chat_room;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String anchorName = intent.getStringExtra("anchorName");
        ((TextView) findViewById(R.id.tvGroupTitle)).setText(anchorName + "粉丝群");
        findViewById(com.galmeto.im.R.id.ivBack).setOnClickListener((View v) -> finish());
        // After recreation the fragment manager restores the tagged fragment itself, so it is
        // added only on first creation; adding it again would stack a second chat page in
        // frame_base_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_base_content, ChatRoomFragment.Companion.newInstance(intent.getStringExtra("peer"),
                            intent.getIntExtra("isNoWords", 0), anchorName, intent.getStringExtra("chatName"),
                            intent.getIntExtra("fansLevel", 0)), "chatRoomFragment")
                    .commit();
        }
    }
}
