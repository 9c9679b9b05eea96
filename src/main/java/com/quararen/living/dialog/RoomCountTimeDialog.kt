/*
 * A bottom dialog where the user picks one of eight seats (btnMic1–btnMic8) and a countdown of one
 * to four minutes, then hands both to a listener when tvConfirm is tapped. The seat buttons share
 * one selection through resetMicSelection and write a zero-based selectedIndex. The minute options
 * share resetTimeSelection, write time in seconds and relabel tvGoTime. tvGoTime and tvCancel swap
 * between the buttonLayout and timeLayout panels. setListerRef has to be called before confirm is
 * tapped, and roomVm is filled by the companion binding class.
 */
package com.quararen.living.dialog

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.fenrinor.vmannotation.VmType
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseBottomDialog
import com.quararen.living.R
import com.quararen.living.RoomVm

class RoomCountTimeDialog : BaseBottomDialog() {
    /**
     * Callback for the confirmed choice: seatIndex is 0–7 in button order and countDownTime is in
     * seconds (60, 120, 180 or 240).
     */
    interface OnUserCountDownTimeLister {
        fun onCountDownSet(seatIndex: Int, countDownTime: Int)
    }

    /**
     * RoomCountTimeDialog_vmBinding.bind assigns this field through createVm with the
     * FROM_ACTIVITY scope, so it must run before the field is read.
     */
    @vm(vmType = VmType.FROM_ACTIVITY)
    lateinit var roomVm: RoomVm
    /**
     * Starts at 0 to match btnMic1, which initViewData marks selected by default.
     */
    var selectedIndex: Int = 0
    /**
     * Holds seconds, not minutes, and starts at 60 to match tv1Min being preselected.
     */
    var time: Int = 60

