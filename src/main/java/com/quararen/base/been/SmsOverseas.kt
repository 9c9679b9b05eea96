package com.quararen.base.been

/**
 * Answer of an SMS code request: the id of the sent message.
 */
class SmsOverseas {
    var smsId: String = ""
}
