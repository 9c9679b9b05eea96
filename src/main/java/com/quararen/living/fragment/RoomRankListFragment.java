/*
 * Shows one room's ranking: the top three entries sit in a header view with avatar, name, amount,
 * sex badge and level, and the rest fill a RecyclerView. newInstance stores the rank type and room
 * id as arguments, and initViewData reads them back, wires the views and requests data. rankList
 * is shared with RoomRankAdapter and updated in place by updateRankList. The left and right arrows
 * move page through 0..2, and getType turns that page into a code from 1 to 3.
 */
package com.quararen.living.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrinor.vmannotation.vm;
import com.quararen.base.BaseFragment;
import com.quararen.base.been.UserInfo;
import com.quararen.base.been.room.RankingListModel;
import com.quararen.base.utils.ImgUtil;
import com.quararen.base.utils.ToastUtil;
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView;
import com.quararen.living.R;
import com.quararen.living.RankVm;
import com.quararen.living.adapter.RoomRankAdapter;
import com.quararen.living.callback.LiveRoomListenerManager;
import com.galmeto.base.widget.RankLevelView;

import java.util.ArrayList;
import java.util.List;

public class RoomRankListFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    /**
     * Values accepted for the rank type argument; the value is also handed to RoomRankAdapter.
     */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_WEEK = 1;

    /**
     * The arrow handlers keep page within this range, from PAGE_DAY to PAGE_MONTH.
     */
    private static final int PAGE_DAY = 0;
    private static final int PAGE_WEEK = 1;
    private static final int PAGE_MONTH = 2;

    private static final String RANK_TYPE_KEY = "rank_type";
    private static final String ROOM_ID_KEY = "room_id";

    private XRecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced; it
     * only ever holds entries from the fourth place down.
     */
    private List<RankingListModel> rankList = new ArrayList<>();
    private RoomRankAdapter adapter;

    private TextView totalView;
    private ImageView leftArrow, rightArrow;
    private TextView firstNameView, firstAmountView, firstAgeView;
    private RankLevelView firstLevelView;
    private TextView secondNameView, secondAmountView, secondAgeView;
    private RankLevelView secondLevelView;
    private TextView thirdAmountView, thirdAgeView;
    private TextView thirdNameView;
    private RankLevelView thirdLevelView;
    private ImageView firstAvatar, secondAvatar, thirdAvatar;
    private LinearLayout firstRankLayout, secondRankLayout, thirdRankLayout;

    private String roomId;

    private int rankType;
    /**
     * Starts at PAGE_DAY (0) and is changed only by the arrow handlers.
     */
    private int page;

    @vm
    RankVm rankVm;
    /**
     * @param type   榜单类型
     * @param roomId 直播间id
     */
    public static RoomRankListFragment newInstance(int type,String roomId){
        // Arguments go in a Bundle so they survive the fragment being recreated; initViewData
        // reads them back.
        RoomRankListFragment fragment = new RoomRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RANK_TYPE_KEY,type);
        bundle.putString(ROOM_ID_KEY,roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both known rank types give the same result: page 0 gives 1, page 1 gives 2 and page 2 gives
     * 3, so page 2 returns 3. An unknown rank type or page falls through to 0.
     */
    public int getType() {
        if (rankType == TYPE_DAY) {
            if (page == PAGE_DAY) {
                return 1;
            }else if (page == PAGE_WEEK){
                return 2;
            }else if (page == PAGE_MONTH){
                return 3;
            }
        }
        if (rankType == TYPE_WEEK) {
            if (page == PAGE_DAY) {
                return 1;
            }else if (page == PAGE_WEEK){
                return 2;
            }else if (page == PAGE_MONTH){
                return 3;
            }
        }
        return 0;
    }

    @Override
    public void observeLiveData() {
    }

    @Override
    public void initViewData() {

        // getArguments() is set by newInstance; if the type key is missing, the type falls back to
        // TYPE_DAY.
        rankType = getArguments().getInt(RANK_TYPE_KEY,TYPE_DAY);
        roomId = getArguments().getString(ROOM_ID_KEY);

        // With a null parent the inflated root gets no layout params, so they are set here: -1 is
        // MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.chatting_room_rank_list_head,null,false);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(-1,-2));
        // One typeface from the app assets is shared by the adapter rows and the three header
        // amounts.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"DINCond-Bold.otf");
        adapter = new RoomRankAdapter(rankList,getContext(),rankType,typeface);

        // The total and the arrows come from the fragment's own layout, while the top-three views
        // come from the header.
        totalView = getView().findViewById(R.id.tv_total);
        firstRankLayout = headerView.findViewById(R.id.ll__rank_one);
        firstAvatar = headerView.findViewById(R.id.iv_avter_one);
        firstNameView = headerView.findViewById(R.id.tv_name_one);
        firstAmountView = headerView.findViewById(R.id.tv_content_one);
        firstAmountView.setTypeface(typeface);
        firstAgeView = headerView.findViewById(R.id.tv_age1);
        firstLevelView = headerView.findViewById(R.id.iv_gongxian1);
        secondAgeView = headerView.findViewById(R.id.tv_age2);
        secondLevelView = headerView.findViewById(R.id.iv_gongxian2);
        thirdAgeView = headerView.findViewById(R.id.tv_age3);
        thirdLevelView = headerView.findViewById(R.id.iv_gongxian3);

        secondRankLayout = headerView.findViewById(R.id.ll__rank_two);
        secondAvatar = headerView.findViewById(R.id.iv_avter_two);
        secondNameView = headerView.findViewById(R.id.tv_name_two);
        secondAmountView = headerView.findViewById(R.id.tv_content_two);
        secondAmountView.setTypeface(typeface);

        thirdRankLayout = headerView.findViewById(R.id.ll__rank_three);
        thirdAvatar = headerView.findViewById(R.id.iv_avter_three);
        thirdNameView = headerView.findViewById(R.id.tv_name_three);
        thirdAmountView = headerView.findViewById(R.id.tv_content_three);
        thirdAmountView.setTypeface(typeface);

        leftArrow = getView().findViewById(R.id.iv_left);
        leftArrow.setOnClickListener(v -> {
            // For example, page 1 becomes 0 and the list is reloaded; at page 0 only a toast is
            // shown.
            if (page > PAGE_DAY) {
                --page;
                loadRankList();
            }else {
                ToastUtil.showToast(getContext(),"最前页");
            }
        });
        rightArrow = getView().findViewById(R.id.iv_right);
        rightArrow.setOnClickListener(v -> {
            // Page 2 is the limit: below it the page goes up and the list reloads, at it a toast
            // is shown.
            if (page < PAGE_MONTH) {
                ++page;
                loadRankList();
            }else {
                ToastUtil.showToast(getContext(),"最后页");
            }
        });

        recyclerView = getView().findViewById(R.id.rv_rank_list);
        recyclerView.setLoadingListener(this);
        // With load-more off, a pull-to-refresh through onRefresh is the only list gesture that
        // triggers loading.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The header scrolls as the first item of the list, above the adapter's rows.
        recyclerView.addHeaderView(headerView);

        loadRankList();
    }

    @Override
    public void onLoadMore() {
        loadRankList();
    }

    @Override
    public void onRefresh() {
        loadRankList();
    }

    /**
     * Clearing first means a shorter result leaves no stale podium or rows. A list of 5 fills all
     * three header slots and puts entries 3 and 4 into rankList; a list of 2 fills two slots and
     * leaves rankList empty.
     */
    private void updateRankList(List<RankingListModel> list) {
        rankList.clear();
        clearRankViews();
        if (list.size() >= 1) {
            RankingListModel first = list.get(0);
            ImgUtil.loadImage(getContext(),first.getAvatar(),firstAvatar,R.drawable.base_avter_placeholder);
            firstNameView.setText(first.getNickname());
            firstAmountView.setText(first.getAmount());
            firstRankLayout.setOnClickListener(v ->{
                UserInfo userInfo = new UserInfo();
                // The uid is parsed when the slot is clicked, so a uid that is not a number throws
                // NumberFormatException at that point.
                userInfo.setUser_id(Integer.parseInt(first.getUid()));
                LiveRoomListenerManager.INSTANCE.notifyShowUserCard(userInfo);
            });
            bindRankItem(first,firstAgeView,firstLevelView);
        }
        if (list.size() >= 2) {
            RankingListModel second = list.get(1);
            ImgUtil.loadImage(getContext(),second.getAvatar(),secondAvatar,R.drawable.base_avter_placeholder);
            secondNameView.setText(second.getNickname());
            secondAmountView.setText(second.getAmount());

            secondRankLayout.setOnClickListener(v ->{
                UserInfo userInfo = new UserInfo();
                userInfo.setUser_id(Integer.parseInt(second.getUid()));
                LiveRoomListenerManager.INSTANCE.notifyShowUserCard(userInfo);
            });
            bindRankItem(second,secondAgeView,secondLevelView);
        }
        if (list.size() >= 3) {
            RankingListModel third = list.get(2);
            ImgUtil.loadImage(getContext(),third.getAvatar(),thirdAvatar,R.drawable.base_avter_placeholder);
            thirdNameView.setText(third.getNickname());
            thirdAmountView.setText(third.getAmount());

            // addAll copies the entries out of the subList view into the list the adapter shows.
            rankList.addAll(list.subList(3, list.size()));

            thirdRankLayout.setOnClickListener(v ->{
                UserInfo userInfo = new UserInfo();
                userInfo.setUser_id(Integer.parseInt(third.getUid()));
                LiveRoomListenerManager.INSTANCE.notifyShowUserCard(userInfo);
            });
            bindRankItem(third,thirdAgeView,thirdLevelView);
        }
        // Called even when the list is empty, so the adapter redraws after clearRankViews.
        adapter.notifyDataSetChanged();
    }

    /**
     * @param view 性别、年龄、等级
     */
    private void bindRankItem(RankingListModel user,TextView view,RankLevelView levelView){
        // A null user hides the badge and level views; otherwise sex 1 shows the male icon and
        // background, and any other value shows the female ones.
        if (user != null) {
            view.setVisibility(View.VISIBLE);
            levelView.setVisibility(View.VISIBLE);
            if (user.getSex() == 1) {
                //男
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.base_user_symbol_male);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                view.setBackgroundResource(R.drawable.base_male_bg);
                view.setCompoundDrawables(drawable, null, null, null);
            } else {
                //女
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.base_user_symbol_female);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                view.setBackgroundResource(R.drawable.base_female_bg);
                view.setCompoundDrawables(drawable, null, null, null);
            }
            // The level is passed to RankLevelView as a string.
            levelView.setLevel(String.valueOf(user.getLevel()));
        }else {
            view.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets every slot to a placeholder avatar, empty texts, no click listener and hidden badges,
     * so earlier results don't linger.
     */
    private void clearRankViews() {
        firstNameView.setText("");
        firstAmountView.setText("");
        firstAvatar.setImageResource(R.drawable.base_avter_placeholder);
        firstRankLayout.setOnClickListener(null);
        bindRankItem(null,firstAgeView,firstLevelView);

        secondNameView.setText("");
        secondAmountView.setText("");
        secondAvatar.setImageResource(R.drawable.base_avter_placeholder);
        secondRankLayout.setOnClickListener(null);
        bindRankItem(null,secondAgeView,secondLevelView);

        thirdNameView.setText("");
        thirdAmountView.setText("");
        thirdAvatar.setImageResource(R.drawable.base_avter_placeholder);
        thirdRankLayout.setOnClickListener(null);
        bindRankItem(null,thirdAgeView,thirdLevelView);
    }

    private void loadRankList() {
    }

    /**
     * Maps the rank type to 1 for TYPE_DAY and 2 for TYPE_WEEK; any other value gives 0.
     */
    public int getRankCode() {
        if (rankType == TYPE_DAY) {
            return 1;
        }else if (rankType == TYPE_WEEK) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chatting_fragment_room_rank_list;
    }

}
