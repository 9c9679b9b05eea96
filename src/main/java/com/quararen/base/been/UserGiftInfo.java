/*
 * Holds a user's coin balance, pack total and luck value behind getters and setters.
 */
package com.quararen.base.been;

public class UserGiftInfo {
    /**
     * Both Long fields start at 0L, so getters on a fresh object return 0 rather than null. A
     * setter given null stores null, and unboxing that value then throws NullPointerException.
     */
    private Long accountBalance = 0L; //我的彩虹币
    private Long packTotal = 0L;  //背包总数
    private int accountLuckCoin = 0; //幸运值

    public Long getAccountBalance() {
        return accountBalance;
    }

    public int getAccountLuckCoin() {
        return accountLuckCoin;
    }

    public Long getPackTotal() {
        return packTotal;
    }

    public void setAccountBalance(Long accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setAccountLuckCoin(int accountLuckCoin) {
        this.accountLuckCoin = accountLuckCoin;
    }

    public void setPackTotal(Long packTotal) {
        this.packTotal = packTotal;
    }
}
