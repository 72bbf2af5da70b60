/*
 * Defines the quotes table's name, columns and CREATE statement for DBHandler. The composite
 * primary key (coin_id, currency) allows exactly one row per coin per currency, and DBHandler's
 * upsert and single-quote lookup both match on that pair.
 */
package com.dalvozo.cryptocurrencyrates.DBHandler;

public class TABLE_Quotes {

    // Quotes
    // Labels Quotes table name
    public static final String TABLE_NAME = "quotes";

    // Quotes Table Columns names
    public static final String COLUMN_COIN_ID = "coin_id";
    /**
     * Part of the primary key. The = comparisons in DBHandler use SQLite's default binary
     * collation, so currency codes must match case exactly.
     */
    public static final String COLUMN_CURRENCY = "currency";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_VOLUME_24H = "volume_24h";
    public static final String COLUMN_MARKET_CAP = "market_cap";
    /**
     * The three percent-change columns are declared FLOAT and read back with getDouble.
     */
    public static final String COLUMN_PERCENT_CHANGE_1H = "percent_change_1h";
    public static final String COLUMN_PERCENT_CHANGE_24H = "percent_change_24h";
    public static final String COLUMN_PERCENT_CHANGE_7D = "percent_change_7d";

    // Table Create Statements
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME
                    + "(" + COLUMN_COIN_ID + " INTEGER,"
                    + COLUMN_CURRENCY + " TEXT,"
                    + COLUMN_PRICE + " DOUBLE,"
                    + COLUMN_VOLUME_24H + " LONG,"
                    + COLUMN_MARKET_CAP + " LONG,"
                    + COLUMN_PERCENT_CHANGE_1H + " FLOAT,"
                    + COLUMN_PERCENT_CHANGE_24H + " FLOAT,"
                    + COLUMN_PERCENT_CHANGE_7D + " FLOAT,"
                    + "PRIMARY KEY(" + COLUMN_COIN_ID + ", " + COLUMN_CURRENCY + "))";
}
