/*
 * Runs a search screen built from three lists: a result list with a header, a horizontal
 * search-history strip and a horizontal browse-record strip. The result list is fed by
 * SearchViewModel's LiveData, and both strips are read from SearchUtils as comma-separated
 * strings. User actions (keyboard search, chip taps, clear, list taps) set searchKey or liveModel
 * and call view-model methods. The observers in observeLiveData then switch the visibility of the
 * result list, the empty view and both strips, and dismiss the loading dialog that
 * LoadingDialog.getInstance() returns. adapter and headerTip are created in initRecyclerView and
 * used by the observers and the text watcher, so they must exist before any reply is delivered.
 * Room entry stores the tapped LiveModel in liveModel before enterroom, because the enter observer
 * reads it back with !!.
 */
package com.calrovel.live.outroom.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.viewmodel.SearchViewModel
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.HitemDecoration
import com.calrovel.live.view.SpaceItemDecoration
import com.galmeto.base.BaseActivity
import com.galmeto.base.activity.UserDetailActivity
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.SearchBroweModel
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.DeblockingFragmentDialog
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.LoadingDialog

import java.util.Arrays

import kotlinx.android.synthetic.main.activity_new_sreach.*

class SearchActivity : BaseActivity<SearchViewModel>(), View.OnClickListener, SearchsAdapter.SearchListenr, BaseQuickAdapter.OnItemClickListener {

    // Page sent to the view model; submitSearch resets it to 1, while searchByKey sends whatever
    // value it currently holds.
    private var pageIndex = 1
    // Written by the text watcher, chip taps and both search paths; requestSearch refuses to
    // search while it is empty.
    @Volatile
    private var searchKey = ""
    // Room from the latest tap; the enterModelLiveData observer dereferences it with !! to open
    // the viewer, so it must be set before enterroom is called.
    private var liveModel: LiveModel? = null
    // Reset to false each time a new keyword is searched.
    private var isLoadingMore: Boolean = false
    private lateinit var adapter: SearchsAdapter
    private lateinit var historyAdapter: SearchHistroyAdapter
    private lateinit var browseAdapter: BrowseAdapter
    // TextView inside the result list's header; its text switches between the interesting-content
    // title, the results title and the no-results message.
    private lateinit var headerTip: TextView


