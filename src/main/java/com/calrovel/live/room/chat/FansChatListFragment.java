/*
 * Lists the members of the current user's fans group and opens a private chat with the one tapped.
 * setViewData asks the view model for the list by the logged-in user's id. The LiveData observer
 * replaces the adapter's rows with each result. A tap reads the row from the adapter's current
 * data and routes to the message chat page with that fan's IM id and nickname.
 */
package com.calrovel.live.room.chat;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calrovel.live.R;
import com.calrovel.live.room.viewmodel.ChatFansViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.FansModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.GlideHelper;
import com.galmeto.base.utils.TCUtils;
import com.quararen.prouter.PRouter;

/**
 * 粉丝私聊: the members of the user's fans group, opened from the Me tab's llFansChat; a row opens
 * the private chat with that fan.
 */
public class FansChatListFragment extends BaseFragment<ChatFansViewModel> {

    /**
     * A single-row adapter held for the fragment's life; each row shows the fan's nickname and a
     * circle-cropped avatar from FansModel.
     */
    private final BaseQuickAdapter<FansModel, BaseViewHolder> adapter = new BaseQuickAdapter<FansModel, BaseViewHolder>(R.layout.item_fans_chat) {
        @Override
        protected void convert(BaseViewHolder helper, FansModel item) {
            helper.setText(R.id.tvNickname, item.getNickname());
            GlideHelper.loadCircle(helper.getView(R.id.ivHeadImg), item.getAvatar());
        }
    };

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_fans_chat_list;
    }

    @Override
    protected void initView(View rootView) {
        // Back closes the whole hosting activity, not just this fragment.
        rootView.findViewById(com.galmeto.im.R.id.ivBack).setOnClickListener(v -> requireActivity().finish());
        RecyclerView list = rootView.findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // position indexes the list last given to setNewData, so a tap always resolves against
        // what is currently shown.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            FansModel fan = adapter.getData().get(position);
            // The chat page is addressed by IM account, so the fan's plain uid is turned into an
            // IM id with addImPrefix; the nickname goes along as the chat title.
            PRouter.navigate(getContext(), ARouter.getInstance().build("/c2cmsg/msgchat")
                    .withString("userId", TCUtils.addImPrefix(fan.getUid()))
                    .withString("name", fan.getNickname()));
        });
    }

    @Override
    protected void observeLiveData() {
        viewModel.getFansLiveData().observe(this, result -> {
            // A null result leaves the previous rows on screen instead of clearing them.
            if (result != null) {
                adapter.setNewData(result.data);
            }
        });
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // The request runs each time view data is set; its answer arrives through the observer
        // registered in observeLiveData.
        viewModel.fansList(UserInfoManager.INSTANCE.getUserIdtoString());
    }
}
