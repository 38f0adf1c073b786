/*
 * Shows the type 4 streams fetched from the server in a ListView and lets the host MainActivity
 * play or step through them. initData finds the list view in the layout kept by onCreateView, then
 * starts the request. The success callback fills the list field and only then attaches a
 * StreamAdapter. play, getNowStream, downItem and upItem all work from the ListView's selected
 * position.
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
import com.pelnotra.fengyuntv.config.Config;
import com.pelnotra.fengyuntv.core.ReqStreamType;
import com.pelnotra.fengyuntv.core.ResOnLineStream;
import com.pelnotra.fengyuntv.core.ResOnLineStreamList;
import com.pelnotra.fengyuntv.net.HttpMethod;
import com.pelnotra.fengyuntv.net.NetConnection;

import java.util.ArrayList;
import java.util.List;

//综合
public class ChildFragment extends BaseFragment {
    private View mContentView;
    private ListView lv;
    private List<ResOnLineStream> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_base, container, false);
        return mContentView;
    }

    @Override
    public void initData() {
        lv = (ListView) mContentView.findViewById(R.id.lv);
        getDataFromNet();
    }

    public void getDataFromNet() {
        ReqStreamType req = new ReqStreamType();
        // Type 4 matches the code noted on ResOnLineStream.TypeID.
        req.setType(4);
        new NetConnection<>(Config.SERVER_URL + Config.GET_STREAM_BY_TYPE, HttpMethod.POST, new NetConnection.SuccessCallback() {
            @Override
            public void onSuccess(Object result) {
                final ResOnLineStreamList data = (ResOnLineStreamList) result;
                if (data != null) {
                    List<ResOnLineStream> datalist = data.getOnLineStreamList();
                    // Items are appended to whatever the list already holds.
                    if (datalist != null && datalist.size() > 0) {
                        for (int i = 0; i < datalist.size(); i++) {
                            list.add(datalist.get(i));
                        }
                    }
                }
                // The adapter is attached only here, so the list view stays empty until a response
                // arrives. A null body still attaches an adapter over the unchanged list.
                StreamAdapter dataAdapter = new StreamAdapter(getContext(), list);
                lv.setAdapter(dataAdapter);
            }
        }, new NetConnection.FailCallback() {
            // A failure is ignored: no adapter is set and the list stays as it was.
            @Override
            public void onFail() {
            }
        }, req, ResOnLineStreamList.class, null);
    }

    //播放视频;发播放信息给服务器
    public void play() {
        // getSelectedItemPosition returns -1 when nothing is selected. getActivity is cast to
        // MainActivity, so the fragment must be hosted there.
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
        // The selection moves only when a row is selected and it is not the last one. For example,
        // with 5 items, positions 0 to 3 advance and position 4 stays. mHeight, from BaseFragment,
        // is the offset of the new row from the top.
        if (lv.getSelectedItemPosition() > -1 && lv.getSelectedItemPosition() < list.size() - 1) {
            lv.setSelectionFromTop(lv.getSelectedItemPosition() + 1, mHeight);
        }
    }

    //上一项
    public void upItem() {
        if (list == null) {
            return;
        }
        if (lv.getSelectedItemPosition() > -1 && lv.getSelectedItemPosition() > 0) {
            lv.setSelectionFromTop(lv.getSelectedItemPosition() - 1, mHeight);
        }
    }
}
