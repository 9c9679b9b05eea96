package com.galmeto.base.bean;

/** The first-recharge state: a potential user has not recharged yet. */
public class FirstChangeModel {
    private boolean isPotential;

    public boolean isPotential() {
        return isPotential;
    }

    public void setPotential(boolean potential) {
        isPotential = potential;
    }
}
