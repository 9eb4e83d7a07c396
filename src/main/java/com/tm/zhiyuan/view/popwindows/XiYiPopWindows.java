/*
 * A focusable, full-width popup that the constructor inflates, fills with text and shows at once.
 * A listener set after construction still receives the click. The package-private constructor lets
 * XiYiPopWindowsTwo reuse the same layout with other text.
 */
package com.tm.zhiyuan.view.popwindows;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tm.zhiyuan.R;

/**
 * The agreement notice, shown over the anchor. A choice tells the listener, then dismisses it.
 */
public class XiYiPopWindows extends PopupWindow {
    private XieYiListener xieYiListener;

    public XiYiPopWindows(Activity activity, View anchor) {
        this(activity, anchor, R.string.xieyi_text);
    }

    XiYiPopWindows(Activity activity, View anchor, int text) {
        // The final true makes the popup focusable, so it takes touches and the back key while it
        // is open.
        super(View.inflate(activity, R.layout.pop_xieyi, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.xieyi_text)).setText(text);
        view.findViewById(R.id.xieyi_agree).setOnClickListener(v -> choose(true));
        view.findViewById(R.id.xieyi_disagree).setOnClickListener(v -> choose(false));
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    private void choose(boolean ok) {
        // With no listener set, a choice only dismisses the popup.
        if (xieYiListener != null) {
            xieYiListener.isOK(ok);
        }
        dismiss();
    }

    public void setXieYiListener(XieYiListener xieYiListener) {
        this.xieYiListener = xieYiListener;
    }

    public interface XieYiListener {
        void isOK(boolean aBoolean);
    }
}
