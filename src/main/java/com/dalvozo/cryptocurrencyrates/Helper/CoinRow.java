/*
 * Display-ready text for one coin list row, consumed by CoinsListAdapter; fav equal to 1 shows the
 * star as liked.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

public class CoinRow {
    public String icon_img_url;
    public String symbol_txt;
    public String price_txt;
    public String change_1h_percentage_txt;
    public String change_24h_percentage_txt;
    public String change_7d_percentage_txt;
    public String name_txt;
    public String market_cap_txt;
    public String id_txt;
    public int fav;
}
