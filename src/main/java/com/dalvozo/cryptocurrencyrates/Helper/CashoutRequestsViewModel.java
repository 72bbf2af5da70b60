/*
 * Same cashout fields as CashoutRequests, but with the timestamp held as a Date.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import java.util.Date;

public class CashoutRequestsViewModel {
        public Date Timestamp;
        public String WalletAddress;
        public double CashoutAmount;
}
