/*
 * Response extending ResBase with the stream list. The fragments treat a null or empty list as
 * nothing to add.
 */
package com.pelnotra.fengyuntv.core;

import java.util.List;

//返回参数
public class ResOnLineStreamList extends ResBase {
    private List<ResOnLineStream> OnLineStreamList; //直播流列表

    public List<ResOnLineStream> getOnLineStreamList() {
        return OnLineStreamList;
    }

    public void setOnLineStreamList(List<ResOnLineStream> onLineStreamList) {
        OnLineStreamList = onLineStreamList;
    }
}
