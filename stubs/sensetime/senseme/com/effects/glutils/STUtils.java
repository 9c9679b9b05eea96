// Stand-in for the SenseTime effects SDK's GL helpers (SDK not served): only dpToPx is called.
package sensetime.senseme.com.effects.glutils;

import android.content.Context;

public class STUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
