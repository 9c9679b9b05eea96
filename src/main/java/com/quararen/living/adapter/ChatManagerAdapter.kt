/*
 * Shows one chat's managers in a RecyclerView, holding every row in a SparseArray keyed by adapter
 * position. The constructor copies the given ManagerBean list into that array. getItemViewType
 * looks at each stored value's runtime type: a String becomes a tip row and anything else a
 * manager row, and onBindViewHolder casts the value back to match. A manager row shows the uid,
 * avatar and nickname, plus a role button whose label and background depend on is_manager. Tapping
 * the button sends the chat id, uid and bean to the registered click listener.
 */
package com.quararen.living.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenrinor.vmannotation.vm
import com.quararen.base.been.ManagerBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import com.quararen.living.create.CreateRoomVm

import kotlinx.android.synthetic.main.chatting_item_chat_manager.view.*
import kotlinx.android.synthetic.main.chatting_item_chat_manager_tip.view.*

import org.jetbrains.anko.backgroundResource

class ChatManagerAdapter(val chatId: String, managerList: List<ManagerBean>, val refreshListen: RefreshListen) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface RefreshListen{
        fun onRefresh()
    }
    @vm
     lateinit var createRoomVm: CreateRoomVm
    /**
     * Values are either String or ManagerBean, and each key is the position of the row that shows
     * it.
     */
    private val managers = SparseArray<Any>()

    private var listener: OnItemChatClickListener? = null

    init {
        // Keys run from 0 with no gaps (three beans go to 0, 1 and 2), so size() is the item count
        // and get(position) finds every row.
        var i=0
        for (bean in managerList) {
            managers.put(i, bean)
            ++i
        }
        notifyDataSetChanged()
    }

    fun setOnItemChatClickListener(onItemChatClickListener: OnItemChatClickListener) {
        listener = onItemChatClickListener
    }

    /**
     * This count is right only while the keys stay contiguous from 0.
     */
    override fun getItemCount() = managers.size()

    // String entries are section tips, ManagerBean entries are manager rows
    override fun getItemViewType(position: Int): Int {
        return if (managers.get(position) is String) TYPE_TIPS else TYPE_CHAT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewTipHolder) {
            // These casts match because the holder type was picked from the same stored value in
            // getItemViewType.
            holder.bind(managers.get(position) as String, position)
        } else if (holder is ViewContentHolder) {
            holder.bind(managers.get(position) as ManagerBean, position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        // Every view type other than TYPE_TIPS inflates the manager row layout.
        if (viewType == TYPE_TIPS) {
            holder = ViewTipHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.chatting_item_chat_manager_tip,
                        parent,
                        false
                    )
            )
        } else {
            holder = ViewContentHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.chatting_item_chat_manager,
                        parent,
                        false
                    )
            )
        }
        return holder

    }

    inner class ViewTipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(bean: String, position: Int) {
            itemView.user_role_group.text = bean
        }

    }

    inner class ViewContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(bean: ManagerBean, position: Int) {
            itemView.user_id.text = "ID:" + bean.uid.toString()
            ImgUtil.loadImage(itemView.context, bean.avatar, itemView.user_icon)
            itemView.user_nick.text = bean.nickname
            // Only 0 shows the "set" label and background; any other value shows the "remove"
            // label and background.
            if(bean.is_manager==0) {
                itemView.set_role_btn.text = "设置管理员"
                itemView.set_role_btn.backgroundResource = R.drawable.set_btn_joinadministrator_n

            } else {
                itemView.set_role_btn.text = "解除管理员"
                itemView.set_role_btn.backgroundResource = R.drawable.set_btn_removeblacklist_n
            }
             // The click handler is set again on every bind, so a recycled row reports the bean it
             // currently shows.
             itemView.set_role_btn.setOnClickListener {
                  // setOnItemChatClickListener must be called before any button is tapped, because
                  // the non-null assertion throws while listener is null.
                  listener!!.onChatClick(chatId,bean.uid.toString(),bean)
             }

        }
    }

    interface OnItemChatClickListener {
        fun onChatClick(chatId: String, uid: String, bean: ManagerBean)
    }

    companion object {
        const val TYPE_TIPS = 1
        const val TYPE_CHAT = 2
    }
}
