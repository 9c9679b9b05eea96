package com.calrovel.live.room.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrovel.live.R;
import com.calrovel.live.room.adapter.GiftListItemAdapter;
import com.calrovel.live.room.viewmodel.GiftViewModel;
import com.galmeto.base.SimpleBaseFragment;
import com.galmeto.base.bean.GiftModel;

import java.util.ArrayList;
import java.util.List;

public class GiftViewItemFragment extends SimpleBaseFragment {

    private ArrayList<GiftModel> giftModels;
    private RecyclerView giftRecycler;
    private GiftListItemAdapter adapter;
    private GiftViewModel giftViewModel;
    private String type;
    /**
     * firstChooseGiftModel holds the current selection. secondChooseGiftModel only lives for the
     * duration of one click and is moved into the first field at the end of that click.
     */
    private GiftModel firstChooseGiftModel,secondChooseGiftModel;

    /**
     * Index into the selected gift's getNewMultiLick list. The observer sets it to -1 when another
     * page selects a different gift.
     */
    private int multiLickPos = 0;   // 礼物多次点击的位置
    
    public static GiftViewItemFragment newInstance(ArrayList<GiftModel> giftModels, String type) {
        GiftViewItemFragment fragment = new GiftViewItemFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("giftModels", giftModels);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View contentView) {

        giftRecycler = contentView.findViewById(R.id.giftRecycler);
        // With four columns, a full page of eight gifts from the parent pager fills two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        giftRecycler.setLayoutManager(gridLayoutManager);
        adapter = new GiftListItemAdapter(getContext(), R.layout.item_gridview, giftModels);
        giftRecycler.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GiftModel giftModel = (GiftModel) adapter.getData().get(position);
                if (giftModel == null){
                    return;
                }
                List<String> multiLick = giftModel.getNewMultiLick();

                // First click on this page: select the gift, reset the counter and set its
                // quantity to "1".
                if (firstChooseGiftModel == null){
                    firstChooseGiftModel = giftModel;
                    firstChooseGiftModel.setSelect(true);
                    multiLickPos = 0;
                    firstChooseGiftModel.setMulti_num("1");
                }else {
                    // The previous gift is deselected before the new one is selected. When the
                    // same gift is clicked again, both calls hit one object and it ends up
                    // selected.
                    firstChooseGiftModel.setSelect(false);

                    secondChooseGiftModel = giftModel;

                    secondChooseGiftModel.setSelect(true);
                    // Same gift clicked again: the quantity advances only if getMulti_click is
                    // "1". With a three-entry list, repeated clicks set entries 1 and 2, then wrap
                    // to 0 with quantity "1". Entry 0 itself is not used on the wrap.
                    if (firstChooseGiftModel.getId().equals(secondChooseGiftModel.getId())){
                        if (secondChooseGiftModel.getMulti_click().equals("1")){
                            if (multiLickPos < multiLick.size() - 1){
                                multiLickPos = multiLickPos +1 ;
                                secondChooseGiftModel.setMulti_num(multiLick.get(multiLickPos));
                            }else {
                                multiLickPos = 0;
                                secondChooseGiftModel.setMulti_num("1");
                            }
                        }
                    }else {
                        // A different gift resets the counter and sets the quantity of both gifts
                        // back to "1".
                        multiLickPos = 0;
                        firstChooseGiftModel.setMulti_num("1");
                        secondChooseGiftModel.setMulti_num("1");
                    }

                }
                adapter.notifyDataSetChanged();

                // Promotes the new choice so the next click compares against it.
                if (secondChooseGiftModel != null){
                    firstChooseGiftModel = secondChooseGiftModel;
                    secondChooseGiftModel = null;
                }

                // Published on every click, including repeat clicks on the same gift, so observers
                // receive the updated quantity.
                giftViewModel.selectGift(firstChooseGiftModel);
            }
        });

    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_gift_list_item;
    }

    @Override
    protected void setViewData(Bundle saveInstance) {

    }

    @Override
    protected void initData(Bundle saveInstance) {
        giftViewModel = ViewModelProviders.of(getActivity()).get(GiftViewModel.class);
        giftModels = saveInstance.getParcelableArrayList("giftModels");
        type = saveInstance.getString("type");
    }

    @Override
    protected void observeLiveData() {
        giftViewModel.getGiftLiveData().observe(this, new Observer<GiftModel>() {
            @Override
            public void onChanged(GiftModel giftModel) {
                // Emissions with the same id, including this page's own selectGift, are ignored.
                // For a different gift the highlight is cleared, but firstChooseGiftModel is kept.
                // Setting multiLickPos to -1 means that if the old gift is clicked again and its
                // getMulti_click is "1", the position goes to 0 and entry 0 of its list is
                // applied.
                if (firstChooseGiftModel != null && !giftModel.getId().equals(firstChooseGiftModel.getId())){
                    firstChooseGiftModel.setSelect(false);
                    multiLickPos = -1;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
