/*
 * Bottom dialog that shows every emoji of every group as one flat run of ViewPager pages,
 * alongside a horizontal list of groups. The groups are loaded once into EmojiManager and reused
 * when the dialog opens again. The pager and the group list are wired both ways: tapping a group
 * jumps to its first page, and swiping marks the group of the shown page.
 */
package com.quararen.emoji

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.im.EmojiGroupBean
import com.quararen.base.been.im.EmojiIndex
import com.quararen.base.commonbz.EmojiVm

class EmojiDialog : BaseBottomDialog() {

    @vm()
    lateinit var emojiVm: EmojiVm

    private fun loadEmojiData() {
        // Only an empty shared list triggers a request. The result is stored in EmojiManager, so
        // later openings skip it.
        if (EmojiManager.emojiBean.emoji_list.isEmpty()) {
            emojiVm.loadEmojiList(LifeCircleCallBack(lifecycle, {
                EmojiManager.emojiBean.emoji_list = it
                populateViews(EmojiManager.emojiBean.emoji_list)
            }))
        } else {
            populateViews(EmojiManager.emojiBean.emoji_list)
        }
    }

    private fun populateViews(
        groupList: List<EmojiGroupBean>
    ) {

        // The load may finish after the dialog is gone; without this check, requireView would
        // throw.
        if (!isAdded) {
            return
        }

        var startIndex = 0

        val indexMap = HashMap<Int, EmojiIndex>()
        val startIndexMap = HashMap<Int, Int>()

        // Flattens the groups into pages. indexMap maps a page number to its group and item, and
        // startIndexMap maps each group to its first page. Example: groups of sizes 3 and 2 give
        // pages 0 to 4, with page 3 mapping to group 1, item 0. The start indices are 0 and 3, and
        // startIndex ends at 5, the page count.
        groupList.forEachIndexed { outIndex, emojiGroupBean ->
            emojiGroupBean.emoji_item.indices.forEach { index ->
                indexMap[startIndex + index] = EmojiIndex(outIndex, index)
            }
            startIndexMap[outIndex] = startIndex
            startIndex += emojiGroupBean.emoji_item.size
        }


        requireView().findViewById<ViewPager>(R.id.emoji_vp).adapter =
            object : FragmentPagerAdapter(childFragmentManager) {
                // The !! relies on every position below startIndex having an entry in indexMap,
                // which the loop above guarantees.
                override fun getItem(position: Int): Fragment {
                    val groupIndex = indexMap[position]!!.groupIndex
                    val itemIndex = indexMap[position]!!.itemIndex
                    return EmojiFragment.newInstance(groupList[groupIndex].emoji_item[itemIndex])
                }

                override fun getCount(): Int {
                    return startIndex
                }
            }

        val adapter = EmojiSelectAdapter(groupList)

        requireView().findViewById<RecyclerView>(R.id.emoji_select_list).adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.emoji_select_list).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)


        // The adapter is built from groupList, so a tapped position is used directly as the group
        // index into startIndexMap.
        adapter.setOnItemClickListener { adapter, view, position ->
            requireView().findViewById<ViewPager>(R.id.emoji_vp).setCurrentItem(
                startIndexMap[position]!!
            )
        }

        requireView().findViewById<ViewPager>(R.id.emoji_vp)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Keeps the group list in step with swipes by passing it the group index of
                    // the shown page.
                    adapter.update(indexMap[position]!!.groupIndex)
                }
            })

    }


    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_emoji
    }

    override fun initViewData() {
        loadEmojiData()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface EmojiCallback {
        fun onGroupSelected(group: EmojiGroupBean, position: Int)
    }
}
