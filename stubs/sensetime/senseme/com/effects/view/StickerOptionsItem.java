// Stand-in for the SenseTime effects SDK's sticker category tab (SDK not served): name, the
// unselected (a_5) and selected (b) icons, and the selected flag (a).
package sensetime.senseme.com.effects.view;

public class StickerOptionsItem {
    public String name;
    public int a_5;
    public int b;
    public boolean a;

    public StickerOptionsItem(String name, int unselectedRes, int selectedRes) {
        this.name = name;
        this.a_5 = unselectedRes;
        this.b = selectedRes;
    }

    public boolean getSelected() { return a; }

    public void setSelected(boolean selected) { a = selected; }
}
