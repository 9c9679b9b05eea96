/* Stand-in for AndroidPicker (not served): a county, by name (as read from JSON). */
package cn.qqtheme.framework.entity;

public class County {
    private String name;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
