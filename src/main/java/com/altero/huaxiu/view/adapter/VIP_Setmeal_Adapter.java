/*
 * Shows selectable VIP packages and keeps at most one of them chosen. The chosen position lives in
 * isCheck; a click swaps it and calls notifyDataSetChanged, and the rebind then checks the chosen
 * row's box. That rebind also copies the chosen package's price and unit into TextViews owned by
 * the caller and sets the public package_id. The caller's next button is enabled whenever a
 * selection exists.
 */
package com.altero.huaxiu.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.VIP_packageBean;

import java.util.ArrayList;
import java.util.List;

public class VIP_Setmeal_Adapter extends RecyclerView.Adapter<VIP_Setmeal_Adapter.ViewHolder> {

    private List<VIP_packageBean.DataBean> list;

    private Context context;


    private TextView vip_tv_money;
    private TextView vip_tv_unit;
    private Button vip_bt_next;
    /**
     * Stays null until the selected row has been bound at least once; after that it holds that
     * package's id as text.
     */
    public String package_id;
    /**
     * Holds at most one position, because a click clears the list before it adds to it.
     */
    private ArrayList<Integer> isCheck = new ArrayList<>();

    public VIP_Setmeal_Adapter(List<VIP_packageBean.DataBean> list, Context context, TextView vip_tv_money, TextView vip_tv_unit, Button vip_bt_next) {
        this.list = list;
        this.context = context;
        this.vip_tv_money = vip_tv_money;
        this.vip_tv_unit = vip_tv_unit;
        this.vip_bt_next = vip_bt_next;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwrites the constructor's Context with the parent's before inflating.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.vip_setmeal_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.vip_setmeal_tv_setmeal.setText(list.get(position).getTitle());
        // Price and unit are joined directly: "30" and "元" give "30元".
        holder.vip_setmeal_tv_price.setText(list.get(position).getPrice()+list.get(position).getUnit());

        // The next button is only enabled once a package is selected
        if (isCheck != null && isCheck.size() != 0) {
            // Every bind resets the shared button, so its state follows isCheck after each
            // notifyDataSetChanged.
            vip_bt_next.setBackgroundResource(R.drawable.useddealdetails_bt_red);
            vip_bt_next.setEnabled(true);
        } else {
            vip_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_hui);
            vip_bt_next.setEnabled(false);

        }


        // The caller's money and unit views are updated only while the selected row is being
        // bound; an off-screen selected row does not refresh them.
        if (isCheck.contains(position)) {
            package_id = list.get(position).getId() + "";
            vip_tv_money.setText(list.get(position).getPrice());
            vip_tv_unit.setText(list.get(position).getUnit());
            holder.vip_setmeal_iv.setChecked(true);
        } else {
            holder.vip_setmeal_iv.setChecked(false);

        }

        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Tapping the row that is already chosen keeps the selection and makes its
                // checkbox non-clickable.
                if (isCheck.contains(position)) {
                    holder.vip_setmeal_iv.setClickable(false);


                } else {
                    isCheck.clear();

                    isCheck.add(position);
                    holder.vip_setmeal_iv.setChecked(true);

                }
                // Rebinds every row, so the old choice is unchecked and the button, totals and
                // package_id match the new choice.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox vip_setmeal_iv;
        TextView vip_setmeal_tv_setmeal;
        TextView vip_setmeal_tv_price;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);

            vip_setmeal_iv = itemView.findViewById(R.id.vip_setmeal_iv);
            vip_setmeal_tv_setmeal = itemView.findViewById(R.id.vip_setmeal_tv_setmeal);
            vip_setmeal_tv_price = itemView.findViewById(R.id.vip_setmeal_tv_price);

        }
    }
}
