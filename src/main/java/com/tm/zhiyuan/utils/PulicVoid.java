package com.tm.zhiyuan.utils;

public class PulicVoid {
    /** True until the first screen of the first launch has shown. */
    public static boolean isFrist;
}
