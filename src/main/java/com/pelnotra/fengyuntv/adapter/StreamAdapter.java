/*
 * Binds ResOnLineStream items to list rows that show only the stream name. Each row view is reused
 * through a TVHolder kept in the view's tag, and rows are filled from the context and list held by
 * MyAdapter.
 */
package com.pelnotra.fengyuntv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.fengyuntv.R;
import com.pelnotra.fengyuntv.adapter.holder.TVHolder;
import com.pelnotra.fengyuntv.core.ResOnLineStream;

import java.util.List;

public class StreamAdapter extends MyAdapter<ResOnLineStream> {
    public StreamAdapter(Context context, List<ResOnLineStream> list) {
        super(context, list);
    }

    @Override
    public View getMyView(int position, View convertView) {
        TVHolder holder;
        // A new row is inflated, and its holder cached in the tag, only when no recycled view is
        // passed in. Recycled views reuse the holder they already carry.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_str, null);
            holder = new TVHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (TVHolder) convertView.getTag();
        }
        ResOnLineStream onLineStream = list.get(position);
        if (onLineStream != null) {
            holder.tv_name.setText(onLineStream.getName());
        }
        return convertView;
    }
}
