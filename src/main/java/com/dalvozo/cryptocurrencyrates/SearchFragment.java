/*
 * Lists coins from the local database that match the search box text, with each row showing the
 * coin and its quote in the currency saved in shared preferences, and opens Details when a row is
 * tapped. onCreateView binds the views, wires up the list and click handling, fills the list once,
 * and then starts watching the search box. Typing is debounced through a Handler: each edit
 * cancels the queued input_finish_checker and posts it again, so the list is rebuilt only after
 * the text stops changing. Every rebuild clears and refills adapterList and then notifies the
 * adapter.
 */
package com.dalvozo.cryptocurrencyrates;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    CoinsListAdapter coinsListAdapter;
    /**
     * The refresh code relies on the adapter reading this same list instance, which is why the
     * list is cleared and refilled in place and never reassigned.
     */
    List<CoinRow> adapterList = new ArrayList<>();

    @BindView(R.id.search_edit_text)
    EditText search_edit_text;


    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedPreferencesEditor;

    DBHandler db;

    List<Coin> allCoins = new ArrayList<>();

    @BindView(R.id.adView)
    AdView mAdView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Must run before any bound field is used, since it fills recycler_view, progress_bar,
        // search_edit_text and mAdView from the inflated layout.
        ButterKnife.bind(this, view);

        coinsListAdapter = new CoinsListAdapter(getContext(), adapterList);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(coinsListAdapter);


        ItemClickSupport.addTo(recycler_view)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        // The coin id is parsed back from the row's id_txt view, which each
                        // CoinRow fills with String.valueOf(coin.id), so that text must stay a
                        // plain integer. db is only assigned further down, but a click can only
                        // arrive after onCreateView has returned.
                        Coin coin = db.getCoin(Integer.parseInt(((TextView)v.findViewById(R.id.id_txt)).getText().toString()));

                        Intent i = new Intent(getActivity(), Details.class);

                        i.putExtra("website_slug", coin.website_slug);
                        i.putExtra("name", coin.name);
                        // Uses the same icon URL scheme as the rows: baseImageUrl, then the coin
                        // id, then ".png". For example, id 1 gives baseImageUrl + "1.png".
                        i.putExtra("img_url", Uri.parse(getString(R.string.baseImageUrl) + coin.id + ".png").toString());
                        i.putExtra("coin_id", coin.id);

                        startActivity(i);
                    }
                });


        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.sharedPreferences), Context.MODE_PRIVATE);
        sharedPreferencesEditor = sharedPreferences.edit();

        db = new DBHandler(getActivity());




        progress_bar.setVisibility(View.VISIBLE);
        recycler_view.setVisibility(View.GONE);

        // First fill, with the same steps as input_finish_checker: clear the rows, query the coins
        // matching whatever text the search box holds now, and build one CoinRow per coin.
        adapterList.clear();
        coinsListAdapter.notifyDataSetChanged();

        allCoins = db.getAllCoins(search_edit_text.getText().toString());

        for(int i = 0; i < allCoins.size(); i++) {

            CoinRow coinRow = new CoinRow();
            Coin coin = allCoins.get(i);
            // Despite the variable name, the quote is looked up in the currency stored under
            // defaultCurrency, falling back to "USD" only when none is saved.
            Quote quoteUsd = db.getQuote(coin.id, sharedPreferences.getString(getString(R.string.defaultCurrency),"USD"));

            coinRow.name_txt = coin.name;
            coinRow.symbol_txt = coin.symbol;
            coinRow.id_txt = String.valueOf(coin.id);
            coinRow.fav = coin.fav;
            coinRow.icon_img_url = Uri.parse(getString(R.string.baseImageUrl) + coin.id + ".png").toString();

            // A coin with no quote in that currency still gets a row, with its price, change and
            // market cap fields left unset.
            if(quoteUsd != null) {
                coinRow.price_txt = String.valueOf(quoteUsd.price);


                coinRow.change_1h_percentage_txt = String.valueOf(quoteUsd.percent_change_1h);


                coinRow.change_24h_percentage_txt = String.valueOf(quoteUsd.percent_change_24h);

                coinRow.change_7d_percentage_txt = String.valueOf(quoteUsd.percent_change_7d);


                coinRow.market_cap_txt = String.valueOf(quoteUsd.market_cap);
            }

            adapterList.add(coinRow);

        }


        coinsListAdapter.notifyDataSetChanged();

        progress_bar.setVisibility(View.GONE);
        recycler_view.setVisibility(View.VISIBLE);


        // For each edit, onTextChanged runs before afterTextChanged, so the old checker is removed
        // first and a fresh one is posted after it. Only the checker from the latest edit stays
        // queued.
        search_edit_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with edits at 0 ms and 300 ms, the first post is cancelled at 300 ms
                // and the second runs at about 1300 ms, giving a single rebuild.
                last_text_edit = System.currentTimeMillis();
                handler.postDelayed(input_finish_checker, delay);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                //Remove existing input_finish_checker
                handler.removeCallbacks(input_finish_checker);

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued search so input_finish_checker cannot run once this view hierarchy is
        // gone.
        handler.removeCallbacks(input_finish_checker);
    }

    //Input finished check timeout value
    long delay = 1000;
    long last_text_edit = 0;
    /**
     * Created together with the fragment, so it uses the Looper of the constructing thread. These
     * fields are initialized at construction, before onCreateView registers the watcher that uses
     * them.
     */
    Handler handler = new Handler();

    private Runnable input_finish_checker = new Runnable() {
        public void run() {
            // The checker runs delay ms after the edit, so this normally holds. An edit at t=0 is
            // checked near t=1000, and 1000 > 0 + 1000 - 500 passes. The check fails only if
            // last_text_edit moved within the last 500 ms.
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                //Here is code when user finish input

                progress_bar.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);

                adapterList.clear();
                coinsListAdapter.notifyDataSetChanged();

                // Re-queries with the current text on every run. The row building below mirrors
                // the first fill in onCreateView, so a change to one needs the same change in the
                // other.
                allCoins = db.getAllCoins(search_edit_text.getText().toString());

                for(int i = 0; i < allCoins.size(); i++) {

                    CoinRow coinRow = new CoinRow();
                    Coin coin = allCoins.get(i);

                    Quote quoteUsd = db.getQuote(coin.id, sharedPreferences.getString(getString(R.string.defaultCurrency),"USD"));

                    coinRow.name_txt = coin.name;
                    coinRow.symbol_txt = coin.symbol;
                    coinRow.id_txt = String.valueOf(coin.id);
                    coinRow.fav = coin.fav;
                    coinRow.icon_img_url = Uri.parse(getString(R.string.baseImageUrl) + coin.id + ".png").toString();

                    if(quoteUsd != null) {
                        coinRow.price_txt = String.valueOf(quoteUsd.price);


                        coinRow.change_1h_percentage_txt = String.valueOf(quoteUsd.percent_change_1h);


                        coinRow.change_24h_percentage_txt = String.valueOf(quoteUsd.percent_change_24h);

                        coinRow.change_7d_percentage_txt = String.valueOf(quoteUsd.percent_change_7d);


                        coinRow.market_cap_txt = String.valueOf(quoteUsd.market_cap);
                    }

                    adapterList.add(coinRow);

                }


                coinsListAdapter.notifyDataSetChanged();

                progress_bar.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);

            }
        }
    };



    @Override
    public void onResume() {
        super.onResume();


        // A new banner request is made on every resume, not only the first one.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
}
