/*
 * RecyclerView adapter that shows NewsRow values as news items with headline, description,
 * thumbnail, tags, source and time. Tapping the thumbnail opens WebViewActivity with the item's
 * srcUrl passed as the "url" extra. Tags arrive separated by "|" and are shown as hashtags, or
 * hidden when empty.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dalvozo.cryptocurrencyrates.R;
import com.dalvozo.cryptocurrencyrates.WebViewActivity;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.news_thumbnail_img) ImageView news_thumbnail_img;
        @BindView(R.id.news_headline) TextView news_headline;
        @BindView(R.id.news_description) TextView news_description;
        @BindView(R.id.news_tags) TextView news_tags;
        @BindView(R.id.news_source) TextView news_source;
        @BindView(R.id.news_time) TextView news_time;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    private List<NewsRow> newsList;

    public NewsAdapter(Context context, List<NewsRow> newsList) {
        this.newsList = newsList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_news_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // final so the click listener can capture the item it was bound with.
        final NewsRow news = newsList.get(position);
        holder.news_headline.setText(news.title);
        holder.news_description.setText(news.content);
        Picasso.with(context).load(Uri.parse(news.imgUrl)).into(holder.news_thumbnail_img);
        // A new click listener is set on each bind, so a reused holder opens its current item's
        // link.
        holder.news_thumbnail_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url",news.srcUrl);
                context.startActivity(intent);
            }
        });
        // tags must be non-null. Each "|" becomes " #", so "btc|eth" turns into "btc #eth" and
        // then "#btc #eth" below; a value already starting with "#" gets no extra prefix.
        String temp = news.tags.replace("|"," #");
        if(temp.isEmpty()){
            // Empty tags hide the view entirely rather than leaving blank space.
            holder.news_tags.setVisibility(View.GONE);
        }else{
            if(!temp.startsWith("#")){
                temp = "#" + temp;
            }
            holder.news_tags.setText(temp);
            // Set visible again because a reused holder may have been hidden by an earlier
            // empty-tags row.
            holder.news_tags.setVisibility(View.VISIBLE);
        }
        holder.news_source.setText(news.source);
        holder.news_time.setText(news.time);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }
}
