package com.tm.zhiyuan.view.popwindows;

import android.app.Activity;
import android.view.View;

import com.tm.zhiyuan.R;

/**
 * The second notice, after the agreement was declined: using the app needs the agreement.
 */
public class XiYiPopWindowsTwo extends XiYiPopWindows {
    public XiYiPopWindowsTwo(Activity activity, View anchor) {
        super(activity, anchor, R.string.xieyi_two_text);
    }
}
