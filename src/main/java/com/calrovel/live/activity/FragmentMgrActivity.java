/*
 * Turns the name in the intent into a page and adds it to contentFrame at most once. setViewData
 * reads the name and looks for a fragment already tagged with it. Only when none is found does it
 * build one through createFragment. The tag is the name itself, which is how a recreated activity
 * finds the restored page. createFragment is protected, so a subclass can add or replace names. An
 * unknown name ends setViewData before any transaction is made.
 */
package com.calrovel.live.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calrovel.live.fragment.FeedbackFragment;
import com.calrovel.live.fragment.LiveRoomManagerFragment;
import com.calrovel.live.fragment.QuestionFragment;
import com.calrovel.live.fragment.OfficeMessageFragment;
import com.calrovel.live.fragment.ReportFragment;
import com.calrovel.live.fragment.SettingFragment;
import com.calrovel.live.fragment.level.MineLevelFragment;
import com.calrovel.live.outroom.editinfo.EditInfoFragemnt;
import com.calrovel.live.outroom.editinfo.EditSignFragment;
import com.calrovel.live.outroom.rank.AudioRankingListControlFragment;
import com.calrovel.live.outroom.rank.RankingListControlFragment;
import com.calrovel.live.outroom.tab.AudioCollectFragment;
import com.calrovel.live.room.chat.FansChatListFragment;
import com.calrovel.live.room.chat.FansChatManageFragment;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.R;
import com.galmeto.base.fragment.follow.UserFollowAndFansFragment;
import com.galmeto.base.fragment.guard.GuardianRankingControlFragment;

/**
 * Hosts one of the app's pages, picked by the "FRAGMENTNAME" extra (the page's name), in
 * contentFrame; "fragmentData" and "fragmentType" are handed to the pages that take them. The
 * pages draw their own title bars, so the toolbar stays hidden. A name with no page leaves the
 * screen empty.
 */
public class FragmentMgrActivity extends BaseActivity {

    /**
     * The page on screen: either the one restored under its tag or a new one from createFragment,
     * and null when the name matched nothing.
     */
    private Fragment fragment;

    /** The page shown for a name, or null when the app has none under that name. */
    protected Fragment createFragment(String name) {
        // A null name, which comes from a missing extra, is turned away here because a switch on a
        // null String throws NullPointerException.
        if (name == null) return null;
        switch (name) {
            case "FeedbackFragment":
                return new FeedbackFragment();
            case "ReportFragment":
                return new ReportFragment();
            case "SettingFragment":
                return new SettingFragment();
            case "EditInfoFragment":
                return new EditInfoFragemnt();
            case "EditSignFragment":
                return new EditSignFragment();
            case "MyLevelFragment":
                return new MineLevelFragment();
            case "FansChatManageFragment":
                return new FansChatManageFragment();
            case "FansChatListFragment":
                return new FansChatListFragment();
            case "LiveRoomManagerFragment":
                return new LiveRoomManagerFragment();
            case "QuestionFragment":
                return new QuestionFragment();
            case "RankingListControlFragment":
                return new RankingListControlFragment();
            case "AudioRankingListControlFragment":
                return new AudioRankingListControlFragment();
            case "AudioCollectFragment":
                return new AudioCollectFragment();
            case "OfficeMessageFragment":
                // The notice page reads "fragmentType" as an int and takes 1 when the extra is
                // absent.
                return OfficeMessageFragment.Companion.newInstance(getIntent().getIntExtra("fragmentType", 1));
            case "FollowFragment":
                // This page reads "fragmentType" as a String, unlike the notice page, which reads
                // it as an int. An int extra read through getStringExtra gives null, so the caller
                // must put the type as text here.
                return UserFollowAndFansFragment.Companion.newInstance(
                        getIntent().getStringExtra("fragmentData"), getIntent().getStringExtra("fragmentType"));
            case "GuardianRankingFragment":
                // The second argument is fixed at 1 for every guardian ranking opened through this
                // screen.
                return GuardianRankingControlFragment.newInstance(getIntent().getStringExtra("fragmentData"), 1);
            default:
                return null;
        }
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
        // activity_fragment_mgr must hold a view with id toolbar, or this call throws
        // NullPointerException.
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        String name = getIntent().getStringExtra("FRAGMENTNAME");
        // After a configuration change or a process restore, the fragment manager has already
        // re-added the page under this tag. Reusing it here keeps a second copy from being stacked
        // over it.
        fragment = getSupportFragmentManager().findFragmentByTag(name);
        if (fragment == null) {
            fragment = createFragment(name);
            if (fragment == null) return;
            // commit is asynchronous, so the page attaches on a later main-loop pass, after
            // setViewData has returned.
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment, name).commit();
        }
    }
}
