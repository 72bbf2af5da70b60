/*
 * Lists the markets trading one currency by scraping that currency's coinmarketcap.com page.
 * onCreateView sets up the RecyclerView over adapterList and starts TaskGetExchanges. The task
 * fetches the page named by the host intent's website_slug extra. onPostExecute parses the first
 * table body with Jsoup, appends one ExchangeRow per row to the shared list and then notifies the
 * adapter. A null response shows a toast only while the fragment is attached, and any non-200
 * response leaves the list as it was.
 */
package com.dalvozo.cryptocurrencyrates;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvozo.cryptocurrencyrates.Helper.ExchangeListAdapter;
import com.dalvozo.cryptocurrencyrates.Helper.ExchangeRow;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpContext;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ExchangesFragment extends Fragment {


    ExchangeListAdapter exchangeListAdapter;
    /**
     * This same list instance is handed to the adapter, so rows the task appends become visible
     * after notifyDataSetChanged without passing a new list.
     */
    List<ExchangeRow> adapterList = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_exchanges, container, false);

        // Binding must come before the RecyclerView is configured, since recycler_view is null
        // until this call fills it from rootView.
        ButterKnife.bind(this, rootView);

        exchangeListAdapter = new ExchangeListAdapter(getContext(), adapterList);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(mLayoutManager2);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(exchangeListAdapter);
        // Adds a vertical divider between rows, drawn with the recycler_divider drawable instead
        // of the default one.
        DividerItemDecoration mDividerItemDecoration2 = new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL);
        mDividerItemDecoration2.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_divider));
        recycler_view.addItemDecoration(mDividerItemDecoration2);

        new TaskGetExchanges().execute();

        return rootView;
    }

    public class TaskGetExchanges extends AsyncTask<Void, Void, HttpResponse> {

        @Override
        protected HttpResponse doInBackground(Void... params) {
            HttpResponse httpResponse = null;
            try {
                HttpContext httpContext = new HttpContext();

                httpContext.setRoot("https://coinmarketcap.com/");

                // If the activity's intent has no extras, the chained call throws here. The catch
                // turns that into a null response and a toast.
                httpResponse = httpContext.doGetRequest("currencies/" +getActivity().getIntent().getExtras().getString("website_slug"));

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return httpResponse;
        }

        @Override
        protected void onPostExecute(final HttpResponse response) {
            if (response == null) {
                // The task can finish after the fragment has left its activity, and then
                // getActivity() is null. The toast is skipped in that case.
                if (isAdded())
                    Toast.makeText(getActivity(), "Check Internet Connection.", Toast.LENGTH_SHORT).show();
            } else if (response.getResponseCode() == 200) {
                try {
                    Document doc = Jsoup.parse(response.getResponse());
                    // Only the first tbody on the page is read. If there is none, get(0) throws
                    // and the catch below still notifies the adapter.
                    Element table = doc.getElementsByTag("tbody").get(0);
                    Elements rows = table.getElementsByTag("tr");
                    for (Element row: rows){
                        // Expected columns are: 1 holds the logo img and the name link, 4 holds
                        // the price in its first span, and 5 holds the change in its first span. A
                        // row without any of these throws and ends the loop; the rows before it show.
                        Elements cols = row.getElementsByTag("td");
                        Element td = cols.get(1);
                        String exchange_img_url = td.getElementsByTag("img").get(0).attr("src");
                        String exchange_name_txt = td.getElementsByTag("a").text();
                        Element element = cols.get(4);
                        String exchange_price_txt = element.getElementsByTag("span").get(0).text();
                        Element element2 = cols.get(5);
                        String exchange_change_txt = element2.getElementsByTag("span").get(0).text();
                        ExchangeRow exchangeRow = new ExchangeRow();
                        exchangeRow.exchange_img_url = exchange_img_url;
                        exchangeRow.exchange_name_txt = exchange_name_txt;
                        exchangeRow.exchange_price_txt = exchange_price_txt;
                        exchangeRow.exchange_change_txt = exchange_change_txt;
                        adapterList.add(exchangeRow);
                    }
                    // The adapter is notified once after all rows are added, rather than once per
                    // row.
                    exchangeListAdapter.notifyDataSetChanged();
                }
                catch (Exception ex){
                    // Rows added before the failing row stay in the list. Notifying here shows
                    // that partial list.
                    ex.printStackTrace();
                    exchangeListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
