// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served): no local proxy server. A url
// whose file is fully cached is answered with that file; any other url is downloaded into the
// cache in the background and, meanwhile, played straight from the network.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final ExecutorService downloader = Executors.newSingleThreadExecutor();
    private final Set<String> downloading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File file = new File(cacheDir, fileName(url));
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        synchronized (downloading) {
            if (downloading.add(url)) {
                downloader.execute(() -> download(url, file));
            }
        }
        // While the file is not yet cached, the plain network url comes back and the video is
        // fetched twice, unlike the library, which returns a local proxy url that caches while it
        // plays.
        return url;
    }

    private void download(String url, File file) {
        File part = new File(cacheDir, file.getName() + ".download");
        try {
            cacheDir.mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            part.renameTo(file);
        } catch (Exception e) {
            part.delete();
        } finally {
            synchronized (downloading) {
                downloading.remove(url);
            }
        }
    }

    private static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
