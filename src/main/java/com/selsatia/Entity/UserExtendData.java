/*
 * The user's balance, today's activity, consecutive days and whether the register and
 * today-activity awards were taken. Those two are boxed Booleans, so unlike the primitives they
 * can be null, and unboxing a null throws.
 */
package com.selsatia.Entity;

public class UserExtendData {
    private double balance;
    private int todayActivity;
    private int continuousDay;
    private Boolean gotRegisterAward;
    private Boolean gotTodayActivityAward;

    public double getBalance() {
        return balance;
    }

    public int getTodayActivity() {
        return todayActivity;
    }

    public int getContinuousDay() {
        return continuousDay;
    }

    public Boolean getGotRegisterAward() {
        return gotRegisterAward;
    }

    public Boolean getGotTodayActivityAward() {
        return gotTodayActivityAward;
    }
}
