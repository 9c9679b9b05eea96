// Stand-in for the SenseTime effects SDK's device-orientation sensor helper (SDK not served).
package sensetime.senseme.com.effects.utils;

import android.content.Context;

public class Accelerometer {
    private boolean started;

    public Accelerometer(Context context) {
    }

    /** Starts listening. */
    public void a() { started = true; }

    /** Stops listening. */
    public void b() { started = false; }
}
