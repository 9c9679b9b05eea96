// Stand-in for the SenseTime effects SDK's beauty slider entry (SDK not served): name, icons,
// beauty type (b) and progress 0..100.
package sensetime.senseme.com.effects.view;

import android.graphics.Bitmap;

public class BeautyItem {
    private final String name;
    public Bitmap unselectedIcon;
    public Bitmap selectedIcon;
    public int b;
    private int progress;

    public BeautyItem(String name, Bitmap unselectedIcon, Bitmap selectedIcon) {
        this.name = name;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
    }

    public String getName() { return name; }

    public int getBeautyType() { return b; }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }

    public int a() { return progress; }

    public void a(int progress) { this.progress = progress; }
}
