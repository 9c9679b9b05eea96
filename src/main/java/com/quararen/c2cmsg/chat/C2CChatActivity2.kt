/*
 * Hosts one C2CChatFragment in a full activity reached by route /c2cmsg/chat2. initViewData
 * injects the routed extras, sets the status bar and resize-on-keyboard mode, then builds the
 * fragment from userId, name and face and adds it to contentFrame. The fragment's close callback
 * finishes the activity, and onDestroy removes the fragment again.
 */
package com.quararen.c2cmsg.chat

import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.base.BaseActivity
import com.quararen.c2cmsg.R
import com.quararen.ut.StatusBarUtil

@Route(path = "/c2cmsg/chat2")
class C2CChatActivity2 : BaseActivity() {

    /**
     * Plain Java fields with empty-string defaults let the injector assign them directly; an
     * absent extra leaves the empty string.
     */
    @JvmField
    @Autowired
    var userId: String = ""
    @JvmField
    @Autowired
    var name: String = ""
    @JvmField
    @Autowired
    var face: String = ""

    private lateinit var c2cFragment: C2CChatFragment


    override fun getLayoutId() = R.layout.msgc2c_activity_chat_c2c2

    override fun initViewData() {

        ARouter.getInstance().inject(this)
        StatusBarUtil.setStatusBar(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ARouter.getInstance().inject(this)

        // Runs after injection, since newInstance reads the injected values.
        c2cFragment = C2CChatFragment.newInstance(userId, name, face)
        c2cFragment.setOnClose {
            finish()
        }
        supportFragmentManager.beginTransaction().add(R.id.contentFrame, c2cFragment).commit()
    }

    override fun observeLiveData() {


    }

    override fun onDestroy() {
        super.onDestroy()
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved, which has happened by onDestroy.
        supportFragmentManager.beginTransaction().remove(c2cFragment).commitAllowingStateLoss()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

}
