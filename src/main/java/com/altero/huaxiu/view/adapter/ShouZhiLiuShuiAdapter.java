/*
 * Shows an account's income and expense records. Each row gets a formatted time, plus an icon, a
 * type label, a direction label and an amount chosen by the record's type code. resh appends
 * records and removeData deletes one by index, and both redraw the whole list afterwards.
 */
package com.altero.huaxiu.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.bean.TransferGetListBean;

import java.util.List;

//收支流水
public class ShouZhiLiuShuiAdapter extends RecyclerView.Adapter<ShouZhiLiuShuiAdapter.ViewHolder> {

    private List<TransferGetListBean.DataBean> list;
    private Context context;

    public ShouZhiLiuShuiAdapter(List<TransferGetListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Appends to the list passed to the constructor in place, so that list must be mutable, and
     * then rebinds every row.
     */
    public void resh(List<TransferGetListBean.DataBean> itemList) {
        list.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Deletes the record at the given index and rebinds all rows, so rows below it move up by one.
     */
    public void removeData(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context for inflating the row layout.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.shouzhiliushui_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Appending "000" to the create time, which is in seconds, turns it into milliseconds
        // before formatting to year, month, day, hour and minute.
        holder.shouzhiliushui_item_Tv_time.setText(TimeUtils.timeYMDHM(Long.valueOf(list.get(position).getCreate_time() + "000")));
        // Only type codes "9", "2" and "7" set the icon and texts. Any other code leaves those
        // views as the recycled row last had them, and only the time is updated.
        switch (list.get(position).getType()) {
            case "9"://收入
                holder.shouzhiliushui_item_iv.setImageResource(R.mipmap.jiaoyi);
                holder.shouzhiliushui_item_tv_type.setText("二手买卖收益");
                holder.shouzhiliushui_item_tv_income.setText("收入");
                // Income amounts get a leading "+". The two expense types below show the money
                // string exactly as stored.
                holder.shouzhiliushui_item_tv_money.setText("+" + list.get(position).getMoney());
                break;
            case "2"://支出
                holder.shouzhiliushui_item_iv.setImageResource(R.mipmap.yue);
                holder.shouzhiliushui_item_tv_type.setText("用户余额提现");
                holder.shouzhiliushui_item_tv_income.setText("已提现");
                holder.shouzhiliushui_item_tv_money.setText("" + list.get(position).getMoney());
                break;
            case "7"://支出
                holder.shouzhiliushui_item_iv.setImageResource(R.mipmap.fukuan);
                holder.shouzhiliushui_item_tv_type.setText("二手买卖付款");
                holder.shouzhiliushui_item_tv_income.setText("支出");
                holder.shouzhiliushui_item_tv_money.setText("" + list.get(position).getMoney());
                break;
        }


    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null.
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the row's icon and its four text views, looked up once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView shouzhiliushui_item_iv;
        TextView shouzhiliushui_item_tv_type, shouzhiliushui_item_tv_income, shouzhiliushui_item_Tv_time, shouzhiliushui_item_tv_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            shouzhiliushui_item_iv = itemView.findViewById(R.id.shouzhiliushui_item_iv);
            shouzhiliushui_item_tv_type = itemView.findViewById(R.id.shouzhiliushui_item_tv_type);
            shouzhiliushui_item_tv_income = itemView.findViewById(R.id.shouzhiliushui_item_tv_income);
            shouzhiliushui_item_Tv_time = itemView.findViewById(R.id.shouzhiliushui_item_Tv_time);
            shouzhiliushui_item_tv_money = itemView.findViewById(R.id.shouzhiliushui_item_tv_money);
        }
    }

}
