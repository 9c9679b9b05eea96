// Stand-in for the SenseTime effects SDK's trackable-object entry (SDK not served): name and
// drawable.
package sensetime.senseme.com.effects.view;

public class ObjectItem {
    public String name;
    public int a_4;

    public ObjectItem(String name, int drawableRes) {
        this.name = name;
        this.a_4 = drawableRes;
    }
}
