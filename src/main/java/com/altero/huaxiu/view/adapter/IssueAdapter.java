/*
 * Lists the user's own second-hand goods and lets them change a price, edit, delete or open each
 * item. The adapter also acts as the presenter's view: NewsPresenter requests for price update,
 * delete and list reload report back through the onDataSuccess callbacks. After a successful price
 * change or delete, the list is fetched again, and onDataSuccess clears and refills the list. The
 * list object is shared with the caller and changed in place by resh and onDataSuccess. The dialog
 * widget fields are reassigned each time a dialog opens, so they always point at the most recently
 * opened dialog.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.altero.huaxiu.view.activity.UsedDealDetailsActivity;
import com.altero.huaxiu.view.activity.UsedDealIssueActivity;
import com.altero.huaxiu.view.bean.DeleteGoodsBean;
import com.altero.huaxiu.view.bean.GoodsListByUserIdBean;
import com.altero.huaxiu.view.bean.UpdateGoodsPriceBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * RecycleView适配器
 */
public class IssueAdapter extends RecyclerView.Adapter<IssueAdapter.ViewHolder>   implements
        IBaseView<GoodsListByUserIdBean, UpdateGoodsPriceBean, DeleteGoodsBean, Object,Object, Object> {
    /**
     * The caller's list object itself; resh and onDataSuccess call addAll and clear on it, so it
     * must be non-null and mutable.
     */
    private List<GoodsListByUserIdBean.DataBean> list;
    /**
     * Set when the "more" dialog opens and refer to that dialog's views only.
     */
    private TextView issue_dialog_gengduo_item_tv_delete,
                     issue_dialog_gengduo_item_tv_canel,
                     issue_dialog_item_tv_cost_price;
    private Context context;
    /**
     * Assigned in onCreateViewHolder, so it is null until the first holder is created; every
     * request and callback goes through the most recent instance.
     */
    private NewsPresenter newsPresenter;
    private String user_id,token;
    private Button issue_dialog_item_bt;
    private EditText issue_dialog_item_et_new_cost_price;
    private ImageView issue_dialog_item_iv_back,
                      issue_dialog_item_iv_cover;

    /**
     * user_id and token are copied into every request map this adapter builds.
     */
    public IssueAdapter(List<GoodsListByUserIdBean.DataBean> list, Context context, String user_id, String token){
        this.list=list;
        this.context=context;
        this.user_id=user_id;
        this.token=token;
    }

    /**
     * Appends a further page to the existing rows and redraws the whole list.
     */
    public void resh(List<GoodsListByUserIdBean.DataBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    @NonNull
    public IssueAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context=viewGroup.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.issue_item,viewGroup,false);
        // A new presenter is made for each created holder and bound to this adapter as its view,
        // replacing the previous one in the field.
        newsPresenter=new NewsPresenter();
        newsPresenter.setView(this);
        return new IssueAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // With recycling off, each bind gets its own holder, so an image still loading for one row
        // cannot land in another row's ImageView.
        viewHolder. setIsRecyclable (false);  //防止图片错乱
        Log.e("aaa","Cover: http://file.example/Uploads/"+list.get(i).getCover());
        // Only the first comma-separated entry is shown, e.g. "a.jpg,b.jpg" loads "a.jpg" with the
        // upload base prefix; an empty string still yields one empty entry, so index 0 always
        // exists.
        String[] detail_image = list.get(i).getDetail_image().split(",");

        if (detail_image[0].startsWith("http://")||detail_image[0].startsWith("https://")){
            Glide.with(context).load(detail_image[0]).into(viewHolder.issue_item_iv);
        }else {
            Glide.with(context).load("http://file.example/Uploads/"+detail_image[0]).into(viewHolder.issue_item_iv);
        }
        viewHolder.issue_item_tv_name.setText(list.get(i).getTitle());
        viewHolder.issue_item_tv_money.setText("￥"+list.get(i).getCost_price());
        // Builds the single summary line from view, contact and want counts.
        viewHolder.issue_item_tv_introduce.setText(list.get(i).getClick()+"人浏览   "+list.get(i).getContact()+"人联系   "+list.get(i).getWant()+"人想买");
        viewHolder.issue_item_bt_gaijia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(context,R.style.MyDialog);
                // Inflated with no parent because the AlertDialog adds the view itself through
                // setView.
                View view = LayoutInflater.from(context).inflate(R.layout.issue_dialog_item,null);//自定义的xml文件
                issue_dialog_item_iv_back=view.findViewById(R.id.issue_dialog_item_iv_back);
                issue_dialog_item_iv_cover=view.findViewById(R.id.issue_dialog_item_iv_cover);
                issue_dialog_item_tv_cost_price=view.findViewById(R.id.issue_dialog_item_tv_cost_price);
                issue_dialog_item_et_new_cost_price=view.findViewById(R.id.issue_dialog_item_et_new_cost_price);
                issue_dialog_item_bt=view.findViewById(R.id.issue_dialog_item_bt);
                alterDiaglog.setView(view);//对话框添加视图
                final AlertDialog dialog = alterDiaglog.create();
                dialog.show();

                issue_dialog_item_iv_back.setOnClickListener(new NoMoreClickListener() {
                    @Override
                    protected void OnMoreClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The dialog shows the cover image, while the row uses the first detail image; the
                // same absolute-or-prefixed rule applies.
                if (list.get(i).getCover().startsWith("http://")||list.get(i).getCover().startsWith("https://")){
                    Glide.with(context).load(list.get(i).getCover()).into(issue_dialog_item_iv_cover);
                }else {
                    Glide.with(context).load("http://file.example/Uploads/"+list.get(i).getCover()).into(issue_dialog_item_iv_cover);
                }

                issue_dialog_item_tv_cost_price.setText("现    价 ￥"+list.get(i).getCost_price());

                // LengthFilter caps the entry at 8 characters, and DecimalDigitsInputFilter is
                // given 2.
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

                        // The button is turned on or off only when the text changes, so its state
                        // before any typing comes from the layout.
                        int length = issue_dialog_item_et_new_cost_price.getText().length();
                        Log.e("aaa","length："+length);
                        if (length==0){
                            issue_dialog_item_bt.setEnabled(false);
                            issue_dialog_item_bt.setBackgroundResource(R.drawable.select_invoice_bt_hui);
                        }else {
                            issue_dialog_item_bt.setEnabled(true);
                            issue_dialog_item_bt.setBackgroundResource(R.drawable.select_invoice_bt_red);
                        }
                    }
                };
                issue_dialog_item_et_new_cost_price.addTextChangedListener(textWatcher);
                issue_dialog_item_bt.setOnClickListener(new NoMoreClickListener() {
                    @Override
                    protected void OnMoreClick(View v) {
                        // Trimming means input of only spaces passes the length check that enables
                        // the button but lands in the toast branch here, e.g. "  " has length 2
                        // yet trims to "".
                        String et_new_cost_price=issue_dialog_item_et_new_cost_price.getText().toString().trim();
                        if (!et_new_cost_price.equals("")){
                            HashMap<String, String > map=new HashMap<>();
                            map.put("user_id",user_id);
                            map.put("token",token);
                            // The numeric id is turned into a string by appending "".
                            map.put("id",list.get(i).getId()+"");
                            map.put("cost_price",et_new_cost_price);
                            // The dialog closes right after the request is sent, and the outcome
                            // comes back later in onDataSuccessTwo.
                            newsPresenter.onUpdateGoodsPrice(map);
                            dialog.dismiss();
                        }else {
                            Toast.makeText(context,"请输入商品的新价格。",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        viewHolder.issue_item_bt_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,UsedDealIssueActivity.class);
                // model "1" and the item id are passed to UsedDealIssueActivity as string extras.
                intent.putExtra("model","1");
                intent.putExtra("id",list.get(i).getId()+"");
                context.startActivity(intent);
            }
        });

        viewHolder.issue_item_iv_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(context,R.style.MyDialog);
                // The "more" dialog offers delete and cancel.
                View view = LayoutInflater.from(context).inflate(R.layout.issue_dialog_gengduo_item,null);//自定义的xml文件
                issue_dialog_gengduo_item_tv_delete=view.findViewById(R.id.issue_dialog_gengduo_item_tv_delete);
                issue_dialog_gengduo_item_tv_canel=view.findViewById(R.id.issue_dialog_gengduo_item_tv_canel);
                alterDiaglog.setView(view);//对话框添加视图
                final AlertDialog dialog = alterDiaglog.create();
                dialog.show();
                issue_dialog_gengduo_item_tv_delete.setOnClickListener(new NoMoreClickListener() {
                    @Override
                    protected void OnMoreClick(View v) {
                        HashMap<String, String > map=new HashMap<>();
                        map.put("user_id",user_id);
                        map.put("token",token);
                        map.put("id",list.get(i).getId()+"");
                        // Deletion is requested as soon as delete is tapped, with no further
                        // confirmation; the result arrives in onDataSuccessThree.
                        newsPresenter.onDeleteGoods(map);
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


        viewHolder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent =new Intent(context,UsedDealDetailsActivity.class);
                intent.putExtra("id",list.get(i).getId()+"");
                // The details screen gets the item id and a fixed state of "2".
                intent.putExtra("state","2");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    @Override
    public void onDataSuccess(GoodsListByUserIdBean dataBeanData) {
        // The list is replaced only when the code is 1 and data is present; any other response
        // leaves the current rows untouched.
        if (dataBeanData.getData()!=null&&dataBeanData.getCode()==1){
            list.clear();
            list.addAll(dataBeanData.getData());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDataSuccessTwo(UpdateGoodsPriceBean dataBeanTwo) {
        // The server message is shown whatever the code, but only code 1 triggers a reload.
        Toast.makeText(context,dataBeanTwo.getMsg(),Toast.LENGTH_SHORT).show();
        if (dataBeanTwo.getCode()==1){
            HashMap<String, String > map=new HashMap<>();
            map.put("user_id",user_id);
            map.put("token",token);
            // After success, page 1 is reloaded with a limit covering every row already loaded
            // (at least 10), and onDataSuccess replaces the whole list.
            map.put("page","1");
            // For example, with 23 rows loaded the limit is "23", and with 4 rows it is "10".
            map.put("limit",String.valueOf(Math.max(list.size(),10)));
            newsPresenter.onGoodsListByUserId(map);
        }
    }

    @Override
    public void onDataSuccessThree(DeleteGoodsBean dataBeanThree) {
        Toast.makeText(context,dataBeanThree.getMsg(),Toast.LENGTH_SHORT).show();
        if (dataBeanThree.getCode()==1){
            HashMap<String, String > map=new HashMap<>();
            map.put("user_id",user_id);
            map.put("token",token);
            // Same reload as after a price change, so the rows already loaded are kept.
            map.put("page","1");
            map.put("limit",String.valueOf(Math.max(list.size(),10)));
            newsPresenter.onGoodsListByUserId(map);
        }
    }

    /**
     * The fourth, fifth and sixth results are not used by this adapter, so these callbacks do
     * nothing.
     */
    @Override
    public void onDataSuccessFour(Object dataBeanFour) {

    }

    @Override
    public void onDataSuccessFive(Object dataBeanFive) {

    }

    @Override
    public void onDataSuccessSis(Object dataBeanSix) {

    }

    /**
     * Failures are ignored: there is no toast and the list is not changed.
     */
    @Override
    public void onFailed(String msg) {

    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView  issue_item_iv,
                   issue_item_iv_gengduo;
        TextView issue_item_tv_name,
                 issue_item_tv_money,
                 issue_item_tv_introduce;
        Button issue_item_bt_bianji,
               issue_item_bt_gaijia;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            issue_item_iv=itemView.findViewById(R.id.issue_item_iv);
            issue_item_tv_name=itemView.findViewById(R.id.issue_item_tv_name);
            issue_item_tv_money=itemView.findViewById(R.id.issue_item_tv_money);
            issue_item_tv_introduce=itemView.findViewById(R.id.issue_item_tv_introduce);
            issue_item_iv_gengduo=itemView.findViewById(R.id.issue_item_iv_gengduo);
            issue_item_bt_bianji=itemView.findViewById(R.id.issue_item_bt_bianji);
            issue_item_bt_gaijia=itemView.findViewById(R.id.issue_item_bt_gaijia);

        }
    }
}
