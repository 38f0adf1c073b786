/*
 * Lists the type 1 streams and serves the hosting MainActivity's remote-style navigation and
 * playback. onCreateView inflates the shared fragment_base layout, and initData, which must follow
 * it, finds the ListView and starts the request. The success callback appends each returned stream
 * to list and sets a fresh StreamAdapter. The later methods use the ListView's selected position
 * directly as an index into list, so both must stay in step.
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
import com.pelnotra.fengyuntv.core.ReqStreamType;
import com.pelnotra.fengyuntv.core.ResOnLineStream;
import com.pelnotra.fengyuntv.core.ResOnLineStreamList;
import com.pelnotra.fengyuntv.net.HttpMethod;
import com.pelnotra.fengyuntv.net.NetConnection;

import java.util.ArrayList;
import java.util.List;

public class SportFragment extends BaseFragment {

    private View mContentView;
    private ListView lv;
    /**
     * Backs both the adapter and the selection lookups; repeated successful loads keep adding to
     * it.
     */
    private List<ResOnLineStream> list = new ArrayList<ResOnLineStream>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_base, container, false);
        return mContentView;
    }

    @Override
    public void initData() {
        // Depends on mContentView from onCreateView, so this view lookup cannot happen before the
        // view exists.
        lv = (ListView) mContentView.findViewById(R.id.lv);

        getDataFromNet();


    }

    /**
     * 从网络获取数据
     */
    public void getDataFromNet(){
        ReqStreamType req = new ReqStreamType();
        req.setType(1);


        new NetConnection("http://streams.example:812/api/Member/GetTVStreamByType",
                HttpMethod.POST,
                new NetConnection.SuccessCallback() {

                    @Override
                    public void onSuccess(Object result) {

                        ResOnLineStreamList data = (ResOnLineStreamList) result;
                        // When the response is null or holds no streams, list keeps its current
                        // items, yet a new adapter is still set. The fail callback below does
                        // nothing, so a failed request leaves the screen unchanged.
                        if (data != null) {
                            List<ResOnLineStream> onLineStreamList = data.getOnLineStreamList();
                            if (onLineStreamList != null && onLineStreamList.size() > 0) {
                                for (int i = 0; i < onLineStreamList.size(); i++) {
                                    list.add(onLineStreamList.get(i));
                                }
                            }
                        }
                        StreamAdapter adapter = new StreamAdapter(getContext(), list);
                        lv.setAdapter(adapter);

                    }
                },
                new NetConnection.FailCallback() {
                    @Override
                    public void onFail() {
                    }
                },
                req,
                ResOnLineStreamList.class,
                null);
    }

    public void play(){
        // A position of -1 means no selection, and no stream is played. getActivity must be a
        // MainActivity for the cast to succeed.
        if (lv.getSelectedItemPosition() > -1){
            MainActivity activity = (MainActivity) getActivity();
            activity.playAndSendDataToNet(list.get(lv.getSelectedItemPosition()));
        }
    }

    public ResOnLineStream getNowStream(){
        // Returns the selected stream, or null when no row is selected.
        if (lv.getSelectedItemPosition() > -1) {
            return list.get(lv.getSelectedItemPosition());
        }
        return null;
    }

    public void downItem(){
        if (list != null){
            // Steps down only below the last row. For 4 items, position 2 moves to 3, and position
            // 3 stays because 3 < 3 is false.
            if (lv.getSelectedItemPosition() > -1 && lv.getSelectedItemPosition() < (list.size()-1)){
                lv.setSelectionFromTop(lv.getSelectedItemPosition()+1,mHeight);
            }
        }


    }

    public void upItem(){
        if (list != null) {
            // Position 0 is the first row and cannot step up; position 1 moves to 0 at offset
            // mHeight.
            if (lv.getSelectedItemPosition() > -1 && lv.getSelectedItemPosition() > 0) {
                lv.setSelectionFromTop(lv.getSelectedItemPosition() - 1, mHeight);
            }
        }

    }
}
