package com.calrovel.live.activity;

/**
 * FragmentMgrActivity's pages over a see-through window (its theme in the manifest): the ranking,
 * fans-club, favourites and notice pages opened over the tab screens.
 */
public class FragmentTransparentActivtiy extends FragmentMgrActivity {
}
