/*
 * RecyclerView adapter that shows ExchangeRow values as exchange rows with an icon, name, price
 * and a signed, colored percent change. Holders bind their views through ButterKnife, and
 * onBindViewHolder fills them from the row at a position.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import android.content.Context;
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

import java.util.List;

public class ExchangeListAdapter extends RecyclerView.Adapter<ExchangeListAdapter.MyViewHolder> {
    /**
     * Used for Picasso loading and color lookups during binding.
     */
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.exchange_name_txt) TextView exchange_name_txt;
        @BindView(R.id.exchange_change_txt) TextView exchange_change_txt;
        @BindView(R.id.exchange_price_txt) TextView exchange_price_txt;
        @BindView(R.id.exchange_icon_img) ImageView exchange_icon_img;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    private List<ExchangeRow> exchangeList;

    public ExchangeListAdapter(Context context, List<ExchangeRow> exchangeList) {
        this.exchangeList = exchangeList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_exchange_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ExchangeRow exchange = exchangeList.get(position);
        // The row's icon URL is rewritten in place to ask for 64x64 instead of 16x16; a rebind
        // changes nothing more, since no 16x16 remains. exchange_img_url must be non-null.
        exchange.exchange_img_url = exchange.exchange_img_url.replace("16x16", "64x64");
        Picasso.with(context).load(Uri.parse(exchange.exchange_img_url)).into(holder.exchange_icon_img);
        holder.exchange_name_txt.setText(exchange.exchange_name_txt);
        // This unsigned text stays for negative and zero values; positive ones are overwritten
        // below.
        holder.exchange_change_txt.setText(exchange.exchange_change_txt + "%");
        // exchange_change_txt must parse as a double, or binding throws NumberFormatException.
        // Zero shows grey.
        if(Double.parseDouble(exchange.exchange_change_txt)>0){
            // For example "1.25" becomes "+1.25%" in green, and "-0.4" keeps "-0.4%" in red. Every
            // branch sets a color, so a reused holder never keeps the previous row's.
            holder.exchange_change_txt.setText("+" + exchange.exchange_change_txt + "%");
            holder.exchange_change_txt.setTextColor(context.getResources().getColor(R.color.md_green_500));
        }else if(Double.parseDouble(exchange.exchange_change_txt)<0){
            holder.exchange_change_txt.setTextColor(context.getResources().getColor(R.color.md_red_500));
        }else{
            holder.exchange_change_txt.setTextColor(context.getResources().getColor(R.color.md_grey_600));
        }

        // Price text is shown as given, with no formatting.
        holder.exchange_price_txt.setText(exchange.exchange_price_txt);
    }

    @Override
    public int getItemCount() {
        return exchangeList.size();
    }
}
