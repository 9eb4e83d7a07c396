package com.tm.zhiyuan.view.activity.newActivity;

import android.app.Activity;

/**
 * The main screen when is_mkf is off.
 */
public class NewMainActivity extends Activity {
}
