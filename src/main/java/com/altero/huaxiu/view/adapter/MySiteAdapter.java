/*
 * Shows the user's saved addresses in a RecyclerView and lets them open, edit or delete each one.
 * Binding fills each row's name, phone and address, marks the default address, and wires the tap,
 * edit and long-press handlers. A long press opens a confirm dialog, and confirming sends a delete
 * request through a NewsPresenter that reports back to this adapter through onDataSuccessTwo or
 * onFailed. The row being deleted waits in pendingDel between request and reply, so the list
 * changes only after the server confirms.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.activity.ChangeSiteActivity;
import com.altero.huaxiu.view.bean.MySiteBean;
import com.altero.huaxiu.view.bean.ObjectBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog1;

import java.util.HashMap;
import java.util.List;

public class MySiteAdapter extends RecyclerView.Adapter<MySiteAdapter.ViewHolder> implements IBaseView<Object, ObjectBean, Object, Object, Object, Object> {
    private static final String TAG = "MySiteAdapter";
    private Context context;
    private List<MySiteBean.DataBean> list;
    private NewsPresenter newsPresenter;
    /**
     * Holds the user id and token read from the "userinfo" preferences in onCreateViewHolder; they
     * are unset until the first holder is created.
     */
    private String id;
    private String token;
    private MyDialog1 myDialog1;
    private ImageView mysite_iv_kong;
    /**
     * Holds the row awaiting a delete reply; onDataSuccessTwo or onFailed clears it.
     */
    private MySiteBean.DataBean pendingDel;

    public MySiteAdapter(List<MySiteBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    public MySiteAdapter(List<MySiteBean.DataBean> list, Context context, ImageView mysite_iv_kong) {
        this.list = list;
        this.context = context;
        this.mysite_iv_kong = mysite_iv_kong;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Replaces the constructor's context with the parent's, so later intents, toasts and
        // dialogs use the RecyclerView's context.
        context = viewGroup.getContext();
        View view=LayoutInflater.from(context).inflate(R.layout.mysite_item,viewGroup,false);
        // Each new holder creates a fresh presenter and overwrites this field, so deletes go
        // through the latest one; every presenter reports to this adapter.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        SharedPreferences sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        id = sharedPreferences.getString("id", "");
        token = sharedPreferences.getString("token", "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before any row is tapped. The listener
                // receives the comma-joined tag string set in onBindViewHolder.
                listener.onItemClick(v,(String)v.getTag());
            }
        });
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        Log.e("aaa",list.get(position).getId());
        // Joins eight fields with commas, e.g. id 7, name Li, phone 138 gives
        // "7,Li,138,address,detail,longitude,latitude,area"; a comma inside any field shifts the
        // parts for whoever splits it.
        viewHolder.itemView.setTag(list.get(position).getId()+","+list.get(position).getName()+","+
                list.get(position).getPhone()+","+list.get(position).getAddress()+","+
                list.get(position).getDetail_address()+","+list.get(position).getLongitude()+","+
                list.get(position).getLatitude()+","+list.get(position).getArea());
        viewHolder.mysite_item_tv_name.setText(list.get(position).getName() + "(" + list.get(position).getPhone() + ")");
        viewHolder.mysite_item_tv_site.setText(list.get(position).getAddress() + list.get(position).getDetail_address());
        // Decides whether the default-address label is shown at the end of binding.
        final int is_default = list.get(position).getIs_default();
        //        跳转到地址信息编辑
        viewHolder.mysite_item_iv_change.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {

                // The "site" extra joins longitude, latitude, area and address with commas;
                // is_default is sent as a string and "check" is always "1".
                Intent intent = new Intent(context, ChangeSiteActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("phone", list.get(position).getPhone());
                intent.putExtra("address", list.get(position).getAddress());
                intent.putExtra("detail_address", list.get(position).getDetail_address());
                intent.putExtra("is_default", String.valueOf(list.get(position).getIs_default()));
                intent.putExtra("site", list.get(position).getLongitude() + "," + list.get(position).getLatitude() + "," + list.get(position).getArea() + "," + list.get(position).getAddress());
                intent.putExtra("check", "1");
                context.startActivity(intent);

            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The dialog's layout includes a cancel view and a confirm view, and the click
                // callback is wired to both IDs.
                myDialog1 = new MyDialog1(context, R.layout.ios_dialog4,
                        new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog1 dialog, View view) {
                        switch (view.getId()) {
                            // Only the confirm button acts; cancel matches no case and the
                            // callback does nothing.
                            case R.id.ios_dialog_next:
                                Log.e("aaa", "position: "+position);
                                HashMap<String, String> mmp = new HashMap<>();
                                mmp.put("user_id", id);
                                mmp.put("token", token);
                                Log.e("aaa","Id: "+list.get(position).getId());
                                mmp.put("id", list.get(position).getId());
                                // The row is removed locally only once the delete succeeds.
                                pendingDel = list.get(position);
                                newsPresenter.onAddressDel(mmp);
                                break;
                        }
                    }
                });
                myDialog1.show();

                return true;
            }
        });

        //防止列表重用控件混乱
        if (is_default == 1) {
            //                默认地址才显示
            Log.i(TAG, "onBindViewHolder: is_default==" + is_default);
            // Values other than 0 or 1 leave the label as the recycled view had it.
            viewHolder.mysite_item_tv_state.setVisibility(View.VISIBLE);
        } else if (is_default == 0) {
            Log.i(TAG, "onBindViewHolder: is_default==" + is_default);
            viewHolder.mysite_item_tv_state.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return list==null?0:list.size();
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onDataSuccessTwo(ObjectBean data) {
        Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
        // The row is dropped only when a delete is pending and the response code is 1. Any other
        // code keeps the row but still shows the server's message.
        if (pendingDel != null && data.getCode() == 1) {
            list.remove(pendingDel);
            pendingDel = null;
            // Rebinding every row also refreshes the positions captured by the click handlers,
            // which shifted after the removal.
            notifyDataSetChanged();
            if (list.size()==0){
                Intent intent = new Intent();
                // Tells receivers registered for "action.mysite" that the last address was
                // deleted.
                intent.setAction("action.mysite");
                context.sendBroadcast(intent);
            }
        }
        // The confirmed row has been removed above, so an empty list here means the last
        // address was deleted. mysite_iv_kong is set only by the three-argument constructor.
        if (list.size()==0){
            mysite_iv_kong.setVisibility(View.VISIBLE);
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
    public void onFailed(String msg) {
        // A failed request drops the pending row, so a later success cannot remove it.
        pendingDel = null;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks up the row's name, address, default-label and edit views once, when the holder is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mysite_item_tv_name, mysite_item_tv_site, mysite_item_tv_state;
        ImageView mysite_item_iv_change;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mysite_item_tv_name = itemView.findViewById(R.id.mysite_item_tv_name);
            mysite_item_tv_site = itemView.findViewById(R.id.mysite_item_tv_site);
            mysite_item_iv_change = itemView.findViewById(R.id.mysite_item_iv_change);
            mysite_item_tv_state = itemView.findViewById(R.id.mysite_item_tv_state);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View v,String id);
    }
    /**
     * Set through setOnItemClickListener; it receives each row tap.
     */
    OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
}
