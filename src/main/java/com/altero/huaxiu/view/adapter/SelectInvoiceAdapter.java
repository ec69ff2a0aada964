/*
 * Lists orders that can be invoiced and lets the user tick any of them. The selection is kept in
 * three index-aligned public lists: row positions, pay prices and order ids. Each tap on a row or
 * its checkbox toggles that row in all three lists. It then rebinds all rows and recomputes the
 * host screen's order count, rounded money total, select-all checkbox, invoice hint visibility and
 * next-button state. The host passes those widgets into the constructor, and the adapter changes
 * them directly.
 */
package com.altero.huaxiu.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.bean.OrderInvoiceListBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//可开发票
public class SelectInvoiceAdapter extends RecyclerView.Adapter<SelectInvoiceAdapter.ViewHolder> {

    private List<OrderInvoiceListBean.DataBean> list;
    private Context context;
    /**
     * These widgets belong to the host screen, not to any row. The click handlers update them
     * after every toggle.
     */
    private CheckBox selectinvoice_cb;
    private Button selectinvoice_bt_next;
    private TextView selectinvoice_tv_quantity, selectinvoice_tv_money, selectinvoice_tv_invoice;

    /**
     * isCheck, cbCheck and idCheck stay aligned: entry i in each describes the same selected row,
     * so they are always added to and removed from together.
     */
    public List<Integer> isCheck = new ArrayList<>();
    public List<String> cbCheck = new ArrayList<>();
    public List<String> idCheck = new ArrayList<>();

    public SelectInvoiceAdapter(List<OrderInvoiceListBean.DataBean> list, Context context, CheckBox selectinvoice_cb,
                                Button selectinvoice_bt_next, TextView selectinvoice_tv_quantity,
                                TextView selectinvoice_tv_money, TextView selectinvoice_tv_invoice) {
        this.list = list;
        this.context = context;
        this.selectinvoice_cb = selectinvoice_cb;
        this.selectinvoice_bt_next = selectinvoice_bt_next;
        this.selectinvoice_tv_quantity = selectinvoice_tv_quantity;
        this.selectinvoice_tv_money = selectinvoice_tv_money;
        this.selectinvoice_tv_invoice = selectinvoice_tv_invoice;
    }

