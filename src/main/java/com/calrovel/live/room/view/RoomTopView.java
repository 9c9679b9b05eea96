package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.room.adapter.MemberOnlineAdapter;
import com.galmeto.base.bean.MemberModel;
import com.galmeto.base.bean.live.LiveModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's top bar: the anchor's name, the audience count and the first viewers' avatars, the
 * room's rank entry and, for a viewer who does not follow the anchor yet, the follow button. Its
 * children come from the room layout.
 */
public class RoomTopView extends FrameLayout implements LifecycleObserver {

    private final List<MemberModel> members = new ArrayList<>();
    private MemberOnlineAdapter memberAdapter;

    public RoomTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The anchor's own bar: no follow button. */
    public void initData(boolean isLiver, LiveModel model) {
        initData(isLiver, model, true);
    }

    public void initData(boolean isLiver, LiveModel model, boolean isFollowed) {
        ((TextView) findViewById(R.id.tvAnchorName)).setText(model.getHost().getUsername());
        setFollowed(isLiver || isFollowed);
    }

    public void setFollowed(boolean isFollowed) {
        findViewById(R.id.btnFollow).setVisibility(isFollowed ? View.GONE : View.VISIBLE);
    }

    public void setOnLineNum(int num) {
        ((TextView) findViewById(R.id.tvOnLineNum)).setText(String.valueOf(num));
    }

    /** The avatars of the room's first page of viewers. */
    public void setMembers(List<MemberModel> list) {
        RecyclerView online = findViewById(R.id.rvOnLine);
        if (online == null) return;
        if (memberAdapter == null) {
            memberAdapter = new MemberOnlineAdapter(getContext(), R.layout.item_member_online, members);
            online.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            online.setAdapter(memberAdapter);
        }
        members.clear();
        members.addAll(list);
        memberAdapter.notifyDataSetChanged();
    }
}
