/*
 * Shows coupons that can no longer be used in a RecyclerView, one row per CouPonBean.DataBean.
 * Each bind writes a status label, the amount formatted to at most two decimals, the coupon title
 * and content, and an optional expiry line. The adapter sets no click handling, so rows are
 * display only.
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

public class CouPonFalseAdapter extends RecyclerView.Adapter<CouPonFalseAdapter.ViewHolder>{
    private Context context;
    private List<CouPonBean.DataBean> list;

    public CouPonFalseAdapter(List<CouPonBean.DataBean> list, Context context){
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public CouPonFalseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_item_false, parent, false);
        return new CouPonFalseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //最多保留两位小数
        NumberFormat nf = new DecimalFormat("#.##");
        //状态2为已使用，其余为已过期
        if (list.get(position).getStatus().equals("2")){
            holder.couponitemfalse_bt_next.setText("已使用");
        }else {
            holder.couponitemfalse_bt_next.setText("已过期");
        }
        // The amount string is parsed as a double and then formatted. For example, "20.00" shows
        // as "20" and "10.50" as "10.5". A non-numeric amount throws NumberFormatException.
        holder.couponitemfalse_tv_money.setText(""+nf.format(Double.valueOf(list.get(position).getCoupon().getAmount())));
        holder.couponitemfalse_tv_class.setText(list.get(position).getCoupon().getTitle());
        holder.couponitemfalse_tv_remark.setText(list.get(position).getCoupon().getContent());
        // Cleared first so a recycled row does not keep the previous coupon's date when this one
        // has none.
        holder.couponitemfalse_tv_time.setText("");
        if (list.get(position).getCoupon().getLast_time()!=null){
            // Expiration time is in seconds. Appending "000" turns it into milliseconds before
            // TimeUtils formats it, so "86400" becomes 86400000. The line is shown only when the
            // coupon's last time is present.
            String s = TimeUtils.timeYMDChinese(Long.valueOf(list.get(position).getExpiration_time()+"000"));
            holder.couponitemfalse_tv_time.setText("有效期至"+s);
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
