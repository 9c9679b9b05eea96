// Stand-in for the SenseTime effects SDK's makeup entry (SDK not served): name, icon, file path.
package sensetime.senseme.com.effects.view;

import android.graphics.Bitmap;

public class MakeupItem {
    public String name;
    public Bitmap icon;
    public String b;

    public MakeupItem(String name, Bitmap icon, String path) {
        this.name = name;
        this.icon = icon;
        this.b = path;
    }
}
