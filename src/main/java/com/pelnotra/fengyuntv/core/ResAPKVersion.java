/*
 * Response extending ResBase with an integer BoxVersion and a BoxUrl string, both plain get/set
 * fields.
 */
package com.pelnotra.fengyuntv.core;

//返回参数
public class ResAPKVersion extends ResBase {
    private int BoxVersion;
    private String BoxUrl;

    public int getBoxVersion() {
        return BoxVersion;
    }

    public void setBoxVersion(int boxVersion) {
        BoxVersion = boxVersion;
    }

    public String getBoxUrl() {
        return BoxUrl;
    }

    public void setBoxUrl(String boxUrl) {
        BoxUrl = boxUrl;
    }
}
