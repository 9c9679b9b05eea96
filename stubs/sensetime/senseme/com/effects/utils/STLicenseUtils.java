// Stand-in for the SenseTime effects SDK's license check (SDK not served): a licence server that
// can't be had, so the check always refuses.
package sensetime.senseme.com.effects.utils;

import android.content.Context;

public class STLicenseUtils {
    public static boolean a(Context context) { return false; }

    public static boolean a(Context context, String licenseKey) { return false; }
}
