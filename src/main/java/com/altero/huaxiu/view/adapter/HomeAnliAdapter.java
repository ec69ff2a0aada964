/*
 * Binds repair case entries into rows with a cover image, title, service time, address and a
 * rating label, and opens a case page on tap. Each bind reads one element of list. Relative cover
 * paths are joined to a fixed uploads base URL before Glide loads them with a rounded-corner
 * transform, and the service time string is read as a seconds timestamp. The context field is
 * replaced by the parent's context in onCreateViewHolder, and that context is then used for image
 * loading and for starting the activity.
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
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.activity.CaseListWebActivity;
import com.altero.huaxiu.view.bean.CaseListBean;
import com.altero.huaxiu.view.view.GlideRoundTransform;
import com.altero.huaxiu.view.view.RequestOptionsStrategy;

import java.util.List;

public class HomeAnliAdapter extends RecyclerView.Adapter<HomeAnliAdapter.ViewHolder> {

    private List<CaseListBean.DataBean> list;
    private Context context;

    public HomeAnliAdapter(List<CaseListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public HomeAnliAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // From here on, Glide loads and startActivity use the RecyclerView's context rather than
        // the one given to the constructor.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.home_anli_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAnliAdapter.ViewHolder holder, int position) {

        // The separator view is hidden on the first row only, so it divides rows without sitting
        // above the first one.
        if (position == 0) {
            holder.homg_anli_view.setVisibility(View.GONE);
        } else {
            holder.homg_anli_view.setVisibility(View.VISIBLE);
        }
        if (!list.get(position).getCover().startsWith("http://") && !list.get(position).getCover().startsWith("https://")) {
            Log.e("aaa", "image: http://api.repairshop.example/uploads/" + list.get(position).getCover());
            Glide.with(context).load("http://api.repairshop.example/uploads/" + list.get(position).getCover())
                    .apply(new RequestOptionsStrategy().transform(new GlideRoundTransform(context, 7)))
                    .into(holder.homg_anli_iv);
        } else {
            Log.e("aaa", "image: " + list.get(position).getCover());
            Glide.with(context).load(list.get(position).getCover())
                    .apply(new RequestOptionsStrategy().transform(new GlideRoundTransform(context, 7)))
                    .into(holder.homg_anli_iv);
        }
        holder.homg_anli_tv_dizhi.setText(list.get(position).getTitle());

        // A null or empty time shows the fixed "recent" label instead of a date.
        if (list.get(position).getService_time() == null || list.get(position).getService_time().equals("")) {
            holder.homg_anli_tv_service.setText("服务时间：最近");
        } else {
            // Appending "000" turns seconds into milliseconds before parsing, so "1600000000"
            // becomes 1600000000000; any non-digit text makes parseLong throw.
            holder.homg_anli_tv_service.setText("服务时间：" + TimeUtils.timeCompareYMDHMinSFigure2(Long.parseLong(list.get(position).getService_time() + "000")));
        }

        // District and address are joined with no separator between them.
        holder.homg_anli_tv_address.setText("地址：" + list.get(position).getDistrict() + list.get(position).getAddress());

        // Score is parsed from text, whole ("4") or decimal ("4.50") as the other scores, and
        // non-numeric text throws NumberFormatException. A score of 2 or less shows as poor,
        // exactly 5 as excellent, and anything else (above 2 and below 5, or above 5) as average.
        float score = Float.parseFloat(list.get(position).getScore());
        // For example, "1.5" is poor, "5.00" parses to 5.0 and is excellent, and "4.9" is average.
        if (score <= 2) {
            holder.homg_anli_tv_evaluation.setText("客户评价：差");
        } else if (score == 5) {
            holder.homg_anli_tv_evaluation.setText("客户评价：优");
        } else {
            holder.homg_anli_tv_evaluation.setText("客户评价：一般");

        }

        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(context, CaseListWebActivity.class);
                // The case id goes under the key "id", read from list when the tap happens, using
                // the position captured at bind time.
                intent.putExtra("id", list.get(position).getId());
                Log.e("aaa", "id2: " + list.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView homg_anli_iv;
        TextView homg_anli_tv_dizhi, homg_anli_tv_service, homg_anli_tv_address, homg_anli_tv_evaluation;
        View homg_anli_view;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            homg_anli_iv = itemView.findViewById(R.id.homg_anli_iv);
            homg_anli_tv_dizhi = itemView.findViewById(R.id.homg_anli_tv_dizhi);
            homg_anli_tv_address = itemView.findViewById(R.id.homg_anli_tv_address);
            homg_anli_tv_service = itemView.findViewById(R.id.homg_anli_tv_service);
            homg_anli_tv_evaluation = itemView.findViewById(R.id.homg_anli_tv_evaluation);
            homg_anli_view = itemView.findViewById(R.id.homg_anli_view);


        }
    }
}
