/*
 * RecyclerView adapter that shows a list of CoinRow values as coin rows and saves star toggles
 * through DBHandler. onCreateViewHolder inflates layout_row and the holder binds its views through
 * ButterKnife; onBindViewHolder fills them from the row at a position, colors negative percent
 * changes red, and sets a listener that reads the coin id back from id_txt to call favCoin. The
 * list is kept by reference, so the count and bound rows follow the caller's list.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.squareup.picasso.Picasso;
import com.dalvozo.cryptocurrencyrates.DBHandler.DBHandler;
import com.dalvozo.cryptocurrencyrates.R;

import java.text.DecimalFormat;
import java.util.List;

public class CoinsListAdapter extends RecyclerView.Adapter<CoinsListAdapter.MyViewHolder> {
    /**
     * Supplies Picasso, color lookups, toasts and each DBHandler.
     */
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fields are not private because the ButterKnife binding assigns them directly.
         */
        @BindView(R.id.logo_ll) LinearLayout logo_ll;
        @BindView(R.id.symbol_txt) TextView symbol_txt;
        @BindView(R.id.price_txt) TextView price_txt;
        @BindView(R.id.market_cap_txt) TextView market_cap_txt;
        @BindView(R.id.icon_img) ImageView icon_img;
        @BindView(R.id.change_1h_percentage_txt) TextView change_1h_percentage_txt;
        @BindView(R.id.change_24h_percentage_txt) TextView change_24h_percentage_txt;
        @BindView(R.id.change_7d_percentage_txt) TextView change_7d_percentage_txt;
        @BindView(R.id.name_txt) TextView name_txt;
        @BindView(R.id.star_button) LikeButton star_button;
        @BindView(R.id.id_txt) TextView id_txt;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    private List<CoinRow> coinsList;

    public CoinsListAdapter(Context context, List<CoinRow> coinsList) {
        this.coinsList = coinsList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false gives the row the parent's layout params but leaves attaching it to
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final DecimalFormat formatter = new DecimalFormat("###,###,###,###,###");
        final CoinRow row = coinsList.get(position);

        Picasso.with(context).load(Uri.parse(row.icon_img_url)).into(holder.icon_img);
        holder.symbol_txt.setText(row.symbol_txt);
        // Price must be non-null; "43210.5" shows as "$ 43,210.5".
        holder.price_txt.setText("$ " + NumberTextWatcherForThousand.addCommasForThousand(row.price_txt));

        // Reset to grey first because holders are reused and an earlier row's red would otherwise
        // stay.
        holder.change_1h_percentage_txt.setTextColor(context.getResources().getColor(R.color.md_grey_600));
        // Null, "NULL" and "Unavailable" show as Unavailable; any other value must parse as a
        // double or binding throws. "-1.2" shows "-1.2%" in red, while "3.4" stays grey.
        if(row.change_1h_percentage_txt!=null && !row.change_1h_percentage_txt.equals("NULL") && !row.change_1h_percentage_txt.equals("Unavailable")){
            if(Double.parseDouble(row.change_1h_percentage_txt)<0){
                holder.change_1h_percentage_txt.setTextColor(context.getResources().getColor(R.color.md_red_600));
            }
            holder.change_1h_percentage_txt.setText(row.change_1h_percentage_txt + "%");
        }else {
            // Writing this back into the row sends later binds of it straight to this branch.
            row.change_1h_percentage_txt = "Unavailable";
            holder.change_1h_percentage_txt.setText("Unavailable");
        }
        // Same handling for the 24-hour change, then the 7-day change below.
        holder.change_24h_percentage_txt.setTextColor(context.getResources().getColor(R.color.md_grey_600));
        if(row.change_24h_percentage_txt!=null && !row.change_24h_percentage_txt.equals("NULL") && !row.change_24h_percentage_txt.equals("Unavailable")){
            if(Double.parseDouble(row.change_24h_percentage_txt)<0){
                holder.change_24h_percentage_txt.setTextColor(context.getResources().getColor(R.color.md_red_600));
            }
            holder.change_24h_percentage_txt.setText(row.change_24h_percentage_txt + "%");
        }else {
            row.change_24h_percentage_txt = "Unavailable";
            holder.change_24h_percentage_txt.setText("Unavailable");
        }
        holder.change_7d_percentage_txt.setTextColor(context.getResources().getColor(R.color.md_grey_600));
        if(row.change_7d_percentage_txt!=null && !row.change_7d_percentage_txt.equals("NULL") && !row.change_7d_percentage_txt.equals("Unavailable")){
            if(Double.parseDouble(row.change_7d_percentage_txt)<0){
                holder.change_7d_percentage_txt.setTextColor(context.getResources().getColor(R.color.md_red_600));
            }
            holder.change_7d_percentage_txt.setText(row.change_7d_percentage_txt + "%");
        }else{
            row.change_7d_percentage_txt = "Unavailable";
            holder.change_7d_percentage_txt.setText("Unavailable");
        }

        holder.name_txt.setText(row.name_txt);
        holder.market_cap_txt.setText("$ " + NumberTextWatcherForThousand.addCommasForThousand(row.market_cap_txt));
        // Both states are set so a reused holder never keeps the previous row's star; any fav
        // other than 1 shows unliked.
        if(row.fav==1) {holder.star_button.setLiked(true); }
        else {holder.star_button.setLiked(false);}
        holder.id_txt.setText(row.id_txt);
        // The listener reads id_txt at tap time, so it acts on whichever coin the holder currently
        // shows.
        holder.star_button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Toast.makeText(context,"Favorite",Toast.LENGTH_SHORT).show();
                DBHandler dbHandler = new DBHandler(context);
                // id_txt must hold an integer string or parseInt throws; a new DBHandler gets 1
                // here, and 0 on unlike below, without a toast.
                dbHandler.favCoin(Integer.parseInt(holder.id_txt.getText().toString()),1);
            }
            @Override
            public void unLiked(LikeButton likeButton) {
                DBHandler dbHandler = new DBHandler(context);
                dbHandler.favCoin(Integer.parseInt(holder.id_txt.getText().toString()),0);
            }
        });

    }

    @Override
    public int getItemCount() {
        return coinsList.size();
    }
}
