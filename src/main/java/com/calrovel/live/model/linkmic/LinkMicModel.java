package com.calrovel.live.model.linkmic;

/** A viewer on the link mic with the anchor (the viewer page keeps a list of them). */
public class LinkMicModel {
}
