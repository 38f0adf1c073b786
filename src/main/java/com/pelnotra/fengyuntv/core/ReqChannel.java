/*
 * Request body naming a device, a stream and a client type. Its Typeid values correspond to
 * Config.TYPE_ANDROID (0) and Config.TYPE_TV (1).
 */
package com.pelnotra.fengyuntv.core;

//请求参数
public class ReqChannel {
    private String Deviceid;        //设备id
    private int Streamid;           //直播流id

    private int Typeid;              //0为Android,1为TV

    public String getDeviceid() {
        return Deviceid;
    }

    public void setDeviceid(String deviceid) {
        Deviceid = deviceid;
    }

    public int getStreamid() {
        return Streamid;
    }

    public void setStreamid(int streamid) {
        Streamid = streamid;
    }

    public int getTypeid() {
        return Typeid;
    }

    public void setTypeid(int typeid) {
        Typeid = typeid;
    }
}
