/*
 * Cashout request record holding its timestamp as text, wallet address and amount.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

public class CashoutRequests {
        public String Timestamp;
        public String WalletAddress;
        public double CashoutAmount;
}
