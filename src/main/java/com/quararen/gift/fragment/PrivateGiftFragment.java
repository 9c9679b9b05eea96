/*
 * Gift panel for a one-to-one chat. It reads the chat id from its arguments, hosts a
 * CommonPrivateGiftFragment in the gift container, and keeps a quantity chosen from a fixed option
 * list. Send takes GiftManager's selected gift for type key 2, sends that quantity to the chat,
 * shows the returned balance and notifies the OnSendSuccess listener. The balance first comes from
 * cached user info and is then replaced by a diamonds request.
 */
package com.quararen.gift.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrinor.vmannotation.vm;
import com.meldenix.vm.LifeCircleCallBack;
import com.quararen.base.BaseFragment;
import com.quararen.base.been.GiftItemBean;
import com.quararen.base.been.balance.DiamondsBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.gift.GiftManager;
import com.quararen.gift.R;
import com.quararen.gift.SendGiftVm;
import com.quararen.gift.listener.OnGifiNumSeletedListener;
import com.quararen.gift.view.GiftNumSelectPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrivateGiftFragment extends BaseFragment {

    /**
     * Replaced in initViewData by the value stored under CHAT_ID_KEY, which newInstance puts into
     * the arguments.
     */
    private String chatId = "";
    public static final String CHAT_ID_KEY = "TAG_CHAT_ID";
    private TextView moneyView;
    private TextView sendView;
    private LinearLayout numLayout;
    private TextView sumView;
    private TextView payView;
    @vm
    SendGiftVm sendGiftVm;
    private List<String> numberOptions = new ArrayList<>();
    /**
     * Quantity applied to the selected gift on send; it starts at 1 and refresh resets it to 1,
     * matching the "1" shown in sumView.
     */
    private int selectedNumber = 1;
    private CommonPrivateGiftFragment commonGiftFragment;

    @Override
    public void initViewData() {
        // getArguments() is dereferenced directly, so the fragment is expected to be created
        // through newInstance.
        chatId = getArguments().getString(CHAT_ID_KEY);
        moneyView = getView().findViewById(R.id.tv_money);
        sendView = getView().findViewById(R.id.tv_send);
        numLayout = getView().findViewById(R.id.ll_num);
        sumView = getView().findViewById(R.id.tv_sum);
        payView = getView().findViewById(R.id.tv_pay);

        numberOptions.clear();
        numberOptions.addAll(
                Arrays.asList("1", "10", "38", "66", "99", "188", "520", "1314"));
        moneyView.setSelected(true);
        // Shows the cached balance at once; loadBalance at the end of setup overwrites it with the
        // server value.
        moneyView.setText(String.valueOf(UserInfoManager.INSTANCE.getUserGiftInfo().getAccountBalance()));
        commonGiftFragment = new CommonPrivateGiftFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_gift, commonGiftFragment)
                .commit();

        sendView.setOnClickListener((View v) -> {
            sendGift(GiftManager.getInstance().getSelectedGift(2));
        });

        sumView.setText("1");
        numLayout.setOnClickListener(view -> {
            //选择个数
            GiftNumSelectPopWindow giftNumSelectPopWindow = new GiftNumSelectPopWindow(getContext(), numberOptions, new OnGifiNumSeletedListener() {
                @Override
                public void onNumSelected(String number) {
                    sumView.setText(number);
                    // Every option is a plain integer string, so picking "520" sets selectedNumber
                    // to 520.
                    selectedNumber = Integer.valueOf(number);
                }
            });
            giftNumSelectPopWindow.showAtAnchor(numLayout);
        });
        payView.setOnClickListener((View v) -> {
            ARouter.getInstance().build("/app/pay")
                    .navigation();
        });
        loadBalance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.gift_layout_gift_private;
    }

    @Override
    public void observeLiveData() {
    }

    /**
     * Must run after initViewData, since sumView and commonGiftFragment are null before it.
     */
    public void refresh() {
        GiftManager.getInstance().resetSelection(2);
        selectedNumber = 1;
        sumView.setText(String.valueOf(1));
        commonGiftFragment.buildPackPages();
    }

    public static PrivateGiftFragment newInstance(String chatId) {
        PrivateGiftFragment fragment = new PrivateGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CHAT_ID_KEY, chatId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only onSuccess is called in this class; onFail is not invoked here.
     */
    public OnSendSuccess successListener;

    public void setOnSendSuccess(OnSendSuccess succesListener) {
        this.successListener = succesListener;
    }

    private void sendGift(GiftItemBean gift) {
        if (gift == null) {
            return;
        }
        // The quantity is written onto the gift bean itself, so the object passed to onSuccess
        // carries the count that was sent.
        gift.setNumber(selectedNumber);
        sendGiftVm.sendC2CGift(gift.getNumber(),
                this.chatId,
                String.valueOf(gift.getId()),
                new LifeCircleCallBack<DiamondsBean>(this.getLifecycle(), (DiamondsBean payBean) -> {
                    // The balance string is shown as it arrives; unlike loadBalance, this does not
                    // update the cached balance in UserInfoManager.
                    moneyView.setText(payBean.getBalance());
                    if (successListener != null) {
                        successListener.onSuccess(gift);
                    }
                    return null;
                }));
    }

    private void loadBalance() {
        sendGiftVm.getDiamonds(new LifeCircleCallBack<DiamondsBean>(this.getLifecycle(), (DiamondsBean diamondsBean) -> {
            // Long.parseLong throws if the balance is not a whole number, and then neither the
            // cache nor the text is updated.
            UserInfoManager.INSTANCE.getUserGiftInfo().setAccountBalance(Long.parseLong(diamondsBean.getBalance()));
            moneyView.setText(diamondsBean.getBalance());
            return null;
        }));
    }

    public interface OnSendSuccess {
        void onSuccess(GiftItemBean receiveGiftBean);

        void onFail(String msg);
    }
}
