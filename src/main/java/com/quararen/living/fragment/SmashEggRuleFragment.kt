/*
 * Shows the egg game's rule text in a scrollable TextView. The SmashEggVm is the parent's
 * instance, injected by SmashEggRuleFragment_vmBinding. initViewData requests the rules, and
 * observeLiveData writes each emitted string into content_tv.
 */
package com.quararen.living.fragment

import android.text.method.ScrollingMovementMethod
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.fenrinor.vmannotation.VmType
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseFragment
import com.quararen.living.R
import com.quararen.living.SmashEggVm
import com.quararen.living.dialog.GoldEggNewDialog

class SmashEggRuleFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.chatting_fragment_smash_egg_rule
    }

    /**
     * FROM_PARENT shares the parent's SmashEggVm, so the rule LiveData lives as long as that
     * parent's model.
     */
    @vm(vmType = VmType.FROM_PARENT)
    lateinit var smashEggVm: SmashEggVm;

    override fun initViewData() {
        // Lets the TextView scroll long rule text by itself without an enclosing ScrollView.
        requireView().findViewById<TextView>(R.id.content_tv).movementMethod =
            ScrollingMovementMethod.getInstance()
        this.requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            (parentFragment as GoldEggNewDialog).refresh()
        }
        smashEggVm.fetchEggRule(smashEggRequestParam())
    }

    override fun observeLiveData() {
        smashEggVm.eggRuleLiveData.observe(this, Observer<String> { result ->
            requireView().findViewById<TextView>(R.id.content_tv).text = result
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
