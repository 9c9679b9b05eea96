/*
 * Describes one page of cash-out records: the class supplies its nested ListBean as the type
 * argument of HttpPageDataBean, and each ListBean holds one record's time, amount, status and id.
 */
package com.quararen.base.been.balance;

import com.quararen.base.been.HttpPageDataBean;

public class CashOutRecordBean extends HttpPageDataBean<CashOutRecordBean.ListBean> {


    public static class ListBean {

        /**
         * Time and amount are kept as text, so any formatting or numeric parsing happens wherever
         * the values are read.
         */
        private String cashout_time;
        private String money;
        /**
         * A primitive int, so a record whose status was never set reads as 0.
         */
        private int status;
        private String id;

        public String getCashout_time() {
            return cashout_time;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }

        public void setCashout_time(String cashout_time) {
            this.cashout_time = cashout_time;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
