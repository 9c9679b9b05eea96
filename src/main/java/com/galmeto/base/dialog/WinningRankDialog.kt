/*
 * Shows a bottom-docked dialog with the top three winners of one SportWinningModel: a Lottie title
 * animation, then avatar, nickname, ID, formatted award and win count for each of the three. The
 * model travels in the fragment arguments under the key "data", and init reads it back through the
 * data property. The close button dismisses the dialog.
 */
package com.galmeto.base.dialog

import android.os.Bundle
import com.galmeto.base.R
import com.galmeto.base.bean.SportWinningModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.utils.GlideHelper
import com.galmeto.base.utils.numberFormat
import kotlinx.android.synthetic.main.dialog_winning_rank.*

/**
 * <pre>
 *     desc   : 中签排行榜
 * </pre>
 */
class WinningRankDialog() : BaseDialogFragment() {
    // The ranking is kept in the arguments, so a dialog the system recreates still has it.
    constructor(data: SportWinningModel) : this() {
        arguments = Bundle().apply { putSerializable("data", data) }
    }

    // This getter reads the argument again on every access. requireArguments throws if no
    // arguments were set, so only a dialog built with the SportWinningModel constructor, or
    // restored from one, can reach init.
    val data get() = requireArguments().getSerializable("data") as SportWinningModel
    override fun getViewLayoutId(): Int =R.layout.dialog_winning_rank


    override fun init() {
        // This sets the folder the animation's image assets load from, before the JSON is set and
        // played.
        lottieTitle.setImageAssetsFolder("images/winning")
        lottieTitle.setAnimation("json/winning.json")
        lottieTitle.playAnimation()
        // award_list must hold at least three entries: index 0 fills the first-place views, index
        // 1 the "2" views and index 2 the "3" views.
        GlideHelper.loadCircle(ivRankAvatar, data.award_list[0].avatar)
        GlideHelper.loadCircle(ivRankAvatar2, data.award_list[1].avatar)
        GlideHelper.loadCircle(ivRankAvatar3, data.award_list[2].avatar)

        tvRankName.text = data.award_list[0].nickname
        tvRankName2.text = data.award_list[1].nickname
        tvRankName3.text = data.award_list[2].nickname

        tvRankID.text = "ID: ${data.award_list[0].uid}"
        tvRankID2.text = "ID: ${data.award_list[1].uid}"
        tvRankID3.text = "ID: ${data.award_list[2].uid}"

        tvRankScore.text = data.award_list[0].award.numberFormat()
        tvRankScore2.text = data.award_list[1].award.numberFormat()
        tvRankScore3.text = data.award_list[2].award.numberFormat()

        tvRankTime.text = data.award_list[0].win_num.toString()
        tvRankTime2.text = data.award_list[1].win_num.toString()
        tvRankTime3.text = data.award_list[2].win_num.toString()

        ivClose.setOnClickListener {
            dismiss()
        }
    }
    override fun onStart() {
        super.onStart()
        // Gravity is applied in onStart, when the dialog's window already exists.
        applyGravityStyle(GravityEnum.Bottom)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
