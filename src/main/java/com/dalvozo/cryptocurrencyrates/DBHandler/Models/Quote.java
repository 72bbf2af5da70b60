/*
 * Mutable record of one coin's price, 24-hour volume, market cap and percent changes in one
 * currency.
 */
package com.dalvozo.cryptocurrencyrates.DBHandler.Models;

public class Quote {
    public int coin_id;
    public String currency;
    public double price;
    public long volume_24h;
    public long market_cap;
    public double percent_change_1h;
    public double percent_change_24h;
    public double percent_change_7d;


}
