/*
 * Binds a list of order records to RecyclerView rows whose one layout holds two panels: one for
 * exclusive orders, where the exclusive flag is "1", and one for regular orders. Each row shows
 * one panel and hides the other. Within a panel, the order state string picks the status label,
 * which action buttons are visible and what a tap does. Some taps start detail, payment or
 * evaluation activities directly. Others pass order fields to a ClickInterface supplied through
 * setOnclick. The caller's list is grown with resh and emptied with clear, each followed by a full
 * redraw, and click handlers look up their order by the position bound at the time.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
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

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.activity.EvaluateActivity;
import com.altero.huaxiu.view.activity.TheorderdetailsActivity;
import com.altero.huaxiu.view.activity.VIPOrderDetailsActivity;
import com.altero.huaxiu.view.bean.OrderListBean;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.List;

public class OrderformAdapter extends RecyclerView.Adapter<OrderformAdapter.ViewHolder> {
    /**
     * Replaced by the parent's context in onCreateViewHolder, so once a holder exists, toasts,
     * Glide loads and activity launches use the RecyclerView's context rather than the one passed
     * to the constructor.
     */
    private Context context;
    /**
     * Stored by reference, so resh and clear change the caller's list too; getItemCount tolerates
     * null, but binding, resh and clear all dereference it.
     */
    private List<OrderListBean.DataBean> list;

    public OrderformAdapter(List<OrderListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Appends the new page after the rows already held instead of replacing them, then redraws
     * every row; for example 10 held plus 10 passed gives 20 rows.
     */
    public void resh(List<OrderListBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place, so the list the caller passed in also becomes empty, then
     * redraws to show no rows.
     */
    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up every view of both panels once per holder; fields starting orderform_item belong to
     * the regular panel, and those starting orderform_vip_item belong to the exclusive panel.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout orderform_item_rl;
        TextView orderform_item_tv_time;
        ImageView orderform_item_iv_image;
        TextView orderform_item_tv_title;
        Button orderform_item_bt_evaluate;
        Button orderform_item_iv_phone;
        Button orderform_item_bt_time;
        Button orderform_item_bt_site;
        ImageView orderform_item_iv_message;
        TextView orderform_item_tv_site;
        TextView orderform_item_tv_state;
        RelativeLayout orderform_item_rl_map;
        ImageView orderform_item_iv_map;
        TextView orderform_item_tv_map;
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
            orderform_item_bt_site = itemView.findViewById(R.id.orderform_item_bt_site);
            orderform_item_iv_message = itemView.findViewById(R.id.orderform_item_iv_message);
            orderform_item_rl_map = itemView.findViewById(R.id.orderform_item_rl_map);
            orderform_item_iv_map = itemView.findViewById(R.id.orderform_item_iv_map);
            orderform_item_tv_map = itemView.findViewById(R.id.orderform_item_tv_map);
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

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwrites the constructor's context with the parent's, which later toasts, Glide loads
        // and startActivity calls in this adapter depend on.
        context = parent.getContext();
        // Passing false for attachToRoot leaves RecyclerView to attach the row itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.orderform_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A non-recyclable holder is kept out of the recycled pool, so the GONE and VISIBLE
        // changes made below, which several branches never undo, are not carried over to a row
        // showing a different order.
        holder.setIsRecyclable(false);
        // The exclusive flag must be non-null because equals is called on it; any value other than
        // "1" falls through to the regular panel.
        if (list.get(position).getExclusive().equals("1")) {
            holder.orderform_item_rl.setVisibility(View.GONE);
            // The creation time is held in seconds, so the next line appends "000" before parsing;
            // for example "1600000000" becomes 1600000000000 milliseconds.
            holder.orderform_vip_item_rl.setVisibility(View.VISIBLE);
            //时间转换
            holder.orderform_vip_item_tv_time.setText(TimeUtils.timeCompareYMDHMinSFigure2(Long.parseLong(list.get(position).getCreate_time() + "000")));
            //配件来源判断显示
            if (list.get(position).getFitting().equals("1")) {
                // Fitting "1" means the customer bought the parts and "0" means the master
                // supplies them; any other value leaves the layout's default text.
                holder.orderform_vip_item_tv_parts.setText("客户购买");
            } else if (list.get(position).getFitting().equals("0")) {
                holder.orderform_vip_item_tv_parts.setText("师傅提供");
            }
            //判断师傅显示
            if (list.get(position).getShop() != null) {
                holder.orderform_vip_item_tv_mastername.setText(list.get(position).getShop().getNick());
            } else {
                // Without a shop, the whole master-name row is hidden rather than left blank.
                holder.orderform_vip_item_ll_mastername.setVisibility(View.GONE);
            }
            //点击事件
            holder.orderform_vip_item_bt_next.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    // Does nothing until a listener is set. State "1" turns the button into
                    // cancel; every other state forwards the shop phone, tel_x and create time, so
                    // the listener can decide between calling the master and paying for parts.
                    if (clickInterface != null) {
                        if (list.get(position).getOrder_state().equals("1")) {
                            //取消
                            clickInterface.onVIPButtonOrderCancelClick(view, list.get(position).getId() + "");
                        } else {
                            //跳到配件支付  呼叫师傅
                            clickInterface.onVIPButtonSiteClick(view, list.get(position).getId() + "", list.get(position).getOrder_state(), list.get(position).getShop().getPhone(), list.get(position).getTel_x(), list.get(position).getCreate_time());
                        }
                    }
                }
            });
            holder.itemView.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    // Orders still waiting (state "1") or cancelled (state "-1") open nothing; any
                    // other state opens exclusive order details, passing the id as a String.
                    if (!list.get(position).getOrder_state().equals("1") && !list.get(position).getOrder_state().equals("-1")) {
                        Intent intent = new Intent(context, VIPOrderDetailsActivity.class);
                        intent.putExtra("id", list.get(position).getId() + "");
                        context.startActivity(intent);
                    }
                }
            });
            //订单状态判断
            switch (list.get(position).getOrder_state()) {
                // Each state sets the status label and restyles the single action button. The
                // button text set here has to agree with the click handler above, which treats
                // only state "1" as cancel.
                case "1":
                    //待接单（取消服务、）
                    holder.orderform_vip_item_tv_state.setText("待接单");
                    holder.orderform_vip_item_bt_next.setTextColor(Color.parseColor("#000000"));
                    holder.orderform_vip_item_bt_next.setBackgroundResource(R.drawable.bt_535353);
                    // Waiting orders get the cancel-service action, styled with dark text on the
                    // bt_535353 background.
                    holder.orderform_vip_item_bt_next.setText("取消服务");
                    break;
                case "2":
                    //已接单（呼叫师傅）
                    holder.orderform_vip_item_tv_state.setText("已接单");
                    holder.orderform_vip_item_bt_next.setTextColor(Color.parseColor("#ffffff"));
                    holder.orderform_vip_item_bt_next.setBackgroundResource(R.drawable.bt_ff3131);
                    // From here on the button uses white text on bt_ff3131; accepted orders offer
                    // a call to the master.
                    holder.orderform_vip_item_bt_next.setText("呼叫师傅");
                    break;
                case "3":
                    //待支付（配件支付）
                    holder.orderform_vip_item_tv_state.setText("待支付");
                    holder.orderform_vip_item_bt_next.setTextColor(Color.parseColor("#ffffff"));
                    holder.orderform_vip_item_bt_next.setBackgroundResource(R.drawable.bt_ff3131);
                    // Awaiting payment offers parts payment through the same onVIPButtonSiteClick
                    // callback.
                    holder.orderform_vip_item_bt_next.setText("配件付款");
                    break;
                case "4":
                    //已付款（完成服务）
                    holder.orderform_vip_item_tv_state.setText("已付款");
                    holder.orderform_vip_item_bt_next.setTextColor(Color.parseColor("#ffffff"));
                    holder.orderform_vip_item_bt_next.setBackgroundResource(R.drawable.bt_ff3131);
                    // Paid orders offer complete-service, again handled by onVIPButtonSiteClick
                    // with state "4".
                    holder.orderform_vip_item_bt_next.setText("完成服务");
                    break;
                case "5":
                    //已完成（已完成）
                    holder.orderform_vip_item_tv_state.setText("已完成");
                    // Completed and cancelled orders have no further action, so the button is
                    // hidden.
                    holder.orderform_vip_item_bt_next.setVisibility(View.GONE);
                    break;
                case "-1":
                    //已取消
                    holder.orderform_vip_item_tv_state.setText("已取消");
                    holder.orderform_vip_item_bt_next.setVisibility(View.GONE);
                    break;
                default:
                    // An unknown state shows an error toast every time the row is bound and leaves
                    // the button as the layout defines it.
                    Toast.makeText(context, "未知错误,请重新加载", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            // The regular panel is shown for every order whose exclusive flag is not "1".
            holder.orderform_item_rl.setVisibility(View.VISIBLE);
            holder.orderform_vip_item_rl.setVisibility(View.GONE);

            // Same seconds-to-milliseconds step as the exclusive panel, but with a different
            // display format.
            String str = TimeUtils.timeYMDHMinSFigure(Long.valueOf(list.get(position).getCreate_time() + "000"));
            holder.orderform_item_tv_time.setText(str);
            //设置服务数据
            if (list.get(position).getService() != null) {
                if (list.get(position).getService().getCover() != null) {
                    if (list.get(position).getService().getCover().startsWith("http://") || list.get(position).getService().getCover().startsWith("https://")) {
                        Glide.with(context).load(list.get(position).getService().getCover()).into(holder.orderform_item_iv_image);
                    } else {
                        Glide.with(context).load("http://api.repair-service.example/uploads/" + list.get(position).getService().getCover()).into(holder.orderform_item_iv_image);
                    }
                }
                holder.orderform_item_tv_title.setText(list.get(position).getService().getTitle());
            }
            holder.orderform_item_tv_site.setText(list.get(position).getAddress());
            //订单状态判断
            switch (list.get(position).getOrder_state()) {
                // Waiting for acceptance: every action button is hidden, and the map area shows a
                // background image plus a notice instead of a distance.
                case "1":
                    //待接单
                    holder.orderform_item_tv_state.setText("待接单");
                    holder.orderform_item_bt_time.setVisibility(View.GONE);
                    holder.orderform_item_bt_evaluate.setVisibility(View.GONE);
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_site.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_iv_map.setImageResource(R.mipmap.dingdanbeijing);
                    // With no shop, the notice gives how many masters were notified (wait_shops);
                    // otherwise it says the chosen master was notified.
                    if (list.get(position).getShop() == null || list.get(position).getShop().equals("0")) {
                        holder.orderform_item_tv_map.setText("已通知" + list.get(position).getWait_shops() + "位师傅");
                    } else {
                        holder.orderform_item_tv_map.setText("已通知指定师傅");
                    }
                    break;
                // Awaiting service: shows the time button and, when a shop is assigned, the
                // distance between the order address and the shop.
                case "2":
                    //待服务（显示师傅距离）
                    holder.orderform_item_tv_state.setText("待服务");
                    holder.orderform_item_bt_time.setVisibility(View.VISIBLE);
                    holder.orderform_item_bt_evaluate.setVisibility(View.GONE);
                    holder.orderform_item_iv_map.setImageResource(R.mipmap.dingdanbeijingtwo);
                    if (list.get(position).getShop() != null) {
                        // Both latitude/longitude pairs must be numeric strings, because
                        // Double.valueOf throws on null or unparseable text and the bind would
                        // fail.
                        LatLng startPoint1 = new LatLng(Double.valueOf(list.get(position).getLatitude()), Double.valueOf(list.get(position).getLongitude()));
                        LatLng ststartPoint2 = new LatLng(Double.valueOf(list.get(position).getShop().getLatitude()), Double.valueOf(list.get(position).getShop().getLongitude()));
                        // The Baidu utility returns the straight-line distance in metres.
                        double distance = DistanceUtil.getDistance(startPoint1, ststartPoint2);
                        Log.e("aaa", "distance: " + distance + ",latLng: " + startPoint1.toString() + ",latLng2: " + ststartPoint2);
                        // Over 1000 m the distance is shown in kilometres; 1000 m or less is shown
                        // as whole metres.
                        if (distance > 1000) {
                            Float a = Float.valueOf((float) distance);
                            float distance2 = (a);

                            // Dividing by 1000 and rounding half-up to two places turns, for
                            // example, 1234.5 m into 1.2345 and then 1.23 km.
                            BigDecimal bd = new BigDecimal(distance2 / 1000);
                            double distanceKM = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                            holder.orderform_item_tv_map.setText("师傅离您还有" + distanceKM + "km");
                        } else {
                            // The int cast truncates rather than rounds, so 999.9 m is shown as
                            // 999 metres.
                            holder.orderform_item_tv_map.setText("师傅离您还有" + Integer.valueOf((int) distance) + "米");
                        }
                    } else {
                        // With no shop there is nothing to measure, so the whole map area is
                        // hidden.
                        holder.orderform_item_rl_map.setVisibility(View.GONE);
                    }
                    // The message icon only shows a service-paused toast and forwards nothing to
                    // the listener.
                    holder.orderform_item_iv_message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "暂停服务。", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The time button forwards just the order id to onButtonClick.
                    holder.orderform_item_bt_time.setOnClickListener(new NoMoreClickListener() {
                        @Override
                        protected void OnMoreClick(View view) {
                            if (clickInterface != null) {
                                clickInterface.onButtonClick(view, list.get(position).getId());
                            }
                        }
                    });
                    holder.orderform_item_iv_phone.setOnClickListener(new NoMoreClickListener() {
                        @Override
                        protected void OnMoreClick(View view) {
                            if (clickInterface != null) {
                                // Passes null for the shop phone when no shop is assigned, along
                                // with tel_x and the order's own phone, so the listener can choose
                                // which number to dial.
                                clickInterface.onButtonCallPhoneClick(view, list.get(position).getId(),
                                        list.get(position).getShop() == null ? null : list.get(position).getShop().getPhone(), list.get(position).getTel_x(), list.get(position).getPhone());
                            }
                        }
                    });
                    holder.orderform_item_bt_site.setOnClickListener(new NoMoreClickListener() {
                        @Override
                        protected void OnMoreClick(View view) {
                            if (clickInterface != null) {
                                // The address button forwards the order id together with its
                                // address_id.
                                clickInterface.onButtonSiteClick(view, list.get(position).getId(), list.get(position).getAddress_id());
                            }
                        }
                    });
                    break;
                // In service: no actions are offered, and the map area is hidden along with every
                // button.
                case "3":
                    //服务中
                    holder.orderform_item_tv_state.setText("服务中");
                    holder.orderform_item_bt_time.setVisibility(View.GONE);
                    holder.orderform_item_bt_evaluate.setVisibility(View.GONE);
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_site.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_rl_map.setVisibility(View.GONE);
                    break;
                case "4":
                    //待支付（付款）
                    holder.orderform_item_tv_state.setText("待支付");
                    holder.orderform_item_bt_time.setVisibility(View.GONE);
                    holder.orderform_item_bt_evaluate.setVisibility(View.VISIBLE);
                    holder.orderform_item_bt_evaluate.setText("付款");
                    // Payment starts the pay entry activity with the order id, advance, price,
                    // order number and class ids, plus a fixed state extra of "1"; class_info must
                    // be non-null when tapped, since its id is read.
                    holder.orderform_item_bt_evaluate.setOnClickListener(new NoMoreClickListener() {
                        @Override
                        protected void OnMoreClick(View view) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("id", list.get(position).getId());
                            intent.putExtra("advance", list.get(position).getAdvance());
                            intent.putExtra("pay_price", list.get(position).getPrice());
                            Log.e("aaa", "order_number: " + list.get(position).getOrder_number());
                            intent.putExtra("order_number", list.get(position).getOrder_number());
                            intent.putExtra("class_id", list.get(position).getClass_id());
                            intent.putExtra("classinfo_id", list.get(position).getClass_info().getId());
                            intent.putExtra("state", "1");
                            context.startActivity(intent);
                        }
                    });
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_site.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_rl_map.setVisibility(View.GONE);
                    break;
                // Awaiting evaluation: the shared evaluate button is relabelled and opens the
                // evaluation screen for this order id.
                case "5":
                    //待评价（评价）
                    holder.orderform_item_tv_state.setText("待评价");
                    holder.orderform_item_bt_time.setVisibility(View.GONE);
                    holder.orderform_item_bt_evaluate.setVisibility(View.VISIBLE);
                    holder.orderform_item_bt_evaluate.setText("评价");
                    holder.orderform_item_bt_evaluate.setOnClickListener(new NoMoreClickListener() {
                        @Override
                        protected void OnMoreClick(View view) {
                            Intent intent = new Intent(context, EvaluateActivity.class);
                            intent.putExtra("id", list.get(position).getId());
                            context.startActivity(intent);
                        }
                    });
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_site.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_rl_map.setVisibility(View.GONE);
                    break;
                // Completed: the evaluate button is shown with the service-again label, and the
                // other actions and the map area are hidden.
                case "6":
                    //已完成（再次服务）
                    holder.orderform_item_tv_state.setText("已完成");
                    holder.orderform_item_bt_time.setVisibility(View.GONE);
                    holder.orderform_item_bt_evaluate.setVisibility(View.VISIBLE);
                    holder.orderform_item_bt_evaluate.setText("再次服务");
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_site.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_rl_map.setVisibility(View.GONE);
                    break;
                // Cancelled: the action buttons and the map area are hidden.
                case "-1":
                    //已取消
                    holder.orderform_item_tv_state.setText("已取消");
                    holder.orderform_item_bt_evaluate.setVisibility(View.GONE);
                    holder.orderform_item_iv_phone.setVisibility(View.GONE);
                    holder.orderform_item_bt_site.setVisibility(View.GONE);
                    holder.orderform_item_iv_message.setVisibility(View.GONE);
                    holder.orderform_item_rl_map.setVisibility(View.GONE);
                    break;
                default:
                    // Unknown states leave every view as the layout defines it, with no toast,
                    // unlike the exclusive panel.
                    break;
            }
            // For regular orders, a row tap opens order details whatever the state, unlike the
            // exclusive panel, which skips waiting and cancelled orders.
            holder.itemView.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    Intent intent = new Intent(context, TheorderdetailsActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView stays empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Optional. Each forwarding tap checks it for null and does nothing until setOnclick supplies
     * one; taps that start activities directly do not use it.
     */
    private ClickInterface clickInterface;

    public void setOnclick(ClickInterface clickInterface) {
        // Replaces any earlier listener. Rows already bound read the field when tapped, so they
        // use the new listener without a redraw.
        this.clickInterface = clickInterface;
    }

    /**
     * Callbacks for taps the adapter does not handle itself, each given the order id as a String
     * plus the fields that action needs.
     */
    public interface ClickInterface {
        //通用订单按钮
        void onButtonClick(View view, String id);

        //呼叫师傅
        void onButtonCallPhoneClick(View view, String id, String shop_phone, String tel_x, String phone);

        //地址按钮
        void onButtonSiteClick(View view, String id, String adress_id);

        //配件支付、呼叫师傅
        void onVIPButtonSiteClick(View view, String id, String order_status, String shopPhone, String telX, String createTime);

        //取消订单
        void onVIPButtonOrderCancelClick(View view, String id);
    }
}
