/*
 * Scrolling bubble banner on a ViewFlipper: addNotice inflates one row per ScrollBubbleBean entry,
 * with its content text and a circle-cropped avatar loaded by Glide. The flipper cycles the rows
 * every 3000 ms using the in and out animations from init. Both constructors run init, so mContext
 * is set before any row is built.
 */
package com.altero.huaxiu.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.altero.huaxiu.R;
import com.altero.huaxiu.view.bean.ScrollBubbleBean;

import java.util.List;

public class ParticularsTextBanner extends ViewFlipper {

    private Context mContext;

    private List<ScrollBubbleBean.DataBean> mNotices;

    public ParticularsTextBanner(Context context) {
        super(context);
        init(context);
    }

    public ParticularsTextBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // 设置动画间隔时间
        setFlipInterval(3000);
        // 设置padding值为5dp
        int padding = dp2px(5);
        setPadding(padding, padding, padding, padding);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.out_animation);
        setOutAnimation(out);
    }

    public void addNotice(List<ScrollBubbleBean.DataBean> notices) {
        this.mNotices = notices;
        // Clearing all children first makes every call a full replacement of the banner rows.
        this.removeAllViews();
        for (int i = 0; i < mNotices.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.particulars_textbanner_item, null);
            TextView particulars_textbanner_item_tv = linearLayout.findViewById(R. id.particulars_textbanner_item_tv);//内容
            particulars_textbanner_item_tv.setText(mNotices.get(i).getContent());
            ImageView particulars_textbanner_item_iv = linearLayout.findViewById(R. id.particulars_textbanner_item_iv);//图片
            // Heads that are absolute http or https addresses are loaded as given. Anything else
            // is treated as a relative file name and prefixed with the fixed upload base URL, so a
            // head of "a.png" loads from that base followed by "a.png".
            if (mNotices.get(i).getHead().startsWith("http://") || mNotices.get(i).getHead().startsWith("https://")) {
                // Both branches apply the same circle crop and fall back to the bindphone_touxiang
                // mipmap when the load fails.
                Glide.with(mContext)
                        .load(mNotices.get(i).getHead())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .error(R.mipmap.bindphone_touxiang))
                        .into(particulars_textbanner_item_iv);
            } else {
                Glide.with(mContext)
                        .load("http://files.example/Uploads/" + mNotices.get(i).getHead())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .error(R.mipmap.bindphone_touxiang))
                        .into(particulars_textbanner_item_iv);
            }
            // The tag is the row's position in mNotices.
            linearLayout.setTag(i);
            this.addView(linearLayout);
        }
    }

    private int dp2px(float dpVal) {
        // The result truncates toward zero, so 5 dp at density 1.5 becomes 7 px, not 7.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, mContext.getResources().getDisplayMetrics());
    }

}
