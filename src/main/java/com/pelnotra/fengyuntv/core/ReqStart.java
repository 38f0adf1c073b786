/*
 * Request body holding a device id and a client type code (0 or 1).
 */
package com.pelnotra.fengyuntv.core;

//请求参数
public class ReqStart {
    private String Deviceid;        //设备id
    /**
     * This field is public and also has accessors, so it can be set either way.
     */
    public int Typeid;              //0为Android,1为TV

    public String getDeviceid() {
        return Deviceid;
    }

    public void setDeviceid(String deviceid) {
        Deviceid = deviceid;
    }

    public int getTypeid() {
        return Typeid;
    }

    public void setTypeid(int typeid) {
        Typeid = typeid;
    }
}
