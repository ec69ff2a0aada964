/*
 * Binds a user's collected services to rows showing cover, title, sales, acceptance rate and
 * score, and opens the detail screen on tap. Each of these values is read from the nested service
 * object of an entry. resh appends further entries to the constructor's list and redraws all rows.
 * Every bind writes both the rate and grade texts and blanks them when there is nothing to show,
 * so recycled rows don't keep another row's values.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.activity.ParticularsActivity;
import com.altero.huaxiu.view.bean.MyCollectionBean;

import java.text.DecimalFormat;
import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder> {
    private List<MyCollectionBean.DataBean> list;
    private Context context;

    public MyCollectionAdapter(List<MyCollectionBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;

    }
    /**
     * Appends to the constructor's list, which must be non-null and mutable; notifyDataSetChanged
     * rebinds every visible row.
     */
    public void resh(List<MyCollectionBean.DataBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // From here on Glide and the click handler use the RecyclerView's context rather than the
        // one passed to the constructor.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.mycollection_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Always opens the detail screen. The id is sent as a string through + "", while class_id
        // is passed as whatever type getClass_id returns.
        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(context, ParticularsActivity.class);
                intent.putExtra("id", list.get(position).getService().getId()+"");
                intent.putExtra("class_id", list.get(position).getService().getClass_id());
                context.startActivity(intent);
            }
        });
        // Full http or https URLs load as given; any other cover is appended to the uploads base
        // URL. getService() and its cover must be non-null.
        if (list.get(position).getService().getCover().startsWith("http://")||list.get(position).getService().getCover().startsWith("https://")){
            Glide.with(context).load(list.get(position).getService().getCover()).into(holder.mycollection_item_iv);
        }else {
            Glide.with(context).load("http://images.example/uploads/" + list.get(position).getService().getCover()).into(holder.mycollection_item_iv);
        }
        holder.mycollection_item_tv_name.setText(list.get(position).getService().getTitle());
        holder.mycollection_item_tv_sales.setText("已售" + list.get(position).getService().getSales());
        // Logs both raw counts at error level under tag aaa on every bind.
        Log.e("aaa","getReceived_number"+list.get(position).getService().getReceived_number());
        Log.e("aaa","getOrder_number"+list.get(position).getService().getOrder_number());
        // Both counts must parse as integers. The rate appears only when both are non-zero. 3 of 4
        // shows "75.00%", and 1 of 200 shows "0.50%".
        if (Integer.valueOf(list.get(position).getService().getReceived_number()) != 0 && Integer.valueOf(list.get(position).getService().getOrder_number()) != 0) {
            String received_number = list.get(position).getService().getReceived_number();
            String order_number = list.get(position).getService().getOrder_number();
            Double v = Double.valueOf(received_number) / Double.valueOf(order_number)*100;
            DecimalFormat df = new DecimalFormat("0.00");
            String format = df.format(v);
            holder.mycollection_item_tv_orderrate.setText("接单率" + format+"%");
        } else {
            holder.mycollection_item_tv_orderrate.setText("");
        }
        if (list.get(position).getService().getScore() != null) {
            Float aFloat = Float.valueOf(list.get(position).getService().getScore());
            // Rounds to two decimals: 4.567 becomes Math.round(456.7) = 457, cast to float and
            // divided by 100, giving 4.57.
            float f = (float) Math.round(aFloat*100)/100;
            holder.mycollection_item_tv_grade.setText(""+f);
        } else {
            holder.mycollection_item_tv_grade.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //商品图片
        ImageView mycollection_item_iv;
        //商品名字
        TextView mycollection_item_tv_name;
        //已售
        TextView mycollection_item_tv_sales;
        //接单率
        TextView mycollection_item_tv_orderrate;
        //商品评分
        TextView mycollection_item_tv_grade;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mycollection_item_iv = itemView.findViewById(R.id.mycollection_item_iv);
            mycollection_item_tv_name = itemView.findViewById(R.id.mycollection_item_tv_name);
            mycollection_item_tv_sales = itemView.findViewById(R.id.mycollection_item_tv_sales);
            mycollection_item_tv_orderrate = itemView.findViewById(R.id.mycollection_item_tv_orderrate);
            mycollection_item_tv_grade = itemView.findViewById(R.id.mycollection_item_tv_grade);
        }
    }
}
