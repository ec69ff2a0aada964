/*
 * Lists the user's purchased second-hand orders and drives the actions each order allows: pay,
 * confirm receipt, remind about a refund, delete, dial the seller and open details. Each row's
 * texts and buttons follow its status and, for status 2, its refund value. Actions send parameter
 * maps holding user_id and token to a NewsPresenter, which calls back into this adapter through
 * the IBaseView methods. After a successful confirmation or a successful fifth result, page 1 is
 * fetched again large enough to cover the current list, and onDataSuccess then replaces every row
 * in the list passed in.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.activity.SecondHandOrderDetailsActivity;
import com.altero.huaxiu.view.bean.BuyGoodsByUserIdBean;
import com.altero.huaxiu.view.bean.ContactSellerBean;
import com.altero.huaxiu.view.bean.UserConfirmOrderBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;

//我买到的
public class IBuyAdapter extends RecyclerView.Adapter<IBuyAdapter.ViewHolder> implements IBaseView<BuyGoodsByUserIdBean, UserConfirmOrderBean, Object, Object, ContactSellerBean, ContactSellerBean> {
    /**
     * This is the caller's own list object; resh and onDataSuccess add to it and clear it in
     * place, so it must not be null for those calls.
     */
    private List<BuyGoodsByUserIdBean.DataBean> list;
    private Context context;
    /**
     * A new presenter is made in every onCreateViewHolder with this adapter as its view, so the
     * field stays null until the first holder exists. Each later holder replaces it, and clicks
     * and reloads all go through the latest one.
     */
    private NewsPresenter newsPresenter;
    private String user_id;
    private String token;
    /**
     * These hold the views of whichever dialog was opened last; each new dialog overwrites them,
     * while that dialog's own listeners close it through a local reference.
     */
    private TextView dingdanqianshou_dialog_tv_message;
    private Button dingdanqianshou_dialog_bt;
    private TextView dingdanqianshou_dialog_tv;
    private TextView issue_dialog_gengduo_item_tv_canel;
    private TextView issue_dialog_gengduo_item_tv_delete;


    /**
     * The context given here is replaced by the parent's context once the first holder is created.
     */
    public IBuyAdapter(List<BuyGoodsByUserIdBean.DataBean> list, Context context, String user_id, String token) {
        this.list = list;
        this.context = context;
        this.user_id = user_id;
        this.token = token;
    }

    //加载更多
    public void resh(List<BuyGoodsByUserIdBean.DataBean> data) {
        // Appends the next page after the current rows and redraws them all; existing rows keep
        // their positions.
        list.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.ibuy_item, parent, false);
        // Registering this adapter as the view routes every presenter result to the onDataSuccess
        // methods and onFailed below.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Holders are kept out of reuse, so the GONE and VISIBLE settings applied below for
        // refunded, finished or closed orders stay with this row; the other branches never set
        // them back.
        holder.setIsRecyclable(false);
        Log.e("aaa", "getStatus: " + list.get(position).getStatus());
        // Cover and thumbnail use different bases for relative values: a cover "x.png" loads from
        // the uploads base, and a thumbnail "x.png" loads from the file host's Uploads folder.
        // Both values must be non-null.
        if (list.get(position).getCover().startsWith("http://") || list.get(position).getCover().startsWith("https://")) {
            Glide.with(context).load(list.get(position).getCover()).into(holder.ibuy_item_iv_image);
        } else {
            Glide.with(context).load("http://api.shop.example/uploads/" + list.get(position).getCover()).into(holder.ibuy_item_iv_image);
        }

        holder.ibuy_item_tv_name.setText(list.get(position).getName());

        if (list.get(position).getThumbnail().startsWith("http://") || list.get(position).getThumbnail().startsWith("https://")) {
            Glide.with(context).load(list.get(position).getThumbnail()).into(holder.ibuy_item_iv_cover);
        } else {
            Glide.with(context).load("http://file.shop.example/Uploads/" + list.get(position).getThumbnail()).into(holder.ibuy_item_iv_cover);
        }

        holder.ibuy_item_tv_message.setText(list.get(position).getTitle());

        // The same total price fills both money fields, prefixed with the yuan sign.
        holder.ibuy_item_tv_money.setText("￥" + list.get(position).getTotal_price());
        holder.ibuy_item_tv_collectmoney.setText("￥" + list.get(position).getTotal_price());

        int status = list.get(position).getStatus();

        // Status 1 awaits payment, 3 is complete and -1 is closed. For status 2, refund 1 means
        // awaiting receipt, 2 a pending refund and 3 a finished refund. Any other status or refund
        // value sets none of these texts, so the layout's defaults stay.
        switch (status) {
            case 1:  //待付款
                holder.ibuy_item_tv_state.setText("待付款");
                holder.ibuy_item_bt_two.setText("确认支付");
                holder.ibuy_item_tv.setText("应付款");
                break;
            case 2://待签收
                if (list.get(position).getRefund() == 1) {
                    holder.ibuy_item_tv_state.setText("待签收");
                    holder.ibuy_item_bt_two.setText("确认签收");
                    holder.ibuy_item_tv.setText("已付款");
                } else if (list.get(position).getRefund() == 2) {
                    holder.ibuy_item_tv_state.setText("待退款");
                    holder.ibuy_item_bt_two.setText("提醒退款");
                    holder.ibuy_item_tv.setText("应退款");
                }else if (list.get(position).getRefund() == 3) {
                    holder.ibuy_item_tv_state.setText("退款成功");
                    holder.ibuy_item_tv.setText("已退款");
                    holder.ibuy_item_bt_two.setVisibility(View.GONE);
                    holder.ibuy_item_iv_gengduo.setVisibility(View.VISIBLE);
                }
                break;
            case 3://交易完成
                holder.ibuy_item_tv_state.setText("交易完成");
                holder.ibuy_item_tv.setText("已付款");
                holder.ibuy_item_bt_two.setVisibility(View.GONE);
                holder.ibuy_item_iv_gengduo.setVisibility(View.VISIBLE);
                break;
            case -1:  //交易关闭
                holder.ibuy_item_tv_state.setText("交易关闭");
                holder.ibuy_item_tv.setText("应付款");
                holder.ibuy_item_bt_two.setVisibility(View.GONE);
                holder.ibuy_item_iv_gengduo.setVisibility(View.VISIBLE);
                break;
        }

        //联系卖家
        holder.ibuy_item_bt.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {

                //开启拨号
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Opens the dialer with the seller's number already filled in; ACTION_DIAL places
                // no call by itself.
                Uri data = Uri.parse("tel:" + list.get(position).getPhone());
                intent.setData(data);
                context.startActivity(intent);

            }
        });

        //按订单状态：确认支付、确认签收或提醒退款
        holder.ibuy_item_bt_two.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Status is read again from the list at click time. Only statuses 1 and 2 have an
                // action, and for status 2 only refund values 1 and 2 do.
                int status = list.get(position).getStatus();
                switch (status) {
                    case 1:  //待付款
                        holder.ibuy_item_bt_two.setText("确认支付");
                        // Payment is handed to WXPayEntryActivity with state "2" and the order's
                        // goods_id.
                        Intent intent = new Intent(context, WXPayEntryActivity.class);
                        intent.putExtra("state", "2");
                        intent.putExtra("goods_id", list.get(position).getGoods_id());
                        context.startActivity(intent);
                        break;
                    case 2://待签收
                        if (list.get(position).getRefund() == 1) {
                            holder.ibuy_item_bt_two.setText("确认签收");
                            // Confirming receipt goes through a dialog, and nothing is sent until
                            // its confirm button is tapped; the other text view only closes it.
                            AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(context, R.style.MyDialog);
                            View inflate1 = LayoutInflater.from(context).inflate(R.layout.dingdanqianshou_dialog, null);
                            dingdanqianshou_dialog_tv_message = inflate1.findViewById(R.id.dingdanqianshou_dialog_tv_message);
                            dingdanqianshou_dialog_bt = inflate1.findViewById(R.id.dingdanqianshou_dialog_bt);
                            dingdanqianshou_dialog_tv = inflate1.findViewById(R.id.dingdanqianshou_dialog_tv);

                            alterDiaglog.setView(inflate1);
                            final AlertDialog dialog = alterDiaglog.create();
                            dialog.show();

                            SpannableStringBuilder spannableBuilder =
                                    new SpannableStringBuilder("确认签收后钱款将打入卖家账户,您无法再发起退款申请,请谨慎操作");
                            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.RED);
                            // Indices 15 to 24 are coloured red because the end index 25 is
                            // exclusive. Counting characters from 0, that is the clause saying no
                            // refund request can be made afterwards.
                            spannableBuilder.setSpan(blackSpan, 15, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            dingdanqianshou_dialog_tv_message.setText(spannableBuilder);

                            dingdanqianshou_dialog_bt.setOnClickListener(new NoMoreClickListener() {
                                @Override
                                protected void OnMoreClick(View view) {
                                    // The order is named by its numeric id turned into a string
                                    // plus goods_id. The dialog closes as soon as the request is
                                    // handed to the presenter, before any result arrives.
                                    HashMap<String, String> confirmOrderMap = new HashMap<>();
                                    confirmOrderMap.put("user_id", user_id);
                                    confirmOrderMap.put("token", token);
                                    confirmOrderMap.put("id", list.get(position).getId() + "");
                                    confirmOrderMap.put("goods_id", list.get(position).getGoods_id());
                                    newsPresenter.onUserConfirmOrder(confirmOrderMap);
                                    dialog.dismiss();
                                }
                            });
                            dingdanqianshou_dialog_tv.setOnClickListener(new NoMoreClickListener() {
                                @Override
                                protected void OnMoreClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        } else if (list.get(position).getRefund() == 2) {
                            holder.ibuy_item_bt_two.setText("提醒退款");
                            // The refund reminder goes out at once, with no dialog, using the same
                            // four keys as a confirmation.
                            HashMap<String, String> confirmOrderMap = new HashMap<>();
                            confirmOrderMap.put("user_id", user_id);
                            confirmOrderMap.put("token", token);
                            confirmOrderMap.put("id", list.get(position).getId() + "");
                            confirmOrderMap.put("goods_id", list.get(position).getGoods_id());
                            newsPresenter.onReminderRefund(confirmOrderMap);
                        }


                        break;
                }


            }
        });

        //更多
        holder.ibuy_item_iv_gengduo.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // The more button is only made visible for refunded, finished or closed orders.
                // Its delete option sends user_id, token and the order id, and both options close
                // the dialog.
                AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(context, R.style.MyDialog);
                View inflate1 = LayoutInflater.from(context).inflate(R.layout.issue_dialog_gengduo_item, null);
                issue_dialog_gengduo_item_tv_delete = inflate1.findViewById(R.id.issue_dialog_gengduo_item_tv_delete);
                issue_dialog_gengduo_item_tv_canel = inflate1.findViewById(R.id.issue_dialog_gengduo_item_tv_canel);

                alterDiaglog.setView(inflate1);
                final AlertDialog dialog = alterDiaglog.create();
                dialog.show();

                issue_dialog_gengduo_item_tv_delete.setOnClickListener(new NoMoreClickListener() {
                    @Override
                    protected void OnMoreClick(View view) {
                        HashMap<String, String> deleteGuizeMap = new HashMap<>();
                        deleteGuizeMap.put("user_id", user_id);
                        deleteGuizeMap.put("token", token);
                        deleteGuizeMap.put("id", list.get(position).getId() + "");
                        newsPresenter.onDeleteGoodsOrderById(deleteGuizeMap);
                        dialog.dismiss();
                    }
                });

                issue_dialog_gengduo_item_tv_canel.setOnClickListener(new NoMoreClickListener() {
                    @Override
                    protected void OnMoreClick(View view) {
                        dialog.dismiss();
                    }
                });

            }
        });

        //每条信息的点击
        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Details open with id and gid turned into strings, plus goods_id as stored.
                Intent intent = new Intent(context, SecondHandOrderDetailsActivity.class);
                intent.putExtra("id", list.get(position).getId() + "");
                intent.putExtra("gid", list.get(position).getGid() + "");
                intent.putExtra("goods_id", list.get(position).getGoods_id());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onDataSuccess(BuyGoodsByUserIdBean data) { //我买到的
        // Rows are replaced only when data is present and the code is 1; any other reply leaves
        // the current rows as they are.
        if (data.getData() != null && data.getCode() == 1) {
            list.clear();
            list.addAll(data.getData());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDataSuccessTwo(UserConfirmOrderBean data) {  //确认签收
        // The server message is shown whatever the code is.
        Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            // After a successful confirmation, page 1 is reloaded with a limit covering every row
            // already loaded (at least 10). Its result replaces all rows through onDataSuccess.
            HashMap<String, String> confirmOrderMap = new HashMap<>();
            confirmOrderMap.put("user_id", user_id);
            confirmOrderMap.put("token", token);
            confirmOrderMap.put("page", "1");
            confirmOrderMap.put("limit", String.valueOf(Math.max(list.size(), 10)));
            newsPresenter.onBuyGoodsByUserId(confirmOrderMap);
        }
    }

    /**
     * Results of the third and fourth kinds are ignored.
     */
    @Override
    public void onDataSuccessThree(Object data) {

    }

    @Override
    public void onDataSuccessFour(Object data) {

    }

    @Override
    public void onDataSuccessFive(ContactSellerBean data) {
        Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            // This reload works like the one after a confirmation, using page 1 with limit
            // max(size, 10). With 23 rows loaded it asks for 23, and with 4 rows it asks for 10,
            // so rows that resh added come back in one page.
            HashMap<String, String> ibuyMap = new HashMap<>();
            ibuyMap.put("user_id", user_id);
            ibuyMap.put("token", token);
            ibuyMap.put("page", "1");
            ibuyMap.put("limit", String.valueOf(Math.max(list.size(), 10)));
            newsPresenter.onBuyGoodsByUserId(ibuyMap);
        }

    }

    @Override
    public void onDataSuccessSis(ContactSellerBean data) {
        // Only the message is shown; the rows are not reloaded.
        Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String error) {
        // Failures are logged and toasted; the rows stay unchanged.
        Log.e("aaa", "失败：" + error);
        Toast.makeText(context, "操作失败，请稍后重试。", Toast.LENGTH_SHORT).show();

    }

    /**
     * Holds one order row's views, each looked up once by id when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ibuy_item_iv_image;
        TextView ibuy_item_tv_name;
        TextView ibuy_item_tv_state;
        ImageView ibuy_item_iv_cover;
        TextView ibuy_item_tv_message;
        TextView ibuy_item_tv_money;
        TextView ibuy_item_tv_collectmoney;
        Button ibuy_item_bt;
        Button ibuy_item_bt_two;
        ImageView ibuy_item_iv_gengduo;
        TextView ibuy_item_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ibuy_item_iv_image = itemView.findViewById(R.id.ibuy_item_iv_image);
            ibuy_item_tv_name = itemView.findViewById(R.id.ibuy_item_tv_name);
            ibuy_item_tv_state = itemView.findViewById(R.id.ibuy_item_tv_state);
            ibuy_item_iv_cover = itemView.findViewById(R.id.ibuy_item_iv_cover);
            ibuy_item_tv_message = itemView.findViewById(R.id.ibuy_item_tv_message);
            ibuy_item_tv_money = itemView.findViewById(R.id.ibuy_item_tv_money);
            ibuy_item_tv = itemView.findViewById(R.id.ibuy_item_tv);
            ibuy_item_tv_collectmoney = itemView.findViewById(R.id.ibuy_item_tv_collectmoney);
            ibuy_item_bt = itemView.findViewById(R.id.ibuy_item_bt);
            ibuy_item_bt_two = itemView.findViewById(R.id.ibuy_item_bt_two);
            ibuy_item_iv_gengduo = itemView.findViewById(R.id.ibuy_item_iv_gengduo);
        }
    }
}
