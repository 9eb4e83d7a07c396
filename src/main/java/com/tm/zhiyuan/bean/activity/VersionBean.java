/*
 * Each field binds to the version answer's JSON key of exactly the same name, so a renamed field
 * would silently stop receiving its value. A key that is absent from the answer leaves its field
 * at the Java default of 0, false or null. The tests expect the splash to copy these values into
 * the preferences, and for booleans to be stored as "1" when true.
 */
package com.tm.zhiyuan.bean.activity;

/**
 * The app's configuration from the version request.
 */
public class VersionBean {
    private String app_icp;
    private int is_free;
    /**
     * The version test expects this to be stored as VersionCode. In the same way, detail, force
     * and url are expected under VersionDetail, VersionForce and VersionUrl.
     */
    private int versionCode;
    private String detail;
    private int force;
    private String url;
    private int qh_kg;
    private boolean game_mask;
    private int reg_jump_type;
    private int is_show_online_status;
    private int city_show;
    private int show;
    private boolean reg_show;
    private String cityUnline;
    private String join_coin_str;
    private String join_coin_str2;
    private int join_coin;
    private int task_total;
    private int beauty;
    private int open_auto_check;
    /**
     * Expected to be stored as the has_wechat preference.
     */
    private boolean wechat_switch;
    /**
     * For a logged-in user, true leads to MainActivity and false to NewMainActivity. False is
     * stored as the int 0.
     */
    private boolean is_mkf;
    /**
     * Saved as the "domain" preference, which URLs reads for HOST on the next process start. It
     * must end with '/', because the paths are appended to it directly.
     */
    private String domain;
    private String fanHidden;
    private String eggHidden;
    /**
     * Expected to be stored under startString.
     */
    private String skill_str;

    public String getApp_icp() {
        return app_icp;
    }

    public int getIs_free() {
        return is_free;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDetail() {
        return detail;
    }

    public int getForce() {
        return force;
    }

    public String getUrl() {
        return url;
    }

    public int getQh_kg() {
        return qh_kg;
    }

    public boolean isGame_mask() {
        return game_mask;
    }

    public int getReg_jump_type() {
        return reg_jump_type;
    }

    public int getIs_show_online_status() {
        return is_show_online_status;
    }

    public int getCity_show() {
        return city_show;
    }

    public int getShow() {
        return show;
    }

    public boolean isReg_show() {
        return reg_show;
    }

    public String getCityUnline() {
        return cityUnline;
    }

    public String getJoin_coin_str() {
        return join_coin_str;
    }

    public String getJoin_coin_str2() {
        return join_coin_str2;
    }

    public int getJoin_coin() {
        return join_coin;
    }

    public int getTask_total() {
        return task_total;
    }

    public int getBeauty() {
        return beauty;
    }

    public int getOpen_auto_check() {
        return open_auto_check;
    }

    public boolean isWechat_switch() {
        return wechat_switch;
    }

    public boolean isIs_mkf() {
        return is_mkf;
    }

    public String getDomain() {
        return domain;
    }

    public String getFanHidden() {
        return fanHidden;
    }

    public String getEggHidden() {
        return eggHidden;
    }

    public String getSkill_str() {
        return skill_str;
    }
}
