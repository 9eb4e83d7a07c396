package com.tm.zhiyuan.bean;

import java.util.List;

/**
 * The sensitive words changed since the requested time, and the newest change time.
 */
public class SensitiveBean {
    private String update_time;
    private List<String> rows;

    public String getUpdate_time() {
        return update_time;
    }

    public List<String> getRows() {
        return rows;
    }
}
