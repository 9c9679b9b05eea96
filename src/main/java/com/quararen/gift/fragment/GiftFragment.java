/*
 * Runs the gift panel of an audio room. It builds tab pages that depend on the room type, maps
 * each page to a numeric gift type, and sends gifts through sendGiftVm to the users in
 * selectedUsers. initViewData must run first, since it finds the views, creates userListAdapter
 * and applies the first page's type. After that, clicks, paging and the EventBus GiftItemBean
 * event change giftType, giftCount and the target lists. Send callbacks write balances and
 * backpack totals into UserInfoManager's gift info and mirror them in the text views, and child
 * tab fragments register through the attachChildFragment overloads so that send results can reach
 * them.
 */
package com.quararen.gift.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrinor.asbroom.audiolive.AudioRoomManager;
import com.fenrinor.vmannotation.vm;
import com.meldenix.vm.LifeCircleCallBack;
import com.quararen.base.BaseFragment;
import com.quararen.base.been.ChestGiftBean;
import com.quararen.base.been.GiftItemBean;
import com.quararen.base.been.GiftLuckBean;
import com.quararen.base.been.GiftMaiweiInfoBean;
import com.quararen.base.been.UserInfo;
import com.quararen.base.been.balance.DiamondsBean;
import com.quararen.base.commonbz.UserVm;
import com.quararen.base.config.EnvironmentConfig;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.utils.ImgUtil;
import com.quararen.base.web.WebActivity;
import com.quararen.base.weigdt.DCBTextView;
import com.quararen.gift.R;
import com.quararen.gift.SendGiftVm;
import com.quararen.gift.adapter.PartyGiftViewPagerAdapter;
import com.quararen.gift.adapter.RadioGiftViewPagerAdapter;
import com.quararen.gift.adapter.UserListAdapter;
import com.quararen.gift.listener.OnGifiNumSeletedListener;
import com.quararen.gift.listener.OnGiftListener;
import com.quararen.gift.listener.OnSendGiftListener;
import com.quararen.gift.view.ChestGiftSendButton;
import com.quararen.gift.view.GiftNumSelectPopWindow;
import com.quararen.gift.view.GiftTabLayout;
import com.quararen.gift.view.LuckGiftSendButton;
import com.quararen.ut.ScreenUtil;
import com.galmeto.base.ConsConfig;
import com.galmeto.base.dialog.TouristBindingDialog;
import com.galmeto.base.widget.addiction.PreventAddictionView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as click listener for its own views and as double-click listener for both the luck and
 * the chest send buttons, so one onDoubleClick and one onSendComplete handle both.
 */
