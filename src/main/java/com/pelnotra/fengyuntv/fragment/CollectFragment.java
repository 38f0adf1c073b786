/*
 * Lists the streams saved in the collection table and keeps that table and the on-screen list in
 * step. initData binds a StreamAdapter to the list field, then loads the table, which the DB
 * adapter returns in reversed order. The same CollectDBAdapter is reopened and closed by
 * isAlreadyCollect, removeCollect and addCollect, so those need initData to have run.
 * Selection-based play and navigation behave as in the other stream fragments.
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
import com.pelnotra.fengyuntv.dbutil.CollectDBAdapter;

import java.util.ArrayList;
import java.util.List;

//收藏流
public class CollectFragment extends BaseFragment {
    private View mContentView;
    private ListView lv;
    private StreamAdapter mAdapter;
    private List<ResOnLineStream> list = new ArrayList<>();
    private CollectDBAdapter collectDBAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_base, container, false);
        return mContentView;
    }

    @Override
    public void initData() {
        lv = (ListView) mContentView.findViewById(R.id.lv);
        // The adapter holds this same list object, so later changes show after
        // notifyDataSetChanged without creating a new adapter.
        mAdapter = new StreamAdapter(getContext(), list);
        lv.setAdapter(mAdapter);
        collectDBAdapter = new CollectDBAdapter(getContext());
        collectDBAdapter.open();
        List<ResOnLineStream> collectList = collectDBAdapter.query();
        collectDBAdapter.close();
        if (collectList != null) {
            for (int i = 0; i < collectList.size(); i++) {
                list.add(collectList.get(i));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    //播放视频;发播放信息给服务器
    public void play() {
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

    //通过ID判断收藏表中是否存在该项
    public boolean isAlreadyCollect(ResOnLineStream onLineStream) {
        boolean isAlreadyCollect = false;

        // The whole table is read on each call and IDs are compared one by one. The loop keeps
        // going after a match, and an empty table gives false.
        collectDBAdapter.open();
        List<ResOnLineStream> collectList = collectDBAdapter.query();
        collectDBAdapter.close();
        if (collectList != null) {
            for (int i = 0; i < collectList.size(); i++) {
                if (onLineStream.getID() == collectList.get(i).getID()) {
                    isAlreadyCollect = true;
                }
            }
        }
        return isAlreadyCollect;
    }

    //移除收藏
    public void removeCollect(ResOnLineStream onLineStream) {
        collectDBAdapter.open();
        // The row is deleted first. Then the last list index with the same ID is removed, if there
        // is one, so a stream missing from the list changes only the table.
        collectDBAdapter.deleteById(onLineStream.getID());

        int nowPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            if (onLineStream.getID() == list.get(i).getID()) {
                nowPosition = i;
            }
        }
        if (nowPosition != -1) {
            list.remove(nowPosition);
        }
        mAdapter.notifyDataSetChanged();

        collectDBAdapter.close();
    }

    //添加收藏
    public void addCollect(ResOnLineStream onLineStream) {
        collectDBAdapter.open();
        // No duplicate check is made here; isAlreadyCollect is the check for that. Inserting at
        // index 0 matches the reversed order that query returns.
        collectDBAdapter.add(onLineStream);

        list.add(0, onLineStream);
        mAdapter.notifyDataSetChanged();

        collectDBAdapter.close();
    }

    //下一项
    public void downItem() {
        if (list == null) {
            return;
        }
        // For example, with 3 items and row 1 selected, the selection moves to row 2; with row 2
        // selected, nothing happens.
        if (lv.getSelectedItemPosition() > -1 && lv.getSelectedItemPosition() < list.size() - 1) {
            lv.setSelectionFromTop(lv.getSelectedItemPosition() + 1, mHeight);
        }
    }

    //上一项
    public void upItem() {
        if (list == null) {
            return;
        }
        // Together, the two tests mean the selected position must be at least 1.
        if (lv.getSelectedItemPosition() > -1 && lv.getSelectedItemPosition() > 0) {
            lv.setSelectionFromTop(lv.getSelectedItemPosition() - 1, mHeight);
        }
    }
}
