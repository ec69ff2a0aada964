/*
 * On launch, decides between showing the agreement guide and going straight to MainActivity, based
 * on guide_state in the "guide" preferences. If the value is not yet "1", initData adds
 * Guide1Fragment, and the next button proceeds only once that value has been set. toMain starts
 * MainActivity and finishes this screen.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.view.guidefragment.Guide1Fragment;

/*
 * 引导页：首次启动显示服务协议（Guide1Fragment），同意后点击进入首页
 */
public class GuideActivity extends BaseActivity {

    /**
     * A static handle to the running guide screen, assigned in initview.
     */
    public static Activity activity;
    private Button guide_bt_next;

    @Override
    public int initLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initview() {
        activity = this;
        guide_bt_next = findViewById(R.id.guide_bt_next);
    }

    @Override
    public void initLisenter() {
        guide_bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guide1Fragment stores guide_state "1" when the agreement is accepted.
                SharedPreferences mUsers = getSharedPreferences("guide", MODE_PRIVATE);
                // Tapping before the agreement is accepted does nothing; a missing key reads as an
                // empty string and fails the check.
                if (mUsers.getString("guide_state", "").equals("1")) {
                    toMain();
                }
            }
        });
    }

    @Override
    public void initData() {
        //已同意过服务协议，直接进入首页
        SharedPreferences mUsers = getSharedPreferences("guide", MODE_PRIVATE);
        // The return stops initData here, so the fragment below is added only for users who have
        // not yet accepted.
        if (mUsers.getString("guide_state", "").equals("1")) {
            toMain();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.guide_fl, new Guide1Fragment()).commit();
    }

    private void toMain() {
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing takes the guide off the back stack, so pressing back from MainActivity does
        // not return here.
        finish();
    }
}
