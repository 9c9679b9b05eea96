// Stand-in for the SenseTime effects SDK's filter entry (SDK not served): name, icon, file path.
package sensetime.senseme.com.effects.view;

import android.graphics.Bitmap;

public class FilterItem {
    public String name;
    public Bitmap icon;
    public String path;

    public FilterItem(String name, Bitmap icon, String path) {
        this.name = name;
        this.icon = icon;
        this.path = path;
    }
}
