package com.tm.zhiyuan.logic.main.aActivity;

import android.app.Activity;

/**
 * The main screen of the is_mkf configuration.
 */
public class MainActivity extends Activity {
    /** The tab to open, reset by the splash before it opens this screen. */
    public static int changNum;
}
