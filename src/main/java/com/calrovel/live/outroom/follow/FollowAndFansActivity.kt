/*
 * Shows one user's profile header above a paged list of either the people they follow or their
 * fans, and lets the viewer follow or unfollow, open avatars, open a guardian ranking and enter
 * the user's live room. setViewData picks the target user and fires the first profile and
 * follow-list requests. The view model answers through LiveData observers that fill the header,
 * replace or append rows and react to follow, unfollow and room-entry results. Shared fields
 * tabType and page decide which list, and which page of it, refresh, load-more and the tab clicks
 * request. initView must bind the header views before setViewData touches the tabs.
 */
package com.calrovel.live.outroom.follow

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.activity.follow.FollowAndFansAdapter
import com.calrovel.live.application.App
import com.calrovel.live.funaction.HttpFunction
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.bean.ImgWatchWrap
import com.calrovel.live.outroom.viewmodel.FollowAndFansViewModel
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.fragment.guard.MyOnPageChangeListener
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.SimpleWebpView
import com.galmeto.base.BaseActivity
import com.galmeto.base.activity.PhotoListActivity
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.DeblockingFragmentDialog
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.LoadingDialog
import com.galmeto.base.widget.RankLevelView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_follow_or_fans.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Profile screen (the user homepage route) for the user in the "userinfo" extra, or the route's
 * "user_id", or else the current user. The header shows their profile, and the list below shows
 * either who they follow or their fans, switched by tab_1 and tab_2.
 */
