/*
 * Renders a list of service orders in a RecyclerView, where each row shows either a VIP panel or a
 * regular panel depending on the order's exclusive flag, with labels and buttons set by the order
 * state. Taps open detail, payment, evaluation or dialer screens. The "再次服务" button on a finished
 * regular order starts a two-step chain: it stores the order's ids in adapter fields and asks the
 * presenter for the user's addresses. onDataSuccess then matches the address and requests nearby
 * shops, and onDataSuccessTwo matches the shop and opens ParticularsActivity. Both callbacks read
 * those shared fields, so they must follow the click in that order.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.activity.EvaluateActivity;
import com.altero.huaxiu.view.activity.ParticularsActivity;
import com.altero.huaxiu.view.activity.TheorderdetailsActivity;
import com.altero.huaxiu.view.activity.VIPOrderDetailsActivity;
import com.altero.huaxiu.view.bean.MySiteBean;
import com.altero.huaxiu.view.bean.NearShopBean;
import com.altero.huaxiu.view.bean.OrderFinishListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;

/**
 * The adapter is also the presenter's view, so the IBaseView type arguments fix what each callback
 * receives: MySiteBean in onDataSuccess and NearShopBean in onDataSuccessTwo.
 */
public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.ViewHolder> implements IBaseView<MySiteBean,NearShopBean,Object,Object,Object,Object> {
    /**
     * Holds the caller's list by reference, and resh appends into that same list object.
     */
    private List<OrderFinishListBean.DataBean> list;
    /**
     * Starts as the constructor's context but is overwritten with the RecyclerView's context
     * whenever a holder is created.
     */
    private Context context;
    /**
     * Sent, together with token, as the credentials in every presenter request this adapter makes.
     */
    private String user_id;
    private String token;

    public MyOrderListAdapter(List<OrderFinishListBean.DataBean> list, Context context, String user_id, String token) {
        this.list = list;
        this.context = context;
        this.user_id = user_id;
        this.token = token;
    }

    /**
     * Appends rather than replaces, so a page of 5 added to 10 shown rows gives 15; every row is
     * then rebound.
     */
    public void resh(List<OrderFinishListBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyOrderListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Later intents, toasts and Glide loads all use this context, including those from click
        // handlers bound earlier.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.orderform_item, parent, false);
        // Each new holder replaces the shared presenter field, and click handlers read the field
        // at click time, so they use the most recently created presenter.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        return new MyOrderListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyOrderListAdapter.ViewHolder holder, final int position) {
        // Branches below hide views and never show them again (the map row, for example), so
        // holders are kept out of recycling to stop one order's hidden views carrying over to
        // another row.
        holder.setIsRecyclable(false);
        // Exclusive orders use the VIP part of the item layout
        if (list.get(position).getExclusive().equals("1")) {
            holder.orderform_item_rl.setVisibility(View.GONE);
            holder.orderform_vip_item_rl.setVisibility(View.VISIBLE);
            // create_time holds seconds as a string, and appending "000" turns it into
            // milliseconds before parsing, e.g. "1700000000" becomes 1700000000000.
            holder.orderform_vip_item_tv_time.setText(TimeUtils.timeCompareYMDHMinSFigure2(Long.parseLong(list.get(position).getCreate_time()+"000")));
            // Only "1" and "0" set a parts label; any other value leaves the text as inflated.
            if (list.get(position).getFitting().equals("1")) {
                holder.orderform_vip_item_tv_parts.setText("客户购买");
            } else if (list.get(position).getFitting().equals("0")) {
                holder.orderform_vip_item_tv_parts.setText("师傅提供");
            }
            // With no shop attached, the whole master-name row is hidden rather than left blank.
            if (list.get(position).getShop()!=null) {
                holder.orderform_vip_item_tv_mastername.setText(list.get(position).getShop().getNick());
            } else {
                holder.orderform_vip_item_ll_mastername.setVisibility(View.GONE);
            }
            holder.orderform_vip_item_bt_next.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View v) {

                }
            });
            // Orders waiting for acceptance ("1") or cancelled ("-1") ignore the row tap; the
            // others open VIP details with the id converted to a string.
            holder.itemView.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View v) {
                    if (!list.get(position).getOrder_state().equals("1")&&!list.get(position).getOrder_state().equals("-1")) {
                        Intent intent = new Intent(context, VIPOrderDetailsActivity.class);
                        intent.putExtra("id", list.get(position).getId() + "");
                        context.startActivity(intent);
                    }
                }
            });
                // Each VIP state sets the status label and restyles the next button; states "6"
                // and "-1" hide the button entirely.
                switch (list.get(position).getOrder_state()) {
                    case "1": {
                        holder.orderform_vip_item_tv_state.setText("待接单");
                        holder.orderform_vip_item_bt_next.setTextColor(Color.parseColor("#000000"));
                        holder.orderform_vip_item_bt_next.setBackgroundResource(R.drawable.bt_535353);
                        holder.orderform_vip_item_bt_next.setText("取消服务");
                        break;
                    }
                    case "2": {
                        holder.orderform_vip_item_tv_state.setText("已接单");
                        holder.orderform_vip_item_bt_next.setTextColor(Color.parseColor("#ffffff"));
                        holder.orderform_vip_item_bt_next.setBackgroundResource(R.drawable.bt_ff3131);
                        holder.orderform_vip_item_bt_next.setText("呼叫师傅");
                        break;
                    }
                    case "3": {
                        holder.orderform_vip_item_tv_state.setText("待支付");
                        holder.orderform_vip_item_bt_next.setTextColor(Color.parseColor("#ffffff"));
                        holder.orderform_vip_item_bt_next.setBackgroundResource(R.drawable.bt_ff3131);
                        holder.orderform_vip_item_bt_next.setText("配件付款");
                        break;
                    }
                    case "4": {
                        holder.orderform_vip_item_tv_state.setText("已付款");
                        holder.orderform_vip_item_bt_next.setTextColor(Color.parseColor("#ffffff"));
                        holder.orderform_vip_item_bt_next.setBackgroundResource(R.drawable.bt_ff3131);
                        holder.orderform_vip_item_bt_next.setText("完成服务");
                        break;
                    }
                    case "6": {
                        holder.orderform_vip_item_tv_state.setText("已完成");
                        holder.orderform_vip_item_bt_next.setVisibility(View.GONE);
                        break;
                    }
                    case "-1": {
                        holder.orderform_vip_item_tv_state.setText("已取消");
                        holder.orderform_vip_item_bt_next.setVisibility(View.GONE);
                        break;
                    }
                    // A state outside the listed cases shows a reload toast and leaves the row's
                    // labels as inflated.
                    default: {
                        Toast.makeText(context, "未知错误,请重新加载", Toast.LENGTH_SHORT).show();
                    }

                }
        } else {
            // Regular orders show the standard panel and hide the VIP one, the reverse of the
            // branch above.
            holder.orderform_item_rl.setVisibility(View.VISIBLE);
            holder.orderform_vip_item_rl.setVisibility(View.GONE);
            // Same seconds-to-milliseconds step as the VIP branch, formatted by a different
            // TimeUtils method.
            String time = TimeUtils.timeYMDHMinSFigure(Long.valueOf(list.get(position).getCreate_time()+"000"));
            holder.orderform_item_tv_time.setText(time);
            // Cover images whose value is already an http or https URL are loaded as given, and
            // bare paths get the uploads base prefixed; with no service, both image and title stay
            // as inflated.
            if (list.get(position).getService() != null) {
                if (list.get(position).getService().getCover() != null) {
                    if (list.get(position).getService().getCover().startsWith("http://") || list.get(position).getService().getCover().startsWith("https://")) {
                        Glide.with(context).load(list.get(position).getService().getCover()).into(holder.orderform_item_iv_image);
                    } else {
                        Glide.with(context).load("http://api.repairs.example/uploads/" + list.get(position).getService().getCover()).into(holder.orderform_item_iv_image);
                    }
                }
                holder.orderform_item_tv_title.setText(list.get(position).getService().getTitle());
            }
            // The site button is hidden for every state, while the address text is always filled.
            holder.orderform_item_bt_site.setVisibility(View.GONE);
            holder.orderform_item_tv_site.setText(list.get(position).getAddress());
            // Each case sets the status label and which action controls show; the map row is
            // hidden in every state from "3" on.
            switch (list.get(position).getOrder_state()) {
                case "1": {
                    holder.orderform_item_tv_state.setText("待接单");
                    holder.orderform_item_bt_evaluate.setVisibility(View.GONE);
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_time.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_tv_map.setText("已通知60位师傅");
                    break;
                }
                case "2": {
                    holder.orderform_item_tv_state.setText("待服务");
                    holder.orderform_item_bt_evaluate.setVisibility(View.GONE);
                    holder.orderform_item_iv_phone.setVisibility(View.VISIBLE);
                    holder.orderform_item_bt_time.setVisibility(View.VISIBLE);
                    // ACTION_DIAL only opens the dialer with the order's number filled in, so no
                    // call permission is needed.
                    holder.orderform_item_iv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + list.get(position).getPhone());
                            intent.setData(data);
                            context.startActivity(intent);
                        }
                    });
                    holder.orderform_item_tv_map.setText("师傅正在上门，距离您0.5km");
                    break;
                }
                case "3": {
                    holder.orderform_item_tv_state.setText("服务中");
                    holder.orderform_item_bt_evaluate.setVisibility(View.GONE);
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_time.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_rl_map.setVisibility(View.GONE);
                    break;
                }
                case "4": {
                    holder.orderform_item_tv_state.setText("待支付");
                    holder.orderform_item_bt_evaluate.setVisibility(View.VISIBLE);
                    holder.orderform_item_bt_evaluate.setText("付款");
                    // The payment screen is opened with no extras, so nothing about this order is
                    // passed to it.
                    holder.orderform_item_bt_evaluate.setOnClickListener(new NoMoreClickListener() {
                        @Override
                        protected void OnMoreClick(View v) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_time.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_rl_map.setVisibility(View.GONE);
                    break;
                }
                case "5": {
                    holder.orderform_item_tv_state.setText("待评价");
                    holder.orderform_item_bt_evaluate.setVisibility(View.VISIBLE);
                    holder.orderform_item_bt_evaluate.setText("评价");
                    // Like payment, the evaluation screen receives no order id or other extras.
                    holder.orderform_item_bt_evaluate.setOnClickListener(new NoMoreClickListener() {
                        @Override
                        protected void OnMoreClick(View v) {
                            Intent intent = new Intent(context, EvaluateActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_time.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_rl_map.setVisibility(View.GONE);
                    break;
                }
                case "6": {
                    holder.orderform_item_tv_state.setText("已完成");
                    holder.orderform_item_bt_evaluate.setVisibility(View.VISIBLE);
                    holder.orderform_item_bt_evaluate.setText("再次服务");
                    // Reordering keeps the order's ids in adapter fields because the presenter's
                    // answers come back through the callbacks below, which read them; only user_id
                    // and token go in this first request.
                    holder.orderform_item_bt_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            address_id = list.get(position).getAddress_id();
                            class_id = list.get(position).getClass_id();
                            shop_id = list.get(position).getShop_id();
                            service_id = list.get(position).getService_id();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("user_id",user_id);
                            map.put("token",token);
                            newsPresenter.onMySite(map);
                        }
                    });
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_time.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_rl_map.setVisibility(View.GONE);
                    break;
                }
                case "-1": {
                    holder.orderform_item_tv_state.setText("已取消");
                    holder.orderform_item_bt_evaluate.setVisibility(View.GONE);
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_time.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_rl_map.setVisibility(View.GONE);
                    break;
                }
                // Unknown states leave the regular row as inflated, with no message, unlike the
                // VIP branch.
                default: {
                    break;
                }

            }
            holder.itemView.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View v) {
                    Intent intent = new Intent(context, TheorderdetailsActivity.class);
                    // The id keeps whatever type getId returns, while the VIP branch passes a
                    // string, so each details screen must read the extra with its matching type.
                    intent.putExtra("id", list.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Carries the views of both the regular and the VIP panel, since one item layout contains both
     * and onBindViewHolder toggles which is visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout orderform_item_rl;
        TextView orderform_item_tv_time;
        ImageView orderform_item_iv_image;
        TextView orderform_item_tv_title;
        TextView orderform_item_tv_site;
        TextView orderform_item_tv_state;
        Button orderform_item_bt_evaluate;
        Button orderform_item_iv_phone;
        Button orderform_item_bt_time;
        ImageView orderform_item_iv_message;
        RelativeLayout orderform_item_rl_map;
        ImageView orderform_item_iv_map;
        TextView orderform_item_tv_map;
        Button orderform_item_bt_site;

        RelativeLayout orderform_vip_item_rl;
        TextView orderform_vip_item_tv_name;
        TextView orderform_vip_item_tv_state;
        TextView orderform_vip_item_tv_time;
        TextView orderform_vip_item_tv_parts;
        LinearLayout orderform_vip_item_ll_mastername;
        TextView orderform_vip_item_tv_mastername;
        Button orderform_vip_item_bt_next;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            orderform_item_rl = itemView.findViewById(R.id.orderform_item_rl);
            orderform_item_tv_time = itemView.findViewById(R.id.orderform_item_tv_time);
            orderform_item_iv_image = itemView.findViewById(R.id.orderform_item_iv_image);
            orderform_item_tv_title = itemView.findViewById(R.id.orderform_item_tv_title);
            orderform_item_tv_site = itemView.findViewById(R.id.orderform_item_tv_site);
            orderform_item_tv_state = itemView.findViewById(R.id.orderform_item_tv_state);
            orderform_item_bt_evaluate = itemView.findViewById(R.id.orderform_item_bt_evaluate);
            orderform_item_iv_phone = itemView.findViewById(R.id.orderform_item_iv_phone);
            orderform_item_bt_time = itemView.findViewById(R.id.orderform_item_bt_time);
            orderform_item_iv_message = itemView.findViewById(R.id.orderform_item_iv_message);
            orderform_item_rl_map = itemView.findViewById(R.id.orderform_item_rl_map);
            orderform_item_iv_map = itemView.findViewById(R.id.orderform_item_iv_map);
            orderform_item_tv_map = itemView.findViewById(R.id.orderform_item_tv_map);
            orderform_item_bt_site = itemView.findViewById(R.id.orderform_item_bt_site);

            orderform_vip_item_rl = itemView.findViewById(R.id.orderform_vip_item_rl);
            orderform_vip_item_tv_name = itemView.findViewById(R.id.orderform_vip_item_tv_name);
            orderform_vip_item_tv_state = itemView.findViewById(R.id.orderform_vip_item_tv_state);
            orderform_vip_item_tv_time = itemView.findViewById(R.id.orderform_vip_item_tv_time);
            orderform_vip_item_tv_parts = itemView.findViewById(R.id.orderform_vip_item_tv_parts);
            orderform_vip_item_ll_mastername = itemView.findViewById(R.id.orderform_vip_item_ll_mastername);
            orderform_vip_item_tv_mastername = itemView.findViewById(R.id.orderform_vip_item_tv_mastername);
            orderform_vip_item_bt_next = itemView.findViewById(R.id.orderform_vip_item_bt_next);
        }
    }

    /**
     * Fields below are shared state for the reorder chain and hold the values from the last
     * reorder click.
     */
    private NewsPresenter newsPresenter;
    /**
     * Set by the "再次服务" click and read by both callbacks; address_id and class_id also go into the
     * nearby-shop request.
     */
    private String address_id;
    private String class_id;
    private String shop_id;
    private String service_id;
    /**
     * Filled from the matching saved address in onDataSuccess and joined into the "mysite" extra
     * in onDataSuccessTwo.
     */
    private String contact_name;
    private String phone;
    private String address;
    private String detail_address;
    private String longitude;
    private String latitude;
    /**
     * Taken from the matched nearby shop and passed on as an extra.
     */
    private String true_name;

    @Override
    public void onDataSuccess(MySiteBean mySiteBean) {
        List<MySiteBean.DataBean> data = mySiteBean.getData();
        // Empty means not found; it becomes "1" on a match. The loop does not stop, so with
        // duplicate ids the last match's fields win.
        String pd = "";
        for (int i = 0; i < data.size(); i++) {
            String id = data.get(i).getId();
            if (address_id.equals(id)) {
                pd = "1";
                contact_name = data.get(i).getName();
                phone = data.get(i).getPhone();
                address = data.get(i).getAddress();
                detail_address = data.get(i).getDetail_address();
                longitude = data.get(i).getLongitude();
                latitude = data.get(i).getLatitude();
            }
        }
        if (pd.equals("1")){
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id",user_id);
            map.put("token",token);
            map.put("address_id",address_id);
            map.put("class_id",class_id);
            newsPresenter.onNearShop(map);
        }else {
            Toast.makeText(context, "原地址已被删除，请重新下单。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDataSuccessTwo(NearShopBean nearShopBean) {
        List<NearShopBean.DataBean> data = nearShopBean.getData();
        String pd = "";
        // Records the matched shop's position as a string, e.g. a match at index 2 gives "2"; with
        // duplicate ids the last index wins.
        String wz = "";
        for (int i = 0; i < data.size(); i++) {
            String id = data.get(i).getId();
            if (shop_id.equals(id)) {
                true_name = data.get(i).getTrue_name();
                pd = "1";
                wz = i+"";
            }
        }
        if (pd.equals("1")){
            Intent intent = new Intent(context, ParticularsActivity.class);
            intent.putExtra("id",service_id);
            intent.putExtra("class_id",class_id);
            // Seven values joined by commas in a fixed order, id first and latitude last; a null
            // field becomes the text "null", and a comma inside any field would shift the parts
            // for whoever splits it.
            intent.putExtra("mysite",address_id+","+contact_name+","+phone+","+address+","+detail_address+","+longitude+","+latitude);
            intent.putExtra("nearshoplist",nearShopBean);
            intent.putExtra("shop_id",shop_id);
            intent.putExtra("true_name",true_name);
            // Lets the next screen find the chosen shop inside the passed nearshoplist by index.
            intent.putExtra("subscript",wz);
            context.startActivity(intent);
        }else {
            // Shown when the original shop is not among the returned nearby shops, and no screen
            // is opened.
            Toast.makeText(context, "当前师傅正在忙碌，请重新下单。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDataSuccessThree(Object data) {

    }

    @Override
    public void onDataSuccessFour(Object data) {

    }

    @Override
    public void onDataSuccessFive(Object data) {

    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String errString) {

    }
}
