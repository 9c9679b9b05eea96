package com.galmeto.base.bean;

/**
 * The answer to claiming a fans-group reward (no field is read yet).
 */
public class FansGroupRewardModel {
}
