/*
 * Shows a makeup picker with eight groups, each holding a list of makeup items, and sends every
 * pick and strength change to the shared display renderer. Item lists, one MakeupAdapter per
 * string key, the chosen position per group index and the strength per group index all live in
 * fields, and they are filled once by a coroutine in onViewCreated. Tapping a group row records
 * currentMakeupGroupIndex and swaps that group's adapter into the icon list. Item taps and seekbar
 * moves then act on that index, so a group must be opened before its items or strength can change.
 * cameraDisplay must be set in onCreateView, and the adapters must be built, before any listener
 * or reset runs.
 */
package com.quararen.beautyui.page.adj

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.quararen.beautify.BeautifyManager
import com.quararen.beautyui.R
import com.quararen.beautyui.page.adj.adapt.MakeupAdapter

import kotlinx.android.synthetic.main.make_up.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread
import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.view.MakeupItem

/**
 * State is kept in instance fields rather than in the view, so selections and strengths survive
 * onDestroyView and a later onViewCreated for the same instance.
 */
class MakeUpBeauty : BeautyPage() {

    /**
     * Set from BeautifyManager.displayRenderer in onCreateView; every use goes through !!, so any
     * call that arrives before onCreateView throws a NullPointerException.
     */
    private var cameraDisplay: CameraDisplayDoubleInputMultithread? = null
    // 每个类型的美妆特效
    private val makeupAdapters = HashMap<String, MakeupAdapter>()
    // 每个类型的美妆效果实体集合
    private val makeupItems = HashMap<String, ArrayList<MakeupItem>>()

    /**
     * Maps each string key to its group index (lip 3, highlight 4, blush 2, brow 5, eye 1,
     * eyeliner 6, eyelash 7, eyeball 8). It is the reverse of getMakeupKey, and the two must be
     * kept in step when a group is added.
     */
    private val makeupOptionIndex = HashMap<String ,Int>()
    // Int为美妆特效类型，Int为item的position
    private val makeupOptionSelectedIndex = HashMap<Int, Int>()
    // Int为美妆特效类型，Int为美妆特效的强度
    private val makeupStrength = HashMap<Int, Int>()

    // 选择的美妆分类index
    private var currentMakeupGroupIndex = -1


    /**
     * Shows the strength bar with the current group's saved strength when any group has a pick,
     * and otherwise removes it from the layout. It is called once, after the item click listeners
     * are attached.
     */
    private fun refreshSeekBar() {

        // The test covers all groups, so the bar can appear while the open group itself has no
        // pick.
        if(hasSelectedMakeup()) {
            beauty_item_seekbar.visibility = View.VISIBLE
            // With currentMakeupGroupIndex still at -1 there is no entry for it, so the elvis
            // falls back to 0.
            var strength = makeupStrength[currentMakeupGroupIndex] ?: 0
            // The indicator and the inner SeekBar are separate values, and both are set so the
            // shown number matches the thumb.
            beauty_item_seekbar.indicatorProgress = strength
            beauty_item_seekbar.seekBar.progress = strength
        } else {
            beauty_item_seekbar.visibility = View.GONE
        }
    }

    /**
     * Returns true as soon as any group's stored position is nonzero; for an empty map, or one
     * holding only zeros, it returns false.
     */
    private fun hasSelectedMakeup(): Boolean {
        for((type,index) in makeupOptionSelectedIndex) {
            if(index != 0) {
                return true
            }
        }
        return false
    }

