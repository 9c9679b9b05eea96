package com.galmeto.base.bean;

/**
 * The switch answer of the per-user switch endpoints (hotTopLock, smallControlTransition...): the
 * same "switch" flag as SwitchModel.
 */
public class Switch extends SwitchModel {
}
