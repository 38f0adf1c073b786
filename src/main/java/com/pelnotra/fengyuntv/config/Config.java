/*
 * Global constants for the network layer. Endpoint paths are relative and are joined to
 * SERVER_URL, as the fragments do with SERVER_URL + GET_STREAM_BY_TYPE. The upload and file roots
 * are built by appending folder names to URL_ROOT.
 */
package com.pelnotra.fengyuntv.config;

/*
 * 全局配置
 */
public class Config {
    public static final String CHARSET = "utf-8";
    public static final String SERVER_URL = "http://media-server.example:812/api/";//返回数据的根地址

    public static final String URL_ROOT = "http://media-server.example:812/";//根地址
    public static final String PIC_ROOT_UPLOAD = URL_ROOT + "Upload/Stream/";//图片根地址
    public static final String PIC_ROOT_STARTAD = URL_ROOT + "Upload/StartAD/";//图片根地址
    public static final String PIC_ROOT_PLAYAD = URL_ROOT + "Upload/PlayAD/";//图片根地址
    public static final String FILE_ROOT = URL_ROOT + "Files/";//文件根地址

    /**
     * These paths have no leading slash because SERVER_URL already ends with one.
     */
    public static final String APP_START = "Member/Start";   //启动接口
    public static final String GET_APK_VERSION = "Member/GetAPKVersion";   //获取APK版本接口
    public static final String GET_NOTICE = "Member/getNoticeHornList";   //获取公告通知接口
    public static final String STREAM_START = "Member/Channel";   //频道接口
    public static final String GET_TV_STREAM_LIST = "Member/GetTVStreamList";   //获取直播流列表接口
    public static final String GET_OTHER_STREAM_LIST = "Member/GetOtherStreamList";   //获取直播流列表接口
    public static final String GET_STREAM_BY_TYPE = "Member/GetTVStreamByType";   //按类型获取直播流列表接口

    public static final String APP_MARK = "appmark";
    public static final String LAST_VERSION = "lastversion";

    /**
     * Client type codes that match the Typeid convention on ReqStart and ReqChannel, where 0 means
     * Android and 1 means TV.
     */
    public static final int TYPE_ANDROID = 0;
    public static final int TYPE_TV = 1;

    public static final String PHONE_COLLECT = "phoneCollect";  //app收藏信息放入sp中的key
}
