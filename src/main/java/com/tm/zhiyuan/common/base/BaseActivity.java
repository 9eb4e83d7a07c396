/*
 * Base screen: onCreate sets the layout that the subclass names, binds its views, then calls
 * initData.
 */
package com.tm.zhiyuan.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(addContentView());
        // Binding must follow setContentView, because ButterKnife looks its views up in the
        // inflated layout. initData then sees the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    public abstract int addContentView();

    public abstract void initData();

    /**
     * A light status bar with dark icons.
     */
    public void darkImmerseFontColor() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
