/*
 * Feeds a RecyclerView with Baidu map POI results, one row per PoiInfo showing its name and
 * address. Each bound row stores its coordinates, address and name as one comma-joined string in
 * the row view's tag. A click listener created with the row hands that tag string to the
 * registered OnItemClickListener. Only the first row shows a red circle marker.
 * setOnItemClickListener has to be called before any row is tapped, because the click goes to the
 * listener without a null check.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;

import java.util.List;

public class BaiduMapLocationAdapter extends RecyclerView.Adapter<BaiduMapLocationAdapter.ViewHolder>{
    private Context context;
    /**
     * Public, so callers can replace or change the entries. Item count and binding read this list
     * directly, so the adapter must be notified after a change.
     */
    public List<PoiInfo> list;
    OnItemClickListener listener;

    public BaiduMapLocationAdapter(List<PoiInfo> list, Context context){
        this.list=list;
        this.context=context;
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, String content);
    }
    //定义点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }


    @NonNull
    @Override
    public BaiduMapLocationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the context passed to the constructor with the parent's, so Glide in
        // onBindViewHolder loads against the RecyclerView's context.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.baidumaplocation_item, parent, false);
        //点击条目时把标签中的位置信息交给listener
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, (String) view.getTag());
            }
        });
        BaiduMapLocationAdapter.ViewHolder viewHolder = new BaiduMapLocationAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaiduMapLocationAdapter.ViewHolder holder, int position) {
        holder.baidumaplocation_tv.setText(list.get(position).getName());
        holder.baidumaplocation_tv2.setText(list.get(position).getAddress());
        LatLng latLng = list.get(position).getLocation();
        Log.e("aaa", "getArea: " + list.get(position).getArea() );
        Log.e("aaa", "getAddress: " + list.get(position).getAddress() );
        Log.e("aaa", "getName: " + list.get(position).getName() );
        // The tag format is longitude,latitude,address,name. For example, a POI at 116.40, 39.91
        // gives "116.4,39.91,<address>,<name>". A comma inside the address or name adds fields for
        // a receiver that splits on commas.
        holder.itemView.setTag(latLng.longitude+","+latLng.latitude+","+list.get(position).getAddress()+","+list.get(position).getName());
        // Recycled views need the GONE branch, or a row reused from position 0 would keep showing
        // the marker.
        if (position==0){
            Glide.with(context)
                    .load(R.mipmap.yuanquan_red)
                    .into(holder.baidumaplocation_iv);
            holder.baidumaplocation_iv.setVisibility(View.VISIBLE);
        }else {
            holder.baidumaplocation_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView baidumaplocation_tv;
        TextView baidumaplocation_tv2;
        ImageView baidumaplocation_iv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            baidumaplocation_tv = itemView.findViewById(R.id.baidumaplocation_tv);
            baidumaplocation_tv2 = itemView.findViewById(R.id.baidumaplocation_tv2);
            baidumaplocation_iv = itemView.findViewById(R.id.baidumaplocation_iv);
        }
    }
}
