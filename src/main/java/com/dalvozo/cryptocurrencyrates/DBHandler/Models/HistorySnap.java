/*
 * One coin's prices, volume and market cap at a given time.
 */
package com.dalvozo.cryptocurrencyrates.DBHandler.Models;

public class HistorySnap {
    public int coin_id;
    public long time;
    public double price_usd;
    public double price_btc;
    public long volume_usd;
    public long market_cap;
}
