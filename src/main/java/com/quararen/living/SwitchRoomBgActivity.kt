/*
 * Shows a single-row picker of room backgrounds loaded through CreateRoomVm for room type "1",
 * with a large preview of the chosen one, and returns the chosen URL to the caller under "roomBg".
 * initViewData injects the incoming url through ARouter and starts the load. observeLiveData
 * rebuilds the list on each emission, preselecting the entry equal to url or else the first. bgUrl
 * is shared by the observer, the item click handler and the save button.
 */
package com.quararen.living

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseActivity
import com.quararen.base.been.RoomBgBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.adapter.RoomBgAdapter
import com.quararen.living.create.CreateRoomVm
import com.quararen.ut.StatusBarUtil
import kotlinx.android.synthetic.main.activity_switch_room_bg.*

/**
 * 切换房间背景
 */
@Route(path = "/liveroomm/switchRoomBg")
class SwitchRoomBgActivity : BaseActivity() {

    private val roomType = "1"
    private var bgUrl = "" // 当前选中的背景url
    // ARouter.inject fills this from the "url" extra. It only decides which loaded entry starts
    // out selected.
    @Autowired
    @JvmField
    var url: String = "" // 当前选中的背景url
    @vm
    lateinit var createRoomVm: CreateRoomVm

    override fun getLayoutId(): Int {
        return R.layout.activity_switch_room_bg
    }

    override fun initViewData() {
        super.initViewData()
        StatusBarUtil.setStatusBarMode(this, true)
        // The observer compares each entry against url, so an emission handled before this call
        // would only see the empty default.
        ARouter.getInstance().inject(this)
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.save_tv).setOnClickListener {
            val intent = Intent()
            // Sends whatever bgUrl holds when the button is tapped. This is empty if the list
            // never loaded or came back empty.
            intent.putExtra("roomBg", bgUrl)
            setResult(RESULT_OK, intent)
            finish()
        }
        createRoomVm.loadDeployList(roomType)
    }

    override fun observeLiveData() {
        // kept across emissions
        var selectPos = 0
        createRoomVm.deployListLiveData.observe(this, Observer { deployList ->
            val items = arrayListOf<RoomBgBean>()
            deployList.forEachIndexed { index, item ->
                val isSelect: Boolean
                if (url == item) {
                    isSelect = true
                    // If url matches several entries, the last index is the one scrolled to.
                    selectPos = index
                    bgUrl = item
                } else {
                    isSelect = false
                }
                items.add(RoomBgBean(item, isSelect))
            }
            // Falls back to the first entry only while bgUrl is still empty. Because bgUrl
            // survives across emissions, a later list does not reset it. For example, url "" with
            // [a, b] selects a.
            if (bgUrl.isEmpty() && items.isNotEmpty()) {
                items[0].isSelect = true
                bgUrl = items[0].url
            }
            // 显示
            ImgUtil.loadDraweeImage(this, bgUrl, room_bg_sv, Int.MAX_VALUE)
            // 设置列表
            val adapter = RoomBgAdapter(items)
            room_bg_rv.adapter = adapter
            // A horizontal grid with span count 1 lays the backgrounds out in one scrolling row.
            room_bg_rv.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
            room_bg_rv.scrollToPosition(selectPos)
            // Clears every flag, previews and records the tapped URL, then marks only that item.
            // This keeps exactly one selection.
            adapter.setOnItemClickListener { adapter, view, position ->
                items.forEach {
                    if (it.isSelect) {
                        it.isSelect = false
                    }
                }

                ImgUtil.loadDraweeImage(this, items[position].url, room_bg_sv, Int.MAX_VALUE)
                bgUrl = items[position].url

                items[position].isSelect = true
                // Refreshes all rows with the "select" payload, so both the old and the new
                // selection redraw.
                adapter.notifyItemRangeChanged(0, items.size, "select")
            }
        })
    }
}
