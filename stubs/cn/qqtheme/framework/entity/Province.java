/* Stand-in for AndroidPicker (not served): a province with its cities (as read from JSON). */
package cn.qqtheme.framework.entity;

import java.util.List;

public class Province {
    private String name;
    private List<City> cities;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public List<City> getCities() { return cities; }

    public void setCities(List<City> cities) { this.cities = cities; }
}
