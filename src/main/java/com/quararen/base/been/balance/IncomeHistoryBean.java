/*
 * Models income history as two levels of lists: the outer list holds ListBeanX groups, each with a
 * month label, a cash total and its own list of ListBean entries. Each entry holds cash, money,
 * percent and time values. The month's cash is stored as given and is not summed from its entries
 * here, so the two can differ.
 */
package com.quararen.base.been.balance;

import java.util.List;

public class IncomeHistoryBean {

    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    public static class ListBeanX {

        /**
         * A double at the month level, while the entry-level cash below is a String, so the same
         * name carries different types at the two levels.
         */
        private double cash;
        private List<ListBean> list;
        private String month;

        public double getCash() {
            return cash;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getMonth() {
            return month;
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        /**
         * Static, so entries can be created without a ListBeanX; the only link to a month is
         * membership in that month's list.
         */
        public static class ListBean {

            private String cash;
            private double money;
            /**
             * Kept as text, so no numeric range is enforced.
             */
            private String percent;
            private String time;

            public String getCash() {
                return cash;
            }

            public double getMoney() {
                return money;
            }

            public String getPercent() {
                return percent;
            }

            public String getTime() {
                return time;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