    /**
     * Clears every group. It calls c for keys 0 to 8, sets selection 0 and strength 80 for each,
     * greys all eight group icons and labels, puts every adapter back on position 0 and removes
     * the seekbar. It throws if the view is gone or if the adapters have not yet been built by
     * onViewCreated.
     */
    override fun reset() {

        // 0..8 is inclusive, which gives the same nine keys that onViewCreated fills with 0 until
        // 9.
        for(i in 0..8) {
            // c receives the raw loop index, including 0, which no group row uses.
            cameraDisplay!!.c(i)
            makeupOptionSelectedIndex[i] = 0
            // 美妆特效强度恢复默认
            makeupStrength[i] = 80
        }
        (view!!.findViewById<View>(R.id.iv_makeup_group_lip) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_unselected))
        (view!!.findViewById<View>(R.id.tv_makeup_group_lip) as TextView).setTextColor(Color.parseColor("#ffffff"))
        (view!!.findViewById<View>(R.id.iv_makeup_group_cheeks) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_unselected))
        (view!!.findViewById<View>(R.id.tv_makeup_group_cheeks) as TextView).setTextColor(Color.parseColor("#ffffff"))
        (view!!.findViewById<View>(R.id.iv_makeup_group_face) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_face_unselected))
        (view!!.findViewById<View>(R.id.tv_makeup_group_face) as TextView).setTextColor(Color.parseColor("#ffffff"))
        (view!!.findViewById<View>(R.id.iv_makeup_group_brow) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_unselected))
        (view!!.findViewById<View>(R.id.tv_makeup_group_brow) as TextView).setTextColor(Color.parseColor("#ffffff"))
        (view!!.findViewById<View>(R.id.iv_makeup_group_eye) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_unselected))
        (view!!.findViewById<View>(R.id.tv_makeup_group_eye) as TextView).setTextColor(Color.parseColor("#ffffff"))
        (view!!.findViewById<View>(R.id.iv_makeup_group_eyeliner) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeline_unselected))
        (view!!.findViewById<View>(R.id.tv_makeup_group_eyeliner) as TextView).setTextColor(Color.parseColor("#ffffff"))
        (view!!.findViewById<View>(R.id.iv_makeup_group_eyelash) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_unselected))
        (view!!.findViewById<View>(R.id.tv_makeup_group_eyelash) as TextView).setTextColor(Color.parseColor("#ffffff"))
        (view!!.findViewById<View>(R.id.iv_makeup_group_eyeball) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_unselected))
        (view!!.findViewById<View>(R.id.tv_makeup_group_eyeball) as TextView).setTextColor(Color.parseColor("#ffffff"))

        // Each adapter is put back on position 0, the "none" entry, and then notified so the
        // highlighted cell redraws.
        makeupAdapters["makeup_lip"]!!.setSelectedIndex(0)
        makeupAdapters["makeup_lip"]!!.notifyDataSetChanged()

        makeupAdapters["makeup_highlight"]!!.setSelectedIndex(0)
        makeupAdapters["makeup_highlight"]!!.notifyDataSetChanged()

        makeupAdapters["makeup_blush"]!!.setSelectedIndex(0)
        makeupAdapters["makeup_blush"]!!.notifyDataSetChanged()

        makeupAdapters["makeup_brow"]!!.setSelectedIndex(0)
        makeupAdapters["makeup_brow"]!!.notifyDataSetChanged()

        makeupAdapters["makeup_eye"]!!.setSelectedIndex(0)
        makeupAdapters["makeup_eye"]!!.notifyDataSetChanged()

        makeupAdapters["makeup_eyeliner"]!!.setSelectedIndex(0)
        makeupAdapters["makeup_eyeliner"]!!.notifyDataSetChanged()

        makeupAdapters["makeup_eyelash"]!!.setSelectedIndex(0)
        makeupAdapters["makeup_eyelash"]!!.notifyDataSetChanged()

        makeupAdapters["makeup_eyeball"]!!.setSelectedIndex(0)
        makeupAdapters["makeup_eyeball"]!!.notifyDataSetChanged()

        // GONE here removes the bar from the layout, where the click handlers use INVISIBLE, which
        // keeps its space.
        beauty_item_seekbar.visibility = View.GONE
    }

    /**
     * Takes the renderer reference before inflating, so it is available to every listener that
     * onViewCreated attaches.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read from BeautifyManager each time the view is created, so a recreated view picks up
        // whatever renderer is current then.
        cameraDisplay = BeautifyManager.displayRenderer
        return inflater.inflate(R.layout.make_up, container, false)
    }

    //get makeup key with style type;
    private fun getMakeupKey(styleType: Int): String {
        // This starting value is what gets returned for unknown indices.
        var makeupType = "makeup_blush"
        if (styleType == 3) {
            makeupType = "makeup_lip"
        } else if (styleType == 4) {
            makeupType = "makeup_highlight"
        } else if (styleType == 2) {
            makeupType = "makeup_blush"
        } else if (styleType == 5) {
            makeupType = "makeup_brow"
        } else if (styleType == 1) {
            makeupType = "makeup_eye"
        } else if (styleType == 6) {
            makeupType = "makeup_eyeliner"
        } else if (styleType == 7) {
            makeupType = "makeup_eyelash"
        } else if (styleType == 8) {
            makeupType = "makeup_eyeball"
        }
        return makeupType
    }

    /**
     * Registers the group rows, the header icon, the restore loop and the seekbar listener right
     * away, in this call. The coroutine that loads items and adds the item click listeners is
     * dispatched to the main thread and runs after this method returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Work in this block runs on the main thread. It is only queued here, so the code below it
        // runs before any item list exists.
        GlobalScope.launch(Dispatchers.Main) {

            // 初始化美妆特效
            if (makeupItems.isEmpty()){
                // async with no dispatcher inherits the main dispatcher from the launch, so the
                // file reads inside it run on the main thread too.
                val job = async {

                    // Each group's items come from FileUtils.getMakeupFiles with the same string
                    // key that later indexes makeupItems, makeupAdapters and makeupOptionIndex.
                    makeupItems["makeup_lip"] = FileUtils.getMakeupFiles(context, "makeup_lip")
                    makeupItems["makeup_highlight"] = FileUtils.getMakeupFiles(context, "makeup_highlight")
                    makeupItems["makeup_blush"] = FileUtils.getMakeupFiles(context, "makeup_blush")
                    makeupItems["makeup_brow"] = FileUtils.getMakeupFiles(context, "makeup_brow")
                    makeupItems["makeup_eye"] = FileUtils.getMakeupFiles(context, "makeup_eye")
                    makeupItems["makeup_eyeliner"] = FileUtils.getMakeupFiles(context, "makeup_eyeliner")
                    makeupItems["makeup_eyelash"] = FileUtils.getMakeupFiles(context, "makeup_eyelash")
                    makeupItems["makeup_eyeball"] = FileUtils.getMakeupFiles(context, "makeup_eyeball")

                    // Each adapter is given the list stored just above under the same key, so
                    // getMakeupKey(index) later finds the item list that backs the visible
                    // adapter.
                    makeupAdapters["makeup_lip"] = MakeupAdapter(makeupItems["makeup_lip"], context)
                    makeupAdapters["makeup_highlight"] = MakeupAdapter(makeupItems["makeup_highlight"], context)
                    makeupAdapters["makeup_blush"] = MakeupAdapter(makeupItems["makeup_blush"], context)
                    makeupAdapters["makeup_brow"] = MakeupAdapter(makeupItems["makeup_brow"], context)
                    makeupAdapters["makeup_eye"] = MakeupAdapter(makeupItems["makeup_eye"], context)
                    makeupAdapters["makeup_eyeliner"] = MakeupAdapter(makeupItems["makeup_eyeliner"], context)
                    makeupAdapters["makeup_eyelash"] = MakeupAdapter(makeupItems["makeup_eyelash"], context)
                    makeupAdapters["makeup_eyeball"] = MakeupAdapter(makeupItems["makeup_eyeball"], context)

                    // These values are the ones getMakeupKey reverses. A mismatch would make a
                    // selection stored under one group while the renderer receives another group's
                    // item.
                    makeupOptionIndex["makeup_lip"] = 3
                    makeupOptionIndex["makeup_highlight"] = 4
                    makeupOptionIndex["makeup_blush"] = 2
                    makeupOptionIndex["makeup_brow"] = 5
                    makeupOptionIndex["makeup_eye"] = 1
                    makeupOptionIndex["makeup_eyeliner"] = 6
                    makeupOptionIndex["makeup_eyelash"] = 7
                    makeupOptionIndex["makeup_eyeball"] = 8

                    // 默认美妆的选项index为0，表示无选中的美妆
                    for(i in 0 until 9) {
                        // Index 0 is filled as well, although no group row uses it.
                        makeupOptionSelectedIndex[i] = 0
                        // 默认美妆特效强度均为80
                        makeupStrength[i] = 80
                    }

                }
                // Awaiting here makes sure the listener loop below sees all eight adapters and the
                // filled maps.
                job.await()
            }

            // Every adapter gets its own listener that captures its string key as type, and the
            // listener looks up its group index through makeupOptionIndex.
            for((type,adapter) in makeupAdapters) {
                // The clicked view's tag is read as the item position, so a tag that does not
                // parse as an integer throws NumberFormatException.
                adapter.setOnItemClickListener(View.OnClickListener {v->
                    var index = v.tag.toString().toInt()
                    // 点击的是"无"(index为0)，取消该类美妆效果
                    if(index == 0) {

                        // Position 0 is the "none" cell. Choosing it stores 0 for the adapter's
                        // group, hides the bar, calls c for the open group and greys that group's
                        // icons.
                        adapter.setSelectedIndex(index)
                        // The selection is stored under the adapter's own group, while the
                        // renderer calls use currentMakeupGroupIndex. The two agree because the
                        // visible adapter is always the one the last group tap installed.
                        makeupOptionSelectedIndex[makeupOptionIndex[type]!!] = index
                        // 将该类型美妆的seekbar隐藏
                        beauty_item_seekbar.visibility=View.INVISIBLE
                        // c is called with currentMakeupGroupIndex, the group whose list is open.
                        cameraDisplay!!.c(currentMakeupGroupIndex)
                        // 将美妆的分类icon置灰
                        setGroupSelected(currentMakeupGroupIndex, false)
                    } else {
                        // A tap on the position already stored for this group goes to the else
                        // branch and clears it. For example, with lip holding 2, tapping 2 again
                        // stores 0 and greys the lip icon.
                        if (index != makeupOptionSelectedIndex[makeupOptionIndex[type]]) {
                            // 当前选中的index不为“无”，选中index的美妆和对应美妆的强度
                            adapter.setSelectedIndex(index)
                            // 将美妆对应的索引设置为选中的美妆的index
                            makeupOptionSelectedIndex[makeupOptionIndex[type]!!] = index
                            // 给美妆设置选中的资源
                            cameraDisplay!!.a(
                                currentMakeupGroupIndex,
                                makeupItems[getMakeupKey(currentMakeupGroupIndex)]!!.get(index).b
                            )
                            // 给美妆设置强度，如果美妆的强度为空，设置一个默认值
                            cameraDisplay!!.b(currentMakeupGroupIndex,
                                    (makeupStrength[currentMakeupGroupIndex] ?: 1) / 100f
                            )
                            // 将对应美妆的seekbar展示
                            beauty_item_seekbar.visibility=View.VISIBLE
                            // This !! relies on the initial loop having stored a strength for
                            // every index from 0 to 8.
                            beauty_item_seekbar.seekBar.progress = makeupStrength[currentMakeupGroupIndex]!!
                            // Lights both the header icon and the matching grid icon and label for
                            // the open group.
                            setGroupSelected(currentMakeupGroupIndex, true)
                        } else {
                            // 取消该类美妆效果
                            adapter.setSelectedIndex(0)
                            makeupOptionSelectedIndex[makeupOptionIndex[type]!!] = 0
                            // 将seekbar隐藏
                            beauty_item_seekbar.visibility=View.INVISIBLE
                            cameraDisplay!!.c(currentMakeupGroupIndex)
                            // 将美妆的分类icon置灰
                            setGroupSelected(currentMakeupGroupIndex, false)
                        }
                    }
                    // d gets whether any group at all still has a pick, so it is recomputed after
                    // every tap, not only for the open group.
                    if(hasSelectedMakeup()) {
                        cameraDisplay!!.d(true)
                    } else {
                        cameraDisplay!!.d(false)
                    }
                    // Redraws the whole list so that both the old and the new highlighted cells
                    // update.
                    adapter.notifyDataSetChanged()
                })
            }
            // Runs after loading, so on a recreated view the bar comes back with the open group's
            // saved strength.
            refreshSeekBar()
        }

        // Each group row hides the group grid, shows the single-row item list, records its group
        // index, sets the header icon from that group's stored pick and loads the saved strength
        // into the bar. This handler only ever makes the bar visible; hiding it is left to the
        // header tap and the item taps.
        ll_makeup_group_lip.setOnClickListener {
            rl_makeup_groups.visibility = View.INVISIBLE
            rl_makeup_icons.visibility = View.VISIBLE
            currentMakeupGroupIndex = 3
            // A null entry, which is only possible before loading ends, is not equal to 0, so it
            // takes the else branch.
            if(makeupOptionSelectedIndex[3] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_unselected))
            } else {
                // 选中了，将当前分类icon置亮，并将底部的seekbar设置为可见
                beauty_item_seekbar.visibility = View.VISIBLE
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_selected))
            }
            // The strength is absent only before loading ends. In that case the bar keeps whatever
            // progress it had.
            if(makeupStrength[currentMakeupGroupIndex] != null) {
                beauty_item_seekbar.seekBar.progress = makeupStrength[currentMakeupGroupIndex]!!
            }
            // A one-span horizontal StaggeredGridLayoutManager lays the items out as a single
            // scrolling row. A new one is attached on every tap.
            rv_makeup_icons.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
            // Before loading ends this lookup is null, so the list is left with no adapter until
            // the row is tapped again.
            rv_makeup_icons.adapter = makeupAdapters["makeup_lip"]
            tv_makeup_group.text = "口红"

        }

        // The cheeks row uses group 2 and the "makeup_blush" key.
        ll_makeup_group_cheeks.setOnClickListener {
            rl_makeup_groups.visibility = View.INVISIBLE
            rl_makeup_icons.visibility = View.VISIBLE
            currentMakeupGroupIndex = 2
            if(makeupOptionSelectedIndex[2] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_unselected))
            } else {
                // 选中了，将当前分类icon置亮，并将底部的seekbar设置为可见
                beauty_item_seekbar.visibility = View.VISIBLE
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_selected))
            }
            if(makeupStrength[currentMakeupGroupIndex] != null) {
                beauty_item_seekbar.seekBar.progress = makeupStrength[currentMakeupGroupIndex]!!
            }

            rv_makeup_icons.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
            rv_makeup_icons.adapter = makeupAdapters["makeup_blush"]
            tv_makeup_group.text = "腮红"

        }

        // The face row uses group 4 and the "makeup_highlight" key, matching getMakeupKey and
        // makeupOptionIndex.
        ll_makeup_group_face.setOnClickListener {
            rl_makeup_groups.visibility = View.INVISIBLE
            rl_makeup_icons.visibility = View.VISIBLE
            currentMakeupGroupIndex = 4
            if(makeupOptionSelectedIndex[4] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_face_unselected))
            } else {
                // 选中了，将当前分类icon置亮，并将底部的seekbar设置为可见
                beauty_item_seekbar.visibility = View.VISIBLE
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_face_selected))
            }
            if(makeupStrength[currentMakeupGroupIndex] != null) {
                beauty_item_seekbar.seekBar.progress = makeupStrength[currentMakeupGroupIndex]!!
            }

            rv_makeup_icons.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
            rv_makeup_icons.adapter = makeupAdapters["makeup_highlight"]
            tv_makeup_group.text = "修容"

        }

        // The brow row uses group 5 and the "makeup_brow" key.
        ll_makeup_group_brow.setOnClickListener {
            rl_makeup_groups.visibility = View.INVISIBLE
            rl_makeup_icons.visibility = View.VISIBLE
            currentMakeupGroupIndex = 5
            if(makeupOptionSelectedIndex[5] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_unselected))
            } else {
                // 选中了，将当前分类icon置亮，并将底部的seekbar设置为可见
                beauty_item_seekbar.visibility = View.VISIBLE
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_selected))
            }
            if(makeupStrength[currentMakeupGroupIndex] != null) {
                beauty_item_seekbar.seekBar.progress = makeupStrength[currentMakeupGroupIndex]!!
            }

            rv_makeup_icons.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
            rv_makeup_icons.adapter = makeupAdapters["makeup_brow"]
            tv_makeup_group.text = "眉毛"

        }

        // The eye row uses group 1 and the "makeup_eye" key.
        ll_makeup_group_eye.setOnClickListener {
            rl_makeup_groups.visibility = View.INVISIBLE
            rl_makeup_icons.visibility = View.VISIBLE
            currentMakeupGroupIndex = 1
            if(makeupOptionSelectedIndex[1] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_unselected))
            } else {
                // 选中了，将当前分类icon置亮，并将底部的seekbar设置为可见
                beauty_item_seekbar.visibility = View.VISIBLE
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_selected))
            }
            if(makeupStrength[currentMakeupGroupIndex] != null) {
                beauty_item_seekbar.seekBar.progress = makeupStrength[currentMakeupGroupIndex]!!
            }

            rv_makeup_icons.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
            rv_makeup_icons.adapter = makeupAdapters["makeup_eye"]
            tv_makeup_group.text = "眼影"

        }

        // The eyeliner row uses group 6. Its unselected drawable is named
        // makeup_eyeline_unselected and its selected one makeup_eyeliner_selected, the same pair
        // that reset and setGroupSelected use.
        ll_makeup_group_eyeliner.setOnClickListener {
            rl_makeup_groups.visibility = View.INVISIBLE
            rl_makeup_icons.visibility = View.VISIBLE
            currentMakeupGroupIndex = 6
            if(makeupOptionSelectedIndex[6] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeline_unselected))
            } else {
                // 选中了，将当前分类icon置亮，并将底部的seekbar设置为可见
                beauty_item_seekbar.visibility = View.VISIBLE
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeliner_selected))
            }

            if(makeupStrength[currentMakeupGroupIndex] != null) {
                beauty_item_seekbar.seekBar.progress = makeupStrength[currentMakeupGroupIndex]!!
            }

            rv_makeup_icons.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
            rv_makeup_icons.adapter = makeupAdapters["makeup_eyeliner"]
            tv_makeup_group.text = "眼线"

        }

        // The eyelash row uses group 7 and the "makeup_eyelash" key.
        ll_makeup_group_eyelash.setOnClickListener {
            rl_makeup_groups.visibility = View.INVISIBLE
            rl_makeup_icons.visibility = View.VISIBLE
            currentMakeupGroupIndex = 7
            if(makeupOptionSelectedIndex[7] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_unselected))
            } else {
                // 选中了，将当前分类icon置亮，并将底部的seekbar设置为可见
                beauty_item_seekbar.visibility = View.VISIBLE
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_selected))
            }
            if(makeupStrength[currentMakeupGroupIndex] != null) {
                beauty_item_seekbar.seekBar.progress = makeupStrength[currentMakeupGroupIndex]!!
            }

            rv_makeup_icons.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
            rv_makeup_icons.adapter = makeupAdapters["makeup_eyelash"]
            tv_makeup_group.text = "眼睫毛"

        }

        // The eyeball row uses group 8 and the "makeup_eyeball" key.
        ll_makeup_group_eyeball.setOnClickListener {
            rl_makeup_groups.visibility = View.INVISIBLE
            rl_makeup_icons.visibility = View.VISIBLE
            currentMakeupGroupIndex = 8
            if(makeupOptionSelectedIndex[8] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_unselected))
            } else {
                // 选中了，将当前分类icon置亮，并将底部的seekbar设置为可见
                beauty_item_seekbar.visibility = View.VISIBLE
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_selected))
            }
            if(makeupStrength[currentMakeupGroupIndex] != null) {
                beauty_item_seekbar.seekBar.progress = makeupStrength[currentMakeupGroupIndex]!!
            }

            rv_makeup_icons.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
            rv_makeup_icons.adapter = makeupAdapters["makeup_eyeball"]
            tv_makeup_group.text = "美瞳"

        }

        // Tapping the header icon goes back to the group grid, hides the bar and repaints all
        // eight group icons and labels from makeupOptionSelectedIndex. Unlike setGroupSelected it
        // leaves the header icon alone, and it looks views up through the view parameter rather
        // than through the page's view property.
        iv_makeup_group.setOnClickListener {
            rl_makeup_groups.visibility = View.VISIBLE
            rl_makeup_icons.visibility = View.INVISIBLE
            // 隐藏seekbar
            beauty_item_seekbar.visibility = View.INVISIBLE
            // Each block below checks one group index against 0 and picks the unselected drawable
            // with a white label or the selected drawable with the highlight label color. The
            // index and view pairs match those in setGroupSelected.
            if(makeupOptionSelectedIndex[3] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                (view.findViewById<View>(R.id.iv_makeup_group_lip) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_unselected))
                (view.findViewById<View>(R.id.tv_makeup_group_lip) as TextView).setTextColor(Color.parseColor("#ffffff"))
            } else {
                // 选中了，将当前分类icon置亮
                (view.findViewById<View>(R.id.iv_makeup_group_lip) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_selected))
                (view.findViewById<View>(R.id.tv_makeup_group_lip) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            // Index 2 drives the cheeks views.
            if(makeupOptionSelectedIndex[2] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                (view.findViewById<View>(R.id.iv_makeup_group_cheeks) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_unselected))
                (view.findViewById<View>(R.id.tv_makeup_group_cheeks) as TextView).setTextColor(Color.parseColor("#ffffff"))
            } else {
                // 选中了，将当前分类icon置亮
                (view.findViewById<View>(R.id.iv_makeup_group_cheeks) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_selected))
                (view.findViewById<View>(R.id.tv_makeup_group_cheeks) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            // Index 4 drives the face views.
            if(makeupOptionSelectedIndex[4] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                (view.findViewById<View>(R.id.iv_makeup_group_face) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_face_unselected))
                (view.findViewById<View>(R.id.tv_makeup_group_face) as TextView).setTextColor(Color.parseColor("#ffffff"))
            } else {
                // 选中了，将当前分类icon置亮
                (view.findViewById<View>(R.id.iv_makeup_group_face) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_face_selected))
                (view.findViewById<View>(R.id.tv_makeup_group_face) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            if(makeupOptionSelectedIndex[5] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                (view.findViewById<View>(R.id.iv_makeup_group_brow) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_unselected))
                (view.findViewById<View>(R.id.tv_makeup_group_brow) as TextView).setTextColor(Color.parseColor("#ffffff"))
            } else {
                // 选中了，将当前分类icon置亮
                (view.findViewById<View>(R.id.iv_makeup_group_brow) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_selected))
                (view.findViewById<View>(R.id.tv_makeup_group_brow) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            // Index 1 drives the eye views.
            if(makeupOptionSelectedIndex[1] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                (view.findViewById<View>(R.id.iv_makeup_group_eye) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_unselected))
                (view.findViewById<View>(R.id.tv_makeup_group_eye) as TextView).setTextColor(Color.parseColor("#ffffff"))
            } else {
                // 选中了，将当前分类icon置亮
                (view.findViewById<View>(R.id.iv_makeup_group_eye) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_selected))
                (view.findViewById<View>(R.id.tv_makeup_group_eye) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            // Index 6 drives the eyeliner views.
            if(makeupOptionSelectedIndex[6] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                (view.findViewById<View>(R.id.iv_makeup_group_eyeliner) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeline_unselected))
                (view.findViewById<View>(R.id.tv_makeup_group_eyeliner) as TextView).setTextColor(Color.parseColor("#ffffff"))
            } else {
                // 选中了，将当前分类icon置亮
                (view.findViewById<View>(R.id.iv_makeup_group_eyeliner) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeliner_selected))
                (view.findViewById<View>(R.id.tv_makeup_group_eyeliner) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            if(makeupOptionSelectedIndex[7] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                (view.findViewById<View>(R.id.iv_makeup_group_eyelash) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_unselected))
                (view.findViewById<View>(R.id.tv_makeup_group_eyelash) as TextView).setTextColor(Color.parseColor("#ffffff"))
            } else {
                // 选中了，将当前分类icon置亮
                (view.findViewById<View>(R.id.iv_makeup_group_eyelash) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_selected))
                (view.findViewById<View>(R.id.tv_makeup_group_eyelash) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            if(makeupOptionSelectedIndex[8] == 0) {
                // 如果没有选中任何效果，将当前分类的icon置灰
                (view.findViewById<View>(R.id.iv_makeup_group_eyeball) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_unselected))
                (view.findViewById<View>(R.id.tv_makeup_group_eyeball) as TextView).setTextColor(Color.parseColor("#ffffff"))
            } else {
                // 选中了，将当前分类icon置亮
                (view.findViewById<View>(R.id.iv_makeup_group_eyeball) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_selected))
                (view.findViewById<View>(R.id.tv_makeup_group_eyeball) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
        }

        // Re-lights the groups that still have a pick when the view is recreated. On the first
        // creation the map is still empty here, because the loading coroutine has not run yet, so
        // nothing happens.
        for ((key,value) in makeupOptionSelectedIndex) {
            if(value > 0) {
                // setGroupSelected also sets the header icon, so after this loop it shows the icon
                // of the last selected group visited in HashMap order.
                setGroupSelected(key,true)
            }
        }

        // Each progress change sends progress / 100 to b for the open group, saves the raw
        // progress and mirrors it in the indicator. For example, 45 becomes 0.45 for the renderer
        // and 45 in makeupStrength.
        beauty_item_seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // No check is made that the open group has a pick, so b also receives strength for
                // a group whose selection is "none".
                cameraDisplay!!.b(currentMakeupGroupIndex, progress.toFloat() / 100)
                // With no group opened yet the value is stored under key -1, which no other code
                // reads.
                makeupStrength[currentMakeupGroupIndex] = progress
                beauty_item_seekbar.indicatorProgress = progress
            }

            // Only onProgressChanged acts; the touch start and stop callbacks are left empty.
            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }

        })
    }

    /**
     * Lights or greys one group: the header icon plus the grid icon and label for that index.
     * Indices outside 1 to 8, such as -1 when no group was opened, match no branch and change
     * nothing. For example, (6, false) sets makeup_eyeline_unselected in both image views and a
     * white label.
     */
    private fun setGroupSelected(cateIndex: Int, selected: Boolean) {

        if(selected) {

            // The checks are separate ifs rather than else-ifs, but the indices differ, so at most
            // one branch runs.
            if (cateIndex == 3) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_selected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_lip) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_selected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_lip) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            if (cateIndex == 2) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_selected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_cheeks) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_selected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_cheeks) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            if (cateIndex == 4) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_face_selected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_face) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_face_selected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_face) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            if (cateIndex == 5) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_selected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_brow) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_selected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_brow) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            if (cateIndex == 1) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_selected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_eye) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_selected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_eye) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            if (cateIndex == 6) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeliner_selected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_eyeliner) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeliner_selected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_eyeliner) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            if (cateIndex == 7) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_selected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_eyelash) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_selected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_eyelash) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }
            if (cateIndex == 8) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_selected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_eyeball) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_selected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_eyeball) as TextView).setTextColor(Color.parseColor("#c460e1"))
            }

        } else {
            // This mirrors the selected branch, using the unselected drawables and the white label
            // color.
            if (cateIndex == 3) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_unselected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_lip) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_lip_unselected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_lip) as TextView).setTextColor(Color.parseColor("#ffffff"))
            }
            if (cateIndex == 2) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_unselected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_cheeks) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_cheeks_unselected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_cheeks) as TextView).setTextColor(Color.parseColor("#ffffff"))
            }
            if (cateIndex == 4) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_face_unselected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_face) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_face_unselected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_face) as TextView).setTextColor(Color.parseColor("#ffffff"))
            }
            if (cateIndex == 5) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_unselected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_brow) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_brow_unselected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_brow) as TextView).setTextColor(Color.parseColor("#ffffff"))
            }
            if (cateIndex == 1) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_unselected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_eye) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eye_unselected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_eye) as TextView).setTextColor(Color.parseColor("#ffffff"))
            }
            if (cateIndex == 6) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeline_unselected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_eyeliner) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeline_unselected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_eyeliner) as TextView).setTextColor(Color.parseColor("#ffffff"))
            }
            if (cateIndex == 7) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_unselected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_eyelash) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyelash_unselected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_eyelash) as TextView).setTextColor(Color.parseColor("#ffffff"))
            }
            if (cateIndex == 8) {
                iv_makeup_group.setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_unselected))
                (view!!.findViewById<View>(R.id.iv_makeup_group_eyeball) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.makeup_eyeball_unselected))
                (view!!.findViewById<View>(R.id.tv_makeup_group_eyeball) as TextView).setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }

    /**
     * Only calls super. The field maps are not cleared, so a later onViewCreated on the same
     * instance skips loading and restores the earlier picks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
