/*
 * NewsFragment is a fragment whose view is a RecyclerView backed by a list it owns. onCreateView
 * builds the adapter over adapterList and starts a TaskGetNews. That task fetches the news in the
 * background and, on the UI thread, replaces the list contents and notifies the adapter. The list
 * is changed in place rather than replaced, so the adapter and the fragment always share the same
 * object. A fetch starts every time the view is created.
 */
package com.dalvozo.cryptocurrencyrates;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvozo.cryptocurrencyrates.Helper.NewsAdapter;
import com.dalvozo.cryptocurrencyrates.Helper.NewsRow;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpContext;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the news that the account server gives, a JSON array of NewsRow objects.
 */
public class NewsFragment extends Fragment {

    /**
     * Shared with newsAdapter by reference. Replacing the object instead of changing it would
     * leave the adapter showing the old list.
     */
    List<NewsRow> adapterList = new ArrayList<>();
    NewsAdapter newsAdapter;

    public NewsFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the root of fragment_news to be the RecyclerView itself.
        RecyclerView recycler_view = (RecyclerView) inflater.inflate(R.layout.fragment_news, container, false);

        newsAdapter = new NewsAdapter(getActivity(), adapterList);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(newsAdapter);

        new TaskGetNews().execute();
        return recycler_view;
    }

    private class TaskGetNews extends AsyncTask<Void, Void, HttpResponse> {

        @Override
        protected HttpResponse doInBackground(Void... params) {
            try {
                HttpContext httpContext = new HttpContext();
                httpContext.setRoot(getString(R.string.apiBaseUrl));
                return httpContext.doGetRequest("api/News/GetNews");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(HttpResponse httpResponse) {
            // A reply that arrives after the fragment is detached is dropped, so no toast or
            // update is made without a context.
            if (NewsFragment.this.isAdded()) {
                if (httpResponse == null) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else if (httpResponse.getResponseCode() == 200) {
                    // Clearing first makes the reply replace the list rather than add to it.
                    adapterList.clear();
                    adapterList.addAll(Arrays.asList(new Gson().fromJson(httpResponse.getResponse(), NewsRow[].class)));
                    newsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
