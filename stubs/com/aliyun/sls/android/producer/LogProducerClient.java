// Stand-in for the Aliyun SLS producer's LogProducerClient (log service client, not served).
// The log server can't be reached from here: each log is written to the device log
// (android.util.Log, tag "LogProducer") instead, and the callback hears that it was not sent.
package com.aliyun.sls.android.producer;

import java.nio.charset.StandardCharsets;

public class LogProducerClient {
    /** The log was not delivered: no server can be reached. */
    private static final int SEND_NETWORK_ERROR = 1;
    private static final String TAG = "LogProducer";

    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public void addLog(Log log) {
        String line = config.project + "/" + config.logstore + " " + log.contents;
        android.util.Log.i(TAG, line);
        if (callback != null) {
            int bytes = line.getBytes(StandardCharsets.UTF_8).length;
            callback.onCall(SEND_NETWORK_ERROR, "", "cannot reach " + config.endpoint + "; log kept locally",
                    bytes, bytes);
        }
    }
}
