/*
 * Binds a list of browsing-history records to a RecyclerView, where each record's type string
 * picks between a service display and a goods display inside one shared item layout. The
 * constructor keeps the caller's list, resh appends to it, and onBindViewHolder reads it by
 * position both while binding and again when a row is clicked. The context captured in
 * onCreateViewHolder is shared by image loading and by the click handler, which opens a detail
 * screen for the record or shows a toast when its service or goods object is null.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.activity.ParticularsActivity;
import com.altero.huaxiu.view.activity.UsedDealDetailsActivity;
import com.altero.huaxiu.view.bean.MyHistoryBean;

import java.text.DecimalFormat;
import java.util.List;

public class MyHistoryAdapter extends RecyclerView.Adapter<MyHistoryAdapter.ViewHolder> {

    /**
     * Set only in onCreateViewHolder; RecyclerView creates a holder before binding it, so the
     * Glide calls and intents in onBindViewHolder always find it set.
     */
    private Context context;
    /**
     * Same list object the caller passed in, not a copy, so appends through resh also show up in
     * the caller's list.
     */
    private List<MyHistoryBean.DataBean>list;

    public MyHistoryAdapter(List<MyHistoryBean.DataBean>list){

        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.myhistory_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Appends the new page after the existing rows and redraws everything; calling it twice with
     * the same records shows them twice.
     */
    public void resh(List<MyHistoryBean.DataBean>lists){
        list.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // With recycling off, a holder is not reused for another row, so visibility changed for
        // one type cannot carry over into a row of the other type.
        holder.setIsRecyclable(false);//防止数据混乱
        // Type "1" rows show sales, order rate and grade from the service object; every other type
        // value falls to the goods branch.
        if (list.get(position).getType().equals("1")){
            holder.myhistory_item_tv_sales.setVisibility(View.VISIBLE);//销量
            holder.myhistory_item_tv_orderrate.setVisibility(View.VISIBLE);//接单率
            holder.myhistory_item_tv_grade.setVisibility(View.VISIBLE);//评分

            if (list.get(position).getService()!=null){
                if (list.get(position).getService().getCover()!=null){
                    if (list.get(position).getService().getCover().startsWith("http://")||list.get(position).getService().getCover().startsWith("https://")){
                        //如果是http或https端口的照片，则不拼接地址
                        Glide.with(context).load(list.get(position).getService().getCover()).into(holder.myhistory_item_iv);
                    }else {
                        // A relative cover path such as "a.jpg" is joined to the service upload
                        // base; goods thumbnails use a different base below.
                        Glide.with(context).load("http://api.shop.example/uploads/" + list.get(position).getService().getCover()).into(holder.myhistory_item_iv);
                    }
                }
                holder.myhistory_item_tv_name.setText(list.get(position).getService().getTitle());
                holder.myhistory_item_tv_sales.setText("已售"+list.get(position).getService().getSales());

                if (list.get(position).getService()!=null) {
                    // If either count is zero the rate text is left as the layout's default, which
                    // also avoids dividing by zero.
                    if(Integer.valueOf(list.get(position).getService().getReceived_number())==0 || Integer.valueOf(list.get(position).getService().getOrder_number())==0){
                    }else {

                        String received_number = list.get(position).getService().getReceived_number();//服务被接单次数
                        String order_number = list.get(position).getService().getOrder_number();//服务被下单次数
                        // Example: received 3 and ordered 4 gives 75.0, shown as "75.00". With
                        // "0.00", a value under 1 such as 0.5 prints as "0.50".
                        Double f = Double.valueOf(received_number) / Double.valueOf(order_number)*100;
                        DecimalFormat df = new DecimalFormat("0.00");
                        String format = df.format(f);
                        holder.myhistory_item_tv_orderrate.setText("接单率"+format+"%");
                    }
                    if (list.get(position).getService().getScore()!=null){

                        Float aFloat = Float.valueOf(list.get(position).getService().getScore());
                        // Math.round returns an int, which is cast to float before dividing, so a
                        // score of "4.567" becomes 456.7, then 457, then 4.57; a score of "4.5"
                        // prints as "4.5", not "4.50".
                        Float fa=(float) Math.round(aFloat*100)/100;
                        holder.myhistory_item_tv_grade.setText(fa+"");
                    }
                }
            }

        }else {
            // Goods rows show price and view count and hide the whole grade block, not just its
            // text.
            holder.myhistory_item_tv_money.setVisibility(View.VISIBLE);//金额
            holder.myhistory_item_tv_year.setVisibility(View.VISIBLE);//点击人数
            holder.myhistory_item_ll_grade.setVisibility(View.GONE);//评分

            if (list.get(position).getGoods()!=null){

                if (list.get(position).getGoods().getThumbnail()!=null){

                    if (list.get(position).getGoods().getThumbnail().startsWith("http://")||list.get(position).getGoods().getThumbnail().startsWith("https://")){
                        //如果是http或https端口的照片，则不拼接地址
                        Glide.with(context).load(list.get(position).getGoods().getThumbnail()).into(holder.myhistory_item_iv);
                    }else {
                        Glide.with(context).load("http://file.shop.example/Uploads/" + list.get(position).getGoods().getThumbnail()).into(holder.myhistory_item_iv);
                    }
                }
                holder.myhistory_item_tv_name.setText(list.get(position).getGoods().getTitle());
                // The cost price is shown exactly as returned, with no rounding or formatting.
                holder.myhistory_item_tv_money.setText("￥"+list.get(position).getGoods().getCost_price());
                holder.myhistory_item_tv_year.setText(list.get(position).getGoods().getClick()+"人浏览");
            }
        }

        // The handler reads the record again at the position captured during binding, then repeats
        // the type test from binding to choose the detail screen.
        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {

                if (list.get(position).getType().equals("1")) {

                    //加判断条件，判断商品是否被删除。
                    if (list.get(position).getService() != null) {

                        Intent intent = new Intent(context, ParticularsActivity.class);
                        // Prefixing with an empty string makes the id a String extra whatever type
                        // getId returns.
                        intent.putExtra("id", "" + list.get(position).getService().getId());
                        intent.putExtra("class_id", list.get(position).getService().getClass_id());
                        Log.e("sss", "aaa：" + list.get(position).getService().getId());
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "商品已删除，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    //如果商品被删除，数据就会为NULL
                    if (list.get(position).getGoods() != null){
                        Intent intent = new Intent(context, UsedDealDetailsActivity.class);
                        // Here the id is passed unchanged, so the extra's type follows the goods
                        // getId type, unlike the service branch.
                        intent.putExtra("id",list.get(position).getGoods().getId());
                        intent.putExtra("state","1");
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "商品已删除，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return list==null?0:list.size();
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets text, images
     * and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView myhistory_item_iv;
        TextView myhistory_item_tv_name,myhistory_item_tv_sales,myhistory_item_tv_orderrate,myhistory_item_tv_grade,myhistory_item_tv_money,myhistory_item_tv_year;
        LinearLayout myhistory_item_ll_grade;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            myhistory_item_iv = itemView.findViewById(R.id.myhistory_item_iv);
            myhistory_item_tv_name=itemView.findViewById(R.id.myhistory_item_tv_name);
            myhistory_item_tv_sales=itemView.findViewById(R.id.myhistory_item_tv_sales);
            myhistory_item_tv_orderrate=itemView.findViewById(R.id.myhistory_item_tv_orderrate);
            myhistory_item_tv_grade=itemView.findViewById(R.id.myhistory_item_tv_grade);
            myhistory_item_tv_money=itemView.findViewById(R.id.myhistory_item_tv_money);
            myhistory_item_tv_year=itemView.findViewById(R.id.myhistory_item_tv_year);
            myhistory_item_ll_grade=itemView.findViewById(R.id.myhistory_item_ll_grade);
        }

    }

}
