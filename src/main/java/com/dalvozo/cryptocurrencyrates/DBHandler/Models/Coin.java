/*
 * Mutable record with public fields describing one coin's identity, rank, supply figures and last
 * update time.
 */
package com.dalvozo.cryptocurrencyrates.DBHandler.Models;

public class Coin {
    public int id;
    public int fav;
    public String name;
    public String symbol;
    public String website_slug;
    public int rank;
    public long circulating_supply;
    public long total_supply;
    public long max_supply;
    public long last_updated;
}
