/*
 * Shows two line charts for one coin: price in USD and trading volume, over a window of 1, 7, 30,
 * 180 or 365 days picked by tapping a label. A tap highlights the label and looks for a cached
 * series in SharedPreferences under the coin id plus a per-window key. If the cached series ends
 * within the last hour it is drawn straight away; otherwise a TaskGetHistorySnaps request fetches
 * the window from the web. When the request finishes, the task parses the JSON into HistorySnap
 * records, caches them under the key for the current window and calls makeCharts. The field days
 * holds the selected window and is shared by the click handlers, the task's cache write and the
 * chart titles; at most one task is kept and any unfinished one is cancelled before a new window
 * is loaded.
 */
package com.dalvozo.cryptocurrencyrates;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalvozo.cryptocurrencyrates.AnyChart.AnyChart;
import com.dalvozo.cryptocurrencyrates.AnyChart.AnyChartView;
import com.dalvozo.cryptocurrencyrates.AnyChart.Cartesian;
import com.dalvozo.cryptocurrencyrates.AnyChart.CartesianSeriesLine;
import com.dalvozo.cryptocurrencyrates.AnyChart.DataEntry;
import com.dalvozo.cryptocurrencyrates.AnyChart.EnumsAnchor;
import com.dalvozo.cryptocurrencyrates.AnyChart.MarkerType;
import com.dalvozo.cryptocurrencyrates.AnyChart.Set;
import com.dalvozo.cryptocurrencyrates.AnyChart.Stroke;
import com.dalvozo.cryptocurrencyrates.AnyChart.TooltipPositionMode;
import com.dalvozo.cryptocurrencyrates.AnyChart.ValueDataEntry;
import com.dalvozo.cryptocurrencyrates.DBHandler.Models.HistorySnap;
import com.dalvozo.cryptocurrencyrates.Helper.HistorySnapSharedPrefs;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpContext;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpResponse;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting activity's intent extras must carry an int "coin_id" and a String "website_slug";
 * the click handlers and the background task read both from there every time, not from fields.
 */
public class ChartsFragment extends Fragment {

    /**
     * The five period labels act as a radio group: setTxtColorBackground resets all of them to
     * normal grey, then the handler that ran makes its own label bold in the primary colour.
     */
    @BindView(R.id.charts_frag_1d_txt)
    TextView charts_frag_1d_txt;

    @BindView(R.id.charts_frag_1w_txt)
    TextView charts_frag_1w_txt;

    @BindView(R.id.charts_frag_1m_txt)
    TextView charts_frag_1m_txt;

    @BindView(R.id.charts_frag_6m_txt)
    TextView charts_frag_6m_txt;

    @BindView(R.id.charts_frag_1y_txt)
    TextView charts_frag_1y_txt;

    /**
     * Receives the USD price chart from makeCharts, which builds a new chart each time and
     * replaces the old one.
     */
    @BindView(R.id.any_price_chart_view)
    AnyChartView any_price_chart_view;

    /**
     * Receives the volume chart from makeCharts, which also builds it anew each time.
     */
    @BindView(R.id.any_volume_chart_view)
    AnyChartView any_volume_chart_view;

    /**
     * Holds the per-coin, per-window cached series as Gson JSON strings; it is set in
     * onCreateView, so the click handlers must not run before that.
     */
    SharedPreferences sharedPreferences;
    /**
     * A single editor is reused for every cache write in onPostExecute; each write is committed on
     * its own.
     */
    SharedPreferences.Editor sharedPreferencesEditor;

    /**
     * The most recent fetch; it is replaced on every period change because an AsyncTask instance
     * can be executed only once.
     */
    TaskGetHistorySnaps taskGetHistorySnaps;
    /**
     * The selected window in days (1, 7, 30, 180 or 365), or 0 when nothing is selected; handlers
     * skip work when it already equals their window.
     */
    int days = 0;

