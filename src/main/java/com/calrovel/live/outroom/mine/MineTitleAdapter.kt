/*
 * Binds title cards to a ViewPager and keeps the wear state of the titles in step between the
 * models and the card views. instantiateItem fills each card from its model and wires the wear
 * button. A tap reports lid, is_use and avatar to the listener, then toggles is_use in the models
 * at once, so at most one model stays worn. After the server replies, updateSelectionState redraws
 * the tapped card and the one worn before it. Scroll callbacks scale, fade and shift nearby cards
 * to give a stacked gallery look.
 */
package com.calrovel.live.outroom.mine

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ConvertUtils
import com.calrovel.live.R
import com.calrovel.live.view.SimpleWebpView
import com.galmeto.base.bean.MineTitleModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.GlideHelper

/**
 * mViewList and models must be the same length and share indexes, because every lookup uses one
 * position for both.
 */
class MineTitleAdapter(
    var mViewList: List<View>,
    var models: List<MineTitleModel>,
    val context: Context
) : PagerAdapter(), ViewPager.OnPageChangeListener {
    /**
     * Index of the last card whose wear button was tapped; updateSelectionState redraws this card.
     */
    private var position = 0;

    /**
     * Index of the card taken as worn, so updateSelectionState can redraw it when another title is
     * put on.
     */
    private var selectedPosition = 0


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page is keyed by its own view, which instantiateItem returns.
        return view == `object`
    }

    override fun getCount(): Int {
        return mViewList.size
    }

    /**
     * Views are reused from mViewList, so the card is filled again each time the pager recreates
     * the page.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = mViewList[position]
        val simpleWebpView = view.findViewById<SimpleWebpView>(R.id.titleWebp);
        val btnWear = view.findViewById<Button>(com.yangtao.shipin.app.R.id.btnWear)
        val ivGetStatus = view.findViewById<ImageView>(R.id.ivGetStatus)
        val tvPhase = view.findViewById<TextView>(R.id.tvPhase)
        val tvTitleName = view.findViewById<TextView>(R.id.tvTitleName)
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar);
        val ivCardBg = view.findViewById<ImageView>(R.id.ivCardBg);

        tvPhase.text = models[position].periods_text;
        tvTitleName.text = models[position].title;


        // Only titles the user has obtained get a working wear button; others show the unobtained
        // label and the unwear button.
        if (models[position].is_get == 1) {
            ivGetStatus.setBackgroundResource(R.drawable.title_label_obtain_n);
            if (models[position].is_use == 1) {
                // The worn card seen while binding becomes the previous selection for later
                // redraws.
                selectedPosition = position
                btnWear.setBackgroundResource(R.drawable.selector_title_cancel_wear);
                ivCardBg.setBackgroundResource(R.drawable.title_bj_card2_n)
                GlideHelper.loadCircle(ivAvatar, UserInfoManager.getUserInfo()?.avatar);

            } else {
                btnWear.setBackgroundResource(R.drawable.selector_title_wear);
            }

            // Report the tap, then toggle the wear state locally
            btnWear.setOnClickListener {
                // The is_use passed here is the value from before the toggle below, so 0 tells the
                // caller the title is being put on.
                mListener.invoke(
                    models[position].lid,
                    models[position].is_use,
                    models[position].avatar
                );
                this.position = position;
                if (models[position].is_use == 1) {
                    models[position].is_use = 0;
                } else {
                    // Example: card 0 worn, tap card 1; worn is 0, so selectedPosition becomes 0,
                    // card 0 is set to 0 and card 1 to 1. If no card is worn, selectedPosition
                    // keeps its old value.
                    val worn = models.indexOfFirst { it.is_use == 1 }
                    if (worn >= 0) selectedPosition = worn
                    if (this.position == selectedPosition) {
                        this.position = selectedPosition
                    } else {
                        models[selectedPosition].is_use = 0;
                    }

                    models[position].is_use = 1;
                }

            }
        } else {
            ivGetStatus.setBackgroundResource(R.drawable.title_label_unobtain_n);
            btnWear.setBackgroundResource(R.drawable.title_btn_unwear_n);
        }
        simpleWebpView.loadUrl(models[position].avatar);
        simpleWebpView.setAutoPlay(true)
        container.addView(view)
        return view
    }

    /**
     * Trace after the example: card 1 has is_use 1, so it gets the worn look; selectedPosition 0
     * differs and card 0 is obtained, so card 0 is redrawn as not worn and selectedPosition
     * becomes 1.
     */
    fun updateSelectionState() {

        mViewList[position].let {
            val btnWear = it.findViewById<Button>(com.yangtao.shipin.app.R.id.btnWear)
            val ivAvatar = it.findViewById<ImageView>(R.id.ivAvatar);
            val ivCardBg = it.findViewById<ImageView>(R.id.ivCardBg);

            if (models[position].is_use == 1) {
                ivAvatar.visibility = View.VISIBLE
                btnWear.setBackgroundResource(R.drawable.selector_title_cancel_wear)
                ivCardBg.setBackgroundResource(R.drawable.title_bj_card2_n)
                GlideHelper.loadCircle(ivAvatar, UserInfoManager.getUserInfo()?.avatar);
            } else {
                btnWear.setBackgroundResource(R.drawable.selector_title_wear)
                ivCardBg.setBackgroundResource(R.drawable.title_bj_card1_n)
                ivAvatar.visibility = View.GONE
                // Shown only when the tapped card is now not worn, with a fixed message.
                Toast.makeText(btnWear.context, "取消佩戴", Toast.LENGTH_SHORT).show()

            }
        }

        // If the tapped card was already the selection, no other card needs redrawing.
        if (selectedPosition == position) return;
        //概要已获得才能选中
        if (models[selectedPosition].is_get != 1) {
            // A previous selection that was never obtained has no worn look to undo, so only the
            // index moves.
            selectedPosition = position
            return
        }
        mViewList[selectedPosition].let {
            val btnWear = it.findViewById<Button>(com.yangtao.shipin.app.R.id.btnWear)
            val ivAvatar = it.findViewById<ImageView>(R.id.ivAvatar);
            val ivCardBg = it.findViewById<ImageView>(R.id.ivCardBg);

            if (models[selectedPosition].is_use == 1) {
                ivAvatar.visibility = View.VISIBLE
                btnWear.setBackgroundResource(R.drawable.selector_title_cancel_wear)
                ivCardBg.setBackgroundResource(R.drawable.title_bj_card2_n)
                GlideHelper.loadCircle(ivAvatar, UserInfoManager.getUserInfo()?.avatar);

            } else {
                btnWear.setBackgroundResource(R.drawable.selector_title_wear);
                ivCardBg.setBackgroundResource(R.drawable.title_bj_card1_n)
                ivAvatar.visibility = View.GONE
            }
        }
        selectedPosition = position;

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The view is only detached; it stays in mViewList for reuse when the page comes back.
        container.removeView(mViewList[position])
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    // Scales, fades and shifts the current card and the next two as the pager scrolls
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


        if (!mViewList.isEmpty() && position < mViewList.size) {
            // At positionOffset 0.5 the current card scales to 0.915, fades to alpha 0.75 and
            // moves 30 dp right.
            mViewList[position].scaleX = (1 - 0.17f * (positionOffset))
            mViewList[position].scaleY = (1 - 0.17f * (positionOffset))
            mViewList[position].alpha = 1 - (positionOffset) * 0.5f
            mViewList[position].translationX = ConvertUtils.dp2px(60f) * positionOffset


            if (position < mViewList.size - 1) {
                // The next card does the reverse: at offset 0.5 it is at scale 0.915, alpha 0.75
                // and 30 dp to the left, and it reaches full size at offset 1.
                mViewList[position + 1].scaleX = (0.83f + 0.17f * (positionOffset))
                mViewList[position + 1].scaleY = (0.83f + 0.17f * (positionOffset))
                mViewList[position + 1].alpha =
                    (positionOffset) * 0.5f + 0.5f
                mViewList[position + 1].translationX =
                    ConvertUtils.dp2px(60f) * (positionOffset - 1)

                // A rising offset means a swipe toward the next card, which comes to the front
                // past 0.7; a falling offset brings the current card back at 0.6 or less.
                if (positionOffset >= lastOffset) {
                    if (positionOffset >= 0.7f) {
                        mViewList[position + 1].bringToFront()
                    } else if (positionOffset == 0f && position == 0) {
                        mViewList[position].bringToFront()
                    }
                } else {
                    if (positionOffset <= 0.6f) {
                        mViewList[position].bringToFront()
                    }
                }

                if (position < mViewList.size - 2) {
                    // The card two ahead grows from 0.66 to 0.83 and moves up to 60 dp left, but
                    // its alpha is never changed.
                    mViewList[position + 2].scaleX = 0.66f + 0.17f * (positionOffset)
                    mViewList[position + 2].scaleY = 0.66f + 0.17f * (positionOffset)
                    mViewList[position + 2].translationX =
                        ConvertUtils.dp2px(-60f) * (positionOffset)
                }


            }

        }

        // Stored so the next callback can tell which way the user is swiping.
        lastOffset = positionOffset;
    }

    override fun onPageSelected(position: Int) {

    }

    private var lastOffset = 0f

    /**
     * Must be set through setListener before any wear button is tapped, or the click fails because
     * it is still uninitialised.
     */
    lateinit var mListener: (Int, Int, String) -> Unit

    fun setListener(listener: (Int, Int, String) -> Unit) {
        mListener = listener
    }
}
