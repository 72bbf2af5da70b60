/*
 * Shows the user's favourite coins in a list. Each row is filled first from the local database and
 * then refreshed by one remote ticker request per coin. onCreateView binds the views, attaches the
 * adapter to the shared adapterList, and opens the preferences and DBHandler. onResume then
 * rebuilds the rows through changeRecyclerDataSet, which relies on db, sharedPreferences and the
 * adapter being set up first. Each TaskCoinTickerId writes the fetched coin and its quotes back to
 * the database and patches the matching row. Tapping a row looks the coin up by the id shown in
 * that row and opens Details.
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

public class FavsFragment extends Fragment {
    @BindView(R.id.nothing_to_show_txt)
    TextView nothing_to_show_txt;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.progress_bar_ll)
    LinearLayout progress_bar_ll;
    @BindView(R.id.recycler_view_ll)
    LinearLayout recycler_view_ll;
    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * Built in onCreateView around adapterList; every list change below is followed by a notify
     * call on this adapter so the screen matches the list.
     */
    CoinsListAdapter coinsListAdapter;
    /**
     * Shared with coinsListAdapter: it is only cleared, added to or set in place, never
     * reassigned, so the adapter always sees the same instance.
     */
    List<CoinRow> adapterList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    /**
     * Obtained once in onCreateView and reused by every onResume to write the default currency.
     */
    SharedPreferences.Editor sharedPreferencesEditor;
    /**
     * Used by the click handler, changeRecyclerDataSet and every ticker callback, so it must exist
     * before onResume runs.
     */
    DBHandler db;
    /**
     * Replaced with a fresh query result on each changeRecyclerDataSet call.
     */
    List<Coin> coinsList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_top_list, container, false);

        // Assigns the @BindView fields from the inflated view; every use of those fields below
        // depends on this running first.
        ButterKnife.bind(this, view);

        coinsListAdapter = new CoinsListAdapter(getContext(), adapterList);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        recycler_view.setAdapter(coinsListAdapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The coin id is read back from the text of the row's id_txt view rather than from
                // position; parseInt throws if that text is not an integer.
                TextView id_txt_recycler = v.findViewById(R.id.id_txt);
                // db is assigned later in this method, but the listener only reads it when a click
                // happens, by which point it is set.
                Coin tempCoin = db.getCoin(Integer.parseInt(id_txt_recycler.getText().toString()));
                Intent intentdetails = new Intent(getActivity(), Details.class);
                intentdetails.putExtra("website_slug", tempCoin.website_slug);
                intentdetails.putExtra("name", tempCoin.name);
                // Image URL is the baseImageUrl string followed by the id and ".png", so id 1
                // gives base + "1.png"; rows use the same rule.
                Uri img_uri = Uri.parse(getString(R.string.baseImageUrl) + tempCoin.id + ".png");
                intentdetails.putExtra("img_url", img_uri.toString());
                intentdetails.putExtra("coin_id", tempCoin.id);
                startActivity(intentdetails);
            }
        });


        // Private preferences file named by a string resource; the default currency key read by
        // rows and ticker callbacks lives here.
        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.sharedPreferences), Context.MODE_PRIVATE);
        sharedPreferencesEditor = sharedPreferences.edit();

        db = new DBHandler(getActivity());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new ad request is made on every resume.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Runs on every resume, so coming back from Details rebuilds the list from the current
        // favourites.
        changeRecyclerDataSet();
        // Stores "USD" with a synchronous commit; the rows built just above read this key before
        // the write, falling back to "USD" when it is absent.
        sharedPreferencesEditor.putString(getString(R.string.defaultCurrency), "USD").commit();
    }

    /**
     * Puts the screen in a loading state, builds one CoinRow per favourite from stored data, and
     * starts one ticker request per coin; with no favourites it shows the empty message instead.
     */
    public void changeRecyclerDataSet() {
        nothing_to_show_txt.setVisibility(View.GONE);
        progress_bar.setVisibility(View.VISIBLE);
        progress_bar_ll.setVisibility(View.VISIBLE);
        recycler_view_ll.setVisibility(View.GONE);
        // Emptying the list and notifying before the query leaves no stale rows bound to the old
        // data.
        adapterList.clear();
        coinsListAdapter.notifyDataSetChanged();
        // Passes 0 and 20 to getFavCoins; the returned list replaces coinsList.
        coinsList = db.getFavCoins(0, 20);

        if (coinsList.size() > 0) {
            for (int i = 0; i < coinsList.size(); i++) {
                CoinRow tempCoinRow = new CoinRow();
                Coin tempCoin = coinsList.get(i);
                // Quote in the preferred currency, defaulting to "USD" when the key is unset; null
                // if none has been stored for this coin yet.
                Quote tempQuote = db.getQuote(tempCoin.id, sharedPreferences.getString(getString(R.string.defaultCurrency), "USD"));

                tempCoinRow.name_txt = tempCoin.name;
                tempCoinRow.symbol_txt = tempCoin.symbol;
                // The id is kept as text; both the click handler and the ticker callback match
                // rows by this string.
                tempCoinRow.id_txt = String.valueOf(tempCoin.id);
                tempCoinRow.fav = tempCoin.fav;
                Uri img_uri = Uri.parse(getString(R.string.baseImageUrl) + tempCoin.id + ".png");
                tempCoinRow.icon_img_url = img_uri.toString();

                // Without a stored quote, the price and change fields keep CoinRow's defaults
                // until a ticker callback fills them.
                if (tempQuote != null) {
                    tempCoinRow.price_txt = String.valueOf(tempQuote.price);
                    tempCoinRow.change_1h_percentage_txt = String.valueOf(tempQuote.percent_change_1h);
                    tempCoinRow.change_24h_percentage_txt = String.valueOf(tempQuote.percent_change_24h);
                    tempCoinRow.change_7d_percentage_txt = String.valueOf(tempQuote.percent_change_7d);
                    tempCoinRow.market_cap_txt = String.valueOf(tempQuote.market_cap);
                }
                adapterList.add(tempCoinRow);

                // One task per coin, started before the list is shown; each callback finds its row
                // by id, so the order in which they finish does not matter.
                new TaskCoinTickerId().execute(String.valueOf(tempCoin.id));
            }
            // Rows from local data are shown at once; network results arrive later through
            // notifyItemChanged on single rows.
            coinsListAdapter.notifyDataSetChanged();
            progress_bar_ll.setVisibility(View.GONE);
            recycler_view_ll.setVisibility(View.VISIBLE);

        } else {
            // Empty case: the message shows and the spinner hides, while progress_bar_ll stays
            // visible and recycler_view_ll stays hidden as set above.
            nothing_to_show_txt.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the ticker for one coin id off the main thread, then on the main thread stores the
     * coin and every quote it carries and refreshes that coin's row.
     */
    private class TaskCoinTickerId extends AsyncTask<String, Void, HttpResponse> {

        @Override
        protected HttpResponse doInBackground(String... params) {
            // Stays null when the request throws; onPostExecute reports that as a connection
            // problem.
            HttpResponse result = null;
            try {
                HttpContext context = new HttpContext();

                context.setRoot("https://api.coinmarketcap.com/v2");
                // params[0] is the coin id string passed to execute, so id 1 requests "/ticker/1".
                result = context.doGetRequest("/ticker/" + params[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }


        @Override
        protected void onPostExecute(HttpResponse result) {
            // Skips all work once the fragment is detached, because getContext, getString and the
            // adapter calls need an attached fragment.
            if (isAdded()) {
                // Null means the request threw and a toast is shown; any non-200 response is
                // ignored with no message.
                if (result == null)
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                else if (result.getResponseCode() == 200) {
                    try {
                        Coin tempCoin;
                        JSONObject quotesJSONObject = null;
                        // Expects a top-level "data" object; a malformed body or missing key
                        // throws, and the outer catch drops the whole response.
                        JSONObject dataJSONObject = new JSONObject(result.getResponse()).getJSONObject("data");
                        Iterator<String> dataIterator = dataJSONObject.keys();
                        // Each key of data is handled on its own; a JSONException inside one entry
                        // abandons only the rest of that entry.
                        while (dataIterator.hasNext()) {
                            try {
                                JSONObject tempJSONObject = dataJSONObject.getJSONObject(dataIterator.next());
                                tempCoin = new Coin();
                                tempCoin.symbol = tempJSONObject.getString("symbol");
                                tempCoin.website_slug = tempJSONObject.getString("website_slug");
                                tempCoin.total_supply = tempJSONObject.getLong("total_supply");
                                tempCoin.rank = tempJSONObject.getInt("rank");
                                // org.json returns the text "null" for a JSON null, which is
                                // stored as 0; any other value must parse as a long.
                                if (tempJSONObject.getString("max_supply").equals("null"))
                                    tempCoin.max_supply = 0;
                                else
                                    tempCoin.max_supply = tempJSONObject.getLong("max_supply");
                                tempCoin.last_updated = tempJSONObject.getLong("last_updated");
                                tempCoin.circulating_supply = tempJSONObject.getLong("circulating_supply");
                                tempCoin.id = tempJSONObject.getInt("id");
                                tempCoin.name = tempJSONObject.getString("name");
                                // The coin is saved before its quotes are parsed, so a later
                                // failure in this entry still leaves the coin record updated.
                                db.insertOrUpdateCoin(tempCoin);

                                quotesJSONObject = tempJSONObject.getJSONObject("quotes");
                                Iterator<String> quoteIterator = quotesJSONObject.keys();
                                // Each currency key under quotes becomes one Quote row; a bad
                                // quote is skipped without affecting the others.
                                while (quoteIterator.hasNext()) {
                                    try {
                                        String currencyName = quoteIterator.next();
                                        JSONObject qoutesTempJSONObject = quotesJSONObject.getJSONObject(currencyName);
                                        Quote tempQuote = new Quote();
                                        tempQuote.currency = currencyName;
                                        tempQuote.coin_id = tempCoin.id;
                                        // getLong truncates fractions, so a volume of 1234.9 is
                                        // stored as 1234; market_cap is handled the same way.
                                        tempQuote.volume_24h = qoutesTempJSONObject.getLong("volume_24h");
                                        tempQuote.price = qoutesTempJSONObject.getDouble("price");
                                        tempQuote.market_cap = qoutesTempJSONObject.getLong("market_cap");
                                        tempQuote.percent_change_1h = qoutesTempJSONObject.getDouble("percent_change_1h");
                                        tempQuote.percent_change_24h = qoutesTempJSONObject.getDouble("percent_change_24h");
                                        tempQuote.percent_change_7d = qoutesTempJSONObject.getDouble("percent_change_7d");
                                        db.insertOrUpdateQuote(tempQuote);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Linear scan comparing id text, so any row holding this coin's id
                                // is refreshed.
                                for (int i = 0; i < adapterList.size(); i++) {
                                    CoinRow tempCoinRow = adapterList.get(i);

                                    if (tempCoinRow.id_txt.equals(String.valueOf(tempCoin.id))) {

                                        Quote tempQuote = db.getQuote(tempCoin.id, sharedPreferences.getString(getString(R.string.defaultCurrency), "USD"));
                                        // Moves on to the next row when no quote exists in the
                                        // preferred currency, for example when the response
                                        // carried only other currencies.
                                        if (tempQuote == null) continue;
                                        tempCoinRow.price_txt = String.valueOf(tempQuote.price);
                                        tempCoinRow.change_24h_percentage_txt = String.valueOf(tempQuote.percent_change_24h);
                                        tempCoinRow.change_1h_percentage_txt = String.valueOf(tempQuote.percent_change_1h);
                                        tempCoinRow.change_7d_percentage_txt = String.valueOf(tempQuote.percent_change_7d);
                                        tempCoinRow.market_cap_txt = String.valueOf(tempQuote.market_cap);
                                        // Stores the same object back; notifyItemChanged redraws
                                        // only row i.
                                        adapterList.set(i, tempCoinRow);
                                        coinsListAdapter.notifyItemChanged(i);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
