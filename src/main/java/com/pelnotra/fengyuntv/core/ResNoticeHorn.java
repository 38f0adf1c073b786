/*
 * One notice entry in a response, holding only its text content.
 */
package com.pelnotra.fengyuntv.core;

//返回参数
public class ResNoticeHorn {
    private String NoticeContent;

    public String getNoticeContent() {
        return NoticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        NoticeContent = noticeContent;
    }
}
