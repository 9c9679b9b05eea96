/*
 * Shows the current user's blacklist and lets each row toggle blocking. initViewData builds a
 * pull-to-refresh list and calls loadData, whose result arrives in onSuccess and fills both the
 * adapter and userList. A row click stores the bean in removeBean and then asks createRoomVm to
 * remove or add that user. onRemoveSuccess then flips the flag locally rather than reloading.
 * createRoomVm must already be assigned by BlackListActivity_vmBinding before initViewData runs.
 */
package com.quararen.living.create

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseToolbarActivity
import com.quararen.base.been.BaseBean
import com.quararen.base.been.BlackUserBean
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.R
import kotlinx.android.synthetic.main.chatting_activity_black_list.*

class BlackListActivity : BaseToolbarActivity(), XRecyclerView.LoadingListener, BlackListAdapter.OnItemChatClickListener {

    // Created in initViewData; any callback reaching it earlier would throw because it is
    // lateinit.
    lateinit var adapter: BlackListAdapter

    // Starts empty and is replaced by each onSuccess; onRemoveSuccess edits its items in place and
    // resubmits it.
    var userList: ArrayList<BlackUserBean.ListBean> = arrayListOf()

    // Assigned by BlackListActivity_vmBinding.bind; loadData reads it, so bind has to run first.
    @vm
    lateinit var createRoomVm: CreateRoomVm

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, BlackListActivity::class.java)
        }
    }

    private fun onSuccess(list: ArrayList<BlackUserBean.ListBean>) {
        adapter.setBeanList(list)
        userList = list
        // Ends the pull-refresh indicator that onRefresh started.
        black_user_list.refreshComplete()
    }

    private fun loadData() {
        createRoomVm.loadBlackList(UserInfoManager.uid, LifeCircleCallBack<ArrayList<BlackUserBean.ListBean>>(this.lifecycle, ::onSuccess))
    }

    override fun getLayoutId(): Int {
        return R.layout.chatting_activity_black_list
    }

    override fun initViewData() {
        super.initViewData()
        // 初始化页面textview的文本
        mTitleTextView.text = "设置黑名单"
        mTitleTextView.setTextColor(Color.parseColor("#FF191717"))
        mToolbar.setNavigationIcon(R.drawable.common_back_arrow_black)
        black_user_list.layoutManager = LinearLayoutManager(this)
        black_user_list.setLoadingListener(this)
        // Load-more is off, so onLoadMore stays empty and each refresh fetches the whole list in
        // one request.
        black_user_list.setLoadingMoreEnabled(false)
        black_user_list.setPullRefreshEnabled(true)
        adapter = BlackListAdapter()
        adapter.setItemChatClickListener(this)
        black_user_list.adapter = adapter
        loadData()
    }

    override fun onLoadMore() {

    }

    override fun onRefresh() {
        loadData()
    }

    private fun onRemoveSuccess(bean: BaseBean) {
        // map is used only for its side effect. Each item whose uid matches removeBean flips
        // is_black: 1 becomes 0, and any other value becomes 1.
        userList.map {
            if (it.uid == removeBean.uid) {
                it.is_black = if (it.is_black == 1) 0 else 1
            }
        }
        adapter.setBeanList(userList)
    }

    // Set by onChatClick before the request, so onRemoveSuccess knows which uid to flip.
    lateinit var removeBean: BlackUserBean.ListBean

    override fun onChatClick(bean: BlackUserBean.ListBean, userId: String) {
        removeBean = bean
        // is_black 1 means removal and any other value means adding; both paths end in
        // onRemoveSuccess.
        if (bean.is_black == 1) {
            createRoomVm.removeFromBlackList(userId, LifeCircleCallBack<BaseBean>(this.lifecycle, ::onRemoveSuccess))
        } else {
            createRoomVm.addToBlackList(userId, LifeCircleCallBack<BaseBean>(this.lifecycle, ::onRemoveSuccess))
        }

    }

    // Nothing is observed here; results come back through the lifecycle callbacks instead.
    override fun observeLiveData() {
    }
}
