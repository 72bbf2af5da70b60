/*
 * Checks DBHandler's storage rules against the database of the Robolectric application: quotes
 * keyed by coin and currency, history snaps filtered by coin and an inclusive time window, coins
 * paged by rank with their favourite flag, and search over symbol, name and slug. Each test builds
 * its rows with the coin, quote and snap helpers at the bottom, which fill only the fields the
 * assertions read. The exact counts asserted assume each test starts from an empty database.
 */
package com.dalvozo.cryptocurrencyrates.DBHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import com.dalvozo.cryptocurrencyrates.DBHandler.Models.Coin;
import com.dalvozo.cryptocurrencyrates.DBHandler.Models.HistorySnap;
import com.dalvozo.cryptocurrencyrates.DBHandler.Models.Quote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class DBHandlerTest {

    final DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());

    @Test
    public void aQuoteIsOneCoinInOneCurrency() {
        // A second USD quote for coin 1 replaces the first instead of adding a row, so coin 1 ends
        // with two quotes, EUR at 5700 and USD at 6600, and a currency never written gives null.
        db.insertOrUpdateQuote(quote("USD", 6500));
        db.insertOrUpdateQuote(quote("EUR", 5700));
        db.insertOrUpdateQuote(quote("USD", 6600));
        assertEquals(2, db.getAllQuotes(1).size());
        assertEquals(5700, db.getQuote(1, "EUR").price, 0);
        assertEquals(6600, db.getQuote(1, "USD").price, 0);
        assertNull(db.getQuote(1, "GBP"));
    }

    @Test
    public void aSyncClosesTheCursorsThatItOpens() {
        // The second round writes the same coin and quote again, so both first-time and repeated
        // writes run before the check.
        for (int i = 0; i < 2; i++) {
            db.insertOrUpdateCoin(coin(1, 1, "BTC", "Bitcoin", "bitcoin"));
            db.insertOrUpdateQuote(quote("USD", 6500));
        }
        // ShadowCloseGuard collects the objects that were released without being closed, and none
        // of them may mention a Cursor; String.valueOf keeps a null message from throwing.
        for (Throwable open : ShadowCloseGuard.getErrors())
            assertFalse(open.getMessage(), String.valueOf(open.getMessage()).contains("Cursor"));
    }

    @Test
    public void historyKeepsEachSnapOfACoinInAnInclusiveWindow() {
        // Coin 1 gets snaps at 1000, 2000 and 3000 at price 1, then another at 2000 at price 2,
        // and coin 2 gets one at 2000.
        for (long time : new long[]{1000, 2000, 3000}) db.insertHistorySnap(snap(1, time, 1));
        db.insertHistorySnap(snap(1, 2000, 2));
        db.insertHistorySnap(snap(2, 2000, 3));
        // The window 1000..2000 yields two rows in time order, so both ends are included and 3000
        // and coin 2 are left out, and the repeat at 2000 replaced the earlier snap (price 2)
        // instead of adding a third row.
        List<HistorySnap> window = db.getHistory(1, 1000, 2000);
        assertEquals(2, window.size());
        assertEquals(1000, window.get(0).time);
        assertEquals(2000, window.get(1).time);
        assertEquals(2, window.get(1).price_usd, 0);
    }

    @Test
    public void coinsArePagedByRankAndFavouritesAmongThemselves() {
        // Coins go in out of order with id = rank * 10, so rank 3 has id 30; getAllCoins(1, 2)
        // giving ranks 2 and 3 fits ordering by rank, skipping one row and taking two.
        for (int rank : new int[]{3, 1, 5, 2, 4}) db.insertOrUpdateCoin(coin(rank * 10, rank, "C" + rank, "Coin " + rank, "coin-" + rank));
        assertEquals(Arrays.asList(2, 3), ranks(db.getAllCoins(1, 2)));
        // Ids 50, 20 and 40 are starred and 40 is unstarred again, leaving ranks 5 and 2;
        // getFavCoins(1, 10) skips the first favourite by rank, so only rank 5 is left.
        db.favCoin(50, 1);
        db.favCoin(20, 1);
        db.favCoin(40, 1);
        db.favCoin(40, 0);
        assertEquals(Arrays.asList(5), ranks(db.getFavCoins(1, 10)));

        // Writing id 50 again with rank 6 updates its rank but keeps fav = 1, so a rewrite of a
        // coin does not clear its star.
        db.insertOrUpdateCoin(coin(50, 6, "C5", "Coin 5", "coin-5"));
        Coin refreshed = db.getCoin(50);
        assertEquals(6, refreshed.rank);
        assertEquals(1, refreshed.fav);
    }

    @Test
    public void searchMatchesSymbolNameOrSlug() {
        db.insertOrUpdateCoin(coin(1, 1, "BTC", "Bitcoin", "bitcoin"));
        db.insertOrUpdateCoin(coin(1027, 2, "ETH", "Ethereum", "ethereum"));
        db.insertOrUpdateCoin(coin(1839, 3, "BNB", "Binance Coin", "binance-coin"));
        // The match is case-insensitive ("btc" finds BTC) and by substring of name ("reum") or
        // slug ("e-c" is only in binance-coin); "coin" finds Bitcoin and Binance Coin, ranks 1 and
        // 3, in rank order.
        assertEquals(Arrays.asList(1), ranks(db.getAllCoins("btc")));
        assertEquals(Arrays.asList(2), ranks(db.getAllCoins("reum")));
        assertEquals(Arrays.asList(3), ranks(db.getAllCoins("e-c")));
        assertEquals(Arrays.asList(1, 3), ranks(db.getAllCoins("coin")));
    }

    /**
     * Keeps the list's order, so the assertions check ordering as well as membership.
     */
    static List<Integer> ranks(List<Coin> coins) {
        List<Integer> ranks = new ArrayList<>();
        for (Coin coin : coins) ranks.add(coin.rank);
        return ranks;
    }

    /**
     * Sets only the fields the tests read; every other field keeps its default.
     */
    static Coin coin(int id, int rank, String symbol, String name, String slug) {
        Coin coin = new Coin();
        coin.id = id;
        coin.rank = rank;
        coin.symbol = symbol;
        coin.name = name;
        coin.website_slug = slug;
        return coin;
    }

    /**
     * Every quote belongs to coin 1.
     */
    static Quote quote(String currency, double price) {
        Quote quote = new Quote();
        quote.coin_id = 1;
        quote.currency = currency;
        quote.price = price;
        return quote;
    }

    static HistorySnap snap(int coinId, long time, double price) {
        HistorySnap snap = new HistorySnap();
        snap.coin_id = coinId;
        snap.time = time;
        snap.price_usd = price;
        return snap;
    }
}
