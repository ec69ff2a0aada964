/*
 * Renders coupons that cannot be picked in a coupon selection list. Each row is labelled by status
 * and shows the amount, title, content and expiry. It uses its own coupon_select_false_item
 * layout, and rows have no click handling.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.bean.CouPonBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class CouponSelectFalseAdapter extends RecyclerView.Adapter<CouponSelectFalseAdapter.ViewHolder>{
    private Context context;
    private List<CouPonBean.DataBean> list;

    public CouponSelectFalseAdapter(List<CouPonBean.DataBean> list, Context context){
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public CouponSelectFalseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_select_false_item, parent, false);
        return new CouponSelectFalseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //最多保留两位小数
        NumberFormat nf = new DecimalFormat("#.##");
        //按状态显示：1不可用，2已使用，3已过期
        if (list.get(position).getStatus().equals("1")){
            holder.couponitemfalse_bt_next.setText("不可用");
        }else if (list.get(position).getStatus().equals("2")){
            holder.couponitemfalse_bt_next.setText("已使用");
        }else if (list.get(position).getStatus().equals("3")){
            holder.couponitemfalse_bt_next.setText("已过期");
        }
        // "#.##" drops trailing zeros and rounds to two places with DecimalFormat's default
        // half-even rounding. For example, amount "5.00" shows "5" and "7.125" shows "7.12".
        holder.couponitemfalse_tv_money.setText(""+nf.format(Double.valueOf(list.get(position).getCoupon().getAmount())));
        holder.couponitemfalse_tv_class.setText(list.get(position).getCoupon().getTitle());
        holder.couponitemfalse_tv_remark.setText(list.get(position).getCoupon().getContent());
        // The expiry line appears only when the coupon's last time is non-null. The entry's
        // expiration time, in seconds, gets "000" appended so TimeUtils receives milliseconds.
        if (list.get(position).getCoupon().getLast_time()!=null){
            String s = TimeUtils.timeYMDChinese(Long.valueOf(list.get(position).getExpiration_time()+"000"));
            holder.couponitemfalse_tv_time.setText("有效期至"+s);
        }else {
            // Clearing matters because recycled holders keep the previous row's text.
            holder.couponitemfalse_tv_time.setText("");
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

        TextView couponitemfalse_tv_money;
        TextView couponitemfalse_tv_class;
        TextView couponitemfalse_tv_time;
        Button couponitemfalse_bt_next;
        TextView couponitemfalse_tv_remark;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            couponitemfalse_tv_money = itemView.findViewById(R.id.couponitemfalse_tv_money);
            couponitemfalse_tv_class = itemView.findViewById(R.id.couponitemfalse_tv_class);
            couponitemfalse_tv_time = itemView.findViewById(R.id.couponitemfalse_tv_time);
            couponitemfalse_bt_next = itemView.findViewById(R.id.couponitemfalse_bt_next);
            couponitemfalse_tv_remark = itemView.findViewById(R.id.couponitemfalse_tv_remark);
        }
    }
}
