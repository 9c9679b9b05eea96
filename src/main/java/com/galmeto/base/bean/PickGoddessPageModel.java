package com.galmeto.base.bean;

/** Answer whose fields no screen reads yet; parsed and handed on whole. */
public class PickGoddessPageModel {
}
