/*
 * Wraps a CCMLotteryBean in a MsgBean subclass, fixed at construction.
 */
package com.quararen.base.been.im

class CCMLotteryMsgBean(val data: CCMLotteryBean) : MsgBean()
