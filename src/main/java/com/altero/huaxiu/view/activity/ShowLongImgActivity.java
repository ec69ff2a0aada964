/*
 * Supplies the layout, looks up the two image views, loads the picture with Glide from the
 * "imgUrl" intent extra, and gives both views one listener that finishes the screen. The view
 * lookups in initview must run before initData and initLisenter, because those two read the fields
 * it sets.
 */
package com.altero.huaxiu.view.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;

/**
 * Shows one review picture ("imgUrl" extra, an absolute URL) at full width; a long picture
 * scrolls. Tapping it closes the screen.
 */
public class ShowLongImgActivity extends BaseActivity {

    private ImageView showlongimg_iv_back;
    private ImageView showlongimg_iv;

    @Override
    public int initLayoutId() {
        return R.layout.activity_show_long_img;
    }

    @Override
    public void initview() {
        showlongimg_iv_back = findViewById(R.id.showlongimg_iv_back);
        showlongimg_iv = findViewById(R.id.showlongimg_iv);
    }

    @Override
    public void initData() {
        // If the extra is absent, getStringExtra returns null and that null is what Glide receives
        // as the model.
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into(showlongimg_iv);
    }

    @Override
    public void initLisenter() {
        // A single listener instance is attached to both the back icon and the picture, so a tap
        // on either one finishes the activity.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        showlongimg_iv_back.setOnClickListener(back);
        showlongimg_iv.setOnClickListener(back);
    }
}
