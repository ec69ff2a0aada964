/*
 * Vertical notice ticker built on ViewFlipper: addNotice turns each bulletin entry into one
 * inflated row that shows the customer's phone and a title-plus-address praise line. The flipper
 * rotates through those rows every 2000 ms, using the in and translate-out animations set up in
 * init. The one-argument constructor only stores the context and skips that setup.
 */
package com.altero.huaxiu.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.altero.huaxiu.R;
import com.altero.huaxiu.view.bean.BulletinListBean;

import java.util.List;

public class LuckyNoticeView extends ViewFlipper {
    private Context mContext;
    private List<BulletinListBean.DataBean> mNotices;

    public LuckyNoticeView(Context context) {
        super(context);
        this.mContext = context;
    }

    public LuckyNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // 设置动画间隔时间
        setFlipInterval(2000);
        // 设置padding值
        int padding = dp2px(5);
        // dp2px(5) gives 10 px on a density-2.0 screen, because the float from applyDimension is
        // truncated by the int cast.
        setPadding(padding, padding, padding, padding);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.out_animation_translate);
        setOutAnimation(out);
    }

    public void addNotice(List<BulletinListBean.DataBean> notices) {
        this.mNotices = notices;
        // Existing rows are removed first, so each call replaces the whole ticker, and an empty
        // list leaves it with no children.
        this.removeAllViews();
        for (int i = 0; i < mNotices.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_lucky_notice_view, null);
            TextView lucky_user_nickname = linearLayout.findViewById(R. id.lucky_user_nickname);
            lucky_user_nickname.setText("客户 " + mNotices.get(i).getPhone());
            TextView lucky_user_message = linearLayout.findViewById(R. id.lucky_user_message);
            lucky_user_message.setText(mNotices.get(i).getTitle() + " (" + mNotices.get(i).getAddress() + ") " + "服务好评");
            // The tag holds the row's index into mNotices.
            linearLayout.setTag(i);
            this.addView(linearLayout);
        }
    }

    private int dp2px(float dpVal) {
        // Relies on mContext, so it is only called after init has stored the context.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, mContext.getResources().getDisplayMetrics());
    }

}
