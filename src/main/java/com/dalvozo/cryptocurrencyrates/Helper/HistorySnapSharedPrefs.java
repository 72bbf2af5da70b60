/*
 * Holds a list of HistorySnap records with a time value; the constructor starts the list empty
 * instead of null.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import com.dalvozo.cryptocurrencyrates.DBHandler.Models.HistorySnap;

import java.util.ArrayList;
import java.util.List;

public class HistorySnapSharedPrefs {
    public List<HistorySnap> historySnaps;
    public long time;

    public HistorySnapSharedPrefs() {
        this.historySnaps = new ArrayList<HistorySnap>();
    }
}