    override fun requestLayoutId(): Int {
        return R.layout.activity_new_sreach
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    // initRecyclerView creates adapter and headerTip and starts the interested-content and
    // browse-list requests.
    override fun initView(contentView: View?) {
        super.initView(contentView)
        initRecyclerView()
    }

    // Every observer is tied to this activity's lifecycle, and together they decide which of the
    // result list, empty view, history strip and browse strip is shown.
    override fun observeLiveData() {
        // 感兴趣的内容
        viewModel.interestedLiveData.observe(this, Observer<CommonListResult<SearchModel>> { result ->
            if (result != null && result.data.size > 0) {
                // The list is replaced only when interested content is non-empty, so an empty
                // reply leaves the previous rows on screen.
                adapter.setNewData(result.data)
                adapter.notifyDataSetChanged()
            }
        })
        // 搜索结果
        viewModel.searchLiveData.observe(this, Observer<CommonListResult<SearchModel>> { result ->
            if (result != null) {
                // On a success code the rows are replaced, the result list is shown and both
                // strips are hidden; any other code shows the empty view with the no-results
                // header.
                if (HttpFunction.isSuccess(result.code.toString())) {
                    adapter.setNewData(result.data)
                    llEmptyView.visibility = View.GONE
                    recyclerview.visibility = View.VISIBLE
                    adapter.notifyDataSetChanged()
                    headerTip.setText(R.string.sreach_results)
                    LoadingDialog.getInstance().cancelLoadingDialog()
                    rv_search_browse.visibility = View.GONE
                    ll_search_browse.visibility = View.GONE
                    rv_search_history.visibility = View.GONE
                    ll_search_history.visibility = View.GONE
                } else {
                    headerTip.setText(R.string.sreach_error_no_results)
                    // The header is centred here, and the success branch never resets gravity, so
                    // later results keep the centred header.
                    headerTip.gravity = Gravity.CENTER
                    llEmptyView.visibility = View.VISIBLE
                    recyclerview.visibility = View.GONE
                    rv_search_browse.visibility = View.GONE
                    ll_search_browse.visibility = View.GONE
                    rv_search_history.visibility = View.GONE
                    ll_search_history.visibility = View.GONE
                    adapter.notifyDataSetChanged()
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }
            }
        })
        // 浏览记录
        viewModel.browseListLiveData.observe(this, Observer<CommonListResult<SearchBroweModel>> { result ->
            if (result != null && HttpFunction.isSuccess(result.code.toString()) && result.data.size > 0) {
                // The browse strip is revealed only for a successful, non-empty list; otherwise
                // its visibility stays as refreshBrowse or refreshSearchLists set it.
                rv_search_browse.visibility = View.VISIBLE
                ll_search_browse.visibility = View.VISIBLE
                browseAdapter.setNewData(result.data)
                browseAdapter.notifyDataSetChanged()
            }
        })
        // 进入直播间
        viewModel.enterModelLiveData.observe(this, Observer<CommonParseModel<NewEnterModel>> { model ->
            if (model != null) {
                // The loading dialog is dismissed for every non-null reply, before the code is
                // checked.
                LoadingDialog.getInstance().cancelLoadingDialog()
                if (HttpFunction.isSuccess(model.code.toString())) {
                    // A blacklisted user gets a modal notice instead of the viewer; otherwise the
                    // stored liveModel and the reply data open ViewerLiveActivity.
                    if (!model.data.isBlacklist) {
                        ViewerLiveActivity.startToViewerLive(this, liveModel!!, model.data, null)
                    } else {
                        CommDialog().CommDialog(this, "禁止进入", "您已经被该房间列入黑名单了!",
                                true, R.color.main_red, "确认", "", null)
                    }
                } else {
                    ToastUtil.show(this, model.message)
                }
            }
        })
        // 关注或取消关注
        viewModel.followOrCancelLiveData.observe(this, Observer<SearchViewModel.FollowOrCancelModel> { model ->
            if (model != null && HttpFunction.isSuccess(model.result.code.toString())) {
                // Only a successful reply updates the follow state of the row matching target,
                // using type.
                adapter.updateFollow(model.target, model.type)
            }
        })
        // Toast events only dismiss the loading dialog here; the string they carry is ignored.
        viewModel.showToastLiveData.observe(this, CancelLoadingObserver)
        // 搜索失败
        viewModel.errorCodeLiveData.observe(this, Observer<Int> {
            // Every error code produces the same empty-state layout as an unsuccessful search
            // reply; the value itself is not examined.
            headerTip.setText(R.string.sreach_error_no_results)
            llEmptyView.visibility = View.VISIBLE
            recyclerview.visibility = View.GONE
            rv_search_browse.visibility = View.GONE
            ll_search_browse.visibility = View.GONE
            rv_search_history.visibility = View.GONE
            ll_search_history.visibility = View.GONE
            adapter.notifyDataSetChanged()
            LoadingDialog.getInstance().cancelLoadingDialog()
            LoadingDialog.getInstance().cancelLoadingDialog()
        })
    }


    // Both clear icons first ask for confirmation, and the mode string tells the dialog callback
    // which store to wipe.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnClear ->
                onClear()
            R.id.btnBack ->
                finish()
            R.id.iv_search_clear_browse -> {
                val message = getString(R.string.ensure_delete_browse)
                showConfirmDialog(message, "search_browse")
            }
            R.id.iv_search_clear_history -> {
                val message = getString(R.string.ensure_delete_history)
                showConfirmDialog(message, "search_history")
            }
        }
    }
    // Records the uid in browse history, then opens the user's detail page with the uid under the
    // "userinfo" extra.
    override fun onClickImage(uid: String) {
        SearchUtils.saveBrowseHistory(activityContext, uid)
        val intent = Intent(this, UserDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("userinfo", uid)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    // A row whose room has an avRoomId leads to room entry; any other row opens the user detail
    // page, unless is_yy equals 1.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        if (this.adapter.data[position].avroom != null && this.adapter.data[position].avroom.avRoomId != null) {
            liveModel = this.adapter.data[position].avroom
            liveModel?.pre = "0"


            // A room_password of "1" asks for a password through DeblockingFragmentDialog, and the
            // loading dialog appears only after submission; any other room is recorded in browse
            // history and entered at once.
            if (liveModel?.room_password != null && liveModel?.room_password == "1") {
                val dialog = DeblockingFragmentDialog()
                dialog.setPosition(position, liveModel!!.avRoomId)
                dialog.setDeblockingListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                    override fun cancelDialog() {
                        LoadingDialog.getInstance().cancelLoadingDialog()
                    }

                    override fun setCheckoutPass(mPosition: Int, roomId: String?, pwd: String) {
                        LoadingDialog.getInstance().showLoadingDialog(this@SearchActivity)
                        // Reads liveModel again, so the room from this tap must still be stored
                        // there when the password arrives.
                        viewModel.enterroom(liveModel?.avRoomId!!, pwd)
                    }
                })
                dialog.show(supportFragmentManager, "dialog")
            } else {
                SearchUtils.saveBrowseHistory(activityContext, liveModel!!.host.uid)
                LoadingDialog.getInstance().showLoadingDialog(this)
                viewModel.enterroom(liveModel?.avRoomId!!)

            }



        } else {
            if (this.adapter.data[position].is_yy == 1) {
                return
            }
            val intent = Intent(this, UserDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("userinfo", this.adapter.data[position].uid)
            intent.putExtras(bundle)
            startActivity(intent)
            SearchUtils.saveBrowseHistory(activityContext, this.adapter.data[position].uid)

        }
    }

    // Wires the clear and back buttons, builds both strips, and attaches the keyboard search
    // action and a text watcher to edit.
    override fun setViewData(savedInstanceState: Bundle?) {
        btnClear.setOnClickListener(this)
        btnBack.setOnClickListener(this)
        setupListViews()
        edit.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    Utility.hideKeyboard(edit, this)
                    // Trims every character at or below a space, so input made only of spaces
                    // counts as empty and shows a prompt instead of searching.
                    val keyWord = edit.text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(keyWord)) {
                        ToastUtils.showToast(this, this.getString(R.string.input_somethins))
                    } else {
                        searchByKey(keyWord)
                    }
                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling still runs.
                    return@OnEditorActionListener false
                }
            }
            false
        })
        edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Non-empty text only stores searchKey and shows the clear button, and searching
                // waits for the keyboard action; empty text reloads interested content and resets
                // the header title.
                if (s!!.isNotEmpty()) {
                    searchKey = s.toString()
                    btnClear.visibility = View.VISIBLE
                } else {
                    btnClear.visibility = View.GONE
                    loadUserData()
                    headerTip.setText(R.string.str_interesting_content)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the clear button on each change; afterTextChanged runs next and hides it
                // again when the text is empty.
                btnClear.visibility = View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

        })
    }

    /**
     * 清空搜索内容，并隐藏清空按钮
     */
    private fun onClear() {
        // Setting empty text fires the watcher's empty branch, which also requests interested
        // content and resets the header.
        edit.setText("")
        loadUserData()
        refreshSearchLists()
        headerTip.setText(getString(R.string.str_interesting_content))
        // A strip reappears only while its adapter still holds items, since a search reply hid
        // both strips.
        if (historyAdapter.itemCount > 0) {
            rv_search_history.visibility = View.VISIBLE
            ll_search_history.visibility = View.VISIBLE
        }
        if (browseAdapter.itemCount > 0) {
            rv_search_browse.visibility = View.VISIBLE
            ll_search_browse.visibility = View.VISIBLE
        }
        llEmptyView.visibility = View.GONE
        recyclerview.visibility = View.VISIBLE
    }

    /**
     * 执行搜索，保存搜索历史，并从第1页开始
     * @param s
     */
    private fun submitSearch(s: String) {
        // The dialog is shown before the request, so the search observers have something to
        // dismiss; requestSearch dismisses it itself if searchKey is empty.
        LoadingDialog.getInstance().showLoadingDialog(this)
        SearchUtils.saveSearchHistory(activityContext, s)
        searchKey = s
        isLoadingMore = false
        pageIndex = 1
        requestSearch(pageIndex)
    }

    /**
     * 设置历史列表
     * @param rv
     */
    private fun setupHistoryView(rv: RecyclerView) {
        historyAdapter = SearchHistroyAdapter()
        // History arrives from SearchUtils as one comma-separated string.
        val historys = SearchUtils.getSearchHistory(activityContext)
        // When empty, the section is hidden; the listener, layout manager and adapter are still
        // attached to rv, so a later refresh fills it.
        if (TextUtils.isEmpty(historys)) {
            // An empty history hides the section, but the listener, layout manager and adapter are
            // still attached, so a later refresh can fill it.
            ll_search_history.visibility = View.GONE
            rv_search_history.visibility = View.GONE
        } else {
            ll_search_history.visibility = View.VISIBLE
            rv_search_history.visibility = View.VISIBLE
        }
        // For example, "cat,dog," splits to ["cat","dog",""], and dropLastWhile removes the
        // trailing empty entry, leaving two chips; an empty string yields no chips.
        val arr = historys.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        historyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // A chip tap puts its keyword in the edit box and runs a full search from page 1;
                // setText also fires the watcher, which stores the same key.
                searchKey = historyAdapter.data[position]
                edit.setText(searchKey)
                submitSearch(historyAdapter.data[position])
            }
        })
        val layoutManager = LinearLayoutManager(activityContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = layoutManager
        rv.addItemDecoration(SpaceItemDecoration(0, TCUtils.dp2px(activityContext, 10f), 0, TCUtils.dp2px(activityContext, 10f)))
        rv.adapter = historyAdapter
        historyAdapter.setNewData(Arrays.asList(*arr))
        historyAdapter.notifyDataSetChanged()
    }

    /**
     * 执行某页搜索
     * @param pageIndex
     */
    private fun requestSearch(pageIndex: Int) {
        // An empty key aborts with a prompt and dismisses any loading dialog already shown.
        if (searchKey.isEmpty()) {
            ToastUtils.showToast(applicationContext, this.getString(R.string.input_somethins))
            LoadingDialog.getInstance().cancelLoadingDialog()
            return
        }
        // The reply arrives through searchLiveData and is handled in observeLiveData.
        viewModel.search(UserInfoManager.getUserIdtoString(), searchKey, pageIndex)
    }

    /**
     * 打开一个用户的详情
     * @param uid
     */
    private fun openUserDetail(uid: String) {
        val intent = Intent(this, UserDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("userinfo", uid)
        intent.putExtras(bundle)
        startActivity(intent)
        SearchUtils.saveBrowseHistory(activityContext, uid)
    }

    /**
     * 切换关键词，保存搜索历史，并按当前页执行搜索
     * @param key
     */
    private fun searchByKey(key: String) {
        // Unlike submitSearch, pageIndex is left unchanged here, and the loading dialog is shown
        // after the request is sent.
        this.searchKey = key
        isLoadingMore = false
        SearchUtils.saveSearchHistory(activityContext, key)
        requestSearch(pageIndex)
        LoadingDialog.getInstance().showLoadingDialog(this)
    }

    /**
     * 设置浏览记录列表
     * @param rv
     */
    private fun setupBrowseView(rv: RecyclerView) {
        browseAdapter = BrowseAdapter()
        val historys = SearchUtils.getBrowseHistory(activityContext)
        // When empty, the section is hidden; browseAdapter is still attached to the list, so a
        // later refresh fills it.
        if (TextUtils.isEmpty(historys)) {
            rv_search_browse.visibility = View.GONE
            ll_search_browse.visibility = View.GONE
        } else {
            rv_search_browse.visibility = View.VISIBLE
            ll_search_browse.visibility = View.VISIBLE
        }
        val layoutManager = LinearLayoutManager(activityContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = layoutManager
        rv.addItemDecoration(HitemDecoration(TCUtils.dp2px(activityContext, 10f)))
        // An entry whose status is 1 enters the host's live room with an empty pre; any other
        // status opens the host's detail page.
        browseAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val searchModel = browseAdapter.data[position]
                if (searchModel.status != 1) {
                    openUserDetail(browseAdapter.data[position].livedata.host.uid)
                } else {
                    enterLiveRoom(browseAdapter.data[position].livedata, position, "")
                }
            }
        })
        // Assigned to rv_search_browse rather than rv; setupListViews passes that same view, so
        // both name one list.
        rv_search_browse.adapter = browseAdapter
    }

    /**
     * 设置两个子模块, 搜索历史和浏览记录
     */
    private fun setupListViews() {
        // historyAdapter and browseAdapter are created here, and the clear icons' paths use them,
        // so this must run before either icon can be tapped.
        setupHistoryView(rv_search_history)
        setupBrowseView(rv_search_browse)
        iv_search_clear_browse.setOnClickListener(this)
        iv_search_clear_history.setOnClickListener(this)
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // Both requests start before adapter is assigned, so their replies must arrive after setup
        // finishes.
        loadUserData()
        refreshBrowse()
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val inflater = LayoutInflater.from(this)
        val root = this.findViewById<ViewGroup>(android.R.id.content)
        // Inflated against the content root for layout params, but not attached to it.
        val headerView = inflater.inflate(R.layout.top_headview_search, root, false)
        headerTip = headerView.findViewById(R.id.strToast) as TextView
        adapter = SearchsAdapter(this)
        // The header lives inside the result list, so hiding recyclerview also hides headerTip.
        adapter.addHeaderView(headerView)

        recyclerview.layoutManager = linearLayoutManager
        recyclerview.adapter = adapter
        adapter.setOnItemClickListener(this)
    }

    private fun loadUserData() {
        // The reply lands in interestedLiveData, which fills the main list.
        viewModel.loadInterested(UserInfoManager.getUserIdtoString())
    }

    /**
     * 刷新搜索界面的List数据, 浏览记录和搜索历史
     */
    private fun refreshSearchLists() {
        // Unlike setupBrowseView, this also fetches browse details via loadBrowseList; the strip
        // is shown before the reply, and its adapter keeps old items until a successful, non-empty
        // reply.
        val browseHistory = SearchUtils.getBrowseHistory(activityContext)
        if (TextUtils.isEmpty(browseHistory)) {
            rv_search_browse.visibility = View.GONE
            ll_search_browse.visibility = View.GONE
        } else {
            rv_search_browse.visibility = View.VISIBLE
            ll_search_browse.visibility = View.VISIBLE
            viewModel.loadBrowseList(browseHistory)
        }
        val historys = SearchUtils.getSearchHistory(activityContext)
        if (TextUtils.isEmpty(historys)) {
            ll_search_history.visibility = View.GONE
            rv_search_history.visibility = View.GONE
        } else {
            ll_search_history.visibility = View.VISIBLE
            rv_search_history.visibility = View.VISIBLE
            // Same split as in setupHistoryView, so a trailing comma adds no empty chip.
            val arr = historys.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            historyAdapter.setNewData(Arrays.asList(*arr))
            historyAdapter.notifyDataSetChanged()
        }
    }

    private fun refreshBrowse() {
        val browseHistory = SearchUtils.getBrowseHistory(activityContext)
        if (TextUtils.isEmpty(browseHistory)) {
            rv_search_browse.visibility = View.GONE
            ll_search_browse.visibility = View.GONE
        } else {
            rv_search_browse.visibility = View.VISIBLE
            ll_search_browse.visibility = View.VISIBLE
            viewModel.loadBrowseList(browseHistory)
        }
    }

    /**
     * 清除浏览记录
     */
    private fun clearBrowse() {
        // Clears the stored records and the adapter, but hides only ll_search_browse;
        // rv_search_browse keeps its visibility with zero items.
        SearchUtils.clearBrowseHistory(activityContext)
        browseAdapter.setNewData(null)
        browseAdapter.notifyDataSetChanged()
        ll_search_browse.visibility = View.GONE
    }

    /**
     * 清除搜索历史
     */
    private fun clearHistory() {
        SearchUtils.clearSearchHistory(activityContext)
        historyAdapter.setNewData(null)
        historyAdapter.notifyDataSetChanged()
        ll_search_history.visibility = View.GONE
    }


    override fun onFollowClick(searchModel: SearchModel, type: String) {
        // Every type other than "cancel" is sent as a follow request, and the reply returns
        // through followOrCancelLiveData.
        if ("cancel" == type) {
            viewModel.cancelFollow(UserInfoManager.getUserIdtoString(), searchModel, "cancel", "")
        } else {
            viewModel.addFollow(UserInfoManager.getUserIdtoString(), searchModel, "follow", "")
        }
    }

    override fun onGoRoomClick(uid: String) {
        // Joining by uid goes to RoomJoinOpt and does not use the view model or liveModel.
        RoomJoinOpt.joinRoom(this, uid)
    }


    private fun showConfirmDialog(message: String, mode: String) {
        // OK acts only when mode is exactly "search_browse" or "search_history"; any other value
        // makes it do nothing.
        CommDialog().CommDialog(this@SearchActivity, "提示", message,
                false, R.color.main_red, "确定", "取消"
                , object : CommDialog.Callback {
            override fun onOK() {
                if ("search_browse" == mode) {
                    clearBrowse()
                } else if ("search_history" == mode) {
                    clearHistory()
                }
            }

            override fun onCancel() {}
        })
    }

    private fun enterLiveRoom(model: LiveModel, position: Int, pre: String) {
        // Stores the model for the enter observer and records the host in browse history before
        // the password check, so the record is kept even if the password dialog is cancelled.
        model.pre = "0"
        liveModel = model
        SearchUtils.saveBrowseHistory(activityContext, model.host.uid)
        if (model.room_password != null && model.room_password == "1") {
            val dialog = DeblockingFragmentDialog()
            dialog.setPosition(position, model.host.uid)
            dialog.setDeblockingListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun cancelDialog() {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }

                override fun setCheckoutPass(mPosition: Int, roomId: String?, pwd: String) {
                    LoadingDialog.getInstance().showLoadingDialog(this@SearchActivity)
                    // The host's uid, not an avRoomId, is sent as the room key here.
                    viewModel.enterroom(model.host.uid, pwd)
                }
            })
            dialog.show(supportFragmentManager, "dialog")
        } else {
            LoadingDialog.getInstance().showLoadingDialog(this)
            // Without a password, pre goes in the same argument slot that carries pwd in the
            // password branch.
            viewModel.enterroom(model.host.uid, pre)
        }
    }


}
