/*
 * A full-screen pager over images passed in the "userinfo" extra, with one `PhotoFragment` per
 * entry. The list is copied into `imgs` and handed to the adapter. The pager opens at `position`,
 * which is 0 unless set before `setViewData` runs.
 */
package com.galmeto.base.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galmeto.base.R
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.ImgWatchWrap
import com.galmeto.base.fragment.photo.PhotoFragment

class PhotoListActivity : SimpleBaseActivity() {
    var position = 0
    var  imgs= arrayListOf<ImgWatchWrap>()
    override fun requestLayoutId(): Int {
       return R.layout.activity_photo_list
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // The extra is required. If it is missing, the null result makes the cast to `ArrayList`
        // throw.
        var imgs= intent.getParcelableArrayListExtra<ImgWatchWrap>("userinfo") as ArrayList<ImgWatchWrap>
        this.imgs = imgs
        var    adapter = MyFragmentAdapter(imgs,supportFragmentManager)
        findViewById<ViewPager>(R.id.vp_pager).adapter = adapter
        // Set after the adapter is attached, so the pager can jump straight to that page.
        findViewById<ViewPager>(R.id.vp_pager).currentItem = position
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    /**
     * The page count follows the list size. `getItem` is called only when the fragment manager has
     * no existing fragment for that page, and it creates one from that page's image.
     */
    class MyFragmentAdapter(val list:ArrayList<ImgWatchWrap>,fm: FragmentManager) :
        FragmentPagerAdapter(fm) {


        override fun getCount() :Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            return PhotoFragment.newInstance(list[position])
        }

    }
}
