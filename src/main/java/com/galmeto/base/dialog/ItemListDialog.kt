/*
 * Shows a centered list of strings. Tapping one passes that string to mDefaultListener as a
 * positive click and closes the dialog. The strings arrive through the "items" argument set by
 * newInstance. init copies them into items and hands that list to MyAdapter, whose item click
 * handler reads the tapped entry back by position.
 */
package com.galmeto.base.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

open class ItemListDialog : BaseDialogFragment() {
    /**
     * This is assigned in init and cannot be used before init runs.
     */
    lateinit var adapter:MyAdapter

    val items = ArrayList<String>()

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_list
    }

    override fun init() {
        val bundle = arguments
        if (bundle != null) {
            val arrayList = bundle.getStringArrayList("items")
            // If there is no list under "items", items stays empty and the dialog shows no rows.
            if(arrayList!=null)items.addAll(arrayList)
        }

        adapter= MyAdapter()
        requireView().findViewById<RecyclerView>(R.id.dialogList)!!.layoutManager= LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dialogList)!!.adapter=adapter

        // This replaces the empty list passed to MyAdapter's constructor with items.
        adapter.setNewData(items)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // For example, with items ["A", "B"], tapping position 1 sends "B". The listener
                // is notified before dismiss.
                mDefaultListener?.onDialogPositiveClick(this@ItemListDialog,adapter.getData()[position])
                dismiss()
            }
        })
    }

    init {
        applyGravityStyle(GravityEnum.Center)
    }


    /**
     * Each row uses items_dialog, and convert writes the row's string into strItem.
     */
    inner class MyAdapter:BaseQuickAdapter<String,BaseViewHolder>(R.layout.items_dialog,ArrayList<String>()){
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.itemView.findViewById<TextView>(R.id.strItem).text =item
        }

    }

    companion object{
        /**
         * The list is stored in the arguments bundle, and init later reads it back under the same
         * "items" key.
         */
        fun newInstance(items:ArrayList<String>):ItemListDialog{
            val bundle = Bundle()
            bundle.putStringArrayList("items",items)
            val dialog = ItemListDialog()
            dialog.arguments=bundle
            return dialog
        }
    }

    override fun createViewModelAndObserveLiveData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
