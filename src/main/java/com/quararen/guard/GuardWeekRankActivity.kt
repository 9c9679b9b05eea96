/*
 * Shows a room's weekly guard ranking: ARouter injects the room ID and owner flag, initViewData
 * sets up the list and requests the ranking from GuardVm, and the observer either fills the
 * adapter or inflates an empty-state view.
 */
package com.quararen.guard

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseActivity
import com.quararen.ut.StatusBarUtil
import kotlinx.android.synthetic.main.activity_guard_week_rank.*
import kotlin.jvm.JvmField

@Route(path = "/guard/guardRank")
class GuardWeekRankActivity : BaseActivity() {

    @vm
    lateinit var guardVm: GuardVm


    private var adapter: GuardWeekRankAdapter? = null

    @JvmField
    @Autowired(name = "ROOM_ID")
    var roomId: String = ""


    @JvmField
    @Autowired(name = "IS_ROOM_OWNER")
    var isRoomOwner: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_guard_week_rank
    }

    override fun initViewData() {
        super.initViewData()
        // Must come before the reads of isRoomOwner and roomId below, or they keep their defaults
        // of false and an empty string.
        ARouter.getInstance().inject(this)
        StatusBarUtil.setStatusBarMode(this, true)
        rv_rank.layoutManager = LinearLayoutManager(this)
        adapter = GuardWeekRankAdapter(this, isRoomOwner)
        rv_rank.adapter = adapter
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        guardVm.getGuardRankList(roomId)
    }

    override fun observeLiveData() {
        guardVm.guardRankListLiveData.observe(this, Observer {
            // An empty list inflates no_data and leaves the adapter's rows as they were.
            if (it.isEmpty()) {
                this.no_data.inflate()
            } else {
                adapter?.setData(it)
            }

        })
    }

}
