/*
 * Lists a seller's second-hand orders in a RecyclerView and lets the seller act on each row: call
 * the buyer, change the price, remind the buyer to sign, agree to a refund, delete a closed or
 * finished order, or open the order's details. onCreateViewHolder builds a NewsPresenter with this
 * adapter as its view. Each click handler sends user_id, token and ids from the bound DataBean
 * through that presenter, and the IBaseView callbacks below show the result and, for some results,
 * reload the list. The list given to the constructor is kept by reference and changed in place by
 * resh and onDataSuccess, so the caller's list changes with it.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.DecimalDigitsInputFilter;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.activity.SaleSecondHandOrderDetailsActivity;
import com.altero.huaxiu.view.bean.AgreeRefundBean;
import com.altero.huaxiu.view.bean.ContactSellerBean;
import com.altero.huaxiu.view.bean.SaleGoodsByUserIdBean;
import com.altero.huaxiu.view.bean.UpdateGoodsPriceBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import java.util.HashMap;
import java.util.List;

public class ISaleAdapter extends RecyclerView.Adapter<ISaleAdapter.ViewHolder> implements IBaseView<SaleGoodsByUserIdBean, UpdateGoodsPriceBean, AgreeRefundBean, ContactSellerBean, ContactSellerBean, ContactSellerBean> {

    /**
     * Rows shown by the adapter; the same list object the caller passed in, not a copy.
     */
    private List<SaleGoodsByUserIdBean.DataBean> list;
    private Context context;
    /**
     * Reassigned in every onCreateViewHolder; click handlers read this field at click time, so
     * they use whichever presenter was created last.
     */
    private NewsPresenter newsPresenter;
    /**
     * Sent with the token in every request map the adapter builds.
     */
    private String user_id;
    private String token;

    /**
     * Views of the most recently opened price dialog; each open of that dialog overwrites these
     * fields.
     */
    private ImageView issue_dialog_item_iv_back, issue_dialog_item_iv_cover;
    private TextView issue_dialog_item_tv_cost_price;
    private EditText issue_dialog_item_et_new_cost_price;
    private Button issue_dialog_item_bt;

    /**
     * Delete and cancel views of the most recently opened delete dialog.
     */
    private TextView issue_dialog_gengduo_item_tv_delete, issue_dialog_gengduo_item_tv_canel;

    public ISaleAdapter(List<SaleGoodsByUserIdBean.DataBean> list, Context context, String user_id, String token) {
        this.list = list;
        this.context = context;
        this.user_id = user_id;
        this.token = token;
    }

    /**
     * Appends a further page to the existing rows rather than replacing them, then redraws every
     * row.
     */
    public void resh(List<SaleGoodsByUserIdBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, which the Glide loads, toasts,
        // dialogs and startActivity calls below then use.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.isale_item, parent, false);
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Keeps this holder out of the recycle pool, so the GONE and VISIBLE settings below, which
        // no branch resets, do not carry over to another order's row.
        holder.setIsRecyclable(false);
        String str = list.get(position).getCover();
        // A cover that is already an absolute http or https URL loads as is; anything else is
        // treated as a relative path and gets a fixed upload base prefixed, so "a/b.jpg" becomes
        // that base plus "a/b.jpg".
        if (str.startsWith("http://") || str.startsWith("https://")) {
            Glide.with(context).load(list.get(position).getCover()).into(holder.isale_item_iv_image);
        } else {
            Glide.with(context).load("http://api.shop.example/uploads/" + list.get(position).getCover()).into(holder.isale_item_iv_image);
        }
        holder.isale_item_tv_name.setText(list.get(position).getName());
        // The thumbnail follows the same rule as the cover but with a different base, the one the
        // price dialog also uses.
        String str1 = list.get(position).getThumbnail();
        if (str1.startsWith("http://") || str1.startsWith("https://")) {
            Glide.with(context).load(list.get(position).getThumbnail()).into(holder.isale_item_iv_cover);
        } else {
            Glide.with(context).load("http://file.shop.example/Uploads/" + list.get(position).getThumbnail()).into(holder.isale_item_iv_cover);
        }
        holder.isale_item_tv_message.setText(list.get(position).getTitle());

        // Both money fields show the same total price; only the label set in the switch, such as
        // receivable, received or to refund, tells them apart.
        holder.isale_item_tv_money.setText("￥" + list.get(position).getTotal_price());

        holder.isale_item_tv_collectmoney.setText("￥" + list.get(position).getTotal_price());

        // Status -1, 3 and refunded status 2 hide the second button and show the more icon that
        // opens the delete dialog. Status 1 and status 2 with refund 1 or 2 keep the layout's
        // visibility and only relabel the button. Any other status, or status 2 with another
        // refund value, leaves the texts as inflated.
        switch (list.get(position).getStatus()) {
            case -1:     //交易关闭
                holder.isale_item_tv_state.setText("交易关闭");
                holder.isale_item_bt_two.setVisibility(View.GONE);
                holder.isale_item_iv_gengduo.setVisibility(View.VISIBLE);   //已关闭的删除订单
                holder.isale_item_tv.setText("应收款");
                break;
            case 1:      //待收款
                holder.isale_item_tv_state.setText("待收款");
                holder.isale_item_bt_two.setText("修改价格");
                holder.isale_item_tv.setText("应收款");
                break;
            case 2:    //待收货
                if (list.get(position).getRefund() == 1) {   //待收货
                    holder.isale_item_tv_state.setText("待签收");
                    holder.isale_item_bt_two.setText("提醒签收");
                    holder.isale_item_tv.setText("已收款");
                } else if (list.get(position).getRefund() == 2) {  //待退款
                    holder.isale_item_tv_state.setText("待退款");
                    holder.isale_item_bt_two.setText("同意退款");
                    holder.isale_item_tv.setText("应退款");
                } else if (list.get(position).getRefund() == 3) {  //退款成功
                    holder.isale_item_tv_state.setText("退款成功");
                    holder.isale_item_bt_two.setVisibility(View.GONE);
                    holder.isale_item_iv_gengduo.setVisibility(View.VISIBLE);  //待收货的删除订单
                    holder.isale_item_tv.setText("已退款");
                }
                break;
            case 3:    //交易完成
                holder.isale_item_tv_state.setText("交易完成");
                holder.isale_item_bt_two.setVisibility(View.GONE);
                holder.isale_item_iv_gengduo.setVisibility(View.VISIBLE);     //已完成的删除订单
                holder.isale_item_tv.setText("已收款");
                break;
        }

        // Handlers capture the position from this bind and read list.get(position) when clicked,
        // not when bound.
        holder.isale_item_bt.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // With a buyer phone, the adapter first reports the contact to the server with
                // goods_id, then opens the dialer prefilled with a tel: URI. ACTION_DIAL only
                // shows the number and does not place the call.
                if (list.get(position).getBuyer_phone() != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("user_id", user_id);
                    hashMap.put("token", token);
                    hashMap.put("goods_id", list.get(position).getGoods_id() + "");
                    newsPresenter.onContactSeller(hashMap);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + list.get(position).getBuyer_phone());
                    intent.setData(data);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "暂时无法拨打电话，请稍等。", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Acts on the status at click time, so only statuses 1 and 2 do anything; for other
        // statuses the click has no effect.
        holder.isale_item_bt_two.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                switch (list.get(position).getStatus()) {
                    case 1:    //待收款
                        holder.isale_item_bt_two.setText("修改价格");
                        // Status 1 opens a price dialog built from a fresh inflate on each click;
                        // its back icon only dismisses it.
                        final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(context, R.style.MyDialog);
                        View inflate = LayoutInflater.from(context).inflate(R.layout.issue_dialog_item, null);
                        issue_dialog_item_iv_back = inflate.findViewById(R.id.issue_dialog_item_iv_back);
                        issue_dialog_item_iv_cover = inflate.findViewById(R.id.issue_dialog_item_iv_cover);
                        issue_dialog_item_tv_cost_price = inflate.findViewById(R.id.issue_dialog_item_tv_cost_price);
                        issue_dialog_item_et_new_cost_price = inflate.findViewById(R.id.issue_dialog_item_et_new_cost_price);
                        issue_dialog_item_bt = inflate.findViewById(R.id.issue_dialog_item_bt);
                        alterDiaglog.setView(inflate);
                        final AlertDialog dialog = alterDiaglog.create();
                        dialog.show();
                        issue_dialog_item_iv_back.setOnClickListener(new NoMoreClickListener() {
                            @Override
                            protected void OnMoreClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        String str2 = list.get(position).getThumbnail();
                        if (str2.startsWith("http://") || str2.startsWith("https://")) {
                            Glide.with(context).load(list.get(position).getThumbnail()).into(issue_dialog_item_iv_cover);
                        } else {
                            Glide.with(context).load("http://file.shop.example/Uploads/" + list.get(position).getThumbnail()).into(issue_dialog_item_iv_cover);
                        }
                        // Shows the current total price beside the field for the new one.
                        issue_dialog_item_tv_cost_price.setText("现    价 ￥" + list.get(position).getTotal_price());
                        // LengthFilter caps input at 8 characters; DecimalDigitsInputFilter gets
                        // 2.
                        issue_dialog_item_et_new_cost_price.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8)});
                        TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Enables the submit button, with the red background, only while
                                // the field holds at least one character; an empty field disables
                                // it and turns it grey.
                                int length = issue_dialog_item_et_new_cost_price.getText().length();
                                Log.e("aaa", "length：" + length);
                                if (length == 0) {
                                    issue_dialog_item_bt.setEnabled(false);
                                    issue_dialog_item_bt.setBackgroundResource(R.drawable.select_invoice_bt_hui);
                                } else {
                                    issue_dialog_item_bt.setEnabled(true);
                                    issue_dialog_item_bt.setBackgroundResource(R.drawable.select_invoice_bt_red);
                                }
                            }
                        };
                        issue_dialog_item_et_new_cost_price.addTextChangedListener(textWatcher);

                        issue_dialog_item_bt.setOnClickListener(new NoMoreClickListener() {
                            @Override
                            protected void OnMoreClick(View v) {
                                // Input is trimmed, so whitespace alone counts as empty and gets
                                // the prompt instead of a request.
                                String strCp = issue_dialog_item_et_new_cost_price.getText().toString().trim();
                                if (!strCp.equals("")) {
                                    HashMap<String, String> hashMapPrice = new HashMap<>();
                                    hashMapPrice.put("user_id", user_id);
                                    hashMapPrice.put("token", token);
                                    // The price update is keyed by gid, with the new price sent as
                                    // the raw typed string.
                                    hashMapPrice.put("id", list.get(position).getGid() + "");
                                    hashMapPrice.put("cost_price", strCp);
                                    newsPresenter.onUpdateGoodsPrice(hashMapPrice);
                                    // The dialog closes as soon as the request is handed to the
                                    // presenter; the result arrives later through
                                    // onDataSuccessTwo.
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(context, "请输入商品的新价格。", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;

                    case 2:

                        // Refund 1 sends a reminder keyed by gid, while refund 2 agrees to the
                        // refund keyed by the order id. Both also send goods_id, put into the raw
                        // map without string conversion.
                        if (list.get(position).getRefund() == 1) {   //待收货
                            holder.isale_item_bt_two.setText("提醒签收");
                            HashMap hashMap1 = new HashMap<>();
                            hashMap1.put("user_id", user_id);
                            hashMap1.put("token", token);
                            hashMap1.put("id", list.get(position).getGid() + "");
                            hashMap1.put("goods_id", list.get(position).getGoods_id());
                            newsPresenter.onReminderSign(hashMap1);
                        } else if (list.get(position).getRefund() == 2) {  //待退款
                            holder.isale_item_bt_two.setText("同意退款");
                            HashMap hashMap1 = new HashMap<>();
                            hashMap1.put("user_id", user_id);
                            hashMap1.put("token", token);
                            hashMap1.put("id", list.get(position).getId() + "");
                            hashMap1.put("goods_id", list.get(position).getGoods_id());
                            newsPresenter.onAgreeRefund(hashMap1);
                        }
                        break;
                }

            }
        });

        // The more icon is visible only for closed, refunded and completed orders; its dialog
        // deletes the order by id or cancels.
        holder.isale_item_iv_gengduo.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(context, R.style.MyDialog);
                View inflate = LayoutInflater.from(context).inflate(R.layout.issue_dialog_gengduo_item, null);
                issue_dialog_gengduo_item_tv_delete = inflate.findViewById(R.id.issue_dialog_gengduo_item_tv_delete);
                issue_dialog_gengduo_item_tv_canel = inflate.findViewById(R.id.issue_dialog_gengduo_item_tv_canel);
                alterDiaglog.setView(inflate);
                final AlertDialog dialog = alterDiaglog.create();
                dialog.show();
                issue_dialog_gengduo_item_tv_delete.setOnClickListener(new NoMoreClickListener() {
                    @Override
                    protected void OnMoreClick(View v) {
                        HashMap<String, String> hashMap1 = new HashMap<>();
                        hashMap1.put("user_id", user_id);
                        hashMap1.put("token", token);
                        hashMap1.put("id", list.get(position).getId() + "");
                        // The dialog is dismissed right after the delete request is handed off,
                        // without waiting for its result.
                        newsPresenter.onDeleteGoodsOrderById(hashMap1);
                        dialog.dismiss();
                    }
                });
                issue_dialog_gengduo_item_tv_canel.setOnClickListener(new NoMoreClickListener() {
                    @Override
                    protected void OnMoreClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // The details screen receives id and gid as strings and goods_id as the bean
                // returns it.
                Intent intent = new Intent(context, SaleSecondHandOrderDetailsActivity.class);
                intent.putExtra("id", list.get(position).getId() + "");
                intent.putExtra("gid", list.get(position).getGid() + "");
                intent.putExtra("goods_id", list.get(position).getGoods_id());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onDataSuccess(SaleGoodsByUserIdBean success) {
        if (success.getData() != null && success.getCode() == 1) {
            list.clear();
            list.addAll(success.getData());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDataSuccessTwo(UpdateGoodsPriceBean two) {
        Toast.makeText(context, two.getMsg(), Toast.LENGTH_SHORT).show();
        // On success the list reloads from page 1 with a limit covering every row already loaded
        // (at least 10), so the pages appended through resh are kept.
        if (two.getCode() == 1) {
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("user_id", user_id);
            hashMap2.put("token", token);
            hashMap2.put("page", "1");
            // For example, 23 loaded rows give a limit of 23, and 3 loaded rows give 10.
            hashMap2.put("limit", String.valueOf(Math.max(list.size(), 10)));
            newsPresenter.onSaleGoodsByUserId(hashMap2);
        }
    }

    @Override
    public void onDataSuccessThree(AgreeRefundBean three) {
        // The server message is toasted whatever the code; only code 1 triggers the reload.
        Toast.makeText(context, three.getMsg(), Toast.LENGTH_SHORT).show();
        // Same reload as after a price change.
        if (three.getCode() == 1) {
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("user_id", user_id);
            hashMap2.put("token", token);
            hashMap2.put("page", "1");
            hashMap2.put("limit", String.valueOf(Math.max(list.size(), 10)));
            newsPresenter.onSaleGoodsByUserId(hashMap2);
        }
    }

    @Override
    public void onDataSuccessFour(ContactSellerBean four) {
        Toast.makeText(context, four.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataSuccessFive(ContactSellerBean five) {
        // Reloads the rows already loaded on code 1, like the other action results.
        Toast.makeText(context, five.getMsg(), Toast.LENGTH_SHORT).show();
        if (five.getCode() == 1) {
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("user_id", user_id);
            hashMap2.put("token", token);
            hashMap2.put("page", "1");
            hashMap2.put("limit", String.valueOf(Math.max(list.size(), 10)));
            newsPresenter.onSaleGoodsByUserId(hashMap2);
        }
    }

    @Override
    public void onDataSuccessSis(ContactSellerBean sis) {
        Log.e("aaa", sis.getMsg());
    }

    @Override
    public void onFailed(String ex) {
        Log.e("aaa", "失败：" + ex);
        Toast.makeText(context, "操作失败，请稍后重试。", Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the row's views, looked up once when the holder is created, so each bind sets their
     * text, images, visibility and click handlers without searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView isale_item_iv_image;
        private TextView isale_item_tv_name;
        private TextView isale_item_tv_state;
        private ImageView isale_item_iv_cover;
        private TextView isale_item_tv_message;
        private TextView isale_item_tv_money;
        private TextView isale_item_tv;
        private TextView isale_item_tv_collectmoney;
        private Button isale_item_bt;
        private Button isale_item_bt_two;
        private ImageView isale_item_iv_gengduo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            isale_item_iv_image = itemView.findViewById(R.id.isale_item_iv_image);
            isale_item_tv_name = itemView.findViewById(R.id.isale_item_tv_name);
            isale_item_tv_state = itemView.findViewById(R.id.isale_item_tv_state);
            isale_item_iv_cover = itemView.findViewById(R.id.isale_item_iv_cover);
            isale_item_tv_message = itemView.findViewById(R.id.isale_item_tv_message);
            isale_item_tv_money = itemView.findViewById(R.id.isale_item_tv_money);
            isale_item_tv = itemView.findViewById(R.id.isale_item_tv);
            isale_item_tv_collectmoney = itemView.findViewById(R.id.isale_item_tv_collectmoney);
            isale_item_bt = itemView.findViewById(R.id.isale_item_bt);
            isale_item_bt_two = itemView.findViewById(R.id.isale_item_bt_two);
            isale_item_iv_gengduo = itemView.findViewById(R.id.isale_item_iv_gengduo);
        }
    }
}
