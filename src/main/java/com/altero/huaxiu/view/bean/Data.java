package com.altero.huaxiu.view.bean;

import java.util.List;

/**
 * One day of the service-time picker: its name (shown in the first column) and its hours, each
 * with its minutes. Built by the screens, not read from the server.
 */
public class Data {

    private String name;
    private List<CityBean> city;

    public String getPickerViewText() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * One hour of the day, with the minutes that can be picked in it.
     */
    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
