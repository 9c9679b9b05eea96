// Stand-in for the Aliyun SLS producer's LogProducerCallback (not served): hears the result
// of each log that was handed to a LogProducerClient.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String requestId, String errorMessage, int logBytes, int compressedBytes);
}
