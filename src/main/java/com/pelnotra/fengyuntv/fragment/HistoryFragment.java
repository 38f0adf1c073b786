/*
 * Shows the stream history stored in the history table, newest first, and records streams into it.
 * initData binds a StreamAdapter to the list field and fills it from the table. saveHistory
 * reopens the same HistoryDBAdapter, so it must follow initData, and it edits the table and the
 * list together. play, getNowStream, downItem and upItem use the ListView's selected position.
 */
package com.pelnotra.fengyuntv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelnotra.fengyuntv.R;
import com.pelnotra.fengyuntv.activity.MainActivity;
import com.pelnotra.fengyuntv.adapter.StreamAdapter;
import com.pelnotra.fengyuntv.core.ResOnLineStream;
import com.pelnotra.fengyuntv.dbutil.HistoryDBAdapter;

import java.util.ArrayList;
import java.util.List;

//历史流
public class HistoryFragment extends BaseFragment {
    private View mContentView;
    private ListView lv;
    private StreamAdapter mAdapter;
    private List<ResOnLineStream> list = new ArrayList<>();
    private HistoryDBAdapter historyDBAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_base, container, false);
        return mContentView;
    }

    @Override
    public void initData() {
        lv = (ListView) mContentView.findViewById(R.id.lv);
        mAdapter = new StreamAdapter(getContext(), list);
        lv.setAdapter(mAdapter);
        historyDBAdapter = new HistoryDBAdapter(getContext());
        historyDBAdapter.open();
        List<ResOnLineStream> historyList = historyDBAdapter.query();
        historyDBAdapter.close();
        if (historyList != null) {
            for (int i = 0; i < historyList.size(); i++) {
                list.add(historyList.get(i));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    //保存历史根据ID,存在移到前面，不存在添加到前面
    public void saveHistory(ResOnLineStream onLineStream) {
        historyDBAdapter.open();

        //如果该流已包含列表中，则移到最前
        int nowPosition = -1;
        // The loop keeps the last matching index. For example, with the list [A, B, C], saving B
        // finds index 1 and removes B from the list and the table. It then inserts B at the front,
        // giving [B, A, C], and writes a new row.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getID() == onLineStream.getID()) {
                nowPosition = i;
            }
        }
        if (nowPosition != -1) {
            list.remove(nowPosition);
            historyDBAdapter.deleteById(onLineStream.getID());
        }
        // A stream not yet in the list is simply put at the front and added to the table.
        list.add(0, onLineStream);
        historyDBAdapter.add(onLineStream);

        mAdapter.notifyDataSetChanged();

        historyDBAdapter.close();
    }

    //播放
    public void play() {
        // Nothing happens when no row is selected (position -1). The fragment's activity must be a
        // MainActivity for the cast to succeed.
        if (lv.getSelectedItemPosition() > -1) {
            MainActivity activity = (MainActivity) getActivity();
            activity.playAndSendDataToNet(list.get(lv.getSelectedItemPosition()));
        }
    }

    public ResOnLineStream getNowStream() {
        if (lv.getSelectedItemPosition() > -1) {
            return list.get(lv.getSelectedItemPosition());
        } else {
            return null;
        }
    }

    //下一项
    public void downItem() {
        if (list == null) {
            return;
        }
        // The selection moves down only from a selected row that has another row after it.
        if (lv.getSelectedItemPosition() > -1 && lv.getSelectedItemPosition() < list.size() - 1) {
            lv.setSelectionFromTop(lv.getSelectedItemPosition() + 1, mHeight);
        }
    }

    //上一项
    public void upItem() {
        if (list == null) {
            return;
        }
        // The selection moves up only when the selected row is 1 or higher.
        if (lv.getSelectedItemPosition() > -1 && lv.getSelectedItemPosition() > 0) {
            lv.setSelectionFromTop(lv.getSelectedItemPosition() - 1, mHeight);
        }
    }
}
