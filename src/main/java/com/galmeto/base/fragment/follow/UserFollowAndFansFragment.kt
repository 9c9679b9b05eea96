/*
 * Shows a paged list of the users that a given user follows, or of that user's fans, depending on
 * the "type" argument, and lets the viewer follow or unfollow people from the fans list.
 * newInstance puts adminUserId and type into the arguments, initData reads them back, and initView
 * builds the list and asks FollowAndFansViewModel for the first page. The LiveData observers
 * either replace or append rows according to the shared ONREFRESH counter, then store the server's
 * next page index in it; the load-more listener reads that index to decide whether to fetch again.
 * Follow buttons in the rows call back through NewFollowListener.setFollow, which flips the row's
 * flag locally and sends the matching request.
 */
package com.galmeto.base.fragment.follow

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.BaseFragment
import com.galmeto.base.R
import com.galmeto.base.activity.UserDetailActivity
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.GlideHelper
import com.galmeto.base.viewmodel.FollowAndFansViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class UserFollowAndFansFragment : BaseFragment<FollowAndFansViewModel>(), NewFollowListener {
    // Next page to request; -1 once the server reports no more pages
    private var ONREFRESH = 1
    private lateinit var mAdapter: FollowAndFansAdapter
    private lateinit var adminUserId: String
    private lateinit var type: String

    companion object {
        fun newInstance(adminUserId: String, type: String): UserFollowAndFansFragment {
            val fragment = UserFollowAndFansFragment()
            val bundle = Bundle()
            bundle.putString("adminUserId", adminUserId)
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.common_recyclerview_loading
    }

    override fun initData(argments: Bundle?) {
        // Both reads end in !!, so a missing arguments bundle or a missing key throws here; the
        // fragment has to be created through newInstance.
        adminUserId = argments?.getString("adminUserId")!!
        type = argments?.getString("type")!!
    }

    override fun initView(rootView: View?) {
        // Resetting to 1 makes the next list response go through setNewData instead of being
        // appended to old rows.
        ONREFRESH = 1
        // Pull-to-refresh is switched off, so rows are only loaded page by page through load-more.
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableRefresh(false)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .setLayoutManager(linearLayoutManager)
        mAdapter = FollowAndFansAdapter(type, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
        // Any type other than "follow" is treated as the fans list.
        if (type == "follow") {
            requireView().findViewById<TextView>(R.id.tvTitle).text = "关注"
            viewModel.getFollowList(adminUserId, UserInfoManager.getUserIdtoString(), ONREFRESH)
        } else {
            requireView().findViewById<TextView>(R.id.tvTitle).text = "粉丝"
            viewModel.getgetFansList(adminUserId, UserInfoManager.getUserIdtoString(), ONREFRESH)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
            .setOnLoadMoreListener {
                // A value of -1 means the last response reported no further page, so this branch
                // stops the spinner and disables load-more instead of sending another request.
                if (ONREFRESH != -1) {
                    if (type == "follow") {
                        viewModel.getFollowList(
                            adminUserId,
                            UserInfoManager.getUserIdtoString(),
                            ONREFRESH
                        )
                    } else {
                        viewModel.getgetFansList(
                            adminUserId,
                            UserInfoManager.getUserIdtoString(),
                            ONREFRESH
                        )
                    }
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
                        .finishLoadMore()
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
                        .setEnableLoadMore(false)
                }
            }

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.finish()
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, UserDetailActivity::class.java)
            val bundle = Bundle()
            // Only the tapped row's uid is passed, under the "userinfo" key.
            bundle.putSerializable(
                "userinfo",
                mAdapter.data.get(position).uid
            )
            intent.putExtras(bundle)
            startActivity(intent)
        }

    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun observeLiveData() {
        // Both list observers share one counter. For example, if the first response arrives with
        // ONREFRESH at 1 and npi 2, the rows are replaced and the next load-more requests page 2,
        // whose rows are appended. If a later npi is -1, the listener stops loading.
        viewModel.getFollowList.observe(this, Observer { result ->
            if (ONREFRESH == 1) {
                mAdapter.setNewData(result.data)
            } else {
                mAdapter.addData(result.data)
            }
            ONREFRESH = result.npi
            mAdapter.notifyDataSetChanged()
            requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).finishLoadMore()
        })
        viewModel.getFansList.observe(this, Observer { result ->
            if (ONREFRESH == 1) {
                mAdapter.setNewData(result.data)
            } else {
                mAdapter.addData(result.data)
            }
            ONREFRESH = result.npi
            mAdapter.notifyDataSetChanged()
            requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).finishLoadMore()
        })
        // The toast appears only for a non-null result, and the row's flag is already changed in
        // setFollow either way.
        viewModel.addFollow.observe(this, Observer { model ->
            if (model != null) {
                ToastUtils.showShort("关注成功!");
            }
        })
        viewModel.cancelFollow.observe(this, Observer { model ->
            if (model != null) {
                ToastUtils.showShort("取消关注!");
            }
        })
    }

    /**
     * The row's isFollow flag is changed before the request is sent and does not depend on its
     * outcome. "follow" sets it to true and calls addFollow, and any other value sets it to false
     * and calls cancelFollow. The full notify then rebinds the row so the button label matches the
     * flag.
     */
    override fun setFollow(uid: String, type: String, pos: Int) {
        if (type == "follow") {
            mAdapter.data.get(pos).isFollow =
                true
            addFollow(uid)
        } else {
            cancelFollow(uid)
            mAdapter.data.get(pos).isFollow =
                false
        }
        mAdapter.notifyDataSetChanged()


    }

    /**
     * The type passed in only controls the follow button's visibility: it is hidden on follow
     * lists and shown on fans lists.
     */
    class FollowAndFansAdapter(
        private val type: String, private var mCallBack: NewFollowListener
    ) :
        BaseQuickAdapter<CpncernModel, BaseViewHolder>(
            R.layout.item_follow_fans,
            ArrayList()
        ) {

        override fun convert(helper: BaseViewHolder?, item: CpncernModel?) {
            GlideHelper.loadCircle(
                helper?.getView<ImageView>(R.id.ivHeadImg),
                item?.avatar
            )
            helper?.setText(R.id.tvName, item?.nickname)
            helper?.setText(R.id.tvSignature, item?.sign)

            val btnFollow: Button? = helper?.getView<Button>(R.id.btnFollow)

            if (type == "follow") {
                btnFollow?.visibility = View.GONE
            } else {
                btnFollow?.visibility = View.VISIBLE
            }
            // A null item throws here, so every row's model must be present.
            if (item?.isFollow!!) {
                btnFollow?.isSelected = true
                helper?.setText(R.id.btnFollow, "已关注")
            } else {
                helper?.setText(R.id.btnFollow, "关注")
                btnFollow?.isSelected = false
            }


            if (btnFollow != null) {
                btnFollow.setOnClickListener {
                    // The action is chosen from the button's label, which mirrors isFollow as set
                    // just above, so any change to those labels must be matched by this
                    // comparison.
                    if (btnFollow.text.toString() == "已关注") {
                        // The holder's position at click time is the index that setFollow uses
                        // into mAdapter.data.
                        mCallBack.setFollow(item?.uid!!, "cancel", helper!!.position);
                    } else {
                        mCallBack.setFollow(item?.uid!!, "follow", helper!!.position);
                    }
                }
            }

        }
    }

    /**
     * Sends the viewer's own id, the target uid, an action string and an empty last argument, and
     * the addFollow observer reacts to the reply.
     */
    private fun addFollow(uid: String) {
        viewModel.addFollow(UserInfoManager.getUserIdtoString(), uid, "follow", "")
    }

    private fun cancelFollow(uid: String) {
        viewModel.cancelFollow(UserInfoManager.getUserIdtoString(), uid, "cancel", "")
    }
}
