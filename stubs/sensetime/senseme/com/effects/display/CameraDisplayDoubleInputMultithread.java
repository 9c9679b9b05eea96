// Stand-in for the SenseTime effects SDK's camera display (SDK not served; a camera and GL
// renderer): it accepts the calls, keeps the beauty, filter, sticker and makeup state it is given,
// reports the camera opened on resume, and hands an unchanged blank frame to a screenshot request.
package sensetime.senseme.com.effects.display;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraDisplayDoubleInputMultithread {

    public interface OnRendererStatusListener {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void a();

        int a(byte[] data, int textureId, int width, int height, long timestamp);

        void a(int cameraId, int orientation);
    }

    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    private OnRendererStatusListener listener;
    private Handler handler;
    private final float[] beautyParams = new float[32];
    private final Map<Integer, String> makeups = new HashMap<>();
    private final Map<Integer, Float> makeupStrengths = new HashMap<>();
    private boolean beautyEnabled, faceAttribute, debug, stickerEnabled, makeupEnabled, objectTracking;
    private boolean filterEnabled, mirrored, displaying, paused;
    private String filterStyle, sticker;
    private float filterStrength;
    private int rotation;

    public CameraDisplayDoubleInputMultithread(Context context, ChangePreviewSizeListener listener,
                                               GLSurfaceView surfaceView) {
    }

    public void a(OnRendererStatusListener listener) { this.listener = listener; }

    public void a(Handler handler) { this.handler = handler; }

    /** Beauty on or off. */
    public void a(boolean enabled) { beautyEnabled = enabled; }

    public void b(boolean enabled) { debug = enabled; }

    public void c(boolean enabled) { faceAttribute = enabled; }

    /** Stickers on or off. */
    public void f(boolean enabled) { stickerEnabled = enabled; }

    public void h(boolean mirrored) { this.mirrored = mirrored; }

    public void b(int rotation) { this.rotation = rotation; }

    /** Starts the display. */
    public void k() { displaying = true; }

    /** Stops the display. */
    public void l() { displaying = false; }

    /** Releases the display. */
    public void d_3() { displaying = false; listener = null; handler = null; }

    public void e_3() { paused = true; }

    /** Resumes: the (front) camera is open again. */
    public void f_3() {
        paused = false;
        if (listener != null) listener.a(1, 270);
    }

    public void a(int type, float value) { setBeautyParam(type, value); }

    public void setBeautyParam(int type, float value) { beautyParams[type] = value; }

    public float getBeautyParam(int type) { return beautyParams[type]; }

    public void enableFilter(boolean enabled) { filterEnabled = enabled; }

    public void setFilterStyle(String path) { filterStyle = path; }

    public void setFilterStrength(float strength) { filterStrength = strength; }

    /** Sets the sticker at path. */
    public void b(String path) { sticker = path; }

    /** Removes every sticker. */
    public void g() { sticker = null; }

    /** Object tracking on or off. */
    public void e(boolean enabled) { objectTracking = enabled; }

    /** Resets the tracked object. */
    public void h() { }

    /** Makeup of a type from a file. */
    public void a(int type, String path) { makeups.put(type, path); }

    public void b(int type, float strength) { makeupStrengths.put(type, strength); }

    /** Removes the makeup of a type. */
    public void c(int type) { makeups.remove(type); }

    /** Makeup on or off. */
    public void d(boolean enabled) { makeupEnabled = enabled; }

    /** Posts the current frame (blank: no camera here) to the handler as message 1. */
    public void requestScreenshot() {
        if (handler == null) return;
        Message msg = handler.obtainMessage(1, ByteBuffer.allocate(WIDTH * HEIGHT * 4));
        Bundle data = new Bundle();
        data.putInt("imageWidth", WIDTH);
        data.putInt("imageHeight", HEIGHT);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