    /**
     * Because it is lateinit, tapping tvConfirm before setListerRef throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLister: OnUserCountDownTimeLister
    fun setListerRef(onUserCountDownTimeLister: OnUserCountDownTimeLister) {
        this.mLister = onUserCountDownTimeLister
    }

    override fun getViewLayoutId(): Int = R.layout.room_dialog_count_time


    /**
     * Every handler looks its views up again through requireView, so the handlers only work while
     * the fragment view exists. The default selections set here must stay in step with the initial
     * values of selectedIndex and time.
     */
    override fun initViewData() {
        // 默认选中项
        requireView().findViewById<Button>(R.id.btnMic1).isSelected = true
        requireView().findViewById<TextView>(R.id.tv1Min).isSelected = true


        requireView().findViewById<Button>(R.id.btnMic1).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    // Clearing all eight first keeps exactly one seat highlighted. For example,
                    // tapping btnMic3 after btnMic1 deselects btnMic1, selects btnMic3 and sets
                    // selectedIndex to 2.
                    resetMicSelection()
                    requireView().findViewById<Button>(R.id.btnMic1).isSelected = true
                    selectedIndex = 0


                }

            }
        )
        requireView().findViewById<Button>(R.id.btnMic2).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    resetMicSelection()
                    requireView().findViewById<Button>(R.id.btnMic2).isSelected = true
                    selectedIndex = 1


                }

            }
        )
        requireView().findViewById<Button>(R.id.btnMic3).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    resetMicSelection()
                    requireView().findViewById<Button>(R.id.btnMic3).isSelected = true
                    selectedIndex = 2

                }

            }
        )
        requireView().findViewById<Button>(R.id.btnMic4).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    resetMicSelection()
                    requireView().findViewById<Button>(R.id.btnMic4).isSelected = true
                    selectedIndex = 3

                }

            }
        )
        requireView().findViewById<Button>(R.id.btnMic5).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    resetMicSelection()
                    requireView().findViewById<Button>(R.id.btnMic5).isSelected = true
                    selectedIndex = 4

                }

            }
        )
        requireView().findViewById<Button>(R.id.btnMic6).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    resetMicSelection()
                    requireView().findViewById<Button>(R.id.btnMic6).isSelected = true
                    selectedIndex = 5

                }

            }
        )
        requireView().findViewById<Button>(R.id.btnMic7).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    resetMicSelection()
                    requireView().findViewById<Button>(R.id.btnMic7).isSelected = true
                    selectedIndex = 6

                }

            }
        )
        requireView().findViewById<Button>(R.id.btnMic8).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    resetMicSelection()
                    requireView().findViewById<Button>(R.id.btnMic8).isSelected = true
                    selectedIndex = 7

                }

            }
        )
        // Opens the time picker by hiding the seat panel. The two layouts are shown one at a time.
        requireView().findViewById<TextView>(R.id.tvGoTime).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    requireView().findViewById<ConstraintLayout>(R.id.buttonLayout).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.timeLayout).visibility =
                        View.VISIBLE
                }

            }
        )
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener(
            object : View.OnClickListener {

                // Only switches the panels back and does not restore time, so a minute option
                // tapped before cancelling still applies on confirm.
                override fun onClick(v: View?) {
                    requireView().findViewById<ConstraintLayout>(R.id.buttonLayout).visibility =
                        View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.timeLayout).visibility =
                        View.GONE
                }

            }
        )
        requireView().findViewById<TextView>(R.id.tv1Min).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    // Each minute option follows the same steps: clear all four, highlight this
                    // one, store the seconds and mirror the choice on tvGoTime. For example,
                    // tv3Min gives time = 180 and the label "3分钟". The time panel stays open
                    // afterwards.
                    resetTimeSelection()
                    requireView().findViewById<TextView>(R.id.tv1Min).isSelected = true
                    time = 60
                    requireView().findViewById<TextView>(R.id.tvGoTime).text = "1分钟"

                }

            }
        )

        requireView().findViewById<TextView>(R.id.tv2Min).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    resetTimeSelection()
                    requireView().findViewById<TextView>(R.id.tv2Min).isSelected = true
                    time = 60 * 2
                    requireView().findViewById<TextView>(R.id.tvGoTime).text = "2分钟"

                }

            }
        )
        requireView().findViewById<TextView>(R.id.tv3Min).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    resetTimeSelection()
                    requireView().findViewById<TextView>(R.id.tv3Min).isSelected = true
                    time = 60 * 3

                    requireView().findViewById<TextView>(R.id.tvGoTime).text = "3分钟"
                }

            }
        )
        requireView().findViewById<TextView>(R.id.tv4Min).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    resetTimeSelection()
                    requireView().findViewById<TextView>(R.id.tv4Min).isSelected = true
                    time = 60 * 4
                    requireView().findViewById<TextView>(R.id.tvGoTime).text = "4分钟"
                }

            }
        )
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(v: View?) {
                    // Sends whatever seat and time are currently selected, the defaults (0, 60) if
                    // nothing was tapped. This handler does not dismiss the dialog itself.
                    mLister.onCountDownSet(selectedIndex, time)
                }

            }
        )
    }

    /**
     * Clears the selected state on all eight seat buttons so the caller can set a single new one.
     */
    private fun resetMicSelection() {
        requireView().findViewById<Button>(R.id.btnMic1).isSelected = false
        requireView().findViewById<Button>(R.id.btnMic2).isSelected = false
        requireView().findViewById<Button>(R.id.btnMic3).isSelected = false
        requireView().findViewById<Button>(R.id.btnMic4).isSelected = false
        requireView().findViewById<Button>(R.id.btnMic5).isSelected = false
        requireView().findViewById<Button>(R.id.btnMic6).isSelected = false
        requireView().findViewById<Button>(R.id.btnMic7).isSelected = false
        requireView().findViewById<Button>(R.id.btnMic8).isSelected = false
    }

    /**
     * Clears the selected state on all four minute options before one is highlighted again.
     */
    private fun resetTimeSelection() {
        requireView().findViewById<TextView>(R.id.tv1Min).isSelected = false
        requireView().findViewById<TextView>(R.id.tv2Min).isSelected = false
        requireView().findViewById<TextView>(R.id.tv3Min).isSelected = false
        requireView().findViewById<TextView>(R.id.tv4Min).isSelected = false
    }

    /**
     * No LiveData is observed, and the body is empty.
     */
    override fun observeLiveData() {


    }


    /**
     * Adds nothing beyond the superclass teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
