/*
 * Shows evaluation labels as toggleable tags and tracks the picked ones in the static isCheck list
 * of adapter positions. Binding paints a picked tag red with white text and a checked box, and an
 * unpicked tag white with black text. Tapping a row adds or removes its position and then rebinds
 * every row with notifyDataSetChanged. setLabel preselects labels from their ids. Because isCheck
 * is static, selections are shared by all instances and outlive any one adapter, and this class
 * never clears the list.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.view.bean.LabelListBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivityAdapter extends RecyclerView.Adapter<EvaluateActivityAdapter.ViewHolder> {
    private Context context;
    private List<LabelListBean.DataBean> list;
    //选中的标签的index
    public static ArrayList<Integer> isCheck = new ArrayList<>();
    //上述选中标签的id
    private int[] label_id_arr;

    public EvaluateActivityAdapter(List<LabelListBean.DataBean> list, Context context){
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public EvaluateActivityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.evaluateadapter_item, parent, false);
        EvaluateActivityAdapter.ViewHolder viewHolder = new EvaluateActivityAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.evaluate_item_tv.setText(list.get(position).getTitle());
        // Both branches set the background, text colour and check state, so a recycled holder
        // never carries another row's look.
        if (isCheck.contains(position)) {
            holder.evaluate_item_tv.setBackgroundResource(R.drawable.evaluatea_tv_red);
            holder.evaluate_item_tv.setTextColor(Color.WHITE);
            holder.evaluate_item_cb.setChecked(true);
        } else {
            holder.evaluate_item_tv.setBackgroundResource(R.drawable.evaluatea_tv_white);
            holder.evaluate_item_tv.setTextColor(Color.BLACK);
            holder.evaluate_item_cb.setChecked(false);
        }
        if (isCheck!=null){
            for (int i=0;i<isCheck.size();i++){
                Log.e("aaa", "ischeck: "+String.valueOf(isCheck.get(i)));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The captured position stays current because each tap triggers notifyDataSetChanged
            // and so a fresh bind.
            @Override
            public void onClick(View view) {
                Log.e("aaa", "click: "+list.get(position).getId());
                //如果当前点击的标签已经被选中，就把对应的值从集合中删除，并且使这个checkbox不可点击
                if (EvaluateActivityAdapter.isCheck.contains(position)) {
                    for (int i=0;i<EvaluateActivityAdapter.isCheck.size();i++){
                        // The comparison unboxes the stored Integer, so matching is by value.
                        if (EvaluateActivityAdapter.isCheck.get(i)==position){
                            // remove with an int argument deletes the element at index i, not the
                            // element equal to i.
                            EvaluateActivityAdapter.isCheck.remove(i);
                        }
                    }
                    holder.evaluate_item_cb.setClickable(false);
                } else {
                    //已选数量超过8个时不再允许勾选
                    if (EvaluateActivityAdapter.isCheck.size() <= 8) {
                        EvaluateActivityAdapter.isCheck.add(position);
                        holder.evaluate_item_cb.setChecked(true);
                    }
                }
                // Rebinding every row redraws all colours and check boxes from isCheck.
                EvaluateActivityAdapter.this.notifyDataSetChanged();//及时更新
            }
        });
    }
    /**
     * Converts each label id to a position by subtracting one, so ids {1, 4} mark positions 0 and
     * 3. This lines up only when the list is ordered by id starting at 1. Existing entries stay
     * and duplicates are not filtered, so calling it twice with the same ids adds each position
     * twice. A null array throws NullPointerException.
     */
    public void setLabel(int[] label_id_arr) {
        this.label_id_arr = label_id_arr;
        for (int i=0;i<label_id_arr.length;i++){
            isCheck.add(label_id_arr[i]-1);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before labels load.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView evaluate_item_tv;
        CheckBox evaluate_item_cb;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            evaluate_item_tv = itemView.findViewById(R.id.evaluate_item_tv);
            evaluate_item_cb = itemView.findViewById(R.id.evaluate_item_cb);
        }
    }
}
