package com.cw.hichange.bean;

import java.util.List;

/**
 * Power banks of a merchant's cabinets: available to borrow, vacant slots to return.
 */
public class BatteryBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int available;
        private int vacancy;

        public int getAvailable() {
            return available;
        }

        public int getVacancy() {
            return vacancy;
        }
    }
}