@Route(path = "/userCenter/userhomepage")
class FollowAndFansActivity : BaseActivity<FollowAndFansViewModel>(),
    MyOnPageChangeListener.onPageChangeListener, View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, FollowAndFansAdapter.FollowListener {

    private lateinit var rankLayout: RelativeLayout
    var userNickname: String? =""
    var userAvatar: String? =""

    /**
     * Assigned only in bindUserInfo when the profile carries a live room with an avRoomId; that is
     * also the only case where the live badge is made visible, so the badge click cannot reach
     * this field before it is set.
     */
    private lateinit var liveModel: LiveModel
    /**
     * True when the header follow button started the last follow or unfollow request and false
     * when a list row did; the addFollow and cancelFollow observers update the header button and
     * userInfo.myconcern only when it is true.
     */
    var isClickMySelf = false
    /**
     * Either "follow" or "fans"; the refresh and load-more listeners read it to pick which list
     * request to send.
     */
    private var tabType = "follow"
    private var refreshing = false
    private var loadingMore = false
    /**
     * Guards against sending a second room-entry request while one is pending; onAnchorLiveClick
     * sets it and the enterModelLiveData observer clears it on any response.
     */
    private var roomEntered = false
    /**
     * Read from the "intentData" extra, default 0, and forwarded unchanged to profiles opened from
     * list rows. The viewer screen is only opened on a successful room entry when it is 0.
     */
    private var intentData = 0
    /**
     * Next page to request. It is set to 1 on tab switches and on start, and afterwards taken from
     * each list response's npi value; -1 makes the next load-more stop paging.
     */
    private var page = 1
    private var pageChangeListener: MyOnPageChangeListener? = null
    /**
     * Set from the "userinfo" or "user_id" extra (else the current user) in setViewData, and read
     * right after. Starting this screen without extras leaves it unset and the first request throws.
     */
    private lateinit var adminUserId: String
    private lateinit var headImg: ImageView
    private lateinit var nicknameText: TextView
    private lateinit var sexImage: ImageView
    private lateinit var imageLevel: RankLevelView
    private lateinit var userIdText: TextView
    private lateinit var btnBack: ImageView
    private lateinit var headerLayout: RelativeLayout
    private lateinit var treasureLogo: RankLevelView
    private lateinit var ivVipLevel: ImageView
    private lateinit var rankHead1: ImageView
    private lateinit var rankHead2: ImageView
    private lateinit var rankHead3: ImageView
    private lateinit var llEmptyView: LinearLayout
    private lateinit var ivEmptyIcon: ImageView
    private lateinit var tvEmptyText: TextView
    private lateinit var tab1: TextView
    private lateinit var tab2: TextView
    private lateinit var mFollowImg: View
    private lateinit var tabImage1: ImageView
    private lateinit var tabImage2: ImageView
    private lateinit var tvFollowNum: TextView
    private lateinit var tvFansNum: TextView
    private lateinit var ivBeautyNum: ImageView
    private lateinit var anchorLiveView: SimpleWebpView
    private lateinit var adapter: FollowAndFansAdapter
    private var cpncernList: ArrayList<CpncernModel>? = null
    /**
     * Set from the last profile response in bindUserInfo. The follow button and the avatar click
     * read it, so both need the profile request to have answered first.
     */
    private lateinit var userInfo: UserInfoModel
    lateinit var liveModelList: ArrayList<LiveModel>

    private  lateinit var ivHeaderBg:ImageView

    /**
     * Sends a follow request from the current user to uid; the result arrives through the
     * addFollow LiveData observer.
     */
    private fun addFollow(uid: String) {
        viewModel.addFollow(
            UserInfoManager.getUserIdtoString(),
            uid,
            "follow",
            ""
        )
    }

    /**
     * Sends an unfollow request from the current user to uid; the result arrives through the
     * cancelFollow LiveData observer.
     */
    private fun cancelFollow(uid: String) {
        viewModel.cancelFollow(
            UserInfoManager.getUserIdtoString(),
            uid,
            "cancel",
            ""
        )
    }


    /**
     * Clears the highlight, selection and text colour of both tabs; callers then highlight the
     * chosen one, so this must run before that styling or it would wipe it.
     */
    private fun resetTabs() {
        adapter.notifyDataSetChanged()
        tab1.isSelected = false
        tab2.isSelected = false
        tabImage1.setBackgroundResource(R.color.transparent)
        tabImage2.setBackgroundResource(R.color.transparent)
        tab1.setTextColor(ContextCompat.getColor(this,R.color.font_grey))
        tab2.setTextColor(ContextCompat.getColor(this,R.color.font_grey))
    }

    private fun onAnchorLiveClick() {

        // A room_password of "1" means the room is locked, so entry goes through the password
        // dialog. Any other value enters straight away with an empty password.
        if (liveModel.room_password == "1") {
            val deblockingD = DeblockingFragmentDialog()
            deblockingD.setPosition(0, liveModel.avRoomId)
            deblockingD.setDeblockingListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun cancelDialog() {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }

                override fun setCheckoutPass(mPosition: Int, roomId: String, pwd: String) {
                    // Entry goes ahead only when the dialog reports the same room id as the
                    // current live room. The typed password is passed to the server unchecked
                    // here, and a different room id shows an error toast.
                    if (roomId == liveModel.avRoomId) {
                        if (!roomEntered) {
                            roomEntered = true
                            enterRoom(liveModel.avRoomId, pwd)
                        }
                    } else {
                        ToastUtils.show(this@FollowAndFansActivity, "密码错误，请重新输入")
                    }
                }
            })
            deblockingD.show(supportFragmentManager, "dialog")
        } else {
            if (!roomEntered) {
                roomEntered = true
                enterRoom(liveModel.avRoomId)
            }
        }
    }

    /**
     * Builds the vertical list, inflates the profile header and adds it as the adapter's header
     * view, so every list row sits one adapter position after its data index. It also wires the
     * refresh and load-more listeners to whichever list tabType names.
     */
    private fun initList() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = FollowAndFansAdapter(this)
        val layoutInflater = LayoutInflater.from(this)
        // Inflated against the content view only for layout parameters and not attached, because
        // the adapter attaches it as a header.
        val headView = layoutInflater.inflate(
            R.layout.top_headview_follew_or_fans,
            findViewById<View>(android.R.id.content) as ViewGroup,
            false
        )

        bindHeaderViews(headView)
        adapter.addHeaderView(headView)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter
        srFollowFans.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh always asks for page 1 of the current tab and turns load-more
                // back on, since an earlier end-of-list had turned it off.
                if (tabType == "follow")
                    viewModel.getFollowList(adminUserId,UserInfoManager.getUserIdtoString(),1)
                else
                    viewModel.getgetFansList(adminUserId,UserInfoManager.getUserIdtoString(),1)

                loadingMore = false
                refreshing = true
                srFollowFans.setEnableLoadMore(true)
                // The spinner closes at once instead of waiting for the response; the rows change
                // later when the observer receives page 1.
                refreshLayout.finishRefresh()

            }
        })
        srFollowFans.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // a page of -1 means the server has no further pages
                if (page == -1) {
                    // At the end of the list the page resets to 1, load-more is switched off and a
                    // toast is shown, so no request is sent. A later refresh or tab click turns
                    // paging back on.
                    page = 1
                    loadingMore = false
                    ToastUtils.show(this@FollowAndFansActivity,"沒有更多了")
                    srFollowFans.setEnableLoadMore(false)
                    refreshLayout.finishLoadMore()
                    return
                }
                loadingMore = true
                if (tabType == "follow")
                    // Requests the page stored by the previous response. For example, after a
                    // response with npi 2 this asks for page 2, and that response's npi becomes
                    // the next value.
                    viewModel.getFollowList(adminUserId,UserInfoManager.getUserIdtoString(),page)
                else
                    viewModel.getgetFansList(adminUserId,UserInfoManager.getUserIdtoString(),page)

                srFollowFans.setEnableLoadMore(true)
                refreshing = false
                // Closes the load-more footer after 2000 ms whether or not the response has
                // arrived.
                refreshLayout.finishLoadMore(2000)
            }
        })
        adapter.setOnItemClickListener(this)
        mFollowImg.setOnClickListener(this)
    }


    /**
     * Runs the base setup and then builds the list and header. The header view fields it binds are
     * needed by setViewData and by every observer.
     */
    override fun initView(contentView: View?) {
        super.initView(contentView)
        initList()
    }

    override fun observeLiveData() {
        // Each profile response fills the header and closes the loading dialog through
        // bindUserInfo.
        viewModel.getHomePageInfo.observe(this, Observer {
            it?.let {
                bindUserInfo(it.data)
            }
        })

        viewModel.getFollowList.observe(this, Observer<CommonListResult<com.galmeto.base.bean.CpncernModel>> {
            it?.let {
                // When total equals "1" the rows are replaced; any other value appends them to the
                // rows already shown, so later pages pile up below earlier ones.
                if (it.total.equals("1")){
                    adapter.setNewData(it.data)
                }else{
                    adapter.addData(it.data)
                }
                adapter.notifyDataSetChanged()
                // Stores the next page to request; see the load-more listener for the -1 case.
                page = it.npi
                // The empty-state text follows the selected tab, which also covers responses that
                // arrive after the user switches tabs.
                if (tab1!!.isSelected) {
                    tvEmptyText!!.text = "您目前还未关注别人哦"
                } else {
                    tvEmptyText!!.text = "您目前还没粉丝哦"
                }
                // The empty view depends only on this response's rows, not on the total shown in
                // the list.
                if (it.data.isEmpty()) {
                    llEmptyView!!.visibility = View.VISIBLE
                } else {
                    llEmptyView!!.visibility = View.GONE
                }
            }
        })

        // Same replace-or-append and paging rules as the follow list, without changing the
        // empty-state text; the tab_2 click sets that text instead.
        viewModel.getFansList.observe(this, Observer<CommonListResult<com.galmeto.base.bean.CpncernModel>> {
            it?.let {
                if (it.total.equals("1")){
                    adapter.setNewData(it.data)
                }else{
                    adapter.addData(it.data)
                }
                adapter.notifyDataSetChanged()
                page = it.npi
                if (it.data.isEmpty()) {
                    llEmptyView!!.visibility = View.VISIBLE
                } else {
                    llEmptyView!!.visibility = View.GONE
                }
            }
        })

        // A follow success always shows a toast. The header button and cached profile flag change
        // only for header clicks, because list rows already updated themselves in setFollow.
        viewModel.addFollow.observe(this, Observer {
            it?.let {
                ToastUtils.show(applicationContext,"关注成功!")

                if (isClickMySelf) {
                    userInfo!!.myconcern = true
                    mFollowImg.setBackgroundResource(R.drawable.selector_info_followed)
                }
            }
        })
        // The unfollow counterpart of the observer above, switching the header button back to the
        // not-followed image.
        viewModel.cancelFollow.observe(this, Observer {
            it?.let {
                ToastUtils.show(applicationContext,"已取消关注!")

                if (isClickMySelf) {
                    userInfo!!.myconcern = false
                    mFollowImg.setBackgroundResource(R.drawable.selector_info_attention)
                }
            }
        })
        // Any room-entry response clears roomEntered, closes the loading dialog and saves the
        // host's uid to search history before the result is checked, so a failed entry can be
        // retried.
        viewModel.enterModelLiveData.observe(this, Observer<CommonParseModel<NewEnterModel>> {
            it?.let {
                roomEntered = false
                LoadingDialog.getInstance().cancelLoadingDialog()
                SearchUtils.saveHistory(activityContext,liveModel.host.uid)
                if (HttpFunction.isSuccess(it.code.toString())) {
                    if (!it.data.isBlacklist) {
                        // With a non-zero intentData a successful entry opens nothing.
                        if (intentData == 0) {
                            ViewerLiveActivity.startToViewerLive(
                                this@FollowAndFansActivity,
                                liveModel,
                                it.data,
                                null
                            )
                        }
                    } else {
                        // A blacklisted viewer gets a one-button notice dialog instead of the
                        // viewer screen.
                        val dialogFragment = CommDialog()
                        dialogFragment.CommDialog(
                            this@FollowAndFansActivity, "禁止进入", "您已经被该房间列入黑名单了!", true,
                            R.color.main_red,
                            "确认", "", null
                        )
                    }
                } else {
                    // A failed response shows the server's message text.
                    ToastUtil.show(this@FollowAndFansActivity,it.message)
                }
            }
        })

    }



    override fun onClick(v: View) {
        when (v.id) {
            // Switching to the follow tab resets paging to page 1, re-enables load-more and
            // requests the first page. It then restyles the tabs so only tab_1 is highlighted.
            R.id.tab_1 -> {
                tabType = "follow"
                page = 1
                srFollowFans.setEnableLoadMore(true)
                viewModel.getFollowList(adminUserId,UserInfoManager.getUserIdtoString(),page)
                resetTabs()
                tabImage1.setBackgroundResource(R.drawable.shape_9c32ff_5a79ff)
                tab1.setTextColor(ContextCompat.getColor(this,R.color.font_b))
                tab1.isSelected = true
                tvEmptyText.text = "您目前还未关注别人哦"
            }
            // The fans tab works the same way with the fans request and its own empty-state text.
            R.id.tab_2 -> {
                tabType = "fans"
                page = 1
                srFollowFans.setEnableLoadMore(true)
                viewModel.getgetFansList(adminUserId,UserInfoManager.getUserIdtoString(),page)
                resetTabs()
                tabImage2.setBackgroundResource(R.drawable.shape_9c32ff_5a79ff)
                tab2.setTextColor(ContextCompat.getColor(this,R.color.font_b))
                tab2.isSelected = true
                tvEmptyText.text = "您目前还没粉丝哦"
            }
            R.id.btnBack -> finish()
            R.id.Rank ->{
                // Opens the guardian ranking fragment inside the transparent host activity,
                // passing the profile's user id as its data.
                val fragmentIntent = Intent(this, FragmentTransparentActivtiy::class.java)
                fragmentIntent.putExtra(
                    "FRAGMENTNAME",
                    "GuardianRankingFragment"
                )
                fragmentIntent.putExtra(
                    "fragmentData",
                    adminUserId
                )
                startActivity(fragmentIntent)
            }
            R.id.headImg -> {
                // Wraps the profile avatar as a one-item image list for the photo viewer under the
                // "userinfo" key.
                val userInfoModels = ArrayList<ImgWatchWrap>()
                val watchWrap = ImgWatchWrap()
                watchWrap.thumbnail = userInfo!!.avatar
                userInfoModels.add(watchWrap)
                val photoIntent = Intent(this, PhotoListActivity::class.java)
                val imageBundle = Bundle()
                imageBundle.putParcelableArrayList("userinfo", userInfoModels)
                photoIntent.putExtras(imageBundle)
                startActivity(photoIntent)
            }
            R.id.iv_anchor_live -> onAnchorLiveClick()
            // Toggles the follow state using the cached profile flag. isClickMySelf lets the
            // result observers update this button.
            R.id.mFollowImg -> {
                isClickMySelf = true
                if (userInfo!!.myconcern) {
                    cancelFollow(userInfo.uid.toString())
                } else {
                    addFollow(userInfo.uid.toString())
                }
            }
        }
    }

    /**
     * Opens another instance of this screen for the tapped row's user and carries intentData
     * along.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val counterpartIntent = Intent(this, FollowAndFansActivity::class.java)
        val userBundle = Bundle()
        userBundle.putString("userinfo", this.adapter.data[position].uid)
        userBundle.putInt(
            "intentData",
            intentData
        )
        counterpartIntent.putExtras(userBundle)
        startActivity(counterpartIntent)
    }

    /**
     * Marks tab 0 or 1 as selected and the other as not. The selected tab gets colour int 0 and
     * the other the grey 0xFF949494; positions other than 0 and 1 change nothing.
     */
    override fun onPageScrolled(position: Int) {
        if (position == 0) {
            tab1.isSelected = true
            tab2.isSelected = false
            tab1.setTextColor(0)
            tab2.setTextColor(0xFF949494.toInt())
        } else if (position == 1) {
            tab1.isSelected = false
            tab2.isSelected = true
            tab1.setTextColor(0xFF949494.toInt())
            tab2.setTextColor(0)
        }

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Resolves the target user id from the "userinfo" extra, then "user_id", then the current
     * user. It then shows the loading dialog, which bindUserInfo closes, and requests the profile
     * and page 1 of the follow list. Finally it highlights tab_1.
     */
    protected override fun setViewData(savedInstanceState: Bundle?) {

        if (intent.extras != null) {
            adminUserId = intent.getStringExtra("userinfo") ?: intent.getStringExtra("user_id") ?: UserInfoManager.getUserIdtoString()
            intentData = intent.getIntExtra("intentData", 0)
        }
        // Registers this activity for the sticky live-list event handled by refershLiveList.
        EventBus.getDefault().register(this)
        LoadingDialog.getInstance().showLoadingDialog(this)
        page = 1
        loadingMore = false
        viewModel.getHomePageInfo(adminUserId,UserInfoManager.getUserIdtoString(),"1")
        tabType = "follow"
        page = 1
        viewModel.getFollowList(adminUserId,UserInfoManager.getUserIdtoString(),page)
        resetTabs()
        tabImage1.setBackgroundResource(R.drawable.shape_9c32ff_5a79ff)
        tab1.setTextColor(ContextCompat.getColor(this,R.color.font_b))
        tab1.isSelected = true
    }


    /**
     * Replaces the contents of liveModelList with the posted list on a background thread. Because
     * the event is sticky, the last posted list is delivered as soon as registration happens, so
     * liveModelList must already hold a list by then.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    fun refershLiveList(models: ArrayList<LiveModel>) {
        liveModelList.clear()
        liveModelList.addAll(models)
    }


    /**
     * The password defaults to empty for unlocked rooms; the answer arrives through
     * enterModelLiveData.
     */
    private fun enterRoom(roomId: String, password: String = "") {
        viewModel.enterroom(roomId,password)
    }


    /**
     * Called by the adapter when a row's follow button is tapped. The row flag changes right away,
     * without waiting for the server. pos counts the header, so pos - 1 is the data index; for
     * example the first row has pos 1 and data index 0.
     */
    override fun setFollow(uid: String?, type: String, pos: Int) {
        if (uid != null) {
            isClickMySelf = false
            if (type == "follow") {
                adapter.data[pos - 1].isFollow = true
                addFollow(uid)
            } else {
                cancelFollow(uid)
                adapter.data[pos - 1].isFollow = false
            }
            adapter.notifyDataSetChanged()
        }
    }
    /**
     * Fills the whole header from one profile response and caches the profile in userInfo. It then
     * closes the loading dialog opened in setViewData.
     */
    private fun bindUserInfo(userModel: UserInfoModel) {
        userInfo = userModel
        userNickname = userModel.nickname
        userAvatar = userModel.avatar

        // Only levels "1" to "5" have a badge image; any other value, or an empty one, hides the
        // badge.
        val vipLevel = userModel.vip_level
        if (!TextUtils.isEmpty(vipLevel)) {
            if (vipLevel == "1")
                ivVipLevel.setBackgroundResource(R.drawable.vip_img_small_1)
            else if (vipLevel == "2")
                ivVipLevel.setBackgroundResource(R.drawable.vip_img_small_2)
            else if (vipLevel == "3")
                ivVipLevel.setBackgroundResource(R.drawable.vip_img_small_3)
            else if (vipLevel == "4")
                ivVipLevel.setBackgroundResource(R.drawable.vip_img_small_4)
            else if (vipLevel == "5")
                ivVipLevel.setBackgroundResource(R.drawable.vip_img_small_5)
            else
                ivVipLevel.visibility=View.GONE
        } else {
            ivVipLevel.visibility=View.GONE
        }


        // The live badge shows only when the profile has a live room with an id, and that room
        // becomes the target of the badge click.
        val usersLive = userModel.onLiving
        if (usersLive != null && usersLive.avRoomId != null) {
            this.liveModel = usersLive
            anchorLiveView.setVisibility(View.VISIBLE)
            anchorLiveView.loadResource(R.drawable.living)
            anchorLiveView.setAutoPlay(true)


        } else {
            anchorLiveView.setVisibility(View.GONE)

        }

        // A null level leaves the treasure badge as it was; "0" hides it and any other value shows
        // it at that level.
        if (userModel.level!=null) {
            if (userModel.level == "0") {
                treasureLogo.setVisibility(View.GONE)
            } else {
                treasureLogo.setVisibility(View.VISIBLE)
                treasureLogo.setLevel(userModel.level)
            }
        }
        // The follow button is hidden on the viewer's own profile, where uid equals the signed-in
        // user's id.
        if (userModel.uid == UserInfoManager.getUserId()) {
            val mf_img = findViewById<ImageView>(R.id.mFollowImg)
            mf_img.setVisibility(View.GONE)
        } else {
            val mf_img =findViewById<ImageView>(R.id.mFollowImg)
            mf_img.setVisibility(View.VISIBLE)
        }
        // Picks the followed or not-followed image from whether the viewer already follows this
        // user.
        if (userModel.myconcern) {
            val mf_img =findViewById<ImageView>(R.id.mFollowImg)
            mf_img.setBackgroundResource(R.drawable.selector_info_followed)
        } else {
            val mf_img =findViewById<ImageView>(R.id.mFollowImg)
            mf_img.setBackgroundResource(R.drawable.selector_info_attention)
        }
        GlideHelper.loadAvatar(headImg,userModel.avatar)
        GlideHelper.loadBackground(ivHeaderBg,userModel.avatar)
        // goodnum_type 1 to 4 each pick their own badge image; any other value hides it.
        if (userModel.goodnum_type == 1) {
            ivBeautyNum.setVisibility(View.VISIBLE)
            ivBeautyNum.setBackgroundResource(R.drawable.grade_img_top1)
        } else if (userModel.goodnum_type == 2) {
            ivBeautyNum.setVisibility(View.VISIBLE)
            ivBeautyNum.setBackgroundResource(R.drawable.grade_img_top2)
        } else if (userModel.goodnum_type == 3) {
            ivBeautyNum.setVisibility(View.VISIBLE)
            ivBeautyNum.setBackgroundResource(R.drawable.grade_img_top3)
        } else if (userModel.goodnum_type == 4) {
            ivBeautyNum.setVisibility(View.VISIBLE)
            ivBeautyNum.setBackgroundResource(R.drawable.grade_img_top4)
        } else {
            ivBeautyNum.setVisibility(View.GONE)
        }

        // Prefixes the uid for display, for example uid 1024 shows as "ID 1024".
        val ids = java.lang.String.format("ID %s",userModel.uid.toString())
        userIdText.text=ids
        tvFollowNum.text=userModel.concern
        tvFansNum.text=userModel.fans
        nicknameText.text=userNickname
        imageLevel.setLevel(userModel.level)
        // Either "1" or the literal "男" selects the male icon; every other value, including null,
        // shows the female icon.
        if (userModel.sex=="1"||userModel.sex=="男") {
            sexImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.male))
        } else {
            sexImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.female))
        }

        // Shows up to the first three investors' avatars in rank order. A slot stays as laid out
        // when that entry is missing or its avatar is empty; for example, a list of two fills
        // slots one and two and leaves the third alone.
        val invesList = userModel.invester!!
        if (invesList.size >= 1 && invesList[0].avatar!!.isNotEmpty()) {
            GlideHelper.loadAvatar(rankHead1,invesList[0].avatar)
            rankHead1.visibility=View.VISIBLE
        }
        if (invesList.size >= 2 && invesList[1].avatar!!.isNotEmpty()) {
            GlideHelper.loadAvatar(rankHead2,invesList[1].avatar)
            rankHead2.visibility=View.VISIBLE
        }
        if (invesList.size >= 3&& invesList[2].avatar!!.isNotEmpty()) {
            GlideHelper.loadAvatar(rankHead3,invesList[2].avatar)
            rankHead3.visibility=View.VISIBLE
        }
        LoadingDialog.getInstance().cancelLoadingDialog()
    }

    /**
     * Binds every header field from the inflated header and sets the tab labels. It also makes
     * this activity the click listener for the tabs, back button, follow button, ranking, avatar
     * and live badge.
     */
    private fun bindHeaderViews(headView: View) {
        llEmptyView = headView.findViewById(R.id.llEmptyView)
        ivEmptyIcon = headView.findViewById(R.id.ivEmptyIcon)
        tvEmptyText = headView.findViewById(R.id.tvEmptyText)
        ivHeaderBg = headView.findViewById(R.id.ivHeaderBg)
        ivEmptyIcon.setImageResource(R.drawable.default_icon_live_none)
        tab1 = headView.findViewById<View>(R.id.tab_1) as TextView
        tab2 = headView.findViewById<View>(R.id.tab_2) as TextView
        tabImage1 = headView.findViewById<View>(R.id.tab_img_1) as ImageView
        tabImage2 = headView.findViewById<View>(R.id.tab_img_2) as ImageView
        tab1.isSelected = true
        tab1.text="关注"
        tab2.text="粉丝"
        headImg = headView.findViewById(R.id.headImg)
        mFollowImg = headView.findViewById(R.id.mFollowImg)
        rankHead1 = headView.findViewById(R.id.rank_head_1)
        rankHead2 = headView.findViewById(R.id.rank_head_2)
        rankHead3 = headView.findViewById(R.id.rank_head_3)
        btnBack = headView.findViewById(R.id.btnBack)
        imageLevel = headView.findViewById(R.id.imageLevel)
        userIdText = headView.findViewById(R.id.userId)
        nicknameText = headView.findViewById(R.id.nickname)
        sexImage = headView.findViewById(R.id.six)
        rankLayout = headView.findViewById(R.id.Rank)
        headerLayout = headView.findViewById(R.id.linearLayout2)
        treasureLogo = headView.findViewById(R.id.imageLevel)
        ivBeautyNum = headView.findViewById(R.id.iv_beauty_number)
        ivVipLevel=headView.findViewById(R.id.ivVipLevel)
        tvFollowNum=headView.findViewById(R.id.tv_follow_num)
        tvFansNum=headView.findViewById(R.id.tv_fans_num)
        anchorLiveView = headView.findViewById(R.id.iv_anchor_live)



        // On API 21 and above the header row gets a top margin equal to the status bar height, so
        // its contents sit below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Also sets a 15 px left margin; these values are raw pixels, not dp.
            layoutParams.setMargins(15, App.statusBarHeight, 0, 0)
            headerLayout.layoutParams = layoutParams
        }
        tab1.setOnClickListener(this)
        tab2.setOnClickListener(this)
        btnBack.setOnClickListener(this)
        mFollowImg.setOnClickListener(this)
        rankLayout.setOnClickListener(this)
        headImg.setOnClickListener(this)
        anchorLiveView.setOnClickListener(this)

    }

    override fun isToolBarEnable(): Boolean = false

    override fun requestLayoutId(): Int = R.layout.fragment_follow_or_fans

}
