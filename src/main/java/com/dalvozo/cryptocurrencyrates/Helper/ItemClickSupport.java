/*
 * A helper that gives a RecyclerView a row-click callback without touching its adapter. addTo
 * registers an attach listener, and that listener gives every row view that attaches from then on
 * the same shared click listener. A click reaches the callback set by setOnItemClickListener, if
 * any, with the row's current adapter position. Rows that were attached before addTo was called
 * get no click listener, so addTo must run before the rows appear.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives a RecyclerView item clicks: each row view gets a click listener when it is attached,
 * which reports the row's adapter position and its view.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    /**
     * One instance serves every row. The row is found from the clicked view, not captured when the
     * listener is set.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that come before setOnItemClickListener, or after it is given null, are
            // dropped. getChildAdapterPosition can return RecyclerView.NO_POSITION while the
            // adapter is changing.
            if (onItemClickListener != null)
                onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Attach fires again when a recycled row returns to the window, so reused views keep the
        // listener.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Returns this so that addTo(...).setOnItemClickListener(...) can be chained.
        return this;
    }
}
