package com.quararen.c2cmsg

import android.widget.Toast

import com.quararen.base.BaseBottomDialog
import com.quararen.base.commonbz.ReportDialog

import kotlinx.android.synthetic.main.dialog_msg_c2c_chat.*

class MsgGroupChatDialog : BaseBottomDialog() {

    // These fields start empty or zero. setChatInfo must run before the dialog is shown, because
    // initViewData reads them to build the ChatRoomFragment.
    var auid: String = ""
    var nickName: String = ""
    var fansGroupId:String = ""
    var roomType = 0
    var fansLevel: Int = 0
    private lateinit var chatRoomFragment: ChatRoomFragment

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_msg_c2c_chat
    }

    override fun initViewData() {
        chatRoomFragment = ChatRoomFragment.newInstance(auid,roomType, nickName, fansGroupId, fansLevel)

        // The chat room is embedded as a child fragment inside fl_root.
        childFragmentManager.beginTransaction()
                .add(R.id.fl_root, chatRoomFragment)
                .commit()

        iv_back.setOnClickListener {
            dismiss()
        }

        tvReport.setOnClickListener {
            // The ReportDialog is only built when context is non-null. Choosing a report shows a
            // toast.
            val dialog = context?.let { it1 ->
                ReportDialog(it1, 0, object : ReportDialog.CallBack {
                    override fun onReport(reportDialog: ReportDialog, position: Int) {
                        Toast.makeText(requireActivity(),"举报成功", Toast.LENGTH_SHORT).show()
                    }

                    override fun onCancel(reportDialog: ReportDialog) {

                    }
                })
            }
            dialog?.show()
        }

        // The title is the nickname followed by a fixed suffix.
        tv_topname.text = "${nickName}聊天室"
    }

    fun setChatInfo(auid: String?, nickName: String?,fansGroupId:String?,roomType:Int,fansLevel:Int) {
        // The !! operators throw NullPointerException if auid, nickName or fansGroupId is null.
        this.auid = auid!!
        this.nickName = nickName!!

        this.fansGroupId = fansGroupId!!
        this.roomType = roomType
        this.fansLevel = fansLevel
    }
}
