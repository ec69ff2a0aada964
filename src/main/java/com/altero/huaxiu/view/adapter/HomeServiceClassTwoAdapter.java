/*
 * Builds one section per service category: a header with the category name and an "all" link, and
 * a three-column grid of that category's services drawn by a nested HomeServiceClassThreeAdapter.
 * Each bind creates a new grid layout manager and a new nested adapter for the row, holding at
 * most six services. The first section is drawn without a header or link. Tapping the link opens
 * ListByClassActivity with the category's id and title.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.activity.ListByClassActivity;
import com.altero.huaxiu.view.bean.HomeServiceClassTwoBean;

import java.util.ArrayList;
import java.util.List;

public class HomeServiceClassTwoAdapter extends RecyclerView.Adapter<HomeServiceClassTwoAdapter.ViewHolder> {

    private List<HomeServiceClassTwoBean.DataBean> list;
    private Context context;
    /**
     * Reassigned on every bind, so it holds only the nested adapter of the most recently bound
     * row.
     */
    private HomeServiceClassThreeAdapter homeServiceClassThreeAdapter;

    public HomeServiceClassTwoAdapter(List<HomeServiceClassTwoBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public HomeServiceClassTwoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.homeserviceclasstwo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeServiceClassTwoAdapter.ViewHolder holder, int position) {
        // Holders are kept from reuse, so hiding the name at position 0, which no branch undoes,
        // cannot carry over to another category's row.
        holder.setIsRecyclable(false);
        if (position == 0) {
            holder.homeservice_all.setVisibility(View.GONE);
            holder.homeservice_name.setVisibility(View.GONE);
        }
        holder.homeservice_name.setText(list.get(position).getTitle());

        holder.homeservice_all.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(context, ListByClassActivity.class);
                intent.putExtra("class_id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getTitle());

                context.startActivity(intent);
            }
        });


        // Three columns, so six services fill two full rows.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        holder.homeservice_rv.setLayoutManager(manager);
        List<HomeServiceClassTwoBean.DataBean.ServiceBean> service = list.get(position).getService();
        // Show at most six services; the "all" link leads to the full list
        if (service.size() >= 6) {
            holder.homeservice_all.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            List<HomeServiceClassTwoBean.DataBean.ServiceBean> servicesizesix = new ArrayList<>();
            // For example, with 8 services, indices 0 to 5 are copied in order and the last two
            // are reached only through the link.
            for (int i = 0; i < 6; i++) {
                HomeServiceClassTwoBean.DataBean.ServiceBean serviceBean = service.get(i);
                servicesizesix.add(serviceBean);
            }
            homeServiceClassThreeAdapter = new HomeServiceClassThreeAdapter(servicesizesix, context);
        } else {
            // With fewer than six, the whole list is shown without the link. Visibility set in
            // either branch keeps the position-0 hiding above.
            holder.homeservice_all.setVisibility(View.GONE);
            // For example, with 4 services all four are shown and the link stays hidden.
            homeServiceClassThreeAdapter = new HomeServiceClassThreeAdapter(service, context);
        }
        holder.homeservice_rv.setAdapter(homeServiceClassThreeAdapter);


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView homeservice_name, homeservice_all;
        RecyclerView homeservice_rv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            homeservice_name = itemView.findViewById(R.id.homeservice_name);
            homeservice_all = itemView.findViewById(R.id.homeservice_all);
            homeservice_rv = itemView.findViewById(R.id.homeservice_rv);

        }
    }
}
