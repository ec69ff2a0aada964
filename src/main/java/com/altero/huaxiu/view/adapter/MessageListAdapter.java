/*
 * Shows a user's messages as rows, each with a type icon, a relative timestamp, the message title
 * and a button that opens the issue, buying or selling screen. The state string, fixed at
 * construction, picks one icon for every row. onBindViewHolder turns each entry's create time from
 * seconds into milliseconds and formats it through TimeUtils. It then compares the resulting date
 * string against today's and yesterday's strings from getmoutian to choose among four timestamp
 * styles. The entry's action code sets both the button background and the screen its click opens.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.activity.IBuyActivity;
import com.altero.huaxiu.view.activity.ISaleActivity;
import com.altero.huaxiu.view.activity.IssueActivity;
import com.altero.huaxiu.view.bean.GetMessageListByUserIdBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    private List<GetMessageListByUserIdBean.DataBean> list;
    private Context context;
    /**
     * Must be non-null, because binding calls equals on it for every row.
     */
    private String state;

    public MessageListAdapter(List<GetMessageListByUserIdBean.DataBean> list, Context context, String state) {
        this.list = list;
        this.context = context;
        this.state = state;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the RecyclerView's, which Glide and the click
        // handler then use.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.messagelist_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // States other than "1" and "2" load no icon, so the image view keeps whatever it already
        // shows.
        if (state.equals("1")) {
            Glide.with(context).load(R.mipmap.ershoujiaoyi).into(holder.messagelist_item_iv);
        } else if (state.equals("2")) {
            Glide.with(context).load(R.mipmap.xitongxiaoxi).into(holder.messagelist_item_iv);
        }
        // create_time is in seconds; appending "000" to the string multiplies it by 1000 before
        // parsing, so 1700 becomes 1700000 milliseconds. Every TimeUtils call below repeats this
        // conversion.
        String create_time = TimeUtils.timeYMDChinese(Long.valueOf(list.get(position).getCreate_time() + "000"));
        String minSFigure = TimeUtils.time2YMDHMinSFigure(Long.valueOf(list.get(position).getCreate_time() + "000"));
        int mYear = Calendar.getInstance().get(Calendar.YEAR);
        String yyyyFigure = TimeUtils.yyyyFigure(Long.valueOf(list.get(position).getCreate_time() + "000"));
        // These two strings match create_time only when TimeUtils.timeYMDChinese formats with the
        // same year-month-day pattern as getmoutian's formatter.
        String today = getmoutian(0);
        String yesterday = getmoutian(-1);
        // Checks run in order: today shows only the time, yesterday adds the 昨天 prefix, an earlier
        // day of the current year adds month and day, and older messages get the full date.
        if (create_time.equals(today)) {
            holder.messagelist_item_tv_time.setText(minSFigure);
        } else if (create_time.equals(yesterday)) {
            holder.messagelist_item_tv_time.setText("昨天" + "  " + minSFigure);
        } else if (String.valueOf(mYear).equals(yyyyFigure)) {
            String mmddFigure = TimeUtils.MMDDFigure(Long.valueOf(list.get(position).getCreate_time() + "000"));
            holder.messagelist_item_tv_time.setText(mmddFigure + "  " + minSFigure);
        } else {
            String timeYMDFigure = TimeUtils.timeYMDFigure(Long.valueOf(list.get(position).getCreate_time() + "000"));

            holder.messagelist_item_tv_time.setText(timeYMDFigure + "  " + minSFigure);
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
        // The action is read again at tap time for the bound position; values other than 0, 1 and
        // 2 do nothing.
        holder.messagelist_item_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                int action = list.get(position).getAction();
                switch (action) {
                    case 0:
                        Intent intent = new Intent(context, IssueActivity.class);
                        context.startActivity(intent);
                        break;
                    case 1:
                        Intent buy = new Intent(context, IBuyActivity.class);
                        context.startActivity(buy);
                        break;
                    case 2:
                        Intent sale = new Intent(context, ISaleActivity.class);
                        context.startActivity(sale);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the current date moved by mun days, formatted with the year-month-day pattern below:
     * 0 gives today and -1 gives yesterday. The result is an empty string only if the calendar
     * step throws. Each call builds a new formatter and calendar.
     */
    public static String getmoutian(int mun) {
        Date dat = new Date();
        //自定义格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar gc = new GregorianCalendar();
        gc.setTime(dat);
        String s = "";
        try {
            // Field 5 is Calendar.DATE, so adding days rolls over months and years; -1 on the
            // first of a month gives the last day of the month before.
            gc.add(5, mun);//mun为推迟的天数，1表示明天，-1表示昨天
            dat = gc.getTime();
            s = formatter.format(dat);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return s;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //消息头部数据展示的时间
        TextView messagelist_item_tv_time;
        //消息类型的icon
        ImageView messagelist_item_iv;
        //消息提醒
        TextView messagelist_item_tv_message;
        //点击跳转到对应的页面
        Button messagelist_item_bt_next;

        /**
         * Looks up the four row views once per inflated item.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            messagelist_item_tv_time = itemView.findViewById(R.id.messagelist_item_tv_time);
            messagelist_item_iv = itemView.findViewById(R.id.messagelist_item_iv);
            messagelist_item_tv_message = itemView.findViewById(R.id.messagelist_item_tv_message);
            messagelist_item_bt_next = itemView.findViewById(R.id.messagelist_item_bt_next);
        }
    }
}