public class GiftFragment extends BaseFragment implements
    View.OnClickListener,
    LuckGiftSendButton.DoubleClickListener,
    ChestGiftSendButton.DoubleClickListener {

  public static final int TYPE_THREE = 3;
  public static final int TYPE_SIX = 6;
  /**
   * Passed unchanged to sendGiftVm.sendGift as the count, so it acts as a marker rather than a
   * quantity.
   */
  public static final int NUM_ALL = -1;
  /**
   * Set only by setGiftType from the selected page. sendGift, onDoubleClick and onLuckGift read it
   * when they run, not when the click happened.
   */
  private int giftType;
  private ViewPager viewPager;
  private TextView shellText;
  private ImageView sendButton;
  private TextView selectAllView;
  private TextView numText;
  private RecyclerView userRecycler;
  private TextView moneyText;
  private GiftTabLayout tabLayout;
  private LinearLayout micLayout;
  private LinearLayout userInfoLayout;
  private ImageView avatarView;
  private TextView nickNameView;
  private LinearLayout contentLayout;
  /**
   * Recipient list handed to sendGiftVm.sendGift and to userListAdapter. It is rebuilt by
   * updateSelectedUsers or replaced by a single copy in showUserInfo.
   */
  private List<UserInfo> selectedUsers = new ArrayList<>();
  /**
   * Choices shown by the number popup. setGiftType clears it on every type change and refills it
   * only for types 7, 3, 11 and 4.
   */
  private List<String> numOptions = new ArrayList<>();
  private BaseChildFragment childFragment;
  private LuckGiftSendButton luckSendButton;
  private ChestGiftSendButton chestSendButton;
  /**
   * Mirrors the adapter's ticked users through the selection listener and is pruned by
   * reorderUsers. When the list is rebuilt, its ids decide which on-mic users come back marked
   * selected.
   */
  private List<UserInfo> checkedUsers = new ArrayList<>();
  private TextView rewardHistoryView;
  private TextView luckRankView;
  private TextView packTotalView;
  private int screenWidth;
  private ImageView explainView;
  private GuardGiftFragment guardGiftFragment;
  private FrameLayout floatContainer;
  private TextView djMoneyView;
  private LinearLayout luckOperateLayout;
  private LinearLayout sendLayout;
  private List<String> tabTitles = new ArrayList<>();
  /**
   * Decides which balance view setGiftType shows: 0 shows moneyText, and any other value shows
   * djMoneyView.
   */
  private int roomMode;
  private boolean isSpecialTarget = false;
  private OnGiftListener giftListener;
  private TouristBindingDialog bindingDialog;
  private ImageView chestExplainView;
  /**
   * Quantity for the next send. It is reset to 1 by setGiftType, taken from the number popup, or
   * taken from a GiftItemBean event's multi_num.
   */
  private int giftCount;
  private LuckGiftFragment luckGiftFragment;
  private long unusedSendTime;
  private long unusedTimestamp;

  public static GiftFragment newInstance() {

    Bundle args = new Bundle();

    GiftFragment fragment = new GiftFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public void setGiftListener(OnGiftListener giftListener) {
    this.giftListener = giftListener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.gift_layout_gift_all;
  }


  @Override
  public void initViewData() {
    screenWidth = ScreenUtil.getScreenWidth();
    numText = getView().findViewById(R.id.tv_sum);
    luckOperateLayout = getView().findViewById(R.id.ll_luck_gift_oprate);
    djMoneyView = getView().findViewById(R.id.tv_dj_money);
    luckRankView = getView().findViewById(R.id.tv_luck_rank);
    tabLayout = getView().findViewById(R.id.title_git_type);
    userRecycler = getView().findViewById(R.id.rv_user);
    viewPager = getView().findViewById(R.id.vp_fragment);
    chestSendButton = getView().findViewById(R.id.bt_chest_send);
    moneyText = getView().findViewById(R.id.tv_money);
    shellText = getView().findViewById(R.id.tv_shell);
    sendButton = getView().findViewById(R.id.tv_send);
    selectAllView = getView().findViewById(R.id.iv_all_selected);
    micLayout = getView().findViewById(R.id.ll_mic);
    userInfoLayout = getView().findViewById(R.id.ll_user_info);
    avatarView = getView().findViewById(R.id.iv_face);
    nickNameView = getView().findViewById(R.id.tv_nick_name);
    contentLayout = getView().findViewById(R.id.ll_content);
    luckSendButton = getView().findViewById(R.id.bt_luck_send);
    rewardHistoryView = getView().findViewById(R.id.tv_reward_history);
    packTotalView = getView().findViewById(R.id.tv_pack_total);
    explainView = getView().findViewById(R.id.tv_explain);
    floatContainer = getView().findViewById(R.id.fl_content);
    sendLayout = getView().findViewById(R.id.ll_send);
    chestExplainView = getView().findViewById(R.id.iv_chest_explain);
    // Every click target shares onClick, which dispatches on the view id.
    getView().findViewById(R.id.iv_open_noble).setOnClickListener(this);
    explainView.setOnClickListener(this);
    luckRankView.setOnClickListener(this);
    rewardHistoryView.setOnClickListener(this);
    selectAllView.setOnClickListener(this);
    moneyText.setOnClickListener(this);
    shellText.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    numText.setOnClickListener(this);
    chestExplainView.setOnClickListener(this);

    // Created here, so onClick and updateSelectedUsers depend on initViewData having run. Its
    // listener copies the adapter's selection into checkedUsers and mirrors isAllSelected onto the
    // select-all view.
    userListAdapter = new UserListAdapter(getContext());
    userListAdapter.setOnSelectedChangeListener(new UserListAdapter.OnSeletedChangeListener() {
      @Override
      public void onSelectedChanged(List<UserInfo> selectedUsers) {
        // Clear plus addAll replaces the contents in place, keeping the same list object that
        // reorderUsers and updateSelectedUsers work on.
        checkedUsers.clear();
        checkedUsers.addAll(selectedUsers);
        if (userListAdapter.isAllSelected()) {
          selectAllView.setSelected(true);
        } else {
          selectAllView.setSelected(false);
        }
      }
    });
    userRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,
        false));
    userRecycler.setAdapter(userListAdapter);
    // Cleared first so that a repeated initViewData does not append a second set of titles. The
    // title order must match both the adapter's pages and the index mapping in onPageSelected.
    tabTitles.clear();
    if (AudioRoomManager.INSTANCE.getRoomSession().getRoomType() == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
      tabTitles.add("幸运");
      tabTitles.add("普通");
      tabTitles.add("守护");
      tabTitles.add("宝箱");
      tabTitles.add("贵族");
      tabTitles.add("背包");
      RadioGiftViewPagerAdapter adapter = new RadioGiftViewPagerAdapter(getChildFragmentManager());
      viewPager.setAdapter(adapter);
    } else {
      tabTitles.add("普通");
      tabTitles.add("宝箱");
      tabTitles.add("背包");
      PartyGiftViewPagerAdapter adapter = new PartyGiftViewPagerAdapter(getChildFragmentManager());
      viewPager.setAdapter(adapter);
    }
    tabLayout.bindPager(viewPager, tabTitles);
    // A limit equal to the page count keeps every page alive, so switching tabs does not recreate
    // the child fragments.
    viewPager.setOffscreenPageLimit(tabTitles.size());
    viewPager.setCurrentItem(0);
    // The page listener is added after setCurrentItem(0), so the first page never fires
    // onPageSelected and the starting type (the first page's) has to be applied here.
    setGiftType(AudioRoomManager.INSTANCE.getRoomSession().getRoomType() == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION ? 1 : 11);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Maps page index to type. In a broadcast room the mapping is 0→1, 1→11, 2→3, 3→12, 4→7
        // and 5→4; in any other room it is 0→11, 1→12 and 2→4. For example, page 2 of a
        // non-broadcast room gives type 4, whose options include 全部.
        if (AudioRoomManager.INSTANCE.getRoomSession().getRoomType() == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
          if (i == 0) {
            setGiftType(1);
          }
          if (i == 1) {
            setGiftType(11);
          }
          if (i == 2) {
            setGiftType(3);
          }
          if (i == 3) {
            setGiftType(12);
          }
          if (i == 4) {
            setGiftType(7);
          }
          if (i == 5) {
            setGiftType(4);
          }
        } else {
          if (i == 0) {
            setGiftType(11);
          }
          if (i == 1) {
            setGiftType(12);
          }
          if (i == 2) {
            setGiftType(4);
          }
        }

      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
    // Fetches balance info during view setup. The money string is parsed as a double and
    // truncated, so "12.9" is stored as 12 while moneyText shows "12.9>". A non-numeric string
    // makes parseDouble throw.
    sendGiftVm.getGiftMaiInfo(new LifeCircleCallBack<GiftMaiweiInfoBean>(getLifecycle(),
        new Function1<GiftMaiweiInfoBean, Unit>() {
          @Override
          public Unit invoke(GiftMaiweiInfoBean giftMaiweiInfoBean) {
            UserInfoManager.instance.getUserGiftInfo().setAccountBalance(new Double(
                Double.parseDouble(giftMaiweiInfoBean.getMoney())).longValue());
            moneyText.setText(giftMaiweiInfoBean.getMoney() + ">");
            shellText.setText(giftMaiweiInfoBean.getShell() + ">");
            return null;
          }
        }));
  }

  @Override
  public void observeLiveData() {

  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // The ifs are independent but each tests a different id, so one click runs at most one branch.
    if (id == R.id.tv_sum) {
      // The popup lists numOptions as the current type left it. Types 1 and 12 leave the list
      // empty, so the popup offers no choices for them.
      GiftNumSelectPopWindow popupWindow = new GiftNumSelectPopWindow(getContext(),
          numOptions, new OnGifiNumSeletedListener() {
        @Override
        public void onNumSelected(String num) {
          numText.setText(num);
          if (num.equals("全部")) {
            // The "全部" option is stored as NUM_ALL. Every other option comes
            // from numOptions and is always numeric.
            giftCount = NUM_ALL;
          } else {
            giftCount = Integer.parseInt(num);
          }
        }
      });
      popupWindow.showAtAnchor(numText);
    }
    if (id == R.id.tv_luck_rank) {
      if (giftListener != null) {
        giftListener.onLuckRankClick();
      }
    }
    if (id == R.id.tv_send) {

      // Sending waits for the anti-addiction check. Only a non-null true result calls sendGift,
      // and giftType is read when the callback runs.
      PreventAddictionView.Companion.checkAddiction(
          com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserIdtoString(),
          new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean b) {
              if (b != null && b) {
                sendGift(giftType);
              }
              return null;
            }
          });

    }
    if (id == R.id.iv_all_selected) {
      // The view's selected state decides the direction. The adapter's listener then refreshes
      // checkedUsers and sets the same state again.
      if (selectAllView.isSelected()) {
        userListAdapter.deselectAll();
        selectAllView.setSelected(false);
      } else {
        userListAdapter.selectAll();
        selectAllView.setSelected(true);
      }
    }
    if (id == R.id.tv_money) {
      if (giftListener != null) {
        giftListener.onMoneyClick();
      }
    }
    if (id == R.id.tv_shell) {
      if (giftListener != null) {
        giftListener.onShellClick();
      }
    }
    if (id == R.id.tv_reward_history) {
      if (giftListener != null) {
        giftListener.onRewardHistoryClick();
      }
    }
    if (id == R.id.tv_explain) {
      // Opens the chest rules page under the configured host with a fixed path and title.
      WebActivity.start(getContext(),
          EnvironmentConfig.getInstance().getDevelopBean().getNew_main() + "/html/activity" +
              "/box_rule", "宝箱规则");
    }
    if (id == R.id.iv_open_noble) {
      if (giftListener != null) {
        giftListener.onOpenNobleClick();
      }
    }
    if (id == R.id.iv_chest_explain) {
      if (giftListener != null) {
        giftListener.onChestExplainClick();
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration here pairs with unregistration in onDestroy. onEvent touches only giftCount, so
    // events arriving without a view do no harm.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GiftItemBean bean) {

    // Runs on the main thread, as the subscription requests. An empty multi_num counts as 1 and
    // "10" gives 10, while a non-numeric value throws NumberFormatException. The next setGiftType
    // call resets the count to 1.
    giftCount = TextUtils.isEmpty(bean.getMulti_num()) ? 1 : Integer.valueOf(bean.getMulti_num());
  }

  public void updatePackTotal(String price) {
    // price must be a decimal integer string for Long.valueOf. The stored total is what onGiftSent
    // and onLuckGift later subtract from.
    UserInfoManager.instance.getUserGiftInfo().setPackTotal(Long.valueOf(price));
    packTotalView.setText(String.format("背包礼物总价值：%s钻", price));
  }

  /**
   * First resets shared state: count to 1, options cleared, luck layout hidden, background removed
   * and balance reloaded from UserInfoManager. Then it applies the type's own layout. Types 7, 3
   * and 11 get identical layouts, type 4 differs only in its option list, type 12 shows the chest
   * button, and any other type, such as 1, keeps only the reset.
   */
  private void setGiftType(int type) {
    giftType = type;
    moneyText.setSelected(false);
    moneyText.setText(String.valueOf(UserInfoManager.instance.getUserGiftInfo().getAccountBalance
        ()));
    giftCount = 1;
    numText.setText("1");
    numOptions.clear();
    luckOperateLayout.setVisibility(View.GONE);
    // Resource id 0 clears the background, so types that set none stay plain.
    sendLayout.setBackgroundResource(0);
    if (roomMode == 0) {
      djMoneyView.setVisibility(View.GONE);
      moneyText.setVisibility(View.VISIBLE);
    } else {
      djMoneyView.setVisibility(View.VISIBLE);
      moneyText.setVisibility(View.INVISIBLE);
    }
      if (type == 7) {
        sendLayout.setBackgroundResource(R.drawable.gift_bg_home_bottom);
        explainView.setVisibility(View.GONE);
        moneyText.setSelected(true);
        luckSendButton.setVisibility(View.GONE);
        chestSendButton.setVisibility(View.GONE);
        numOptions.addAll(Arrays.asList("1", "10", "38", "66", "99", "188", "520", "1314"));
        packTotalView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
      }
      if (type == 3) {
        sendLayout.setBackgroundResource(R.drawable.gift_bg_home_bottom);
        explainView.setVisibility(View.GONE);
        moneyText.setSelected(true);
        luckSendButton.setVisibility(View.GONE);
        chestSendButton.setVisibility(View.GONE);
        numOptions.addAll(Arrays.asList("1", "10", "38", "66", "99", "188", "520", "1314"));
        packTotalView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
      }
      if (type == 11) {
        sendLayout.setBackgroundResource(R.drawable.gift_bg_home_bottom);
        explainView.setVisibility(View.GONE);
        moneyText.setSelected(true);
        luckSendButton.setVisibility(View.GONE);
        chestSendButton.setVisibility(View.GONE);
        numOptions.addAll(Arrays.asList("1", "10", "38", "66", "99", "188", "520", "1314"));
        packTotalView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
      }
      if (type == 4) {
        sendLayout.setBackgroundResource(R.drawable.gift_bg_home_bottom);
        explainView.setVisibility(View.GONE);
        moneyText.setSelected(true);
        luckSendButton.setVisibility(View.GONE);
        chestSendButton.setVisibility(View.GONE);
        // Type 4's list drops 38 and ends with 全部, which onNumSelected turns into NUM_ALL.
        numOptions.addAll(Arrays.asList("1", "10", "66", "99", "188", "520", "1314", "全部"));
        packTotalView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
      }
      if (type == 12) {
        // Type 12 leaves the background, explainView and numOptions as the reset left them, and
        // shows the chest button alongside the normal send button.
        moneyText.setSelected(true);
        luckSendButton.setVisibility(View.GONE);
        chestSendButton.setVisibility(View.VISIBLE);
        packTotalView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
      }
  }


  private void sendGift(int type) {
    // Tourists (isTourist == 1) get the binding dialog, and nothing is sent.
    if (ConsConfig.INSTANCE.isTourist() == 1) {
      showBindingDialog();
      return;
    }

    // Passes the current type, count and selectedUsers. Results come back through the listener
    // below, which updates UserInfoManager and the views.
    sendGiftVm.sendGift(type, giftCount, selectedUsers, new OnSendGiftListener() {
      @Override
      public void onGiftSent(int count, GiftItemBean giftItemBean, DiamondsBean diamonds) {
        // The backpack value drops by price times count. With a total of 500, a price of 20 and a
        // count of 3, the new total is 440; it is stored, shown, and passed on so the child
        // fragment can take off the used items.
        Long packTotal = UserInfoManager.instance.getUserGiftInfo().getPackTotal() - giftItemBean.getPrice() * count;
        UserInfoManager.instance.getUserGiftInfo().setPackTotal(packTotal);
        packTotalView.setText(String.format("背包礼物总价值：%s钻", packTotal));
        childFragment.consumeGift(giftItemBean.getId(), count, giftItemBean.getPrice());

      }

      @Override
      public void onLuckGift(GiftItemBean giftItemBean, GiftLuckBean giftLuckBean) {
        // For type 1 the luck button takes over. Double clicks resend through onDoubleClick, and
        // the normal send button stays hidden until onSendComplete or a new pick in the luck tab
        // shows it again.
        if (giftType == 1) {
          luckSendButton.setDoubleClickListener(GiftFragment.this);
          sendButton.setVisibility(View.GONE);
        }

        // Type 4 results that arrive here subtract a single unit, so a total of 500 with a price
        // of 20 becomes 480.
        if (giftType == 4) {
          Long packTotal = UserInfoManager.instance.getUserGiftInfo().getPackTotal() - giftItemBean.getPrice();
          UserInfoManager.instance.getUserGiftInfo().setPackTotal(packTotal);
          packTotalView.setText(String.format("背包礼物总价值：%s钻", packTotal));
          childFragment.consumeGift(giftItemBean.getId(), 1, giftItemBean.getPrice());
        }
        if (giftLuckBean.getIs_lucky() > 0) {
          showRewardFloat(giftLuckBean.getLucky_money());
        }
        // For authorized users lucky_balance is stored as the account balance, and for others as
        // luck coin. The string must therefore parse as a long or an int respectively.
        if (UserInfoManager.instance.getUserInfo().getAuthorize_status()) {
          UserInfoManager.instance.getUserGiftInfo().setAccountBalance(Long.parseLong(giftLuckBean.getLucky_balance()));
        } else {
          UserInfoManager.instance.getUserGiftInfo().setAccountLuckCoin(Integer.parseInt(giftLuckBean.getLucky_balance()));
        }
        moneyText.setText(giftLuckBean.getLucky_balance());
      }

      @Override
      public void onChestGift(ChestGiftBean bean) {
        // Arms the chest button so that a double click resends with the current type.
        chestSendButton.setDoubleClickListener(GiftFragment.this);
        UserInfoManager.instance.getUserGiftInfo().setAccountBalance(bean.getBalance());
        moneyText.setText(String.valueOf(bean.getBalance()));
      }

      @Override
      public void onBalanceUpdated(DiamondsBean msg) {
        // An empty balance string is ignored, leaving the stored and shown balance unchanged.
        // onBalanceRefreshed follows the same rule.
        if (!TextUtils.isEmpty(msg.getBalance())) {
          UserInfoManager.instance.getUserGiftInfo().setAccountBalance(Long.parseLong(msg.getBalance()));
          moneyText.setText(msg.getBalance());
        }
      }

      @Override
      public void onBalanceRefreshed(DiamondsBean diamondsBean) {
        if (!TextUtils.isEmpty(diamondsBean.getBalance())) {
          UserInfoManager.instance.getUserGiftInfo().setAccountBalance(Long.parseLong(diamondsBean.getBalance()));
          moneyText.setText(diamondsBean.getBalance());
        }
      }

      @Override
      public void onSendStart() {
        // Tells the host that a send has started.
        giftListener.onGiftSend();
      }

      @Override
      public void onLuckResult(int multiplier, DiamondsBean diamonds) {
        // When no guard tab has been attached, the result is ignored here.
        if (guardGiftFragment != null) {
          guardGiftFragment.updateEmptyView();
        }

      }
    });

  }


  /**
   * Shows the lucky amount as a bold label that rises from 280dp to 230dp inside floatContainer
   * while fading from opaque to clear over 900 ms.
   */
  private void showRewardFloat(int coin) {
    DCBTextView label = new DCBTextView(getContext());
    label.setText("   +" + coin);
    label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    label.setTextColor(Color.parseColor("#FFB700"));
    label.setTextSize(20);
    floatContainer.addView(label);
    ObjectAnimator animatorY = ObjectAnimator.ofPropertyValuesHolder(label,
        PropertyValuesHolder.ofFloat("y", DensityUtil.dp2px(280f), DensityUtil.dp2px(230f)),
        PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
    animatorY.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        label.setText("");
        // Removing the label at the end keeps repeated wins from piling labels up in
        // floatContainer.
        floatContainer.removeView(label);
      }
    });
    animatorY.setDuration(900).start();
  }


  public void showBindingDialog() {
    // One dialog instance is reused, and the isAdded check stops a second show while it is already
    // attached.
    if (bindingDialog == null) {
      bindingDialog = TouristBindingDialog.newInstance();
    }
    if (!bindingDialog.isAdded()) {
      bindingDialog.show(getChildFragmentManager(), "touristBindingDialog");
    }
  }

  @Override
  public void onSendComplete(FrameLayout host) {
    // Called when a luck or chest button finishes, giving the normal send button back.
    sendButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDoubleClick(FrameLayout host) {
    // Each double click is a fresh send with the current giftType and giftCount, running through
    // the same tourist check but not the anti-addiction check.
    sendGift(giftType);
  }

  /**
   * Switches the panel to a single target. A fresh selected copy replaces selectedUsers but is
   * put first in checkedUsers, so repeated calls add up there. Type 9 sets isSpecialTarget, which
   * updateSelectedUsers and addUserToList read.
   */
  public void showUserInfo(UserInfo userInfo) {
    // Context.getDrawable exists only from API 21, hence the version check. Older devices keep the
    // layout's own background.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      contentLayout.setBackground(getContext().getDrawable(R.drawable.bg_gift_bg_pic));
    }
    isSpecialTarget = userInfo.getType() == 9 ? true : false;
    ImgUtil.INSTANCE.loadImage(getContext(), userInfo.getAvatar(), avatarView);
    nickNameView.setText(userInfo.getNickname());
    userInfoLayout.setVisibility(View.VISIBLE);
    micLayout.setVisibility(View.GONE);
    // The copy carries only the selection flag, nickname, id, avatar, mystery and type, so the
    // caller's object is not marked selected here.
    UserInfo info = new UserInfo();
    info.setSelected(true);
    info.setNickname(userInfo.getNickname());
    info.setUser_id(userInfo.getUser_id());
    info.setAvatar(userInfo.getAvatar());
    info.setMystery(userInfo.getMystery());
    info.setType(userInfo.getType());
    selectedUsers.clear();
    selectedUsers.add(info);
    checkedUsers.add(0, info);
  }

  /**
   * Rebuilds selectedUsers in order. The shown special target (the first entry of checkedUsers)
   * comes first, then localUser unless it is the signed-in user, then each on-mic user with a
   * positive id other than the signed-in user. Afterwards checkedUsers is pruned to the users
   * still in the list.
   */
  public void updateSelectedUsers(UserInfo localUser, List<UserInfo> onMicUsers) {
    selectedUsers.clear();
    if ((userInfoLayout.getVisibility() == View.VISIBLE) && isSpecialTarget) {
      if (checkedUsers.size() != 0) {
        selectedUsers.add(checkedUsers.get(0));
      }
    }
    if (localUser.getUser_id() != UserInfoManager.instance.getUserInfo().getUser_id()) {
      selectedUsers.add(localUser);
    }
    for (UserInfo user : onMicUsers) {
      if (user.getUser_id() == UserInfoManager.instance.getUserInfo().getUser_id()) {
        continue;
      }
      // Users with an id of 0 or less are skipped. The nested loop marks a user selected when any
      // checked entry shares its id, and never clears a flag that is already set.
      if (user.getUser_id() > 0) {
        for (UserInfo u : checkedUsers) {
          if (user.getUser_id() == u.getUser_id()) {
            user.setSelected(true);
          }
        }
        addUserToList(selectedUsers, user);
      }
    }
    reorderUsers(checkedUsers, selectedUsers);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      contentLayout.setBackground(getContext().getDrawable(R.drawable.bg_gift_bg_pic));
    }
    // The mic list is shown only when no single target is displayed; otherwise the target view
    // stays.
    if (userInfoLayout.getVisibility() != View.VISIBLE) {
      micLayout.setVisibility(View.VISIBLE);
      userInfoLayout.setVisibility(View.GONE);
    }
    userListAdapter.setUsers(selectedUsers);
  }


  /**
   * Keeps the checked entries whose id appears in userinfoList, ordered by userinfoList, and
   * writes them back into the passed list in place. For example, checked [5, 7] with list [3, 7]
   * gives [7]. Every checked entry with a matching id survives, so two entries for id 5 stay two.
   */
  private void reorderUsers(List<UserInfo> checkedUsers, List<UserInfo> userinfoList) {
    List<UserInfo> users = new ArrayList<>();
    for (UserInfo info : userinfoList) {
      for (UserInfo user : checkedUsers) {
        if (info.getUser_id() == user.getUser_id()) {
          users.add(user);
        }
      }
    }
    checkedUsers.clear();
    checkedUsers.addAll(users);
  }

  // If the single target shown is also in the list, its leading entry is dropped.
  private void addUserToList(List<UserInfo> userinfoList, UserInfo user) {
    // Clearing isSpecialTarget limits the drop to the first match until showUserInfo sets it
    // again. For example, list [9] holds the target, mic user 9 arrives, index 0 is removed and
    // the mic entry is appended, so id 9 ends up at its mic position.
    if ((userInfoLayout.getVisibility() == View.VISIBLE) && isSpecialTarget) {
      for (UserInfo userInfo : userinfoList) {
        if (userInfo.getUser_id() == user.getUser_id()) {
          isSpecialTarget = false;
          userinfoList.remove(0);
          break;
        }
      }
      userinfoList.add(user);
    } else {
      userinfoList.add(user);
    }

  }


  /**
   * childFragment receives the consumeGift calls from onGiftSent and onLuckGift, so it has to be
   * set before a send result arrives.
   */
  public void setChildFragment(BaseChildFragment childFragment) {
    this.childFragment = childFragment;
  }

  /** The backpack tab takes the consumed counts after a send. */
  public void attachChildFragment(PackGiftFragment packGiftFragment) {
    setChildFragment(packGiftFragment);
  }

  /** The guard tab reloads its list after a luck result. */
  public void attachChildFragment(GuardGiftFragment guardGiftFragment) {
    setGuardGiftFragment(guardGiftFragment);
  }

  /** The luck tab's gift picks reset the luck send button. */
  public void attachChildFragment(LuckGiftFragment luckGiftFragment) {
    setLuckGiftFragment(luckGiftFragment);
  }

  public void setGuardGiftFragment(GuardGiftFragment guardGiftFragment) {
    this.guardGiftFragment = guardGiftFragment;
  }

  /**
   * Picking a gift in the luck tab undoes what onLuckGift set for type 1: the luck button stops
   * its pending callbacks and hides, and the normal send button returns.
   */
  public void setLuckGiftFragment(LuckGiftFragment luckGiftFragment) {
    this.luckGiftFragment = luckGiftFragment;
    luckGiftFragment.setOnGiftSelectedChange(new BaseChildFragment.OnGiftSelectedChange() {
      @Override
      public void onGiftSelected() {
        luckSendButton.stopCallbacks();
        luckSendButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
      }
    });
  }

  @vm
  UserVm userVm;

  /**
   * Used by initViewData and sendGift, so it has to be set before the view is initialized.
   */
  @vm
  SendGiftVm sendGiftVm;

  private UserListAdapter userListAdapter;

}
