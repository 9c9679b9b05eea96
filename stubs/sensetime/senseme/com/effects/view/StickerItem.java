// Stand-in for the SenseTime effects SDK's sticker entry (SDK not served): id, icon, file path.
package sensetime.senseme.com.effects.view;

import android.graphics.Bitmap;

public class StickerItem {
    public String a_4;
    public Bitmap icon;
    public String b;

    public StickerItem(String name, Bitmap icon, String path) {
        this.a_4 = name;
        this.icon = icon;
        this.b = path;
    }
}
