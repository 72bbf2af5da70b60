/*
 * Stores coins, per-currency quotes and timed history snapshots in a local SQLite database, and
 * reads them back as Coin, Quote and HistorySnap objects. As a SQLiteOpenHelper, it builds the
 * three tables in onCreate from the CREATE_TABLE strings of TABLE_Coins, TABLE_Quotes and
 * TABLE_History, and onUpgrade drops and rebuilds them when DATABASE_VERSION rises. Refreshed data
 * normally goes through insertOrUpdateCoin and insertOrUpdateQuote, which look up the existing row
 * by key and either update its changing fields or fall back to the plain insert methods; history
 * rows are only inserted. Each public method gets its own handle from getWritableDatabase or
 * getReadableDatabase, and reads copy each cursor row field by field onto a new model object.
 */
package com.dalvozo.cryptocurrencyrates.DBHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvozo.cryptocurrencyrates.DBHandler.Models.Coin;
import com.dalvozo.cryptocurrencyrates.DBHandler.Models.HistorySnap;
import com.dalvozo.cryptocurrencyrates.DBHandler.Models.Quote;

import java.util.ArrayList;
import java.util.List;

// Easy access to our database by hiding all SQL queries behind nice human readable functions
public class DBHandler extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which here
     * discards all stored coins, quotes, history and fav marks.
     */
    private static final int DATABASE_VERSION = 4;

    // Database Name
    private static final String DATABASE_NAME = "cryptoratesdb";

    /**
     * The database file and its tables are created on the first getWritableDatabase or
     * getReadableDatabase call, not by this constructor.
     */
    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet; the three tables declare no references
     * to each other, so their creation order does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_Coins.CREATE_TABLE);
        db.execSQL(TABLE_Quotes.CREATE_TABLE);
        db.execSQL(TABLE_History.CREATE_TABLE);
    }

    /**
     * The upgrade ignores oldVersion and newVersion: every table is dropped and recreated empty.
     * IF EXISTS keeps a drop from failing when a table is absent.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Coins.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Quotes.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_History.TABLE_NAME);

        // Create tables again
        onCreate(db);
    }

    /**
     * Writes every Coin field as a new row, with fav forced to 0 so a newly stored coin starts
     * unmarked. db.insert returns the new row id, or -1 when the insert fails, for example when
     * coin_id already exists as the primary key. Because coin_id is an INTEGER PRIMARY KEY, it is
     * the SQLite row id, so a successful insert returns coin.id.
     */
    public long insertCoin(Coin coin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TABLE_Coins.COLUMN_NAME, coin.name);
        values.put(TABLE_Coins.COLUMN_SYMBOL, coin.symbol);
        values.put(TABLE_Coins.COLUMN_CIRCULATING_SUPPLY, coin.circulating_supply);
        values.put(TABLE_Coins.COLUMN_ID, coin.id);
        values.put(TABLE_Coins.COLUMN_LAST_UPDATED, coin.last_updated);
        values.put(TABLE_Coins.COLUMN_MAX_SUPPLY, coin.max_supply);
        values.put(TABLE_Coins.COLUMN_RANK, coin.rank);
        values.put(TABLE_Coins.COLUMN_TOTAL_SUPPLY, coin.total_supply);
        values.put(TABLE_Coins.COLUMN_WEBSITE_SLUG, coin.website_slug);
        values.put(TABLE_Coins.COLUMN_FAV, 0);
        long coin_id = db.insert(TABLE_Coins.TABLE_NAME, null, values);
        db.close();
        return coin_id;
    }

    /**
     * Sets the fav column of one coin to the given value; getFavCoins lists only rows whose fav
     * equals 1. The SELECT only checks that the coin exists, so an unknown coinid changes nothing.
     */
    public void favCoin(int coinid, int fav) {
        String selectQuery = "SELECT  * FROM " + TABLE_Coins.TABLE_NAME
                + " WHERE "
                + TABLE_Coins.COLUMN_ID + " = " + coinid;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put(TABLE_Coins.COLUMN_FAV, fav);
            // update favorites
            db.update(TABLE_Coins.TABLE_NAME, values, TABLE_Coins.COLUMN_ID + " = ?",
                    new String[]{String.valueOf(coinid)});
        }
        c.close();
    }

    /**
     * Looks up one coin by primary key and copies all ten columns onto a new Coin. The cursor is
     * moved to its first row without checking the result, so callers should pass an id that is
     * present in the table.
     */
    public Coin getCoin(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Coins.TABLE_NAME,
                new String[]{TABLE_Coins.COLUMN_ID, TABLE_Coins.COLUMN_NAME, TABLE_Coins.COLUMN_SYMBOL,
                        TABLE_Coins.COLUMN_CIRCULATING_SUPPLY, TABLE_Coins.COLUMN_LAST_UPDATED, TABLE_Coins.COLUMN_MAX_SUPPLY,
                        TABLE_Coins.COLUMN_RANK, TABLE_Coins.COLUMN_TOTAL_SUPPLY, TABLE_Coins.COLUMN_WEBSITE_SLUG, TABLE_Coins.COLUMN_FAV}, TABLE_Coins.COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Coin coin = new Coin();
        // getColumnIndex finds each column by name, so the order of the projection array above
        // does not affect which value lands in which field.
        coin.id = cursor.getInt(cursor.getColumnIndex(TABLE_Coins.COLUMN_ID));
        coin.name = (cursor.getString(cursor.getColumnIndex(TABLE_Coins.COLUMN_NAME)));
        coin.symbol = (cursor.getString(cursor.getColumnIndex(TABLE_Coins.COLUMN_SYMBOL)));
        coin.circulating_supply = cursor.getLong(cursor.getColumnIndex(TABLE_Coins.COLUMN_CIRCULATING_SUPPLY));
        coin.last_updated = cursor.getLong(cursor.getColumnIndex(TABLE_Coins.COLUMN_LAST_UPDATED));
        coin.max_supply = cursor.getLong(cursor.getColumnIndex(TABLE_Coins.COLUMN_MAX_SUPPLY));
        coin.rank = cursor.getInt(cursor.getColumnIndex(TABLE_Coins.COLUMN_RANK));
        coin.total_supply = cursor.getLong(cursor.getColumnIndex(TABLE_Coins.COLUMN_TOTAL_SUPPLY));
        coin.website_slug = cursor.getString(cursor.getColumnIndex(TABLE_Coins.COLUMN_WEBSITE_SLUG));
        coin.fav = cursor.getInt(cursor.getColumnIndex(TABLE_Coins.COLUMN_FAV));
        cursor.close();
        return coin;
    }

    /**
     * Returns every stored coin ordered by rank ascending, so the coin ranked 1 comes first; an
     * empty table yields an empty list, not null.
     */
    public List<Coin> getAllCoins() {
        List<Coin> coinsList = new ArrayList<Coin>();
        String selectQuery = "SELECT  * FROM " + TABLE_Coins.TABLE_NAME + " ORDER BY " + TABLE_Coins.COLUMN_RANK + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty result and skips the loop; otherwise the do-while
        // reads the first row before moveToNext advances.
        if (c.moveToFirst()) {
            do {
                Coin coin = new Coin();
                coin.id = c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_ID));
                coin.name = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_NAME)));
                coin.symbol = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_SYMBOL)));
                coin.circulating_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_CIRCULATING_SUPPLY)));
                coin.last_updated = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_LAST_UPDATED)));
                coin.max_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_MAX_SUPPLY)));
                coin.rank = (c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_RANK)));
                coin.total_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_TOTAL_SUPPLY)));
                coin.website_slug = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_WEBSITE_SLUG)));
                coin.fav = (c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_FAV)));
                coinsList.add(coin);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return coinsList;
    }

    /**
     * Search variant: a coin matches when the query text appears anywhere in its symbol, name or
     * website slug. For example, query "bit" becomes the pattern "%bit%". Any % or _ in the query
     * act as LIKE wildcards, and SQLite's LIKE ignores case for ASCII letters by default. Results
     * are ordered by rank, as in the unfiltered list.
     */
    public List<Coin> getAllCoins(String query) {
        List<Coin> coinsList = new ArrayList<Coin>();
        String selectQuery = "SELECT  * FROM " + TABLE_Coins.TABLE_NAME + " WHERE " +
                TABLE_Coins.COLUMN_SYMBOL + " LIKE ? OR " +
                TABLE_Coins.COLUMN_NAME + " LIKE ? OR " +
                TABLE_Coins.COLUMN_WEBSITE_SLUG + " LIKE ?" + " ORDER BY " + TABLE_Coins.COLUMN_RANK + " ASC";
        // The same pattern is bound to all three ? placeholders, in the order they appear in the
        // WHERE clause.
        String pattern = "%" + query + "%";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{pattern, pattern, pattern});
        if (c.moveToFirst()) {
            do {
                Coin coin = new Coin();
                coin.id = c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_ID));
                coin.name = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_NAME)));
                coin.symbol = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_SYMBOL)));
                coin.circulating_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_CIRCULATING_SUPPLY)));
                coin.last_updated = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_LAST_UPDATED)));
                coin.max_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_MAX_SUPPLY)));
                coin.rank = (c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_RANK)));
                coin.total_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_TOTAL_SUPPLY)));
                coin.website_slug = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_WEBSITE_SLUG)));
                coin.fav = (c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_FAV)));
                coinsList.add(coin);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return coinsList;
    }

    // For the recyclerview, we get "step" records starting at "start"
    public List<Coin> getAllCoins(int start, int step) {
        List<Coin> coinsList = new ArrayList<Coin>();
        // Paging for the list view: with start=20 and step=10, the query ends in "LIMIT 10 OFFSET
        // 20" and returns the 21st to 30th coins by rank. A start past the last row gives an empty
        // list.
        String selectQuery = "SELECT * FROM " + TABLE_Coins.TABLE_NAME + " ORDER BY " + TABLE_Coins.COLUMN_RANK + " ASC" +
                " LIMIT " + step + " OFFSET " + start;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                Coin coin = new Coin();
                coin.id = c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_ID));
                coin.name = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_NAME)));
                coin.symbol = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_SYMBOL)));
                coin.circulating_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_CIRCULATING_SUPPLY)));
                coin.last_updated = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_LAST_UPDATED)));
                coin.max_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_MAX_SUPPLY)));
                coin.rank = (c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_RANK)));
                coin.total_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_TOTAL_SUPPLY)));
                coin.website_slug = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_WEBSITE_SLUG)));
                coin.fav = (c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_FAV)));
                coinsList.add(coin);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return coinsList;
    }

    // For the recyclerview, we get "step" records starting at "start". Return only favs
    public List<Coin> getFavCoins(int start, int step) {
        List<Coin> coinsList = new ArrayList<Coin>();
        // The fav = 1 filter applies before LIMIT and OFFSET, so start counts favourites only. For
        // example, start=0 and step=10 return the ten best-ranked coins marked with fav 1.
        String selectQuery = "SELECT * FROM " + TABLE_Coins.TABLE_NAME + " WHERE " + TABLE_Coins.COLUMN_FAV + " = 1" +
                " ORDER BY " + TABLE_Coins.COLUMN_RANK + " ASC" +
                " LIMIT " + step + " OFFSET " + start;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                Coin coin = new Coin();
                coin.id = c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_ID));
                coin.name = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_NAME)));
                coin.symbol = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_SYMBOL)));
                coin.circulating_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_CIRCULATING_SUPPLY)));
                coin.last_updated = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_LAST_UPDATED)));
                coin.max_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_MAX_SUPPLY)));
                coin.rank = (c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_RANK)));
                coin.total_supply = (c.getLong(c.getColumnIndex(TABLE_Coins.COLUMN_TOTAL_SUPPLY)));
                coin.website_slug = (c.getString(c.getColumnIndex(TABLE_Coins.COLUMN_WEBSITE_SLUG)));
                coin.fav = (c.getInt(c.getColumnIndex(TABLE_Coins.COLUMN_FAV)));
                coinsList.add(coin);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return coinsList;
    }

    /**
     * Counts all coins, marked or not, by running a full SELECT and taking the cursor's row count.
     */
    public int getCoinsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_Coins.TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Deletes by coin.id only, and ignores the other fields of the passed Coin. Quote and history
     * rows for the same coin_id stay in their tables, since those tables declare no link to coins.
     */
    public void deleteCoin(Coin coin) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Coins.TABLE_NAME, TABLE_Coins.COLUMN_ID + " = ?",
                new String[]{String.valueOf(coin.id)});
        db.close();
    }

    /**
     * Refresh path: when a row with coin.id exists, only rank, the three supply figures and
     * last_updated are overwritten. Name, symbol, slug and fav are kept, so a mark set by favCoin
     * survives refreshes. When no row exists, the whole coin goes through insertCoin, which stores
     * it with fav 0.
     */
    public void insertOrUpdateCoin(Coin coin) {
        String selectQuery = "SELECT  * FROM " + TABLE_Coins.TABLE_NAME
                + " WHERE "
                + TABLE_Coins.COLUMN_ID + " = " + coin.id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put(TABLE_Coins.COLUMN_RANK, coin.rank);
            values.put(TABLE_Coins.COLUMN_CIRCULATING_SUPPLY, coin.circulating_supply);
            values.put(TABLE_Coins.COLUMN_TOTAL_SUPPLY, coin.total_supply);
            values.put(TABLE_Coins.COLUMN_MAX_SUPPLY, coin.max_supply);
            values.put(TABLE_Coins.COLUMN_LAST_UPDATED, coin.last_updated);

            // updating row
            db.update(TABLE_Coins.TABLE_NAME, values, TABLE_Coins.COLUMN_ID + " = ?",
                    new String[]{String.valueOf(coin.id)});
        } else {
            insertCoin(coin);
        }
        c.close();
        db.close();
    }

    /**
     * Inserts one quote row. The composite primary key (coin_id, currency) makes db.insert return
     * -1 when that pair already exists, which is why refreshes go through insertOrUpdateQuote.
     */
    public long insertQuote(Quote quote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TABLE_Quotes.COLUMN_COIN_ID, quote.coin_id);
        values.put(TABLE_Quotes.COLUMN_CURRENCY, quote.currency);
        values.put(TABLE_Quotes.COLUMN_PRICE, quote.price);
        values.put(TABLE_Quotes.COLUMN_VOLUME_24H, quote.volume_24h);
        values.put(TABLE_Quotes.COLUMN_MARKET_CAP, quote.market_cap);
        values.put(TABLE_Quotes.COLUMN_PERCENT_CHANGE_1H, quote.percent_change_1h);
        values.put(TABLE_Quotes.COLUMN_PERCENT_CHANGE_7D, quote.percent_change_7d);
        values.put(TABLE_Quotes.COLUMN_PERCENT_CHANGE_24H, quote.percent_change_24h);
        long quote_coin_id = db.insert(TABLE_Quotes.TABLE_NAME, null, values);
        db.close();
        return quote_coin_id;
    }

    /**
     * Finds the quote for one coin in one currency by matching both key columns. Unlike getCoin,
     * it returns null when no row matches, so callers must check the result.
     */
    public Quote getQuote(int id, String quotecurrency) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_Quotes.TABLE_NAME,
                new String[]{TABLE_Quotes.COLUMN_COIN_ID, TABLE_Quotes.COLUMN_CURRENCY,
                        TABLE_Quotes.COLUMN_MARKET_CAP, TABLE_Quotes.COLUMN_PERCENT_CHANGE_1H,
                        TABLE_Quotes.COLUMN_PERCENT_CHANGE_7D, TABLE_Quotes.COLUMN_PERCENT_CHANGE_24H,
                        TABLE_Quotes.COLUMN_PRICE, TABLE_Quotes.COLUMN_VOLUME_24H}, TABLE_Quotes.COLUMN_COIN_ID + "=? AND " +
                        TABLE_Quotes.COLUMN_CURRENCY + "=?", new String[]{String.valueOf(id), String.valueOf(quotecurrency)}, null, null, null, null);
        // moveToFirst here both positions the cursor and reports whether a row matched. Both
        // branches close the cursor before returning.
        if (cursor != null && cursor.moveToFirst()) {
            Quote quote = new Quote();
            quote.coin_id = cursor.getInt(cursor.getColumnIndex(TABLE_Quotes.COLUMN_COIN_ID));
            quote.currency = (cursor.getString(cursor.getColumnIndex(TABLE_Quotes.COLUMN_CURRENCY)));
            quote.market_cap = (cursor.getLong(cursor.getColumnIndex(TABLE_Quotes.COLUMN_MARKET_CAP)));
            quote.percent_change_1h = (cursor.getDouble(cursor.getColumnIndex(TABLE_Quotes.COLUMN_PERCENT_CHANGE_1H)));
            quote.percent_change_7d = (cursor.getDouble(cursor.getColumnIndex(TABLE_Quotes.COLUMN_PERCENT_CHANGE_7D)));
            quote.percent_change_24h = (cursor.getDouble(cursor.getColumnIndex(TABLE_Quotes.COLUMN_PERCENT_CHANGE_24H)));
            quote.price = cursor.getDouble(cursor.getColumnIndex(TABLE_Quotes.COLUMN_PRICE));
            quote.volume_24h = cursor.getLong(cursor.getColumnIndex(TABLE_Quotes.COLUMN_VOLUME_24H));
            cursor.close();
            return quote;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Returns one Quote per currency stored for the coin, in whatever order SQLite yields, since
     * no ORDER BY is given; a coin with no quotes gives an empty list.
     */
    public List<Quote> getAllQuotes(int id) {
        List<Quote> quotesList = new ArrayList<Quote>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Quotes.TABLE_NAME,
                new String[]{TABLE_Quotes.COLUMN_COIN_ID, TABLE_Quotes.COLUMN_CURRENCY,
                        TABLE_Quotes.COLUMN_MARKET_CAP, TABLE_Quotes.COLUMN_PERCENT_CHANGE_1H,
                        TABLE_Quotes.COLUMN_PERCENT_CHANGE_7D, TABLE_Quotes.COLUMN_PERCENT_CHANGE_24H,
                        TABLE_Quotes.COLUMN_PRICE, TABLE_Quotes.COLUMN_VOLUME_24H}, TABLE_Quotes.COLUMN_COIN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // This moveToFirst call decides whether the loop runs at all: it returns false when the
        // coin has no quote rows.
        if (cursor.moveToFirst()) {
            do {
                Quote quote = new Quote();
                quote.coin_id = cursor.getInt(cursor.getColumnIndex(TABLE_Quotes.COLUMN_COIN_ID));
                quote.currency = (cursor.getString(cursor.getColumnIndex(TABLE_Quotes.COLUMN_CURRENCY)));
                quote.market_cap = (cursor.getLong(cursor.getColumnIndex(TABLE_Quotes.COLUMN_MARKET_CAP)));
                quote.percent_change_1h = (cursor.getDouble(cursor.getColumnIndex(TABLE_Quotes.COLUMN_PERCENT_CHANGE_1H)));
                quote.percent_change_7d = (cursor.getDouble(cursor.getColumnIndex(TABLE_Quotes.COLUMN_PERCENT_CHANGE_7D)));
                quote.percent_change_24h = (cursor.getDouble(cursor.getColumnIndex(TABLE_Quotes.COLUMN_PERCENT_CHANGE_24H)));
                quote.price = cursor.getDouble(cursor.getColumnIndex(TABLE_Quotes.COLUMN_PRICE));
                quote.volume_24h = cursor.getLong(cursor.getColumnIndex(TABLE_Quotes.COLUMN_VOLUME_24H));
                quotesList.add(quote);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return quotesList;
    }

    /**
     * Upsert keyed on coin_id plus currency: an existing pair has its price, volume, market cap
     * and three percent changes overwritten; otherwise insertQuote adds a full row. The update's
     * WHERE clause repeats both key columns, so only that one currency's row changes.
     */
    public void insertOrUpdateQuote(Quote quote) {
        String selectQuery = "SELECT  * FROM " + TABLE_Quotes.TABLE_NAME
                + " WHERE "
                + TABLE_Quotes.COLUMN_COIN_ID + " = " + quote.coin_id + " AND " +
                TABLE_Quotes.COLUMN_CURRENCY + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(quote.currency)});
        if (c.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put(TABLE_Quotes.COLUMN_PRICE, quote.price);
            values.put(TABLE_Quotes.COLUMN_VOLUME_24H, quote.volume_24h);
            values.put(TABLE_Quotes.COLUMN_MARKET_CAP, quote.market_cap);
            values.put(TABLE_Quotes.COLUMN_PERCENT_CHANGE_24H, quote.percent_change_24h);
            values.put(TABLE_Quotes.COLUMN_PERCENT_CHANGE_7D, quote.percent_change_7d);
            values.put(TABLE_Quotes.COLUMN_PERCENT_CHANGE_1H, quote.percent_change_1h);

            // updating row
            db.update(TABLE_Quotes.TABLE_NAME, values, TABLE_Quotes.COLUMN_COIN_ID + " = ? AND " +
                            TABLE_Quotes.COLUMN_CURRENCY + " = ?",
                    new String[]{String.valueOf(quote.coin_id), quote.currency});
        } else {
            insertQuote(quote);
        }
        c.close();
        db.close();
    }

    /**
     * Adds one snapshot. The table's UNIQUE(coin_id, time) ON CONFLICT REPLACE constraint makes a
     * second snapshot for the same coin and time replace the first instead of failing, so storing
     * an overlapping range again does not duplicate points. The return value is the new row id.
     */
    public long insertHistorySnap(HistorySnap snap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TABLE_History.COLUMN_COIN_ID, snap.coin_id);
        values.put(TABLE_History.COLUMN_MARKET_CAP, snap.market_cap);
        values.put(TABLE_History.COLUMN_PRICE_BTC, snap.price_btc);
        values.put(TABLE_History.COLUMN_PRICE_USD, snap.price_usd);
        values.put(TABLE_History.COLUMN_VOLUME_USD, snap.volume_usd);
        values.put(TABLE_History.COLUMN_TIME, snap.time);
        long quote_coin_id = db.insert(TABLE_History.TABLE_NAME, null, values);
        db.close();
        return quote_coin_id;
    }

    /**
     * Returns one coin's snapshots whose time lies in the closed range from start to end, oldest
     * first. For example, start=100 and end=200 include points stamped exactly 100 and 200. Both
     * bounds must use the same time unit as the values given to insertHistorySnap.
     */
    public List<HistorySnap> getHistory(int coin_id, long start, long end) {
        List<HistorySnap> historyList = new ArrayList<HistorySnap>();
        String selectQuery = "SELECT * FROM " + TABLE_History.TABLE_NAME + " WHERE "
                + TABLE_History.COLUMN_COIN_ID + " = " + String.valueOf(coin_id) + " AND "
                + TABLE_History.COLUMN_TIME + " >= " + start + " AND "
                + TABLE_History.COLUMN_TIME + " <= " + end
                + " ORDER BY " + TABLE_History.COLUMN_TIME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                HistorySnap snap = new HistorySnap();
                snap.coin_id = c.getInt(c.getColumnIndex(TABLE_History.COLUMN_COIN_ID));
                snap.price_btc = c.getDouble(c.getColumnIndex(TABLE_History.COLUMN_PRICE_BTC));
                snap.price_usd = c.getDouble(c.getColumnIndex(TABLE_History.COLUMN_PRICE_USD));
                snap.volume_usd = c.getLong(c.getColumnIndex(TABLE_History.COLUMN_VOLUME_USD));
                snap.market_cap = c.getLong(c.getColumnIndex(TABLE_History.COLUMN_MARKET_CAP));
                snap.time = c.getLong(c.getColumnIndex(TABLE_History.COLUMN_TIME));
                historyList.add(snap);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return historyList;
    }
}
