package com.pelnotra.fengyuntv.core;

//请求参数
public class ReqStreamType {
    /**
     * Sent as it stands: the server picks the streams whose TypeID equals it.
     */
    private int Type;

    public int getType() {
        return Type;
    }

    /**
     * Gson sends this field under the key "Type", its declared name.
     */
    public void setType(int type) {
        Type = type;
    }
}
