/*
 * Base fragment that turns lifecycle and visibility-hint callbacks into simpler hooks for
 * subclasses. lazyLoad marks the first load and turns every later call into onReloadData.
 * setUserVisibleHint separates the first show and the first hide from later ones. The four hooks
 * are empty here and are meant to be overridden.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.View;

public class BaseLazyFragment extends BaseFragment implements View.OnClickListener {

    private boolean loaded = false;
    private boolean firstVisible = true;
    private boolean firstHidden = true;
    private boolean firstResume = true;



    /**
     * The first call only sets loaded; each later call reaches onReloadData. For example,
     * onActivityCreated followed by the first visible hint gives one reload. synchronized stops
     * two callers from both seeing loaded as false.
     */
    public synchronized void lazyLoad() {
        if (!loaded) {
            loaded = true;
        } else {
            onReloadData();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing while marked visible counts as being hidden, so subclasses get onHidden.
        if (getUserVisibleHint()) {
            onHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(firstResume){
            firstResume = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(firstVisible){
                firstVisible = false;
                lazyLoad();
            } else{
                onShown();
            }
        } else {
            if(firstHidden){
                firstHidden = false;
                onFirstHidden();
            } else {
                onHidden();
            }
        }
    }

    public void onReloadData(){}
    public void onFirstHidden(){}
    public void onHidden(){}
    public void onShown(){}

    @Override
    public void onClick(View v) {

    }
}
