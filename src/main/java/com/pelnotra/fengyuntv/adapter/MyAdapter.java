/*
 * Answers BaseAdapter's count, item and id queries straight from the list it was given, with each
 * row's id equal to its position. getView goes to the subclass's getMyView without the parent.
 */
package com.pelnotra.fengyuntv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: holds the rows' data and leaves each row's view to getMyView.
 */
public abstract class MyAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Held as given rather than copied, so a change the caller makes to this list shows once the
     * adapter is told of it. A null list makes getCount throw.
     */
    protected List<T> list;

    public MyAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is an earlier row's view offered for reuse; ListView passes null
        // when it has none to offer.
        return getMyView(position, convertView);
    }

    public abstract View getMyView(int position, View convertView);
}
