/*
 * Response extending ResBase with a list of ResNoticeHorn entries. The getter returns the stored
 * list itself, not a copy.
 */
package com.pelnotra.fengyuntv.core;

import java.util.List;

//返回参数
public class ResNoticeHornList extends ResBase{
    private List<ResNoticeHorn> noticeHornList;

    public List<ResNoticeHorn> getNoticeHornList() {
        return noticeHornList;
    }

    public void setNoticeHornList(List<ResNoticeHorn> noticeHornList) {
        this.noticeHornList = noticeHornList;
    }
}
