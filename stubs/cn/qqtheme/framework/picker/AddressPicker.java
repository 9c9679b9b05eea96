/* Stand-in for AndroidPicker (not served): picks a province, city and (unless hidden) county. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends WheelPicker {
    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final List<Province> provinces;
    private boolean hideCounty;
    private OnAddressPickListener listener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels() {
        provinceWheel = addWheel();
        cityWheel = addWheel();
        if (!hideCounty) countyWheel = addWheel();
        NumberPicker.OnValueChangeListener refill = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(picker == provinceWheel ? 0 : picker == cityWheel ? 1 : 2);
            }
        };
        provinceWheel.setOnValueChangedListener(refill);
        cityWheel.setOnValueChangedListener(refill);
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) names[i] = provinces.get(i).getName();
        setValues(provinceWheel, names);
        fill(0);
    }

    /** Refills the wheels below the one that changed. */
    private void fill(int changed) {
        Province province = province();
        if (changed == 0) {
            List<City> cities = province == null ? null : province.getCities();
            String[] names = new String[cities == null ? 0 : cities.size()];
            for (int i = 0; i < names.length; i++) names[i] = cities.get(i).getName();
            setValues(cityWheel, names);
            cityWheel.setValue(0);
        }
        if (countyWheel != null && changed <= 1) {
            City city = city();
            List<County> counties = city == null ? null : city.getCounties();
            String[] names = new String[counties == null ? 0 : counties.size()];
            for (int i = 0; i < names.length; i++) names[i] = counties.get(i).getName();
            setValues(countyWheel, names);
            countyWheel.setValue(0);
        }
    }

    private Province province() {
        int i = provinceWheel.getValue();
        return i < provinces.size() ? provinces.get(i) : null;
    }

    private City city() {
        Province province = province();
        List<City> cities = province == null ? null : province.getCities();
        int i = cityWheel.getValue();
        return cities != null && i < cities.size() ? cities.get(i) : null;
    }

    private County county() {
        City city = city();
        List<County> counties = city == null ? null : city.getCounties();
        if (countyWheel == null || counties == null) return null;
        int i = countyWheel.getValue();
        return i < counties.size() ? counties.get(i) : null;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) listener.onAddressPicked(province(), city(), county());
    }
}
