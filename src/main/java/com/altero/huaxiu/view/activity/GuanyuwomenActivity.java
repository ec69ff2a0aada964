/*
 * Fills the About screen. It binds the back button and the version label, shows the build's
 * version name, and closes the screen when back is tapped.
 */
package com.altero.huaxiu.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altero.huaxiu.BuildConfig;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;

/**
 * About us: the app's version and a short text.
 */
public class GuanyuwomenActivity extends BaseActivity {

    private ImageView guanyuwomen_iv_back;
    private TextView guanyuwomen_tv_version;

    @Override
    public int initLayoutId() {
        return R.layout.activity_guanyuwomen;
    }

    @Override
    public void initview() {
        guanyuwomen_iv_back = findViewById(R.id.guanyuwomen_iv_back);
        guanyuwomen_tv_version = findViewById(R.id.guanyuwomen_tv_version);
    }

    @Override
    public void initData() {
        // VERSION_NAME comes from the build configuration, so the label follows the app's
        // versionName without any code change.
        guanyuwomen_tv_version.setText("当前版本：V" + BuildConfig.VERSION_NAME);
    }

    @Override
    public void initLisenter() {
        guanyuwomen_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
