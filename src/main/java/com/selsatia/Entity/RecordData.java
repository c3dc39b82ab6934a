/*
 * A withdrawal's amount, creation time, bank, branch, account, card number and status text, all
 * read-only.
 */
package com.selsatia.Entity;

/**
 * One withdrawal application.
 */
public class RecordData {
    private double amount;
    private String createTime;
    private String bank;
    private String branch;
    private String account;
    private String cardNo;
    private String statusText;

    public double getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBank() {
        return bank;
    }

    public String getBranch() {
        return branch;
    }

    public String getAccount() {
        return account;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Joins amount, createTime and statusText with spaces; the double prints in Java's form, so an
     * amount of 50 shows as 50.0 and a missing time as null.
     */
    @Override
    public String toString() {
        return amount + " " + createTime + " " + statusText;
    }
}