    /**
     * Appends to the existing list in place and redraws every row. Selections already stored by
     * position stay pointing at the same indexes.
     */
    public void resh(List<OrderInvoiceListBean.DataBean> itemList) {
        list.addAll(itemList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Swaps in the parent's context for inflating the row layout.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.select_invoice_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The create time is in seconds. Appending "000" to its text turns it into milliseconds,
        // so 1600000000 becomes 1600000000000.
        holder.select_invoice_item_tv_time.setText(TimeUtils.timeYMDHMinSFigure2(Long.valueOf(list.get(position).getCreate_time() + "000")));
        // Each field is set only when non-null, so a null value leaves whatever text the recycled
        // row last showed.
        if (list.get(position).getService().getTitle() != null) {
            holder.select_invoice_item_tv_class.setText(list.get(position).getService().getTitle());
        }
        if (list.get(position).getAddress() != null) {
            holder.select_invoice_item_tv_site.setText(list.get(position).getAddress());
        }
        if (list.get(position).getPay_price() != null) {
            holder.select_invoice_item_tv_money.setText(list.get(position).getPay_price() + "元");
        }
        // Rows are recycled, so the checkbox is always reset from isCheck instead of keeping the
        // previous row's state.
        if (isCheck.contains(position)) {
            holder.select_invoice_item_cb.setChecked(true);
        } else {
            holder.select_invoice_item_cb.setChecked(false);
        }
        // Tapping the checkbox toggles this row's selection and then refreshes every total on the
        // host screen.
        holder.select_invoice_item_cb.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Deselecting removes the entries at the same index from all three lists, so they
                // stay aligned.
                if (isCheck.contains(position)) {
                    for (int i = 0; i < isCheck.size(); i++) {
                        if (isCheck.get(i) == position) {
                            isCheck.remove(i);
                            cbCheck.remove(i);
                            idCheck.remove(i);
                        }
                    }
                    holder.select_invoice_item_cb.setChecked(false);
                } else {
                    // Selecting appends the position, the pay price string and the order id
                    // together.
                    isCheck.add(position);
                    cbCheck.add(list.get(position).getPay_price());
                    idCheck.add(list.get(position).getId());
                    holder.select_invoice_item_cb.setChecked(true);
                }
                // The invoice hint is shown only when two or more orders are selected, and hidden
                // for zero or one.
                if (isCheck != null && isCheck.size() != 0 && isCheck.size() != 1) {
                    selectinvoice_tv_invoice.setVisibility(View.VISIBLE);
                } else {
                    selectinvoice_tv_invoice.setVisibility(View.GONE);
                }

                Log.e("eee", "Size: " + isCheck.size());
                // Rebinds all rows so every checkbox matches isCheck again.
                notifyDataSetChanged();
                Log.e("eee", "isCheck: " + isCheck.size());
                Log.e("eee", "selectinvoice_cb isChecked: " + selectinvoice_cb.isChecked());
                selectinvoice_tv_quantity.setText(cbCheck.size() + "个订单");
                // Adds up the selected pay prices, each parsed as a float. For example, "12.5" and
                // "3.25" give 15.75.
                float a = 0;//钱
                for (int i = 0; i < cbCheck.size(); i++) {
                    a += Float.valueOf(cbCheck.get(i));
                }
                Log.e("aaa", "A: " + a);
                // The float sum is rounded half-up to two decimals for display, so 15.754 would
                // show as 15.75 and 15.755 as 15.76.
                BigDecimal bDecimal = new BigDecimal(a);
                double f1 = bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                selectinvoice_tv_money.setText(f1 + "");
                // The select-all box is ticked only when every row in the list is selected.
                if (isCheck.size() == list.size()) {
                    selectinvoice_cb.setChecked(true);
                } else {
                    selectinvoice_cb.setChecked(false);
                }
                // The next button is enabled with the red background while at least one order is
                // selected. With none selected it is disabled and given the other background.
                if (isCheck.size() != 0 && isCheck != null) {
                    selectinvoice_bt_next.setEnabled(true);
                    selectinvoice_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_red);
                } else {
                    selectinvoice_bt_next.setEnabled(false);
                    selectinvoice_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_hui);
                }
            }
        });
        // Tapping anywhere on the row runs the same toggle and refresh steps as tapping its
        // checkbox.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                if (isCheck.contains(position)) {
                    for (int i = 0; i < isCheck.size(); i++) {
                        if (isCheck.get(i) == position) {
                            isCheck.remove(i);
                            cbCheck.remove(i);
                            idCheck.remove(i);
                        }
                    }
                    holder.select_invoice_item_cb.setChecked(false);
                } else {
                    isCheck.add(position);
                    cbCheck.add(list.get(position).getPay_price());
                    idCheck.add(list.get(position).getId());
                    holder.select_invoice_item_cb.setChecked(true);
                }


                if (isCheck != null && isCheck.size() != 0 && isCheck.size() != 1) {
                    selectinvoice_tv_invoice.setVisibility(View.VISIBLE);
                } else {
                    selectinvoice_tv_invoice.setVisibility(View.GONE);
                }

                Log.e("eee", "Size: " + isCheck.size());
                notifyDataSetChanged();
                Log.e("eee", "isCheck: " + isCheck.size());
                Log.e("eee", "selectinvoice_cb isChecked: " + selectinvoice_cb.isChecked());
                selectinvoice_tv_quantity.setText(cbCheck.size() + "个订单");
                float a = 0;//钱
                for (int i = 0; i < cbCheck.size(); i++) {
                    a += Float.valueOf(cbCheck.get(i));
                }
                Log.e("aaa", "A: " + a);
                BigDecimal bDecimal = new BigDecimal(a);
                double f1 = bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                selectinvoice_tv_money.setText(f1 + "");
                // The select-all check is repeated here so a row tap keeps it in step, just as a
                // checkbox tap does.
                if (isCheck.size() == list.size()) {
                    selectinvoice_cb.setChecked(true);
                } else {
                    selectinvoice_cb.setChecked(false);
                }
                if (isCheck.size() != 0 && isCheck != null) {
                    selectinvoice_bt_next.setEnabled(true);
                    selectinvoice_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_red);
                } else {
                    selectinvoice_bt_next.setEnabled(false);
                    selectinvoice_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_hui);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the checkbox and the four text views of an invoice row, looked up once when the row is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox select_invoice_item_cb;
        TextView select_invoice_item_tv_time, select_invoice_item_tv_class, select_invoice_item_tv_site, select_invoice_item_tv_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            select_invoice_item_cb = itemView.findViewById(R.id.select_invoice_item_cb);
            select_invoice_item_tv_time = itemView.findViewById(R.id.select_invoice_item_tv_time);
            select_invoice_item_tv_class = itemView.findViewById(R.id.select_invoice_item_tv_class);
            select_invoice_item_tv_site = itemView.findViewById(R.id.select_invoice_item_tv_site);
            select_invoice_item_tv_money = itemView.findViewById(R.id.select_invoice_item_tv_money);
        }
    }


}
