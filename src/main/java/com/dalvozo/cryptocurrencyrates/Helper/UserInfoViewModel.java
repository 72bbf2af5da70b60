/*
 * Account data: email, balance, two cashout request lists and an integer minimum limit.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import java.util.List;

public class UserInfoViewModel {
    public String Email;
    public double AccountBalance;
    public List<CashoutRequests> Checkouts;
    public List<CashoutRequests> ClosedCheckouts;
    public int MinLimit;
}
