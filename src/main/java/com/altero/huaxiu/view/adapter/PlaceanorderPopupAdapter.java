/*
 * Shows nearby shops in a popup list where the user picks at most one shop. Each row shows a round
 * avatar, a service count, up to three labels, a five-star score and the name, with a check box
 * when selected. Selection is held in isCheck together with shop_id and shop_name. Tapping a row
 * updates them, writes the chosen id and name straight into static members of
 * PlaceanorderFragment, and then rebinds every row through notifyDataSetChanged so only the
 * selected row appears checked.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.altero.huaxiu.R;
import com.altero.huaxiu.view.ParticularsFragment.PlaceanorderFragment;
import com.altero.huaxiu.view.bean.NearShopBean;

import java.util.ArrayList;
import java.util.List;

public class PlaceanorderPopupAdapter extends RecyclerView.Adapter<PlaceanorderPopupAdapter.ViewHolder> {
    private List<NearShopBean.DataBean> list;
    private Context context;
    /**
     * Positions of selected rows; the click handler clears it before adding, so it holds zero or
     * one position.
     */
    public ArrayList<Integer> isCheck=new ArrayList<>();
    /**
     * Id of the selected shop, "0" when nothing is selected; the click handler updates it together
     * with shop_name.
     */
    public String shop_id="0";
    /**
     * Name of the selected shop, empty when nothing is selected; it is also copied into the
     * fragment's text view.
     */
    public String shop_name="";
    public PlaceanorderPopupAdapter(List<NearShopBean.DataBean> data, Context context) {
        list=data;
        this.context = context;
    }

    @NonNull
    @Override
    public PlaceanorderPopupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, so later Glide loads are tied to
        // the context that hosts the list.
        context = parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.placeanorderpopup_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceanorderPopupAdapter.ViewHolder holder, int position) {
        if (list.get(position).getCover()!=null && !list.get(position).getCover().isEmpty()){
            if (list.get(position).getCover().startsWith("http://") || list.get(position).getCover().startsWith("https://")){
                Glide.with(context).load(list.get(position).getCover()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.bindphone_touxiang)).into(holder.placeanorderpopup_item_iv_touxiang);
            }else {
                Glide.with(context).load("http://api.appserver.example/uploads/"+list.get(position).getCover()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.bindphone_touxiang)).into(holder.placeanorderpopup_item_iv_touxiang);
            }
        }else {
            Glide.with(context).load(R.mipmap.bindphone_touxiang).into(holder.placeanorderpopup_item_iv_touxiang);
        }

        // When the count is null the text is left unchanged, so a recycled row keeps the count it
        // showed for an earlier shop.
        if (list.get(position).getServices()!=null){
            // Wraps the count in fixed prefix and suffix text.
            holder.placeanorderpopup_item_tv_num.setText("已服务"+list.get(position).getServices()+"单");
        }

        if (list.get(position).getLabels()!=null){
            // Labels arrive as one comma-separated string. For example, "a,b" gives two entries,
            // so tv1 and tv2 are filled and tv3 is hidden, and an empty string gives one empty
            // entry. A string of only commas splits to an empty array and skips the switch. Four
            // or more entries match no case, so the three views keep whatever they showed before.
            String[] split = list.get(position).getLabels().split(",");
            int length = split.length;
            if (length!=0){
                switch (length){
                    case 1:
                        holder.placeanorderpopup_item_tv1.setText(split[0]);
                        holder.placeanorderpopup_item_tv2.setVisibility(View.GONE);
                        holder.placeanorderpopup_item_tv3.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.placeanorderpopup_item_tv1.setText(split[0]);
                        holder.placeanorderpopup_item_tv2.setText(split[1]);
                        holder.placeanorderpopup_item_tv2.setVisibility(View.VISIBLE);
                        holder.placeanorderpopup_item_tv3.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.placeanorderpopup_item_tv1.setText(split[0]);
                        holder.placeanorderpopup_item_tv2.setText(split[1]);
                        holder.placeanorderpopup_item_tv3.setText(split[2]);
                        holder.placeanorderpopup_item_tv2.setVisibility(View.VISIBLE);
                        holder.placeanorderpopup_item_tv3.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // Scores "1" to "5" fill that many stars from the left and show the rest empty. Any other
        // non-null string fills all five, and a null score leaves the stars as they were.
        if (list.get(position).getScore()!=null){
            switch (list.get(position).getScore()) {
                case "1":
                    holder.placeanorderpopup_item_iv_image.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image2.setImageResource(R.mipmap.wujiaoxing_kong);
                    holder.placeanorderpopup_item_iv_image3.setImageResource(R.mipmap.wujiaoxing_kong);
                    holder.placeanorderpopup_item_iv_image4.setImageResource(R.mipmap.wujiaoxing_kong);
                    holder.placeanorderpopup_item_iv_image5.setImageResource(R.mipmap.wujiaoxing_kong);
                    break;
                case "2":
                    holder.placeanorderpopup_item_iv_image.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image2.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image3.setImageResource(R.mipmap.wujiaoxing_kong);
                    holder.placeanorderpopup_item_iv_image4.setImageResource(R.mipmap.wujiaoxing_kong);
                    holder.placeanorderpopup_item_iv_image5.setImageResource(R.mipmap.wujiaoxing_kong);
                    break;
                case "3":
                    holder.placeanorderpopup_item_iv_image.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image2.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image3.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image4.setImageResource(R.mipmap.wujiaoxing_kong);
                    holder.placeanorderpopup_item_iv_image5.setImageResource(R.mipmap.wujiaoxing_kong);
                    break;
                case "4":
                    holder.placeanorderpopup_item_iv_image.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image2.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image3.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image4.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image5.setImageResource(R.mipmap.wujiaoxing_kong);
                    break;
                case "5":
                    holder.placeanorderpopup_item_iv_image.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image2.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image3.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image4.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image5.setImageResource(R.mipmap.wujiaoxing_man);
                    break;
                default:
                    holder.placeanorderpopup_item_iv_image.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image2.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image3.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image4.setImageResource(R.mipmap.wujiaoxing_man);
                    holder.placeanorderpopup_item_iv_image5.setImageResource(R.mipmap.wujiaoxing_man);
                    break;
            }
        }

        holder.placeanorderpopup_item_tv_name.setText(list.get(position).getTrue_name());

        // Selected rows show the checked box, hide placeanorderpopup_item_view and use a drawable
        // background. Other rows hide the box, show that view and use plain white. Both branches
        // set every one of these states, so a recycled holder carries nothing over.
        if (isCheck.contains(position)){
            holder.placeanorderpopup_item_iv_gou.setChecked(true);
            holder.placeanorderpopup_item_iv_gou.setVisibility(View.VISIBLE);
            holder.placeanorderpopup_item_view.setVisibility(View.GONE);
            holder.placeanorderpopup_item_rl.setBackgroundResource(R.drawable.placeanorderpopup_item_rl);
        }else {
            holder.placeanorderpopup_item_iv_gou.setChecked(false);
            holder.placeanorderpopup_item_iv_gou.setVisibility(View.GONE);
            holder.placeanorderpopup_item_rl.setBackgroundColor(Color.WHITE);
            holder.placeanorderpopup_item_view.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind and captures this bind's position, which the click
        // then uses both to test the selection and to look up the shop.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row clears the selection and resets the id to "0" and the
                // name to empty. Tapping any other row makes it the only selection. Either way the
                // result is pushed into PlaceanorderFragment's static shop_id and its text view.
                if (isCheck.contains(position)){
                    isCheck.clear();
                    shop_id="0";
                    shop_name="";
                    PlaceanorderFragment.shop_id=shop_id;
                    PlaceanorderFragment.placeanorder_tv_tuijian.setText(shop_name);
                    holder.placeanorderpopup_item_iv_gou.setChecked(false);
                }else {
                    isCheck.clear();
                    isCheck.add(position);
                    shop_id=list.get(position).getId();
                    shop_name=list.get(position).getTrue_name();
                    PlaceanorderFragment.shop_id=shop_id;
                    PlaceanorderFragment.placeanorder_tv_tuijian.setText(shop_name);
                    holder.placeanorderpopup_item_iv_gou.setChecked(true);
                }
                Log.e("aaa","Shop_id："+shop_id);
                // Setting the check box above updates only the tapped row; rebinding all rows
                // makes the row that lost its selection redraw as unchecked.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached.
        return list==null?0:list.size();
    }

    /**
     * Finds each child view once per row, so binding reuses the references for every later bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout placeanorderpopup_item_rl;
        ImageView placeanorderpopup_item_iv_touxiang,placeanorderpopup_item_iv_image,placeanorderpopup_item_iv_image2,placeanorderpopup_item_iv_image3,placeanorderpopup_item_iv_image4,placeanorderpopup_item_iv_image5;
        TextView placeanorderpopup_item_tv_name,placeanorderpopup_item_tv_num,placeanorderpopup_item_tv1,placeanorderpopup_item_tv2,placeanorderpopup_item_tv3;
        CheckBox placeanorderpopup_item_iv_gou;
        View placeanorderpopup_item_view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            placeanorderpopup_item_rl=itemView.findViewById(R.id.placeanorderpopup_item_rl);
            placeanorderpopup_item_iv_touxiang=itemView.findViewById(R.id.placeanorderpopup_item_iv_touxiang);
            placeanorderpopup_item_tv_name=itemView.findViewById(R.id.placeanorderpopup_item_tv_name);
            placeanorderpopup_item_iv_image=itemView.findViewById(R.id.placeanorderpopup_item_iv_image);
            placeanorderpopup_item_iv_image2=itemView.findViewById(R.id.placeanorderpopup_item_iv_image2);
            placeanorderpopup_item_iv_image3=itemView.findViewById(R.id.placeanorderpopup_item_iv_image3);
            placeanorderpopup_item_iv_image4=itemView.findViewById(R.id.placeanorderpopup_item_iv_image4);
            placeanorderpopup_item_iv_image5=itemView.findViewById(R.id.placeanorderpopup_item_iv_image5);
            placeanorderpopup_item_tv_num=itemView.findViewById(R.id.placeanorderpopup_item_tv_num);
            placeanorderpopup_item_iv_gou=itemView.findViewById(R.id.placeanorderpopup_item_iv_gou);
            placeanorderpopup_item_view=itemView.findViewById(R.id.placeanorderpopup_item_view);
            placeanorderpopup_item_tv1=itemView.findViewById(R.id.placeanorderpopup_item_tv1);
            placeanorderpopup_item_tv2=itemView.findViewById(R.id.placeanorderpopup_item_tv2);
            placeanorderpopup_item_tv3=itemView.findViewById(R.id.placeanorderpopup_item_tv3);

        }
    }
}
