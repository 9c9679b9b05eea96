// Stand-in for the IM SDK's TIMSoundElem (see ImServer for why). The recording stays in its file
// in this process; "downloading" it copies that file.
package com.tencent.imsdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class TIMSoundElem extends TIMElem {
    private final String uuid = UUID.randomUUID().toString();
    private String path = "";
    private long duration;

    public TIMSoundElem() {
        super(TIMElemType.Sound);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUuid() {
        return uuid;
    }

    public void getSoundToFile(String target, TIMCallBack callback) {
        try {
            Files.copy(new File(path).toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
            ImServer.succeed(callback);
        } catch (IOException e) {
            ImServer.fail(callback, ImServer.ERR_IO, "sound file: " + e.getMessage());
        }
    }
}