    /**
     * Kept public and empty so the framework can re-create the fragment itself.
     */
    public ChartsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_charts, container, false);
        // Binding must follow the inflate, because the annotated fields are looked up in rootView.
        ButterKnife.bind(this, rootView);

        // The preferences file name comes from a string resource, so every part of the app that
        // uses the same resource shares this cache.
        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.sharedPreferences), Context.MODE_PRIVATE);
        sharedPreferencesEditor = sharedPreferences.edit();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing days forces the 1-day handler past its guard, so the chart reloads or refreshes
        // from cache each time the fragment resumes, even if 1 day was already selected.
        days = 0;
        // The view argument is never read by the handlers, so null is passed.
        charts_frag_1d_txt(null);
    }

    /**
     * Clears the highlight from all five labels; each click handler calls this before making its
     * own label bold.
     */
    public void setTxtColorBackground() {
        charts_frag_1d_txt.setTypeface(null, Typeface.NORMAL);
        charts_frag_1d_txt.setTextColor(getResources().getColor(R.color.md_grey_600));
        charts_frag_1w_txt.setTypeface(null, Typeface.NORMAL);
        charts_frag_1w_txt.setTextColor(getResources().getColor(R.color.md_grey_600));
        charts_frag_1m_txt.setTypeface(null, Typeface.NORMAL);
        charts_frag_1m_txt.setTextColor(getResources().getColor(R.color.md_grey_600));
        charts_frag_6m_txt.setTypeface(null, Typeface.NORMAL);
        charts_frag_6m_txt.setTextColor(getResources().getColor(R.color.md_grey_600));
        charts_frag_1y_txt.setTypeface(null, Typeface.NORMAL);
        charts_frag_1y_txt.setTextColor(getResources().getColor(R.color.md_grey_600));
    }

    /**
     * Loads the 24-hour window. The other four handlers follow the same steps: skip if already
     * selected, cancel the old task, highlight the label, set days, then read from cache or fetch.
     */
    @OnClick(R.id.charts_frag_1d_txt)
    public void charts_frag_1d_txt(View view) {
        // A repeated tap on the selected label does nothing, so no second request is started.
        if (days != 1) {
            // Cancelling stops an outdated request from drawing over the new window, because
            // AsyncTask skips onPostExecute for a cancelled task.
            if (taskGetHistorySnaps != null && taskGetHistorySnaps.getStatus() != AsyncTask.Status.FINISHED)
                taskGetHistorySnaps.cancel(true);
            // A fresh task is needed even when the data then comes from cache, since execute may
            // be called only once on each instance.
            taskGetHistorySnaps = new TaskGetHistorySnaps();

            // Resetting all labels first leaves only the label set below highlighted.
            setTxtColorBackground();
            charts_frag_1d_txt.setTypeface(null, Typeface.BOLD);
            charts_frag_1d_txt.setTextColor(getResources().getColor(R.color.colorPrimary));
            // All window offsets below and the cache check are in seconds.
            long currentTimeSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
            // days must be set before execute, because onPostExecute reads it later to pick the
            // cache key and makeCharts reads it to pick the titles.
            days = 1;

            // The cache key is the coin id followed by the 1-day resource string, so each coin and
            // window pair gets its own entry; a missing entry yields the empty default.
            String savedHistorySnapSharedPrefs = sharedPreferences.getString(
                    getActivity().getIntent().getExtras().getInt("coin_id") + getString(R.string.chart1D), "");

            // With no cached entry, the window sent is [now − 86400, now] in seconds, which is
            // exactly one day.
            if (savedHistorySnapSharedPrefs.equals("")) {
                taskGetHistorySnaps.execute(
                        getActivity().getIntent().getExtras().getString("website_slug"),
                        Long.toString(currentTimeSeconds - 86400),
                        Long.toString(currentTimeSeconds));
            } else {
                // The cached JSON is decoded back into the same holder type that onPostExecute
                // stored, and its time field feeds the one-hour freshness test.
                HistorySnapSharedPrefs historySnapSharedPrefs = new Gson().fromJson(savedHistorySnapSharedPrefs, HistorySnapSharedPrefs.class);

                // 1 hour delay in checking for a new HistorySnap (saved time is in milliseconds)
                if (historySnapSharedPrefs != null && historySnapSharedPrefs.time / 1000 >= currentTimeSeconds - 3600)
                    makeCharts(historySnapSharedPrefs);
                else
                    taskGetHistorySnaps.execute(
                            getActivity().getIntent().getExtras().getString("website_slug"),
                            Long.toString(currentTimeSeconds - 86400),
                            Long.toString(currentTimeSeconds));
            }
        }
    }

    @OnClick(R.id.charts_frag_1w_txt)
    public void charts_frag_1w_txt(View view) {
        // Tapping 1W again while it is selected leaves both the chart and any running request as
        // they are.
        if (days != 7) {
            if (taskGetHistorySnaps != null && taskGetHistorySnaps.getStatus() != AsyncTask.Status.FINISHED)
                taskGetHistorySnaps.cancel(true);
            taskGetHistorySnaps = new TaskGetHistorySnaps();

            setTxtColorBackground();
            charts_frag_1w_txt.setTypeface(null, Typeface.BOLD);
            charts_frag_1w_txt.setTextColor(getResources().getColor(R.color.colorPrimary));
            long currentTimeSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
            days = 7;

            String savedHistorySnapSharedPrefs = sharedPreferences.getString(
                    getActivity().getIntent().getExtras().getInt("coin_id") + getString(R.string.chart1W), "");

            if (savedHistorySnapSharedPrefs.equals("")) {
                // 604800 seconds is 7 × 86400; for example, with now = 1,000,000 the request
                // covers 395,200 to 1,000,000, and the task then adds three zeros to each bound.
                taskGetHistorySnaps.execute(
                        getActivity().getIntent().getExtras().getString("website_slug"),
                        Long.toString(currentTimeSeconds - 604800),
                        Long.toString(currentTimeSeconds));
            } else {
                HistorySnapSharedPrefs historySnapSharedPrefs = new Gson().fromJson(savedHistorySnapSharedPrefs, HistorySnapSharedPrefs.class);

                // 1 hour delay in checking for a new HistorySnap (saved time is in milliseconds)
                if (historySnapSharedPrefs != null && historySnapSharedPrefs.time / 1000 >= currentTimeSeconds - 3600)
                    makeCharts(historySnapSharedPrefs);
                else
                    taskGetHistorySnaps.execute(
                            getActivity().getIntent().getExtras().getString("website_slug"),
                            Long.toString(currentTimeSeconds - 604800),
                            Long.toString(currentTimeSeconds));
            }
        }
    }

    @OnClick(R.id.charts_frag_1m_txt)
    public void charts_frag_1m_txt(View view) {
        // The guard uses 30, which is also the value onPostExecute and makeCharts check to choose
        // the 1M cache key and the titles.
        if (days != 30) {
            if (taskGetHistorySnaps != null && taskGetHistorySnaps.getStatus() != AsyncTask.Status.FINISHED)
                taskGetHistorySnaps.cancel(true);
            taskGetHistorySnaps = new TaskGetHistorySnaps();

            setTxtColorBackground();
            charts_frag_1m_txt.setTypeface(null, Typeface.BOLD);
            charts_frag_1m_txt.setTextColor(getResources().getColor(R.color.colorPrimary));
            long currentTimeSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
            days = 30;

            String savedHistorySnapSharedPrefs = sharedPreferences.getString(
                    getActivity().getIntent().getExtras().getInt("coin_id") + getString(R.string.chart1M), "");

            if (savedHistorySnapSharedPrefs.equals("")) {
                // 2592000 seconds is 30 × 86400, so "1M" means a fixed 30-day window here, not a
                // calendar month.
                taskGetHistorySnaps.execute(
                        getActivity().getIntent().getExtras().getString("website_slug"),
                        Long.toString(currentTimeSeconds - 2592000),
                        Long.toString(currentTimeSeconds));
            } else {
                HistorySnapSharedPrefs historySnapSharedPrefs = new Gson().fromJson(savedHistorySnapSharedPrefs, HistorySnapSharedPrefs.class);

                // 1 hour delay in checking for a new HistorySnap (saved time is in milliseconds)
                if (historySnapSharedPrefs != null && historySnapSharedPrefs.time / 1000 >= currentTimeSeconds - 3600)
                    makeCharts(historySnapSharedPrefs);
                else
                    taskGetHistorySnaps.execute(
                            getActivity().getIntent().getExtras().getString("website_slug"),
                            Long.toString(currentTimeSeconds - 2592000),
                            Long.toString(currentTimeSeconds));
            }
        }
    }

    @OnClick(R.id.charts_frag_6m_txt)
    public void charts_frag_6m_txt(View view) {
        // The value 180 stored in days must match the 6M branches in onPostExecute and makeCharts,
        // or the cache write and the titles are skipped.
        if (days != 180) {
            if (taskGetHistorySnaps != null && taskGetHistorySnaps.getStatus() != AsyncTask.Status.FINISHED)
                taskGetHistorySnaps.cancel(true);
            taskGetHistorySnaps = new TaskGetHistorySnaps();

            setTxtColorBackground();
            charts_frag_6m_txt.setTypeface(null, Typeface.BOLD);
            charts_frag_6m_txt.setTextColor(getResources().getColor(R.color.colorPrimary));
            long currentTimeSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
            days = 180;

            String savedHistorySnapSharedPrefs = sharedPreferences.getString(
                    getActivity().getIntent().getExtras().getInt("coin_id") + getString(R.string.chart6M), "");

            if (savedHistorySnapSharedPrefs.equals("")) {
                // 15552000 seconds is 180 × 86400.
                taskGetHistorySnaps.execute(
                        getActivity().getIntent().getExtras().getString("website_slug"),
                        Long.toString(currentTimeSeconds - 15552000),
                        Long.toString(currentTimeSeconds));
            } else {
                HistorySnapSharedPrefs historySnapSharedPrefs = new Gson().fromJson(savedHistorySnapSharedPrefs, HistorySnapSharedPrefs.class);

                // 1 hour delay in checking for a new HistorySnap (saved time is in milliseconds)
                if (historySnapSharedPrefs != null && historySnapSharedPrefs.time / 1000 >= currentTimeSeconds - 3600)
                    makeCharts(historySnapSharedPrefs);
                else
                    taskGetHistorySnaps.execute(
                            getActivity().getIntent().getExtras().getString("website_slug"),
                            Long.toString(currentTimeSeconds - 15552000),
                            Long.toString(currentTimeSeconds));
            }
        }
    }

    @OnClick(R.id.charts_frag_1y_txt)
    public void charts_frag_1y_txt(View view) {
        // The value 365 selects the 1Y cache key in onPostExecute and the "Last Year" titles in
        // makeCharts.
        if (days != 365) {
            if (taskGetHistorySnaps != null && taskGetHistorySnaps.getStatus() != AsyncTask.Status.FINISHED)
                taskGetHistorySnaps.cancel(true);
            taskGetHistorySnaps = new TaskGetHistorySnaps();

            setTxtColorBackground();
            charts_frag_1y_txt.setTypeface(null, Typeface.BOLD);
            charts_frag_1y_txt.setTextColor(getResources().getColor(R.color.colorPrimary));
            long currentTimeSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
            days = 365;

            String savedHistorySnapSharedPrefs = sharedPreferences.getString(
                    getActivity().getIntent().getExtras().getInt("coin_id") + getString(R.string.chart1Y), "");

            if (savedHistorySnapSharedPrefs.equals("")) {
                // 31536000 seconds is 365 × 86400, so leap days are not counted.
                taskGetHistorySnaps.execute(
                        getActivity().getIntent().getExtras().getString("website_slug"),
                        Long.toString(currentTimeSeconds - 31536000),
                        Long.toString(currentTimeSeconds));
            } else {
                HistorySnapSharedPrefs historySnapSharedPrefs = new Gson().fromJson(savedHistorySnapSharedPrefs, HistorySnapSharedPrefs.class);

                // 1 hour delay in checking for a new HistorySnap (saved time is in milliseconds)
                if (historySnapSharedPrefs != null && historySnapSharedPrefs.time / 1000 >= currentTimeSeconds - 3600)
                    makeCharts(historySnapSharedPrefs);
                else
                    taskGetHistorySnaps.execute(
                            getActivity().getIntent().getExtras().getString("website_slug"),
                            Long.toString(currentTimeSeconds - 31536000),
                            Long.toString(currentTimeSeconds));
            }
        }
    }

    /**
     * Takes three string parameters (website slug, window start, window end, both in seconds),
     * runs the request off the main thread and parses, caches and draws the result on the main
     * thread.
     */
    private class TaskGetHistorySnaps extends AsyncTask<String, Void, HttpResponse> {

        @Override
        protected HttpResponse doInBackground(String... params) {
            try {
                HttpContext httpContext = new HttpContext();
                httpContext.setRoot("https://graphs2.coinmarketcap.com/currencies/");
                // The path is slug/start/end, and appending "000" turns the seconds into
                // milliseconds as text; for example, the bounds 1000 and 2000 become "1000000" and
                // "2000000".
                return httpContext.doGetRequest(params[0] + "/" + params[1] + "000" + "/" + params[2] + "000");
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, network or otherwise, is turned into null, which onPostExecute
                // reports as a connection problem.
                return null;
            }
        }

        @Override
        protected void onPostExecute(HttpResponse httpResponse) {
            // The result can arrive after the fragment is detached; without this check
            // getActivity() would be null below. Responses with a code other than 200 fall through
            // without any message.
            if (ChartsFragment.this.isAdded()) {
                if (httpResponse == null)
                    Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                else if (httpResponse.getResponseCode() == 200) {
                    try {
                        // A malformed body or a missing array throws JSONException, which is
                        // caught at the end, so nothing is cached or drawn.
                        JSONObject jsonObject = new JSONObject(httpResponse.getResponse());

                        // Each array holds [timestamp, value] pairs; the four arrays are read in
                        // step by index, on the assumption that they have matching lengths.
                        JSONArray jsonArrayPriceUsdTuple = jsonObject.getJSONArray("price_usd");
                        JSONArray jsonArrayVolumeUsdTuple = jsonObject.getJSONArray("volume_usd");
                        JSONArray jsonArrayPriceBtcTuple = jsonObject.getJSONArray("price_btc");
                        JSONArray jsonArrayMarketCapTuple = jsonObject.getJSONArray("market_cap_by_available_supply");

                        // Collects the parsed points plus the timestamp of the last point, which
                        // is later used as the cache age.
                        HistorySnapSharedPrefs historySnapSharedPrefs = new HistorySnapSharedPrefs();

                        // The loop count comes from the price_usd array; a shorter volume, BTC or
                        // market-cap array makes getJSONArray(i) throw and aborts the whole parse.
                        for (int i = 0; i < jsonArrayPriceUsdTuple.length(); i++) {
                            HistorySnap historySnap = new HistorySnap();

                            JSONArray jsonArraySinglePriceUsdTuple = jsonArrayPriceUsdTuple.getJSONArray(i);
                            JSONArray jsonArraySinglePriceBtcTuple = jsonArrayPriceBtcTuple.getJSONArray(i);
                            JSONArray jsonArraySingleVolumeUsdTuple = jsonArrayVolumeUsdTuple.getJSONArray(i);
                            JSONArray jsonArraySingleMarketCapTuple = jsonArrayMarketCapTuple.getJSONArray(i);

                            historySnap.market_cap = jsonArraySingleMarketCapTuple.getLong(1);
                            historySnap.volume_usd = jsonArraySingleVolumeUsdTuple.getLong(1);
                            historySnap.price_usd = jsonArraySinglePriceUsdTuple.getDouble(1);
                            historySnap.price_btc = jsonArraySinglePriceBtcTuple.getDouble(1);
                            historySnap.coin_id = getActivity().getIntent().getExtras().getInt("coin_id");
                            // The timestamp is taken from the price tuple only, in milliseconds,
                            // since makeCharts passes it straight to Date.setTime.
                            historySnap.time = jsonArraySinglePriceUsdTuple.getLong(0);

                            // Only the last iteration stores its time, so the cache age is the
                            // newest point's timestamp, not the moment of the fetch.
                            if (i + 1 >= jsonArrayPriceUsdTuple.length())
                                historySnapSharedPrefs.time = historySnap.time;

                            historySnapSharedPrefs.historySnaps.add(historySnap);
                        }
                        // An empty result shows a message but is still cached and charted below,
                        // which gives an empty chart.
                        if (jsonArrayPriceUsdTuple.length() <= 0)
                            Toast.makeText(getActivity(), "No data returned.", Toast.LENGTH_SHORT).show();

                        // The key is chosen from days as it is now; a window change cancels an
                        // unfinished task first, so this matches the window that was requested.
                        if (days == 1) {
                            sharedPreferencesEditor.putString(
                                    getActivity().getIntent().getExtras().getInt("coin_id") + getString(R.string.chart1D),
                                    new Gson().toJson(historySnapSharedPrefs)).commit();
                        } else if (days == 7) {
                            sharedPreferencesEditor.putString(
                                    getActivity().getIntent().getExtras().getInt("coin_id") + getString(R.string.chart1W),
                                    new Gson().toJson(historySnapSharedPrefs)).commit();
                        } else if (days == 30) {
                            sharedPreferencesEditor.putString(
                                    getActivity().getIntent().getExtras().getInt("coin_id") + getString(R.string.chart1M),
                                    new Gson().toJson(historySnapSharedPrefs)).commit();
                        } else if (days == 180) {
                            sharedPreferencesEditor.putString(
                                    getActivity().getIntent().getExtras().getInt("coin_id") + getString(R.string.chart6M),
                                    new Gson().toJson(historySnapSharedPrefs)).commit();
                        } else if (days == 365) {
                            sharedPreferencesEditor.putString(
                                    getActivity().getIntent().getExtras().getInt("coin_id") + getString(R.string.chart1Y),
                                    new Gson().toJson(historySnapSharedPrefs)).commit();
                        }

                        // Drawing comes after the cache write, so a later tap on the same window
                        // within the hour draws exactly what is shown now.
                        makeCharts(historySnapSharedPrefs);
                    } catch (JSONException e) {
                        // Only JSONException is caught here; the task has no retry.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds both charts from scratch out of the given series and the current days value, then
     * installs them in the two chart views; each call replaces any chart shown before.
     */
    public void makeCharts(HistorySnapSharedPrefs historySnapSharedPrefs) {
        Cartesian priceCartesian = AnyChart.line();

        priceCartesian.setAnimation(true);
        priceCartesian.setPadding(10d, 20d, 5d, 20d);

        // Turns on a crosshair with a Y-axis label; passing null as the stroke removes the
        // horizontal crosshair line.
        priceCartesian.getCrosshair().setEnabled(true);
        priceCartesian.getCrosshair()
                .setYLabel(true)
                .setYStroke((Stroke) null, null, null, null, null);

        // POINT mode attaches the tooltip to the hovered data point rather than to the cursor.
        priceCartesian.getTooltip().setPositionMode(TooltipPositionMode.POINT);

        priceCartesian.getXAxis().getLabels()
                .setPadding(5d, 5d, 5d, 5d);
        List<DataEntry> priceSeriesData = new ArrayList<>();

        // The volume chart is set up the same way as the price chart so the two match visually.
        Cartesian volumeCartesian = AnyChart.line();

        volumeCartesian.setAnimation(true);
        volumeCartesian.setPadding(10d, 20d, 5d, 20d);

        volumeCartesian.getCrosshair().setEnabled(true);
        volumeCartesian.getCrosshair()
                .setYLabel(true)
                .setYStroke((Stroke) null, null, null, null, null);

        volumeCartesian.getTooltip().setPositionMode(TooltipPositionMode.POINT);

        // When days holds none of the five values, for example 0, neither chart gets a title.
        if (days == 1) {
            priceCartesian.setTitle("Change Over the Last 24 Hours");
            volumeCartesian.setTitle("Volume Over the Last 24 Hours");
        } else if (days == 7) {
            priceCartesian.setTitle("Change Over the Last 7 Days");
            volumeCartesian.setTitle("Volume Over the Last 7 Days");
        } else if (days == 30) {
            priceCartesian.setTitle("Change Over the Last Month");
            volumeCartesian.setTitle("Volume Over the Last Month");
        } else if (days == 180) {
            priceCartesian.setTitle("Change Over the Last 6 Months");
            volumeCartesian.setTitle("Volume Over the Last 6 Months");
        } else if (days == 365) {
            priceCartesian.setTitle("Change Over the Last Year");
            volumeCartesian.setTitle("Volume Over the Last Year");
        }

        volumeCartesian.getXAxis().getLabels()
                .setPadding(5d, 5d, 5d, 5d);
        List<DataEntry> volumeSeriesData = new ArrayList<>();

        // Each snap yields one price entry and at most one volume entry, in stored order; the x
        // values are text labels, not times.
        for (int i = 0; i < historySnapSharedPrefs.historySnaps.size(); i++) {
            HistorySnap historySnap = historySnapSharedPrefs.historySnaps.get(i);

            DecimalFormat format = new DecimalFormat("#.000");

            // The millisecond timestamp becomes a Date, and its toString output, in the device's
            // default time zone, is used as the x label.
            java.util.Date date = new Date();
            date.setTime(historySnap.time);

            priceSeriesData.add(new ChartsFragment.CustomDataEntry(date.toString(), historySnap.price_usd));

            // Dividing by one million expresses the values in millions; for example, 2,500,000,000
            // becomes 2500.
            double volumeInMillions = historySnap.volume_usd / 1000000;
            double marketCap = historySnap.market_cap / 1000000;

            try {
                // Each value is turned into text and parsed back into a Number for the entry; the
                // market cap is stored as the second value.
                volumeSeriesData.add(new ChartsFragment.CustomDataEntry(date.toString(), format.parse(String.valueOf(volumeInMillions)), format.parse(String.valueOf(marketCap))));
            } catch (ParseException e) {
                // A ParseException drops only the volume point for that snap, so the price series
                // keeps its point and the two series can then differ in length.
                e.printStackTrace();
            }
        }

        // The mapping plots each entry's x field against its value field.
        CartesianSeriesLine priceLine = priceCartesian.line(new Set(priceSeriesData).mapAs("{ x: 'x', value: 'value' }"));
        priceLine.setName("USD");
        priceLine.getHovered().getMarkers().setEnabled(true);
        priceLine.getHovered().getMarkers()
                .setType(MarkerType.CIRCLE)
                .setSize(4d);
        priceLine.getTooltip()
                .setPosition("right")
                .setAnchor(EnumsAnchor.LEFT_CENTER)
                .setOffsetX(5d)
                .setOffsetY(5d);

        priceCartesian.getLegend().setEnabled(true);
        priceCartesian.getLegend().setFontSize(13d);
        priceCartesian.getLegend().setPadding(0d, 0d, 10d, 0d);

        // Setting the chart replaces whatever the price view was showing before.
        any_price_chart_view.setChart(priceCartesian);

        // The volume series uses the same mapping, so the volume in millions becomes the line's y
        // values.
        CartesianSeriesLine volumeLine = volumeCartesian.line(new Set(volumeSeriesData).mapAs("{ x: 'x', value: 'value' }"));
        volumeLine.setName("Volume (In Millions)");
        volumeLine.getHovered().getMarkers().setEnabled(true);
        volumeLine.getHovered().getMarkers()
                .setType(MarkerType.CIRCLE)
                .setSize(4d);
        volumeLine.getTooltip()
                .setPosition("right")
                .setAnchor(EnumsAnchor.LEFT_CENTER)
                .setOffsetX(5d)
                .setOffsetY(5d);

        volumeCartesian.getLegend().setEnabled(true);
        volumeCartesian.getLegend().setFontSize(13d);
        volumeCartesian.getLegend().setPadding(0d, 0d, 10d, 0d);

        // Both views are updated in the same call, so price and volume always show the same
        // window.
        any_volume_chart_view.setChart(volumeCartesian);
    }

    /**
     * An x label and value pair with an optional second numeric field, used for the price and
     * volume series.
     */
    private class CustomDataEntry extends ValueDataEntry {

        CustomDataEntry(String x, Number value) {
            super(x, value);
        }

        CustomDataEntry(String x, Number value, Number value2) {
            super(x, value);
            // The extra number is stored under the field name "value2" next to the x and value
            // fields.
            setValue("value2", value2);
        }
    }
}
