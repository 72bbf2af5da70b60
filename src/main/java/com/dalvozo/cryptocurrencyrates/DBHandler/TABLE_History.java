/*
 * Defines the history table's name, columns and CREATE statement for DBHandler. Each row is one
 * timed snapshot of a coin's BTC and USD price, its USD volume and its market cap.
 */
package com.dalvozo.cryptocurrencyrates.DBHandler;

public class TABLE_History {

    // History
    // Labels History table name
    public static final String TABLE_NAME = "history";

    // History Table Columns names
    public static final String COLUMN_COIN_ID = "coin_id";
    public static final String COLUMN_PRICE_BTC = "price_btc";
    public static final String COLUMN_PRICE_USD = "price_usd";
    public static final String COLUMN_VOLUME_USD = "volume_usd";
    public static final String COLUMN_MARKET_CAP = "market_cap";
    /**
     * getHistory compares this column with >= and <=. Together with coin_id it forms the UNIQUE
     * key, so one coin cannot hold two snapshots at the same time.
     */
    public static final String COLUMN_TIME = "time";

    // Table Create Statements
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME
                    + "(" + COLUMN_COIN_ID + " INTEGER,"
                    + COLUMN_PRICE_BTC + " DOUBLE,"
                    + COLUMN_PRICE_USD + " DOUBLE,"
                    + COLUMN_VOLUME_USD + " LONG,"
                    + COLUMN_MARKET_CAP + " LONG,"
                    + COLUMN_TIME + " LONG"
                    // One snapshot per coin and time; newer rows replace older ones
                    + ",UNIQUE(" + TABLE_History.COLUMN_COIN_ID
                    + ", " + TABLE_History.COLUMN_TIME +
                    ") ON CONFLICT REPLACE"

                    + ")";
}
