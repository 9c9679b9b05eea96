/*
 * Pairs a list of VoiceHeartCard entries with a PageNextNum page value.
 */
package com.quararen.base.been

import java.util.ArrayList

data class VoiceHeartCardBean(
    val list: ArrayList<VoiceHeartCard>,
    val page: PageNextNum
)
