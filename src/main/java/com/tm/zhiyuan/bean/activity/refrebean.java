package com.tm.zhiyuan.bean.activity;

/**
 * The logged-in user's account flags; member_time is the membership's end in epoch seconds, 0 for none.
 */
public class refrebean {
    private int is_pay;
    private int is_verify;
    private int check_skill;
    private int tips_switch;
    private long member_time;

    public int getIs_pay() {
        return is_pay;
    }

    public int getIs_verify() {
        return is_verify;
    }

    public int getCheck_skill() {
        return check_skill;
    }

    public int getTips_switch() {
        return tips_switch;
    }

    public long getMember_time() {
        return member_time;
    }
}
