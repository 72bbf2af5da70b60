/*
 * Display text for one exchange row, plus the URL of its icon.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

public class ExchangeRow {
    public String exchange_name_txt;
    public String exchange_change_txt;
    public String exchange_price_txt;
    public String exchange_img_url;
}
