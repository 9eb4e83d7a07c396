package com.tm.zhiyuan.bean;

/**
 * The pay settings: the WeChat app id and the three pay switches.
 */
public class AppIdBean {
    private String appid;
    private String one;
    private String two;
    private String three;

    public String getAppid() {
        return appid;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }
}
