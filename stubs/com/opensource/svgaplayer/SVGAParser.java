// Stand-in for SVGAPlayer's SVGAParser (animation renderer, not served). It reads and fetches
// nothing: each decode reports, on the main thread, completion with an animation entity that
// names its source.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        complete(name, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(url.toString(), callback);
    }

    private void complete(String source, ParseCompletion callback) {
        mainHandler.post(() -> callback.onComplete(new SVGAVideoEntity(source)));
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
