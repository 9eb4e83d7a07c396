package com.tm.zhiyuan.view.activity.login;

import android.app.Activity;

/**
 * The login screen that the splash opens for a user who isn't logged in.
 */
public class Change_Login_Activity extends Activity {
}
