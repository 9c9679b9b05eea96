/*
 * Base activity for audio rooms that the user pages through vertically, one room per page, inside
 * a RecyclerView. initViewData registers the activity with AudioRoomManager and builds the list. A
 * PagerLayoutManager then reports each settled page through onReloadPage, and onSelect either
 * resumes the minimized room or asks the manager to switch rooms. Reaching the last loaded room
 * requests another page of rooms. As a registered RoomStatusMonitor, the activity passes each new
 * session to the subclass through initRoomSessionView.
 */
package com.fenrinor.asbroom.audiolive

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.OrientationHelper
import com.fenrinor.asbroom.R
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.RoomStatusMonitor
import com.fenrinor.asbroom.weight.PagerLayoutManager
import com.fenrinor.base_mvvm.mvvm.BaseVmActivity
import kotlinx.android.synthetic.main.activity_abs_audio_room.*
import kotlin.math.floor

/**
 * T is the concrete session type held in roomSessions and shown by adapter.
 */
abstract class AbsAudioRoomActivity<T : RoomSession> : BaseVmActivity(), RoomStatusMonitor {

    companion object {

        const val USER_ID = "userId"
        const val CUR_ROOM_INFO = "curRoomInfo"
        const val PARTY_ROOM_TYPE = "partyRoomType"

        /**
         * 是否从热门列表点进来的房间
         */
        const val IS_HOT_LIST_JOIN = "isHotListJoin"

        /**
         * 房间关注路径
         */
        const val FOLLOW_PATH = "followPath"

        const val FOLLOW_NAME = "followName"
    }

    /**
     * Index into roomSessions of the room on screen; onSelect sets it, and initRecyView uses it as
     * the starting page.
     */
    open var currentPositon: Int = 0

    /**
     * Last scroll position reported by the pager; autoScrollToNextRoom moves one page past it.
     */
    private var scrollPos: Int = 0

    open var adapter: RoomAdapter<T> = RoomAdapter()

    /**
     * 获取当前用户角色
     */
    abstract var roleType: RoleType

    /**
     * Must be filled before initViewData runs, because pager positions index straight into this
     * list.
     */
    abstract var roomSessions: List<T>

    /**
     * Passed to the pager as its reload view when mLayoutManager is first created, so it must
     * exist by the time initRecyView runs.
     */
    abstract var mRoomContentView: ViewGroup

    abstract fun initRoomSessionView(currentRoomSession: RoomSession)

    abstract fun initAdapter()

    /**
     * page is derived in onReloadPage from the list size, assuming eight rooms per page.
     */
    abstract fun loadMoreRoomList(page:Int)

    /***
     *获取房间缺省页*/
    open fun getCoverLayout(parent: ViewGroup?): View? = null
    /**
     * Created lazily on first access in initRecyView.
     */
    private val mLayoutManager: PagerLayoutManager by lazy {
        PagerLayoutManager(this@AbsAudioRoomActivity, OrientationHelper.VERTICAL).apply {
            this.setReloadInterface(
                mRoomContentView,
                object : PagerLayoutManager.IreloadInterface {
                    override fun onReloadPage(
                        pos: Int,
                        scrollPos: Int,
                        isBottom: Boolean,
                        itemView: View?,
                    ) {
                        this@AbsAudioRoomActivity.scrollPos = scrollPos
                        // The -1000 case re-selects the current room with isFist true. It returns
                        // early and skips the load-more check.
                        when (pos) {
                            -1000 -> {
                                onSelect(currentPositon, itemView, true)
                                return
                            }

                            // The other positions select a room only when the page changed, so
                            // reporting the same page again does not rejoin it.
                            0 -> {
                                if (currentPositon != pos) {
                                    onSelect(pos, itemView, false)
                                }
                            }

                            else -> {
                                if (currentPositon != pos) {
                                    onSelect(pos, itemView, false)

                                }
                            }
                        }
                        // For example, with 16 rooms and pos 15, page is floor(2.0) = 2, so page 3
                        // is requested. With fewer than 8 rooms, page is 0 and nothing loads.
                        if (pos  == roomSessions.size - 1) {
                            val page = floor((roomSessions.size / 8f)).toInt()
                            if (page != 0) {
                                loadMoreRoomList(page + 1)
                            }
                        }
                    }

                    override fun onDestroyPage(isNext: Boolean, pos: Int, itemView: View?) {
                    }
                },
            )
        }
    }


    override fun onResumeFromMin(roomSession: RoomSession) {
        super.onResumeFromMin(roomSession)

    }

    override fun onCloseRoom() {
    }

    override fun onMinimizeWindow() {

    }

    /**
     * Every session change from the manager goes to the subclass to rebuild the room view.
     */
    override fun onRoomSessionChange(roomSession: RoomSession) {
        initRoomSessionView(roomSession)
    }

    /**
     * 是否全屏
     */
    override val isToolBarEnable: Boolean get() {
        return false
    }

    override fun getLayoutId() = R.layout.activity_abs_audio_room

    /**
     * The role and monitor are set before the list is built. initAdapter must run before
     * initRecyView, which attaches adapter.
     */
    override fun initViewData() {
        AudioRoomManager.roleType = roleType
        AudioRoomManager.addMonitor(this)
        // A cover view is added only when the subclass supplies one.
        getCoverLayout(flCoverContent)?.run {
            flCoverContent.addView(this)
        }
        initAdapter()
        initRecyView()
        initOtherView()

    }

    open fun initOtherView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the activity so the manager stops calling back into it.
        AudioRoomManager.removeMonitor(this)
    }


    /**
     * The room is resumed only on the first selection, while the manager is in the
     * minimized-window state and holds a session with the same roomId. Every other case shows
     * loading and dispatches a full room change with isReJoin false. position must be within
     * roomSessions.
     */
    open fun onSelect(position: Int, v: View?, isFist: Boolean) {
        currentPositon = position
        val roomSessionTmp = roomSessions[position]
        val isResume = isFist &&
                AudioRoomManager.roomStatus == RoomStatus.status_min_window &&
                AudioRoomManager.roomSession?.roomId == roomSessionTmp.roomId

        if (isResume) {
            AudioRoomManager.isReJoin = true
            AudioRoomManager.resumeFromMinWindow(roomSessionTmp)
        } else {
            showLoading(true)
            AudioRoomManager.isReJoin = false
            AudioRoomManager.disPatchChangeRoom(roomSession = roomSessionTmp)
        }
    }

    private fun initRecyView() {
        recyclerView.layoutManager = mLayoutManager
        recyclerView.animation = null
        recyclerView.adapter = adapter
        adapter.setNewData(roomSessions)
        // Both scrolls are made so that currentPositon ends up as the top page when the list first
        // shows.
        recyclerView.scrollToPosition(currentPositon)
        mLayoutManager.scrollToPositionWithOffset(currentPositon, 0)
    }

    fun autoScrollToNextRoom() {
        // The smooth scroll targets the page after the last position the pager reported.
        recyclerView.smoothScrollToPosition(scrollPos + 1)
        mLayoutManager.scrollToPositionWithOffset(scrollPos, 0)
    }

}
