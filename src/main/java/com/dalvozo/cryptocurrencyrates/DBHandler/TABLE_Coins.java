/*
 * Holds the table name, column names and CREATE statement of the coins table. DBHandler uses them
 * both to create the table and to build every coins query, so renaming a constant here changes the
 * schema and the queries together. Because coin_id is the INTEGER PRIMARY KEY, one row exists per
 * coin id.
 */
package com.dalvozo.cryptocurrencyrates.DBHandler;

public class TABLE_Coins {

    // Coins
    // Labels Coins table name
    public static final String TABLE_NAME = "coins";

    // Coins Table Columns names
    public static final String COLUMN_ID = "coin_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SYMBOL = "symbol";
    public static final String COLUMN_WEBSITE_SLUG = "website_slug";
    public static final String COLUMN_RANK = "rank";
    public static final String COLUMN_CIRCULATING_SUPPLY = "circulating_supply";
    public static final String COLUMN_TOTAL_SUPPLY = "total_supply";
    public static final String COLUMN_MAX_SUPPLY = "max_supply";
    public static final String COLUMN_LAST_UPDATED = "last_updated";
    /**
     * insertCoin writes 0 here, favCoin writes the given value, and getFavCoins lists only rows
     * where it equals 1.
     */
    public static final String COLUMN_FAV = "fav";

    // Table Create Statements
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME
                    + "(" + COLUMN_ID + " INTEGER PRIMARY KEY,"
                    + COLUMN_NAME + " TEXT,"
                    + COLUMN_SYMBOL + " TEXT,"
                    + COLUMN_WEBSITE_SLUG + " TEXT,"
                    + COLUMN_RANK + " INTEGER,"
                    + COLUMN_CIRCULATING_SUPPLY + " LONG,"
                    + COLUMN_TOTAL_SUPPLY + " LONG,"
                    + COLUMN_MAX_SUPPLY + " LONG,"
                    + COLUMN_LAST_UPDATED + " LONG,"
                    + COLUMN_FAV + " INTEGER"
                    + ")";
}
