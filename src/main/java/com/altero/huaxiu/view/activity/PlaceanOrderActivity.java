package com.altero.huaxiu.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.view.fragment.PlaceanorderFragment;

/**
 * The home tab's order form on a screen of its own, for "其它/其他" services. The chosen class
 * comes either as the "class_id" and "class_title" extras (from the service list) or through the
 * "qita" preferences, which the form reads itself.
 */
public class PlaceanOrderActivity extends BaseActivity {

    private ImageView placeanorderactivity_iv_back;

    @Override
    public int initLayoutId() {
        return R.layout.activity_placean_order;
    }

    @Override
    public void initview() {
        placeanorderactivity_iv_back = findViewById(R.id.placeanorderactivity_iv_back);
    }

    @Override
    public void initData() {
        PlaceanorderFragment fragment = new PlaceanorderFragment();
        // The form applies class_id and class_title from its arguments.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.placeanorderactivity_fl, fragment)
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the form: the home tab's entries (search, banners, categories) stay on the home tab.
        findViewById(R.id.placeanorder_ll_home).setVisibility(View.GONE);
    }

    @Override
    public void initLisenter() {
        placeanorderactivity_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlaceanorderFragment.onPicked(requestCode, resultCode, data);
    }
}
