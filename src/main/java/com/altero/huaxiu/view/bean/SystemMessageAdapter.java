/*
 * Lists system messages, each row showing an icon picked by the adapter-wide state, the title and
 * a send time formatted by age. Today's messages show only the time text, yesterday's get a "昨天"
 * prefix, and others add a month-day prefix in the current year or a full date otherwise.
 * getmoutian builds the today and yesterday strings that the formatted send date is compared
 * against. The action code of each message picks the button background.
 */
package com.altero.huaxiu.view.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {

    private List<GetSysMsgListByUserIdBean.DataBean> list;

    private Context context;

    /**
     * Must not be null, because onBindViewHolder calls equals on it for every row.
     */
    private String state;

    public SystemMessageAdapter(List<GetSysMsgListByUserIdBean.DataBean> list, Context context, String state) {
        this.list = list;
        this.context = context;
        this.state = state;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Replaces the constructor's Context with the parent's, and Glide in onBindViewHolder then
        // uses that Context.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.systemmessage_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any state other than "1" or "2" sets no image, so a recycled row keeps its old icon.
        if(state.equals("1")){
            Glide.with(context).load(R.mipmap.ershoujiaoyi).into(holder.messagelist_item_iv);
        }else if(state.equals("2")){
            Glide.with(context).load(R.mipmap.xitongxiaoxi).into(holder.messagelist_item_iv);
        }


        // create_time is in seconds; "000" turns it into milliseconds
        String time1 = TimeUtils.timeYMDChinese(Long.valueOf(list.get(position).getCreate_time() + "000"));
        String time2 = TimeUtils.time2YMDHMinSFigure(Long.valueOf(list.get(position).getCreate_time() + "000"));

        Calendar c = Calendar.getInstance();
        // Compared as text with time3, so it matches only if TimeUtils.yyyyFigure yields a plain
        // four-digit year.
        int mYear = c.get(Calendar.YEAR);

        String time3 = TimeUtils.yyyyFigure(Long.valueOf(list.get(position).getCreate_time() + "000"));

        // The today and yesterday checks match only if timeYMDChinese yields the same yyyy年MM月dd日
        // text that getmoutian builds.
        String today = getmoutian(0);
        String yesterday = getmoutian(-1);

        if (time1.equals(today)) {
            holder.messagelist_item_tv_time.setText(time2);
        } else if (time1.equals(yesterday)) {
            holder.messagelist_item_tv_time.setText("昨天" + "  " + time2);
        } else {
            if (String.valueOf(mYear).equals(time3)) {
                String time4 = TimeUtils.MMDDFigure(Long.valueOf(list.get(position).getCreate_time() + "000"));
                holder.messagelist_item_tv_time.setText(time4 + "  " + time2);

            } else {
                String time5 = TimeUtils.timeYMDFigure(Long.valueOf(list.get(position).getCreate_time() + "000"));
                holder.messagelist_item_tv_time.setText(time5 + "  " + time2);

            }

        }


        holder.messagelist_item_tv_message.setText(list.get(position).getTitle());

        // Actions 0 and 1 use messagelist_bt (the layout's background), action 2 the red one.
        // Unknown values keep whatever background the view already has.
        switch (list.get(position).getAction()) {
            case 0:
            case 1:
                holder.messagelist_item_bt_next.setBackgroundResource(R.drawable.messagelist_bt);

                break;
            case 2:
                holder.messagelist_item_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_red);


                break;

        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

    TextView messagelist_item_tv_time;
    ImageView messagelist_item_iv;
    TextView messagelist_item_tv_message;
    Button messagelist_item_bt_next;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            messagelist_item_tv_time = itemView.findViewById(R.id.messagelist_item_tv_time);
            messagelist_item_iv = itemView.findViewById(R.id.messagelist_item_iv);
            messagelist_item_tv_message = itemView.findViewById(R.id.messagelist_item_tv_message);
            messagelist_item_bt_next = itemView.findViewById(R.id.messagelist_item_bt_next);

        }
    }


    // Formats the date i days from today as yyyy年MM月dd日
    @SuppressLint("SimpleDateFormat")
    public static String getmoutian(int i) {
        // Returns this empty string if formatting throws, and then no message date matches.
        String mmdd = "";
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date time;
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        try {
            // Calendar.add rolls across month and year boundaries: i of -1 on the first of a month
            // gives the last day of the previous month.
            cal.add(Calendar.DATE, i);
            time = cal.getTime();

            mmdd = format.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mmdd;
    }

}
