/*
 * Lists usable coupons in a RecyclerView and gives each row an action button. Binding fills in the
 * amount, title, content and an expiry date. The button's click branches on the coupon's class id:
 * "0" closes the coupon screen through UserCouponActivity's static activity field and broadcasts
 * "refreshMainActivity", and any other value opens ListByClassActivity for that class.
 * getDateToString is a public static helper that CouponSelectTrueAdapter also uses for expiry
 * dates.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.activity.ListByClassActivity;
import com.altero.huaxiu.view.activity.UserCouponActivity;
import com.altero.huaxiu.view.bean.CouPonBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouPontrueAdapter extends RecyclerView.Adapter<CouPontrueAdapter.ViewHolder>{
    private Context context;
    private List<CouPonBean.DataBean> list;
    private ClickInterface clickInterface;

    public void setOnclick(ClickInterface clickInterface){
        this.clickInterface=clickInterface;
    }

    public interface ClickInterface {
        void onButtonClick(View v, String s);
        void onItemClick(View view, String content);
    }

    public CouPontrueAdapter(List<CouPonBean.DataBean> list, Context context){
        this.list = list;
        this.context=context;
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, String content);

        void onButtonClick(View v, int position);
    }

    @NonNull
    @Override
    public CouPontrueAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwrites the constructor's context, so the broadcast and startActivity in the click
        // handler use the parent's context.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_item_true, parent, false);
        CouPontrueAdapter.ViewHolder viewHolder = new CouPontrueAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //最多保留两位小数
        NumberFormat nf = new DecimalFormat("#.##");
        holder.couponitemtrue_tv_money.setText(""+nf.format(Double.valueOf(list.get(position).getCoupon().getAmount())));
        holder.couponitemtrue_tv_class.setText(list.get(position).getCoupon().getTitle());
        holder.couponitemtrue_tv_remark.setText(list.get(position).getCoupon().getContent());
        // position is captured at bind time and read again when the button is clicked. The list
        // must not shift under bound rows unless the adapter is notified.
        holder.couponitemtrue_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Branches on the coupon's class id. The "class_id" extra sent below comes from
                // the entry's own getClass_id.
                if (list.get(position).getCoupon().getClass_id().equals("0")){
                    //全场通用：关闭优惠券页并通知主页刷新
                    UserCouponActivity.activity.finish();
                    Intent intent = new Intent();
                    // The intent carries only this action string and no extras. Receivers
                    // registered for the action decide what refreshing means.
                    intent.setAction("refreshMainActivity");
                    context.sendBroadcast(intent);
                }else {
                    //指定分类：打开该分类的商品列表
                    Intent intent = new Intent(context,ListByClassActivity.class);
                    Log.e("aaa", "couPontrueClass_id: " + list.get(position).getClass_id() );
                    // The keys "class_id" and "title" must match the keys ListByClassActivity
                    // reads.
                    intent.putExtra("class_id",list.get(position).getClass_id());
                    intent.putExtra("title",list.get(position).getCoupon().getTitle());
                    context.startActivity(intent);
                }
            }
        });
        if (list.get(position).getCoupon().getLast_time()!=null){
            // Seconds become milliseconds by appending "000". The pattern ends at the day number,
            // so "日" is added after it to complete the Chinese date.
            String s = getDateToString(Long.valueOf(list.get(position).getExpiration_time()+"000"),"yyyy年MM月dd");
            holder.couponitemtrue_tv_time.setText("有效期至"+s+"日");
        }else {
            holder.couponitemtrue_tv_time.setText("");
        }
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView couponitemtrue_tv_money;
        TextView couponitemtrue_tv_class;
        TextView couponitemtrue_tv_time;
        TextView couponitemtrue_bt_next;
        TextView couponitemtrue_tv_remark;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            couponitemtrue_tv_money = itemView.findViewById(R.id.couponitemtrue_tv_money);
            couponitemtrue_tv_class = itemView.findViewById(R.id.couponitemtrue_tv_class);
            couponitemtrue_tv_time = itemView.findViewById(R.id.couponitemtrue_tv_time);
            couponitemtrue_bt_next = itemView.findViewById(R.id.couponitemtrue_bt_next);
            couponitemtrue_tv_remark = itemView.findViewById(R.id.couponitemtrue_tv_remark);
        }
    }
    /**
     * Builds a new SimpleDateFormat on every call, using the device's default locale and time
     * zone, so the day shown depends on the phone's zone. A fresh formatter per call also means no
     * formatter instance is shared between callers.
     */
    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }
}
