/*
 * Runs the market screens against WebServices, whose data map the tests read for expected values
 * and sometimes change, and whose requests list they count. Home comes from Support.home, which
 * starts WebServices and waits for the first rows, and Details is built from the same intent a row
 * sends. Tests that stop WebServices to cause a failure start it again in a finally block, so
 * later tests find it running. A chart is read from the text its view shows: a title line, a
 * series name line and one "x: value" line per point, which points parses.
 */
package com.dalvozo.cryptocurrencyrates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvozo.cryptocurrencyrates.DBHandler.DBHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webservices.WebServices;

/** The coin-market jobs through the web-services stand-in: top list, favourites, charts, exchanges. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @Test
    public void topListShowsTheCoinsByRankAndStoresThem() {
        Home home = Support.home();
        RecyclerView list = Support.list(home);
        // The first seven texts of the Bitcoin row are symbol, name, grouped price, market cap and
        // three percentage changes, in the order the row lays them out.
        assertEquals(Arrays.asList("BTC", "Bitcoin", "$ 6,512.35", "$ 112,000,000,000", "0.12%", "-1.52%", "3.2%"),
                Support.texts(list.getChildAt(0)).subList(0, 7));
        // The rows follow rank, and index 1 is the name.
        assertEquals("Ethereum", Support.texts(list.getChildAt(1)).get(1));
        assertEquals("XRP", Support.texts(list.getChildAt(2)).get(1));
        // A holder that showed a fall, rebound as the list recycles it to a coin that rose.
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(held, 1);
        // Rebinding holder 0 to position 1 must set the 24h change colour to md_grey_600 again,
        // not keep the colour from Bitcoin's row.
        assertEquals(home.getResources().getColor(R.color.md_grey_600),
                ((TextView) held.itemView.findViewById(R.id.change_24h_percentage_txt)).getCurrentTextColor());

        // Loading the list also stored all five coins and their USD quotes, and the asserted
        // values come from that load.
        DBHandler db = new DBHandler(home);
        assertEquals(5, db.getAllCoins().size());
        assertEquals(0, db.getCoin(1027).max_supply);
        assertEquals(221.47, db.getQuote(1027, "USD").price, 0);
    }

    @Test
    public void topListWithoutAnAnswerSaysToCheckTheConnection() {
        // Starting before stopping gives the same outcome whether or not an earlier test already
        // started WebServices.
        Support.startServer();
        WebServices.stop();
        try {
            Robolectric.buildActivity(Home.class).setup();
            // With no answer, Home reports the failure as a toast.
            Support.waitFor(() -> "Check Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Support.startServer();
        }
    }

    @Test
    public void starredCoinIsListedWithThePriceItsRefreshBrings() {
        Home home = Support.home();
        TabLayout tabs = home.findViewById(R.id.tabs_home_home);
        // With nothing starred yet, the favourites tab shows nothing_to_show_txt.
        tabs.getTabAt(1).select();
        Support.waitFor(() -> home.findViewById(R.id.nothing_to_show_txt).isShown());

        tabs.getTabAt(0).select();
        Support.waitFor(() -> Support.list(home).getChildCount() >= 3);
        // The star click writes fav = 1 for coin 1 at once.
        Support.list(home).getChildAt(0).findViewById(R.id.star_button).performClick();
        assertEquals(1, new DBHandler(home).getCoin(1).fav);

        // Bitcoin's price in WebServices changes before the favourites tab opens again, so the row
        // can show $ 7,000.5 only if opening the tab fetches again instead of showing the stored
        // 6,512.35; put returns the old value, which the finally block restores for the other
        // tests.
        Map<String, String> bitcoin = WebServices.data.get("coins").get(0);
        String price = bitcoin.put("price", "7000.5");
        try {
            tabs.getTabAt(1).select();
            Support.waitFor(() -> Support.list(home).getChildCount() == 1
                    && Support.texts(Support.list(home).getChildAt(0)).contains("$ 7,000.5"));
        } finally {
            bitcoin.put("price", price);
        }
    }

    @Test
    public void rowOpensDetailsWhoseChartsHoldTheWindowsPointsCachedForAnHour() {
        Home home = Support.home();
        Support.list(home).getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Details.class.getName(), intent.getComponent().getClassName());
        assertEquals(Support.details("bitcoin", "Bitcoin", 1).getExtras().toString(), intent.getExtras().toString());

        Details details = Robolectric.buildActivity(Details.class, intent).setup().get();
        assertEquals("Bitcoin", ((TextView) details.findViewById(R.id.action_bar_details_page_title)).getText());
        TextView price = details.findViewById(R.id.any_price_chart_view);
        TextView volume = details.findViewById(R.id.any_volume_chart_view);
        Support.waitFor(() -> price.getText().length() > 0);
        // The expected points are WebServices' bitcoin history rows under 1440 minutes (24 hours)
        // old; the volume is divided in long arithmetic before the cast, so 2,345,678,901 becomes
        // 2345.0 whole millions.
        List<Double> prices = new ArrayList<>(), volumes = new ArrayList<>();
        for (Map<String, String> point : WebServices.data.get("history")) {
            if (point.get("website_slug").equals("bitcoin") && Long.parseLong(point.get("minutes_ago")) < 24 * 60) {
                prices.add(Double.parseDouble(point.get("price_usd")));
                volumes.add((double) (Long.parseLong(point.get("volume_usd")) / 1000000));
            }
        }
        assertEquals(prices, points(price, "Change Over the Last 24 Hours", "USD"));
        assertEquals(volumes, points(volume, "Volume Over the Last 24 Hours", "Volume (In Millions)"));

        // The 1w click must add exactly one request to the chart host.
        int asked = chartRequests();
        Support.click(details.findViewById(R.id.charts_frag_1w_txt));
        Support.waitFor(() -> price.getText().toString().startsWith("Change Over the Last 7 Days"));
        assertEquals(asked + 1, chartRequests());
        // Going back to 1d must show the first points again without a new request, since the
        // 24-hour result is kept.
        Support.click(details.findViewById(R.id.charts_frag_1d_txt));
        assertEquals(prices, points(price, "Change Over the Last 24 Hours", "USD"));
        assertEquals(asked + 1, chartRequests());
    }

    @Test
    public void rangeWithoutPointsSaysSo() {
        // Litecoin has no points in WebServices' data for the default range, so the charts report
        // it as a toast.
        Support.startServer();
        Robolectric.buildActivity(Details.class, Support.details("litecoin", "Litecoin", 2)).setup();
        Support.waitFor(() -> "No data returned.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void exchangesTabListsTheCoinsMarkets() {
        Support.startServer();
        Details details = Robolectric.buildActivity(Details.class, Support.details("bitcoin", "Bitcoin", 1)).setup().get();
        ((TabLayout) details.findViewById(R.id.tabs_details)).getTabAt(1).select();
        // Support.list is null until the exchanges fragment's view exists, hence the null check
        // before the count.
        Support.waitFor(() -> Support.list(details) != null && Support.list(details).getChildCount() == 3);
        // A row's texts are the market name, its price and its change.
        assertEquals(Arrays.asList("Binance", "$6,515.02", "+1.25%"), Support.texts(Support.list(details).getChildAt(0)));
        assertEquals(Arrays.asList("Coinbase Pro", "$6,510.00", "-0.42%"), Support.texts(Support.list(details).getChildAt(1)));
    }

    @Test
    public void leavingExchangesBeforeItsAnswerIsQuiet() throws Exception {
        Support.startServer();
        Details details = Robolectric.buildActivity(Details.class, Support.details("bitcoin", "Bitcoin", 1)).setup().get();
        Support.waitFor(() -> ((TextView) details.findViewById(R.id.any_price_chart_view)).getText().length() > 0);
        // With WebServices stopped the exchanges request fails, and a result that reached the tab
        // after it was left would show a toast.
        WebServices.stop();
        // The exchanges request waits behind this task until its tab has been left.
        CountDownLatch left = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, so this blocking task holds back the exchanges
        // request queued after it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        try {
            TabLayout tabs = details.findViewById(R.id.tabs_details);
            tabs.getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            // The tab is left while the request is still queued.
            tabs.getTabAt(2).select();
            shadowOf(Looper.getMainLooper()).idle();
            // Releasing the blocker lets the request run; the no-op queued after it can only run
            // once the request's background work is done, so done proves it finished.
            left.countDown();
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // Its result reaches the main looper here, and no toast means the failure of the tab
            // that was left was not reported.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowToast.getLatestToast());
        } finally {
            Support.startServer();
        }
    }

    /** The values that a chart view shows, checking its title and series name. */
    static List<Double> points(TextView chart, String title, String series) {
        // The view's text must start with the expected title and series name.
        List<String> lines = Arrays.asList(chart.getText().toString().split("\n"));
        assertEquals(Arrays.asList(title, series), lines.subList(0, 2));
        // The value is the text after the last ": ", so an x label that contains ": " still
        // parses.
        List<Double> values = new ArrayList<>();
        for (String line : lines.subList(2, lines.size()))
            values.add(Double.parseDouble(line.substring(line.lastIndexOf(": ") + 2)));
        return values;
    }

    static int chartRequests() {
        // Counts the requests made to the chart host since WebServices was started.
        int count = 0;
        for (String request : WebServices.requests)
            if (request.startsWith("graphs2.coinmarketcap.com/")) count++;
        return count;
    }
}
