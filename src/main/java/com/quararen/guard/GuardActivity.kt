/*
 * Shows a room's guard state. initViewData injects the routed room id, wires both lists and the
 * back and rank buttons, then asks guardVm for the guard info. Each guardInfoLiveData value fills
 * the host's name, the user's guarded state and grade, and the guard list, and rebinds the open
 * button to a dialog built from that value's categories. A purchase reported on buyGuardLiveData
 * triggers a fresh getGuardInfo, which refreshes the whole page through the same observer.
 */
package com.quararen.guard

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseActivity
import kotlin.jvm.JvmField

/**
 * The guard page ("/guard/guard") of a room's host: the user's own guard and its privileges, the
 * room's guards, opening a guard (OpenGuardDialog) and the guards' week rank.
 */
@Route(path = "/guard/guard")
class GuardActivity : BaseActivity() {

    @vm
    lateinit var guardVm: GuardVm

    /**
     * Filled by ARouter.inject from the "room_id" extra; without that extra it stays empty, and
     * the empty id is still sent to getGuardInfo.
     */
    @JvmField
    @Autowired(name = "room_id")
    var roomId: String = ""

    private val explainAdapter by lazy { GuardExplainAdapter(this) }
    private val guardsAdapter by lazy { GuardWeekRankAdapter(this, false) }

    override fun getLayoutId(): Int {
        return R.layout.activity_guard
    }

    override fun initViewData() {
        super.initViewData()
        // Must run before getGuardInfo below, or the request would go out with the default empty
        // roomId.
        ARouter.getInstance().inject(this)
        findViewById<RecyclerView>(R.id.rv_explain).apply {
            layoutManager = LinearLayoutManager(this@GuardActivity)
            adapter = explainAdapter
        }
        findViewById<RecyclerView>(R.id.rv_rank).apply {
            layoutManager = LinearLayoutManager(this@GuardActivity)
            adapter = guardsAdapter
        }
        findViewById<TextView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_week_rank).setOnClickListener {
            // The rank page receives the id under the key "ROOM_ID", not the "room_id" name this
            // page reads.
            ARouter.getInstance().build("/guard/guardRank").withString("ROOM_ID", roomId).navigation(this)
        }
        guardVm.getGuardInfo(roomId)
    }

    override fun observeLiveData() {
        guardVm.guardInfoLiveData.observe(this, Observer { guard ->
            findViewById<TextView>(R.id.tv_master).text = guard.master_info.nickname
            // Only a guard value of exactly 1 counts as guarded; any other value counts as not
            // guarded.
            val guarded = guard.user_info.guard == 1
            findViewById<TextView>(R.id.tv_guard_state).text = if (guarded) "已守护" else "未守护"
            explainAdapter.setGuardInfo(guard.user_info.grade, guarded)
            guardsAdapter.setData(guard.mic_list)
            // Re-set on every update, so the dialog always offers the categories of the latest
            // guard info.
            findViewById<TextView>(R.id.tv_open).setOnClickListener {
                OpenGuardDialog(this).apply {
                    setGuardList(guard.category_list)
                    setOnOpenGuardListener { guardVm.openGuard(roomId, it.toString()) }
                }.show()
            }
        })
        // Re-fetches after a purchase so the observer above redraws with the new state; the
        // emitted value itself is not read.
        guardVm.buyGuardLiveData.observe(this, Observer { guardVm.getGuardInfo(roomId) })
    }
}
