/*
 * Shows a vertical ranked list of collection entries for one ranking type. initData reads the type
 * from the arguments. initView builds the recycler over an empty list and asks the view model for
 * that type's ranking. The observer in observeLiveData then hands each result to the adapter,
 * which styles rows by position: the first three get image badges and avatar frames, and later
 * rows get a text rank. initData must run before initView, or the request goes out with the
 * default type 0.
 */
package com.galmeto.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.R;
import com.galmeto.base.bean.CollectionModel;
import com.galmeto.base.bean.common.CommonListResult;
import com.galmeto.base.utils.GlideHelper;
import com.calrovel.live.room.viewmodel.EggyGameViewModel;

import java.util.ArrayList;
import java.util.List;

public class EggyCollectionFragment extends BaseFragment<EggyGameViewModel> {
    private RecyclerView collectionRecycler;
    private ArrayList<CollectionModel> mLists;
    private CollectionAdapter myAdapter;
    /**
     * Ranking type passed to getCollectionRank; it stays 0 until initData reads the "type"
     * argument.
     */
    private int type = 0;

    /**
     * Stores the type in the arguments bundle under "type", the same key initData reads back, so
     * the value survives fragment recreation.
     */
    public static EggyCollectionFragment newInstance(int type) {
        EggyCollectionFragment eggyCollectionFragment = new EggyCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        eggyCollectionFragment.setArguments(bundle);
        return eggyCollectionFragment;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.empty_recyclerview2;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle arguments) {

        // Bundle.getInt returns 0 when the "type" key is absent.
        type = arguments.getInt("type");
    }

    @Override
    protected void initView(View view) {
        mLists = new ArrayList<>();
        collectionRecycler = view.findViewById(R.id.commonRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        collectionRecycler.setLayoutManager(layoutManager);
        // The adapter starts over the empty mLists; rows only appear once the observer calls
        // setNewData.
        myAdapter = new CollectionAdapter(R.layout.item_eggy_collection2, mLists);
        collectionRecycler.setAdapter(myAdapter);
        // One request per view creation; the result comes back through the live data observed in
        // observeLiveData, not as a return value.
        viewModel.getCollectionRank(type);
    }

    @Override
    protected void observeLiveData() {
        viewModel.getCollectionLiveData().observe(this, new Observer<CommonListResult<CollectionModel>>() {
            @Override
            public void onChanged( CommonListResult<CollectionModel> commonParseModel) {
                // setNewData replaces the adapter's whole list, so each emission replaces the
                // ranking rather than appending to it.
                myAdapter.setNewData(commonParseModel.data);
            }
        });
    }

    /**
     * Binds one CollectionModel per row of item_eggy_collection2, with nickname, collection value,
     * "ID: " plus uid, and a circular avatar.
     */
    static class CollectionAdapter extends BaseQuickAdapter<CollectionModel, BaseViewHolder> {

        public CollectionAdapter(int layoutResId, @Nullable List<CollectionModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollectionModel item) {
            helper.setText(R.id.nickname, item.getNickname());
            helper.setText(R.id.tvCangbaozhi, item.getCollection_num());
            helper.setText(R.id.tvUserId, "ID: " + item.getUid());
            GlideHelper.loadCircle(((ImageView) helper.getView(R.id.ivHeadImg)), item.getAvatar());
            // Every branch sets all four visibilities because rows are recycled. For example, a
            // view last bound at position 0 and reused at position 5 must hide ivTopThree and
            // ivNum again.
            if (helper.getPosition() == 0) {
                helper.setVisible(R.id.ivTopThree, true);
                helper.setVisible(R.id.ivTopThreeMore, false);
                helper.setVisible(R.id.ivNum, true);
                helper.setVisible(R.id.tvNum, false);
                helper.setBackgroundRes(R.id.ivNum, R.drawable.collect_num_1);
                helper.setBackgroundRes(R.id.ivTopThree, R.drawable.smash_avatar1_img_n);
            } else if (helper.getPosition() == 1) {
                helper.setVisible(R.id.ivTopThree, true);
                helper.setVisible(R.id.ivTopThreeMore, false);
                helper.setVisible(R.id.ivNum, true);
                helper.setVisible(R.id.tvNum, false);
                helper.setBackgroundRes(R.id.ivNum, R.drawable.collect_num_2);
                helper.setBackgroundRes(R.id.ivTopThree, R.drawable.smash_avatar2_img_n);
            } else if (helper.getPosition() == 2) {
                helper.setVisible(R.id.ivTopThree, true);
                helper.setVisible(R.id.ivTopThreeMore, false);
                helper.setVisible(R.id.ivNum, true);
                helper.setVisible(R.id.tvNum, false);
                helper.setBackgroundRes(R.id.ivNum, R.drawable.collect_num_3);
                helper.setBackgroundRes(R.id.ivTopThree, R.drawable.smash_avatar3_img_n);
            } else {
                helper.setVisible(R.id.ivTopThree, false);
                helper.setVisible(R.id.ivTopThreeMore, true);
                helper.setVisible(R.id.ivNum, false);
                helper.setVisible(R.id.tvNum, true);
                // Evaluates left to right: the int sum comes first, then the string, so position 3
                // gives 3+1=4 and the text "4", not "31".
                helper.setText(R.id.tvNum, helper.getPosition() + 1 + "");
            }
        }
    }
}
