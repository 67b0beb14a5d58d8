package com.selsafen.ui2.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.selsafen.ui2.adapters.TabPagerAdapter;

/**
 * Tells the main pager that stored data changed, so its Refreshable pages are made anew.
 */
public final class DataChangeNotifier {
    public static final DataChangeNotifier instance = new DataChangeNotifier();
    public final DataSetObservable observable = new DataSetObservable();

    private DataChangeNotifier() {
        observable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (TabPagerAdapter.instance != null)
                    TabPagerAdapter.instance.notifyDataSetChanged();
            }
        });
    }
}
