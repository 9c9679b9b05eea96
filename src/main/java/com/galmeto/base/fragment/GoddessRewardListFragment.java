/*
 * Shows a paged list of reward entries for one list type, appending each page and passing the
 * current user's own figures to an optional listener. initData reads the type and initView finds
 * the views. setViewData then wires the recycler and load-more and requests page 1, so it needs
 * initView to have run first. Each live-data result with CODE_OK goes through setData, which
 * appends the rows, toggles the empty text, refreshes the adapter and calls the listener.
 * onLoadMore bumps page and requests the next one.
 */
package com.galmeto.base.fragment;

import static com.galmeto.base.constants.HttpCodeKt.CODE_OK;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.BaseFragment;
import com.galmeto.base.R;
import com.galmeto.base.bean.GoddessListModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.utils.GlideHelper;
import com.galmeto.base.utils.Utility;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoddessRewardListFragment extends BaseFragment<LiveRoomViewModel> implements OnLoadMoreListener {


    private RecyclerView mXRecyclerView;
    /**
     * Holds every page loaded so far; setData appends here and then notifies the adapter, which
     * was constructed over this list.
     */
    private ArrayList<GoddessListModel.ListBean> mLists = new ArrayList<>();
    private MyXRecyclerAdapter myAdapter;
    /**
     * limit is the page size of 20. page is the last page number requested, starting at 1 to match
     * the initial request.
     */
    private int limit = 20, page = 1;
    /**
     * Type sent with every page request; 1 until initData replaces it with the "type" argument.
     */
    private int goddessType = 1;
    private TextView tvEmptyText;
    private OnGoddessRewardFragmentListener onGoddessRewardFragmentListener;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Called after each successful page with the list type and the user_adore and user_probability
     * strings from that page's info.
     */
    public interface OnGoddessRewardFragmentListener {
        void getMyData(int wealthType, String userAdore, String userProbability);
    }

    public void setOnGoddessRewardFragmentListener(OnGoddessRewardFragmentListener onGoddessRewardFragmentListener) {
        this.onGoddessRewardFragmentListener = onGoddessRewardFragmentListener;
    }

    public static GoddessRewardListFragment newInstance(int type) {
        GoddessRewardListFragment goddessRewardListFragment = new GoddessRewardListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        goddessRewardListFragment.setArguments(bundle);
        return goddessRewardListFragment;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_goddess_reward_list;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyXRecyclerAdapter(getContext(), R.layout.item_goddess_reward, mLists);
        mXRecyclerView.setAdapter(myAdapter);

        // Pull-to-refresh is off, so only loading more at the bottom triggers requests and the
        // list is never reset.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(this);//添加监听
        // The initial request asks for page 1 explicitly, the same value page starts at.
        viewModel.getGoddessListPage(goddessType, 1, limit);
    }

    @Override
    protected void initData(Bundle arguments) {
        goddessType = arguments.getInt("type");
    }

    @Override
    protected void initView(View view) {
        mXRecyclerView = view.findViewById(R.id.x_recycler);
        tvEmptyText = view.findViewById(R.id.tvEmptyText);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);


    }

    @Override
    protected void observeLiveData() {
        viewModel.getGoddessListLiveData().observe(this, new Observer<CommonParseModel<GoddessListModel>>() {
            @Override
            public void onChanged(@Nullable CommonParseModel<GoddessListModel> goddessListModelCommonParseModel) {
                // The load-more indicator is stopped before the result is checked, so it also
                // stops for null or failed results.
                smartRefreshLayout.finishLoadMore();
                // Results that are null or whose code is not CODE_OK are ignored and leave the
                // list unchanged.
                if (goddessListModelCommonParseModel != null && goddessListModelCommonParseModel.code == CODE_OK) {
                    setData(goddessListModelCommonParseModel.data);

                }
            }
        });
    }

    class MyXRecyclerAdapter extends CommonAdapter<GoddessListModel.ListBean> {

        public MyXRecyclerAdapter(Context context, int layoutResId, List<GoddessListModel.ListBean> data) {
            super(context, layoutResId, data);
        }


        @Override
        protected void convert(ViewHolder helper, GoddessListModel.ListBean bean, int position) {
            GlideHelper.loadCircleHead((ImageView) helper.getView(R.id.ivHeadImg), bean.getAvatar());
            helper.setText(R.id.tvNickname, bean.getNickname());
            // Adore goes through numformat, while the four game counts below use numformatInt.
            helper.setText(R.id.tvLoveNum, Utility.numformat(bean.getAdore()));
            helper.setText(R.id.tvProbability, bean.getProbability());
            // String.format with %s, so a uid of 123 shows as "(ID:123)".
            helper.setText(R.id.tvUserId, String.format("(ID:%s)", bean.getUid()));
            helper.setText(R.id.tvLuckNum, String.format("幸运礼物:%s", Utility.numformatInt(bean.getLuck_gift())));
            helper.setText(R.id.tvEggyNum, String.format("寻宝游戏:%s", Utility.numformatInt(bean.getSmash_egg())));
            helper.setText(R.id.tvLuxuriousNum, String.format("奢华礼物:%s", Utility.numformatInt(bean.getBig_gift())));
            helper.setText(R.id.tvPollenNum, String.format("花粉游戏:%s", Utility.numformatInt(bean.getBee())));
            // Only is_buyCards == 1 gets the card background; any other value gets the default
            // card. Both branches set it so a recycled row never keeps the previous one.
            if (bean.getIs_buyCards() == 1) {
                helper.setBackgroundRes(R.id.ivBuyCardBg, R.drawable.reward_avatars_card_n);
            } else {
                helper.setBackgroundRes(R.id.ivBuyCardBg, R.drawable.reward_default_card_n);
            }


        }
    }


    private void setData(GoddessListModel goddessListModel) {
        // Appends to the existing rows without clearing, so page 2 adds below page 1.
        mLists.addAll(goddessListModel.getList());
//        布局切换， 查看暂无数据布局


        if (mLists.size() == 0) {
            tvEmptyText.setVisibility(View.VISIBLE);
        } else {
            tvEmptyText.setVisibility(View.GONE);
        }
        myAdapter.notifyDataSetChanged();
        if (onGoddessRewardFragmentListener != null) {
            // The listener receives the info block of whichever page just arrived, so each page
            // overwrites the figures it saw before.
            onGoddessRewardFragmentListener.getMyData(goddessType, goddessListModel.getInfo().getUser_adore(), goddessListModel.getInfo().getUser_probability());
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Stops the indicator at once; the observer calls finishLoadMore again when the page
        // arrives.
        smartRefreshLayout.finishLoadMore();
        // Incremented before the request, so the first load-more after the initial page 1 asks for
        // page 2.
        page++;
        viewModel.getGoddessListPage(goddessType, page, limit);
    }

}
