/*
 * Shows the top 50 coins in a list filled from a local database and refreshed from a remote
 * ticker. onCreateView binds views, sets up the adapter and row clicks, draws whatever the
 * database already holds, then starts TaskCoinTicker with start 0 and limit 50. On success the
 * task writes each coin and its per-currency quotes to the database and calls
 * changeRecyclerDataSet again. Both redraws therefore rebuild the list from the database, not from
 * the response. Tapping a row opens Details for that coin.
 */
package com.dalvozo.cryptocurrencyrates;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalvozo.cryptocurrencyrates.DBHandler.DBHandler;
import com.dalvozo.cryptocurrencyrates.DBHandler.Models.Coin;
import com.dalvozo.cryptocurrencyrates.DBHandler.Models.Quote;
import com.dalvozo.cryptocurrencyrates.Helper.CoinRow;
import com.dalvozo.cryptocurrencyrates.Helper.CoinsListAdapter;
import com.dalvozo.cryptocurrencyrates.Helper.ItemClickSupport;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpContext;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopListFragment extends Fragment {

    @BindView(R.id.recycler_view) RecyclerView recycler_view;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.progress_bar_ll) LinearLayout progress_bar_ll;
    @BindView(R.id.recycler_view_ll) LinearLayout recycler_view_ll;
    @BindView(R.id.adView) AdView mAdView;

    /**
     * Row models given to the adapter; changeRecyclerDataSet clears and refills this same instance
     * rather than replacing it.
     */
    List<CoinRow> adapterList = new ArrayList<>();
    CoinsListAdapter coinsListAdapter;
    List<Coin> coinsList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedPreferencesEditor;
    DBHandler db;

    public TopListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_top_list, container, false);
        ButterKnife.bind(this, view);

        coinsListAdapter = new CoinsListAdapter(getContext(), adapterList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(coinsListAdapter);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // Reads the coin id back from the row's id_txt view rather than using position;
                // the text must parse as an int, or parseInt throws.
                Coin coin = db.getCoin(Integer.parseInt(((TextView) v.findViewById(R.id.id_txt)).getText().toString()));

                Intent intent = new Intent(getActivity(), Details.class);

                intent.putExtra("website_slug", coin.website_slug);
                intent.putExtra("name", coin.name);
                // Icon URL is the base image URL string resource followed by the coin id and .png;
                // for example, id 1 gives base plus 1.png.
                intent.putExtra("img_url", Uri.parse(getString(R.string.baseImageUrl) + coin.id +".png").toString());
                intent.putExtra("coin_id", coin.id);

                startActivity(intent);
            }
        });

        // Preferences and db must be set before changeRecyclerDataSet, which reads both; the
        // adapter, which it notifies, is already built above.
        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.sharedPreferences), Context.MODE_PRIVATE);
        sharedPreferencesEditor = sharedPreferences.edit();

        db = new DBHandler(getActivity());
        changeRecyclerDataSet();

        // Requests start 0 and limit 50, the same numbers passed to getAllCoins when the list is
        // rebuilt.
        new TaskCoinTicker().execute( "0", "50");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Resets the stored default currency to USD on every resume, so the quote lookup in
        // changeRecyclerDataSet reads USD. Before the first resume, the getString fallback gives
        // the same USD.
        sharedPreferencesEditor.putString(getString(R.string.defaultCurrency), "USD").commit();
    }

    /**
     * Shows the spinner, empties the list and reloads coins from the database, building one
     * CoinRow per coin with its quote in the default currency. If the database returns no coins,
     * the spinner stays and the list stays hidden, as on a first launch before the ticker task has
     * stored anything. The next successful fetch calls this again and reveals the list.
     */
    public void changeRecyclerDataSet(){
        progress_bar_ll.setVisibility(View.VISIBLE);
        recycler_view_ll.setVisibility(View.GONE);

        adapterList.clear();
        coinsListAdapter.notifyDataSetChanged();

        coinsList =  db.getAllCoins(0, 50);

        if(coinsList.size() > 0){
            for(int i=0; i < coinsList.size(); i++){
                CoinRow coinRow = new CoinRow();

                Coin coin = coinsList.get(i);
                Quote quote = db.getQuote(coin.id, sharedPreferences.getString(getString(R.string.defaultCurrency), "USD"));

                coinRow.name_txt = coin.name;
                coinRow.symbol_txt = coin.symbol;
                coinRow.id_txt = String.valueOf(coin.id);
                coinRow.fav = coin.fav;
                coinRow.icon_img_url = Uri.parse(getString(R.string.baseImageUrl) + coin.id + ".png").toString();

                // Coins without a quote in that currency keep the CoinRow's price, change and
                // market cap fields unset.
                if(quote != null){
                    coinRow.price_txt = String.valueOf(quote.price);
                    coinRow.change_1h_percentage_txt = String.valueOf(quote.percent_change_1h);
                    coinRow.change_24h_percentage_txt = String.valueOf(quote.percent_change_24h);
                    coinRow.change_7d_percentage_txt = String.valueOf(quote.percent_change_7d);
                    coinRow.market_cap_txt = String.valueOf(quote.market_cap);
                }

                adapterList.add(coinRow);
            }
            coinsListAdapter.notifyDataSetChanged();

            progress_bar_ll.setVisibility(View.GONE);
            recycler_view_ll.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Runs the HTTP GET off the main thread and parses the result back on it; params are the start
     * and limit query values, in that order.
     */
    private class TaskCoinTicker extends AsyncTask<String, Void, HttpResponse> {

        @Override
        protected HttpResponse doInBackground(String... params) {
            try {
                HttpContext httpContext = new HttpContext();
                httpContext.setRoot("https://api.coinmarketcap.com/v2");
                return httpContext.doGetRequest("/ticker?start=" + params[0] + "&limit=" + params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any failure, including a network error, becomes null, which onPostExecute reports as
            // a connection problem.
            return null;
        }

        @Override
        protected void onPostExecute(HttpResponse httpResponse) {
            // Skips all work once the fragment is detached, since getContext would then return
            // null.
            if(TopListFragment.this.isAdded()) {

                String json = "";
                if (httpResponse == null ) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    // Responses other than 200 are dropped without a message, and the list is not
                    // refreshed.
                    if (httpResponse.getResponseCode() == 200) {
                        json = httpResponse.getResponse();
                        try {
                            JSONObject currencyResultJ = new JSONObject(json);
                            JSONObject currencyDataJ = currencyResultJ.getJSONObject("data");

                            Iterator<String> keys = currencyDataJ.keys();
                            while (keys.hasNext()) {
                                // A JSONException inside one coin skips only the rest of that
                                // coin. Anything already written stays stored, such as the coin
                                // row when its quotes fail, and the loop moves on to the next key.
                                try {
                                    JSONObject coinJ = currencyDataJ.getJSONObject(keys.next());

                                    Coin coin = new Coin();

                                    coin.symbol = coinJ.getString("symbol");
                                    coin.website_slug = coinJ.getString("website_slug");
                                    coin.total_supply = coinJ.getLong("total_supply");
                                    coin.rank = coinJ.getInt("rank");
                                    // org.json returns the text null for a JSON null, so a coin
                                    // with no maximum supply is stored with max_supply 0.
                                    if(coinJ.getString("max_supply").equals("null")){
                                        coin.max_supply = 0;
                                    }else{
                                        coin.max_supply = coinJ.getLong("max_supply");
                                    }
                                    coin.last_updated = coinJ.getLong("last_updated");
                                    coin.circulating_supply = coinJ.getLong("circulating_supply");
                                    coin.id = coinJ.getInt("id");
                                    coin.name = coinJ.getString("name");

                                    db.insertOrUpdateCoin(coin);

                                    JSONObject quoteJ = coinJ.getJSONObject("quotes");

                                    // Each key under quotes names a currency and becomes
                                    // quote.currency, the value that getQuote later matches
                                    // against the default currency.
                                    Iterator<String> quoteKey = quoteJ.keys();
                                    while (quoteKey.hasNext()) {

                                        Quote quote = new Quote();

                                        try {

                                            String quoteKeyName = quoteKey.next();
                                            JSONObject quoteKeyNameJ = quoteJ.getJSONObject(quoteKeyName);

                                            quote.currency = quoteKeyName;
                                            quote.coin_id = coin.id;
                                            quote.volume_24h = quoteKeyNameJ.getLong("volume_24h");
                                            quote.price = quoteKeyNameJ.getDouble("price");
                                            quote.market_cap = quoteKeyNameJ.getLong("market_cap");
                                            quote.percent_change_1h = quoteKeyNameJ.getDouble("percent_change_1h");
                                            quote.percent_change_24h = quoteKeyNameJ.getDouble("percent_change_24h");
                                            quote.percent_change_7d = quoteKeyNameJ.getDouble("percent_change_7d");

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        db.insertOrUpdateQuote(quote);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Rebuilds only after every coin is processed; a missing data object
                            // jumps to the outer catch and leaves the list as it was.
                            changeRecyclerDataSet();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
