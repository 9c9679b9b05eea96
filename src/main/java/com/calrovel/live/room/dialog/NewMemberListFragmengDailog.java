/*
 * Shows a room's members in a paged list anchored to the bottom of the screen and opens a member's
 * profile when a row is tapped. newInstance stores the room id under ARG_POSITION, and init reads
 * it back, sets up XRecyclerView for load-more only and requests page 1. Each onLoadMore raises
 * cpi and requests the next page. The observer appends the results to mDatas, which the adapter
 * shares, or rolls cpi back on an error reply. setListener must be called for taps to reach
 * BaseRoomLiveFragment, which also receives hostId.
 */
package com.calrovel.live.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quararen.frame.mvvm.ViewModelFactory;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.room.fragment.BaseRoomLiveFragment;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.MemberModel;
import com.galmeto.base.bean.common.CommonListResult;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.widget.RankLevelView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间成员列表弹框
 */
public class NewMemberListFragmengDailog extends BaseDialogFragment implements View.OnClickListener, XRecyclerView.LoadingListener {


    private static final String ARG_POSITION = "position";
    private LiveRoomViewModel liveRoomViewModel;
    private XRecyclerView xRecyclerView;
    private MemberListAdapter adapter;
    /**
     * Last requested page number, counted from 1; page 1 is requested in init.
     */
    private int cpi = 1;
    /**
     * The adapter holds this same list, so appending to it and calling notifyDataSetChanged is
     * enough to show new rows.
     */
    private ArrayList<MemberModel> mDatas = new ArrayList<>();
    private String roomid;
    private String hostId;
    private BaseRoomLiveFragment chatLink;

    private int getResource(String typeName,String resourceName){
        return  getResources().getIdentifier(resourceName, typeName, getContext().getPackageName());
    }

    /**
     * The argument holds the room id, whatever the key is named; init reads it back into roomid.
     */
    public static NewMemberListFragmengDailog newInstance(String position) {
        NewMemberListFragmengDailog fragment = new NewMemberListFragmengDailog();
        Bundle args = new Bundle();
        args.putString(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_member_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        // The factory is given the fragment arguments along with the application.
        liveRoomViewModel = ViewModelProviders.of(this, new ViewModelFactory(App.getInstance(), getArguments())).get(LiveRoomViewModel.class);
        liveRoomViewModel.getRoomMemberLiveData().observe(this, new Observer<CommonListResult<MemberModel>>() {
            @Override
            public void onChanged(@Nullable CommonListResult<MemberModel> memberModelCommonResult) {
                if (memberModelCommonResult != null) {
                    if (memberModelCommonResult.code == 200) {
                        // An empty page means the list is finished. It shows a toast and turns off
                        // load-more, and cpi keeps its incremented value. Replies whose code is
                        // not 200 end the loading state and step cpi back to the last page loaded.
                        if (memberModelCommonResult.data.size() == 0) {
                            ToastUtils.show(getContext(), "\u6ca1\u6709\u66f4\u591a\u4e86");
                            xRecyclerView.setLoadingMoreEnabled(false);
                        } else {
                            // A non-empty page goes at the end, and earlier pages stay in place.
                            mDatas.addAll(memberModelCommonResult.data);
                            adapter.notifyDataSetChanged();
                            xRecyclerView.loadMoreComplete();
                        }
                    } else {
                        cpi = cpi - 1;
                        xRecyclerView.loadMoreComplete();
                    }
                }
            }
        });
    }

    @Override
    public void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomid = bundle.getString(ARG_POSITION);
        }
        xRecyclerView = getView().findViewById(R.id.x_recycler);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new MemberListAdapter(getContext(), R.layout.item_member_list_dialog, mDatas);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (chatLink != null) {
                    // The code treats the click position as one past the member's index in mDatas.
                    // For example, position 1 maps to mDatas.get(0).
                    chatLink.showPersonalInfo(mDatas.get(position - 1).getUid(), hostId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setLoadingListener(this);
        // Pull-to-refresh is switched off, so only load-more drives further requests.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        // Page "1" is requested with the same last argument "1" that onLoadMore sends for later
        // pages.
        liveRoomViewModel.getRoomMember(roomid, "1", "1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The counter rises before the request, so after page 1 the first load-more asks for "2".
        // An error reply subtracts one again, and the next load-more retries that same page.
        cpi = cpi + 1;
        liveRoomViewModel.getRoomMember(roomid, String.valueOf(cpi), "1");
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Bottom);
    }

    /**
     * Stores the fragment that handles profile clicks and the host id passed with each tapped uid;
     * until this is called, row taps do nothing.
     */
    public void setListener(BaseRoomLiveFragment baseRoomLiveFragment, String hostId) {
        chatLink = baseRoomLiveFragment;
        this.hostId = hostId;
    }

    class MemberListAdapter extends CommonAdapter<MemberModel> {

        public MemberListAdapter(Context context, int layoutId, List<MemberModel> datas) {
            super(context, layoutId, datas);
        }

        private void setVipLevelIcon(ViewHolder holder, String uservip_rank) {
            holder.setVisible(R.id.iv_vip_level, true);
            // Ranks "1" to "5" select the matching small VIP icon. Any other value, such as "0" or
            // "6", hides the icon.
            if (uservip_rank.equals("1")) {
                holder.setImageResource(R.id.iv_vip_level, R.drawable.vip_img_small_1);
            } else if (uservip_rank.equals("2")) {
                holder.setImageResource(R.id.iv_vip_level, R.drawable.vip_img_small_2);
            } else if (uservip_rank.equals("3")) {
                holder.setImageResource(R.id.iv_vip_level, R.drawable.vip_img_small_3);
            } else if (uservip_rank.equals("4")) {
                holder.setImageResource(R.id.iv_vip_level, R.drawable.vip_img_small_4);
            } else if (uservip_rank.equals("5")) {
                holder.setImageResource(R.id.iv_vip_level, R.drawable.vip_img_small_5);
            }else {
                holder.setVisible(R.id.iv_vip_level, false);
            }
        }

        @Override
        protected void convert(ViewHolder holder, MemberModel memberModel, int position) {
            GlideHelper.loadAvatar(holder.getView(com.galmeto.im.R.id.iv_head), memberModel.getAvatar());
            RankLevelView rankLevelView = holder.getView(R.id.tv_treasure_level);
            holder.setText(R.id.tv_nickname, memberModel.getNickname());
            holder.setText(com.yangtao.shipin.app.R.id.tv_user_id, "ID: " + memberModel.getUid());
            // The real-person marker shows only when is_realPeople is exactly 1.
            if (memberModel.getIs_realPeople() == 1) {
                holder.setVisible(R.id.ivRealViewer, true);
            } else {
                holder.setVisible(R.id.ivRealViewer, false);
            }
            rankLevelView.setLevel(memberModel.getLevel());
            setVipLevelIcon(holder, memberModel.getVip_level());
        }
    }

}
