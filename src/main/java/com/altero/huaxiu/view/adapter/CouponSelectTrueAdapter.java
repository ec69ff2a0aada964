/*
 * Lists coupons that can be chosen and reports a choice through ClickInterface.onButtonClick. It
 * reuses the coupon_item_true layout of the usable-coupon list, so the holder reads the same view
 * ids, but here the whole row is the click target. Each row's payload is the coupon entry id and
 * amount joined by a comma, and the same string is stored as the row's tag. Expiry dates are
 * formatted with CouPontrueAdapter.getDateToString.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.view.bean.CouPonBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class CouponSelectTrueAdapter extends RecyclerView.Adapter<CouponSelectTrueAdapter.ViewHolder>{
    private Context context;
    private List<CouPonBean.DataBean> list;
    /**
     * Null until setOnclick is called, and row taps are ignored while it is null.
     */
    private ClickInterface clickInterface;

    public void setOnclick(ClickInterface clickInterface){
        this.clickInterface=clickInterface;
    }

    public interface ClickInterface {
        void onButtonClick(View v, String s);
        void onItemClick(View view, String content);
    }

    public CouponSelectTrueAdapter(List<CouPonBean.DataBean> list, Context context){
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
    public CouponSelectTrueAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_item_true, parent, false);
        CouponSelectTrueAdapter.ViewHolder viewHolder = new CouponSelectTrueAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //最多保留两位小数
        NumberFormat nf = new DecimalFormat("#.##");
        holder.couponitemtrue_tv_money.setText(""+nf.format(Double.valueOf(list.get(position).getCoupon().getAmount())));
        holder.couponitemtrue_tv_class.setText(list.get(position).getCoupon().getTitle());
        holder.couponitemtrue_tv_remark.setText(list.get(position).getCoupon().getContent());
        // The tag and the callback payload share the format id,amount. For example, id 15 with
        // amount "10.00" gives "15,10.00". The amount keeps its raw string form, not the
        // two-decimal display form.
        holder.itemView.setTag(list.get(position).getId()+","+list.get(position).getCoupon().getAmount());
        //点击条目时回传"优惠券id,金额"
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no registered callback the tap does nothing instead of throwing.
                if (clickInterface!=null){
                    clickInterface.onButtonClick(view,list.get(position).getId()+","+list.get(position).getCoupon().getAmount());
                }
            }
        });
        if (list.get(position).getCoupon().getLast_time()!=null){
            // Seconds become milliseconds by appending "000", and the appended "日" completes the
            // date that the pattern leaves at the day number.
            String s = CouPontrueAdapter.getDateToString(Long.valueOf(list.get(position).getExpiration_time()+"000"),"yyyy年MM月dd");
            holder.couponitemtrue_tv_time.setText("有效期至"+s+"日");
        } else {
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
}
