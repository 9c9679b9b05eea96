/*
 * Feeds a RecyclerView with message rows. Callers push lists through addItems or replaceItems, and
 * each call forces a full rebind. onBindViewHolder hands the row's bean to ViewHolder.bind. bind
 * fills the title, note and date, and toggles the date, the title drawables and the check link
 * from the bean's number, status and url. A tap on the check link is routed through ARouter.
 */
package com.quararen.c2cmsg

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.base.been.MessageBean
import com.quararen.base.utils.ArouterUtils

class MessageAdapter(): RecyclerView.Adapter<MessageAdapter.ViewHolder>(){

    /**
     * After replaceItems this holds the caller's own list object, so a later addItems appends into
     * that same list.
     */
    private var items = arrayListOf<MessageBean.ListBean>()

    fun addItems(list: ArrayList<MessageBean.ListBean>){
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun replaceItems(list: ArrayList<MessageBean.ListBean>){
        items = list;
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = View.inflate(parent.context, R.layout.msgc2c_item_message_content, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var item = items[position]
        holder.bind(item);
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These drawables are read once when the holder is built, before any bind can clear them.
         * That way a recycled row whose status goes back to 0 gets its original start, top, end
         * and bottom drawables again.
         */
        private val titleDrawables = itemView.findViewById<TextView>(R.id.tv_message_title).compoundDrawablesRelative

        fun bind(item: MessageBean.ListBean) {
            item.let { it ->
                itemView.findViewById<TextView>(R.id.tv_message_title).text = it.title
                itemView.findViewById<TextView>(R.id.tv_message_content).text = it.note
                // Only a number of 0 shows the date. For example, number 3 hides the time view
                // entirely.
                if(it.number == 0){
                    itemView.findViewById<TextView>(R.id.tv_message_time).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_message_time).text = it.date
                }else{
                    itemView.findViewById<TextView>(R.id.tv_message_time).visibility = View.GONE
                }
                if(it.status != 0){
                    itemView.findViewById<TextView>(R.id.tv_message_title).setCompoundDrawables(null, null, null, null)
                }else{
                    itemView.findViewById<TextView>(R.id.tv_message_title).setCompoundDrawablesRelative(titleDrawables[0], titleDrawables[1], titleDrawables[2], titleDrawables[3])
                }
                // A null or empty url hides both the check link and its divider, so the click
                // listener below cannot be tapped on such rows.
                if (TextUtils.isEmpty(item.url)){
                    itemView.findViewById<TextView>(R.id.tv_check).visibility = View.GONE
                    itemView.findViewById<View>(R.id.line).visibility = View.GONE
                }else{
                    itemView.findViewById<TextView>(R.id.tv_check).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
                }
                // The listener is replaced on every bind, so a recycled holder routes to the url
                // of the item it currently shows.
                itemView.findViewById<TextView>(R.id.tv_check).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        ARouter.getInstance()
                            .build(Uri.parse(ArouterUtils.mapRoute(item.url)))
                            .navigation()
                    }
                })
            }
        }
    }
}
