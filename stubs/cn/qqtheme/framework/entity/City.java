/* Stand-in for AndroidPicker (not served): a city with its counties (as read from JSON). */
package cn.qqtheme.framework.entity;

import java.util.List;

public class City {
    private String name;
    private List<County> counties;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public List<County> getCounties() { return counties; }

    public void setCounties(List<County> counties) { this.counties = counties; }
}
