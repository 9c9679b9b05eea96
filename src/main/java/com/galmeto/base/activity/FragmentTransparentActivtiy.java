/*
 * Shows one fragment, picked by the FRAGMENTNAME intent extra, in the contentFrame container of a
 * layout whose toolbar is set to GONE. setViewData reads the extras and builds either the
 * follow-and-fans fragment or the guardian ranking fragment. It then hands over to initFragment,
 * which adds or shows that fragment in one transaction, using the name as its tag.
 */
package com.galmeto.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galmeto.base.BaseActivity;
import com.galmeto.base.R;
import com.galmeto.base.fragment.follow.UserFollowAndFansFragment;
import com.galmeto.base.fragment.guard.GuardianRankingControlFragment;

public class FragmentTransparentActivtiy extends BaseActivity {

    Toolbar toolbar;
    /**
     * The hosted fragment; it stays null when FRAGMENTNAME matches neither case, and then no
     * transaction is run.
     */
    private Fragment fragment;

    /**
     * Also used as the tag under which the fragment is registered with the FragmentManager.
     */
    private String fragmentName;

    /**
     * Adds the fragment under the tag on first use and only shows it when it is already attached,
     * because one fragment instance cannot be added twice; fragment must be non-null when this is
     * called.
     */
    private void initFragment(String tag) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()){
                ft.add(R.id.contentFrame,fragment,tag).show(fragment);
            }else {
                ft.show(fragment);
            }
            // commit() schedules the transaction to run later on the main thread rather than
            // executing it at once.
            ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);


    }

    @Override
    protected void observeLiveData() {

    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_fragment_mgr;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        hideToolbar();
        toolbar = findViewById(R.id.toolbar);

        // getStringExtra returns null for an absent key, and both values are passed to the
        // fragment factories unchecked.
        String fragmentData = getIntent().getStringExtra("fragmentData");
        String fragmentType = getIntent().getStringExtra("fragmentType");
        toolbar.setVisibility(View.GONE);
        fragmentName = getIntent().getStringExtra("FRAGMENTNAME");
        // Switching on a String calls its hashCode, so a missing FRAGMENTNAME extra throws
        // NullPointerException here; any other unknown name leaves fragment null and nothing is
        // shown.
        switch (fragmentName) {
            case "FollowFragment":
                // 关注和粉丝
                if (fragment == null) {
                    fragment = UserFollowAndFansFragment.Companion.newInstance(fragmentData, fragmentType);
                }
                break;
            case "GuardianRankingFragment":
                // 守护
                if (fragment == null) {
                    fragment = GuardianRankingControlFragment.newInstance(fragmentData, 1);
                }
                break;
        }

        if (fragment != null) {
            initFragment(fragmentName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

}
