/*
 * One stream record as returned by the server, also stored as-is in the collection and history
 * tables through Cupboard. The fragments compare records by ID to find duplicates and to choose
 * rows to delete.
 */
package com.pelnotra.fengyuntv.core;

//返回参数
public class ResOnLineStream {
    private int ID;
    private String Name;
    private String URL;
    private String Icon;
    /**
     * The Boolean fields are boxed, so they can be null, and unboxing a null one into a boolean
     * throws NullPointerException.
     */
    private Boolean IsActive;//是否启用
    /**
     * MovieFragment requests type 3 and ChildFragment requests type 4.
     */
    private int TypeID; //3为电影 4为综合
    private Boolean IsAndroid;
    private Boolean IsIos;
    /**
     * This field is exposed as getCollect/setCollect rather than getIsCollect.
     */
    private Boolean IsCollect;  //是否收藏

    public Boolean getCollect() {
        return IsCollect;
    }

    public void setCollect(Boolean collect) {
        IsCollect = collect;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public Boolean getActive() {
        return IsActive;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int typeID) {
        TypeID = typeID;
    }

    public Boolean getAndroid() {
        return IsAndroid;
    }

    public void setAndroid(Boolean android) {
        IsAndroid = android;
    }

    public Boolean getIos() {
        return IsIos;
    }

    public void setIos(Boolean ios) {
        IsIos = ios;
    }
}
