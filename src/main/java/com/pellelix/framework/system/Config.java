package com.pellelix.framework.system;

/**
 * 应用配置常量信息
 * */
public final class Config {
    //页面展示数据量
    public static String DEF_PAGE_SIZE = "20";
    //是否退出
    public static boolean IS_LOG_OUT = false;
    //是否登陆演示账号
    public static boolean IS_DEMO = true;
    // 记录核心类路径
    public static String CACHE_CLASS;
    //接口地址
    public static String URL = "http://203.0.113.10:80/portal/";
    //升级
    public static String UPGRADE_URL;
    //用于视频路径的CDN服务地址
    public static String ATTACH_URL;
}
