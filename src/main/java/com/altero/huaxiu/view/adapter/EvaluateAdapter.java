/*
 * Shows review entries in a RecyclerView, one evaluate_item row per EvaluateBean.DataBean.
 * onBindViewHolder reads one entry and fills its row: the avatar through Glide with a circle crop,
 * comma-separated labels spread over eight text views, a one-to-five star level, up to three
 * attached images that open ShowLongImgActivity on tap, and the nickname, text and a formatted
 * time. Relative image paths get the same upload base URL prepended wherever they appear. resh
 * appends a further page to the held list and redraws every row.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.activity.ShowLongImgActivity;
import com.altero.huaxiu.view.bean.EvaluateBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so resh adds into the caller's own list; a null list makes
     * getItemCount report zero rows.
     */
    private List<EvaluateBean.DataBean> list;
    /**
     * Starts as the constructor's context but is replaced by the parent's context on the first
     * onCreateViewHolder; the Glide loads and image-viewer intents in onBindViewHolder use
     * whichever is current.
     */
    private Context context;

    public EvaluateAdapter(List<EvaluateBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Appends a further page after the existing entries, e.g. 10 held plus 10 passed gives 20
     * rows, then notifyDataSetChanged rebinds every visible row rather than just the new range.
     */
    public void resh(List<EvaluateBean.DataBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the RecyclerView's context applies its theme to the row, and the
        // Glide.with calls and startActivity in onBindViewHolder use this same context from here
        // on.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.evaluate_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The rest of this method mostly hides views and seldom makes them visible again, so the
        // holder is kept out of the recycled pool; a holder reused for another entry would
        // otherwise carry views hidden for an earlier one.
        holder.setIsRecyclable(false);
        // Only the first row hides evaluate_view; every other row leaves it as inflated.
        if (position==0){
            holder.evaluate_view.setVisibility(View.GONE);
        }
        // Hidden up front and shown again further down only when the entry has a cover string, so
        // entries without images take no space for the image strip.
        holder.evaluate_ll_image.setVisibility(View.GONE);
        //avatar, relative paths are prefixed with the upload directory
        if (list.get(position).getUser().getCover()!=null) {
            // Full http or https URLs load as given; any other string is taken as a path under the
            // upload base URL, e.g. a.jpg becomes the base followed by a.jpg. A null cover skips
            // both branches and leaves evaluate_iv as inflated.
            if (list.get(position).getUser().getCover().startsWith("http://")||list.get(position).getUser().getCover().startsWith("https://")){
                Log.e("aaa","\u56fe\u7247\u5730\u5740\uff1a"+list.get(position).getUser().getCover());
                // The avatar is circle-cropped, and R.mipmap.huaxiu is shown if the load fails.
                Glide.with(context).load(list.get(position).getUser().getCover()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.huaxiu)).into(holder.evaluate_iv);
            }else{
                Log.e("aaa","\u56fe\u7247\u5730\u5740\uff1a"+"http://api.service.example/uploads/"+list.get(position).getUser().getCover());
                Glide.with(context).load("http://api.service.example/uploads/"+list.get(position).getUser().getCover()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.huaxiu)).into(holder.evaluate_iv);
            }
        }
        //labels, up to eight
        if (list.get(position).getLabel_info()!=null) {
            // The number of comma-separated pieces picks the case below. For example a,b,c gives
            // three pieces, so tv1 to tv3 get the text while tv4 to tv8 and evaluate_ll2 are
            // hidden. Counts up to four hide evaluate_ll2; from five on it stays shown. Java's
            // split drops trailing empty pieces, so a,b, counts as two, and a count above eight
            // matches no case and leaves every label view as inflated.
            String[] split = list.get(position).getLabel_info().split(",");
            switch (split.length) {
                case 1:
                    holder.evaluate_tv1.setText(split[0]);
                    holder.evaluate_tv2.setVisibility(View.GONE);
                    holder.evaluate_tv3.setVisibility(View.GONE);
                    holder.evaluate_tv4.setVisibility(View.GONE);
                    holder.evaluate_tv5.setVisibility(View.GONE);
                    holder.evaluate_tv6.setVisibility(View.GONE);
                    holder.evaluate_tv7.setVisibility(View.GONE);
                    holder.evaluate_tv8.setVisibility(View.GONE);
                    holder.evaluate_ll2.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.evaluate_tv6.setVisibility(View.GONE);
                    holder.evaluate_tv7.setVisibility(View.GONE);
                    holder.evaluate_tv8.setVisibility(View.GONE);
                    holder.evaluate_ll2.setVisibility(View.GONE);

                    holder.evaluate_tv1.setText(split[0]);
                    holder.evaluate_tv2.setText(split[1]);
                    holder.evaluate_tv3.setVisibility(View.GONE);
                    holder.evaluate_tv4.setVisibility(View.GONE);
                    holder.evaluate_tv5.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.evaluate_tv8.setVisibility(View.GONE);
                    holder.evaluate_ll2.setVisibility(View.GONE);
                    holder.evaluate_tv1.setText(split[0]);
                    holder.evaluate_tv2.setText(split[1]);
                    holder.evaluate_tv3.setText(split[2]);
                    holder.evaluate_tv4.setVisibility(View.GONE);
                    holder.evaluate_tv5.setVisibility(View.GONE);
                    holder.evaluate_tv6.setVisibility(View.GONE);
                    holder.evaluate_tv7.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.evaluate_ll2.setVisibility(View.GONE);
                    holder.evaluate_tv1.setText(split[0]);
                    holder.evaluate_tv2.setText(split[1]);
                    holder.evaluate_tv3.setText(split[2]);
                    holder.evaluate_tv4.setText(split[3]);
                    holder.evaluate_tv5.setVisibility(View.GONE);
                    holder.evaluate_tv6.setVisibility(View.GONE);
                    holder.evaluate_tv7.setVisibility(View.GONE);
                    holder.evaluate_tv8.setVisibility(View.GONE);
                    break;
                case 5:
                    holder.evaluate_tv8.setVisibility(View.GONE);
                    holder.evaluate_tv1.setText(split[0]);
                    holder.evaluate_tv2.setText(split[1]);
                    holder.evaluate_tv3.setText(split[2]);
                    holder.evaluate_tv4.setText(split[3]);
                    holder.evaluate_tv5.setText(split[4]);
                    holder.evaluate_tv6.setVisibility(View.GONE);
                    holder.evaluate_tv7.setVisibility(View.GONE);
                    break;
                case 6:
                    holder.evaluate_tv8.setVisibility(View.GONE);
                    holder.evaluate_tv1.setText(split[0]);
                    holder.evaluate_tv2.setText(split[1]);
                    holder.evaluate_tv3.setText(split[2]);
                    holder.evaluate_tv4.setText(split[3]);
                    holder.evaluate_tv5.setText(split[4]);
                    holder.evaluate_tv6.setText(split[5]);
                    holder.evaluate_tv7.setVisibility(View.GONE);
                    break;
                case 7:
                    holder.evaluate_tv8.setVisibility(View.GONE);
                    holder.evaluate_tv1.setText(split[0]);
                    holder.evaluate_tv2.setText(split[1]);
                    holder.evaluate_tv3.setText(split[2]);
                    holder.evaluate_tv4.setText(split[3]);
                    holder.evaluate_tv5.setText(split[4]);
                    holder.evaluate_tv6.setText(split[5]);
                    holder.evaluate_tv7.setText(split[6]);
                    break;
                case 8:
                    holder.evaluate_tv1.setText(split[0]);
                    holder.evaluate_tv2.setText(split[1]);
                    holder.evaluate_tv3.setText(split[2]);
                    holder.evaluate_tv4.setText(split[3]);
                    holder.evaluate_tv5.setText(split[4]);
                    holder.evaluate_tv6.setText(split[5]);
                    holder.evaluate_tv7.setText(split[6]);
                    holder.evaluate_tv8.setText(split[7]);
                    break;
            }
        }else{
            // With no label string at all, both label containers are hidden as a whole instead of
            // individual text views.
            holder.evaluate_ll.setVisibility(View.GONE);
            holder.evaluate_ll2.setVisibility(View.GONE);
        }

        //star rating from level "1".."5"
        switch (list.get(position).getLevel()){
            // level is matched as a string: 1 to 5 fill that many leading stars with pingjia_true2
            // and set the rest to pingjia_false2, e.g. 3 gives three filled and two empty. Any
            // other string matches no case and leaves the star images unchanged.
            case "1":
                holder.evaluate_iv_pingjia.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia2.setImageResource(R.drawable.pingjia_false2);
                holder.evaluate_iv_pingjia3.setImageResource(R.drawable.pingjia_false2);
                holder.evaluate_iv_pingjia4.setImageResource(R.drawable.pingjia_false2);
                holder.evaluate_iv_pingjia5.setImageResource(R.drawable.pingjia_false2);
                break;
            case "2":
                holder.evaluate_iv_pingjia.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia2.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia3.setImageResource(R.drawable.pingjia_false2);
                holder.evaluate_iv_pingjia4.setImageResource(R.drawable.pingjia_false2);
                holder.evaluate_iv_pingjia5.setImageResource(R.drawable.pingjia_false2);
                break;
            case "3":
                holder.evaluate_iv_pingjia.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia2.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia3.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia4.setImageResource(R.drawable.pingjia_false2);
                holder.evaluate_iv_pingjia5.setImageResource(R.drawable.pingjia_false2);
                break;
            case "4":
                holder.evaluate_iv_pingjia.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia2.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia3.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia4.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia5.setImageResource(R.drawable.pingjia_false2);
                break;
            case "5":
                holder.evaluate_iv_pingjia.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia2.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia3.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia4.setImageResource(R.drawable.pingjia_true2);
                holder.evaluate_iv_pingjia5.setImageResource(R.drawable.pingjia_true2);
                break;
        }
        //attached images, up to three
        if (list.get(position).getCover()!=null){
            // Re-shows the image strip that was hidden above, since this entry has an image
            // string.
            holder.evaluate_ll_image.setVisibility(View.VISIBLE);
           String str=list.get(position).getCover();
            // Up to three comma-separated paths; each filled slot gets its own Glide load using
            // the same full-URL or upload-base rule as the avatar, and slots beyond the count are
            // hidden, e.g. two paths fill image1 and image2 and hide image3. More than three paths
            // match no case, so no image load starts.
            String [] split = str.split(",");
            switch (split.length){
                case 1:
                    if (split[0].startsWith("http://")||split[0].startsWith("https://")){
                        Glide.with(context).load(split[0]).into(holder.evaluate_iv_image1);
                    }else{
                        Glide.with(context).load("http://api.service.example/uploads/"+split[0]).into(holder.evaluate_iv_image1);
                    }
                    holder.evaluate_iv_image2.setVisibility(View.GONE);
                    holder.evaluate_iv_image3.setVisibility(View.GONE);
                    break;
                case 2:
                    if (split[0].startsWith("http://")||split[0].startsWith("https://")){
                        Glide.with(context).load(split[0]).into(holder.evaluate_iv_image1);
                    }else{
                        Glide.with(context).load("http://api.service.example/uploads/"+split[0]).into(holder.evaluate_iv_image1);
                    }
                    if (split[1].startsWith("http://")||split[1].startsWith("https://")){
                        Glide.with(context).load(split[1]).into(holder.evaluate_iv_image2);
                    }else{
                        Glide.with(context).load("http://api.service.example/uploads/"+split[1]).into(holder.evaluate_iv_image2);
                    }
                    holder.evaluate_iv_image3.setVisibility(View.GONE);
                    break;
                case 3:
                    if (split[0].startsWith("http://")||split[0].startsWith("https://")){
                        Glide.with(context).load(split[0]).into(holder.evaluate_iv_image1);
                    }else{
                        Glide.with(context).load("http://api.service.example/uploads/"+split[0]).into(holder.evaluate_iv_image1);
                    }
                    if (split[1].startsWith("http://")||split[1].startsWith("https://")){
                        Glide.with(context).load(split[1]).into(holder.evaluate_iv_image2);
                    }else{
                        Glide.with(context).load("http://api.service.example/uploads/"+split[1]).into(holder.evaluate_iv_image2);
                    }
                    if (split[2].startsWith("http://")||split[2].startsWith("https://")){
                        Glide.with(context).load(split[2]).into(holder.evaluate_iv_image3);
                    }else{
                        Glide.with(context).load("http://api.service.example/uploads/"+split[2]).into(holder.evaluate_iv_image3);
                    }
                    break;
            }

            // Each listener captures the split array and rebuilds the full URL at tap time,
            // passing it to ShowLongImgActivity as the imgUrl extra. Listeners for image2 and
            // image3 are attached even when those views were set to GONE above; a GONE view
            // receives no taps, so split[1] and split[2] are only read when their slot was filled.
            holder.evaluate_iv_image1.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    Intent intent = new Intent(context, ShowLongImgActivity.class);
                    if (split[0].startsWith("http://")||split[0].startsWith("https://")) {
                        intent.putExtra("imgUrl", ""+split[0]);
                    }else{
                        intent.putExtra("imgUrl", ""+"http://api.service.example/uploads/"+split[0]);
                    }
                    context.startActivity(intent);
                }
            });
            holder.evaluate_iv_image2.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    Intent intent = new Intent(context, ShowLongImgActivity.class);
                    if (split[1].startsWith("http://")||split[1].startsWith("https://")) {
                        intent.putExtra("imgUrl", ""+split[1]);
                    }else{
                        intent.putExtra("imgUrl", ""+"http://api.service.example/uploads/"+split[1]);
                    }
                    context.startActivity(intent);
                }
            });
            holder.evaluate_iv_image3.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    Intent intent = new Intent(context, ShowLongImgActivity.class);
                    if (split[2].startsWith("http://")||split[2].startsWith("https://")) {
                        intent.putExtra("imgUrl", ""+split[2]);
                    }else{
                        intent.putExtra("imgUrl", ""+"http://api.service.example/uploads/"+split[2]);
                    }
                    context.startActivity(intent);
                }
            });
        }

        // Nickname and content are set on every bind, whichever branches ran above.
        holder.evaluate_tv_name.setText(list.get(position).getUser().getNick());
        holder.evaluate_tv_content.setText(list.get(position).getContent());
        //create time is in seconds
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM-dd HH:mm");
        // create_time is a string of seconds. Integer.valueOf parses it, and multiplying by the
        // long literal 1000l makes the product a long, so e.g. 2147484 seconds gives 2147484000 ms
        // without passing the int limit of 2147483647. The result is shown as month-day
        // hour:minute in the device's default time zone.
        String format = simpleDateFormat.format(new Date(Integer.valueOf(list.get(position).getCreate_time()) * 1000l));
        holder.evaluate_tv_time.setText(format);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView requests no binds.
        return list==null?0:list.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binds do not search the view
     * tree; each field carries the name of its layout id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView evaluate_iv; TextView evaluate_tv_name;LinearLayout evaluate_ll,evaluate_ll2; ImageView evaluate_iv_pingjia;
                                    ImageView evaluate_iv_pingjia2,evaluate_iv_pingjia3,evaluate_iv_pingjia4,evaluate_iv_pingjia5;
                                    TextView evaluate_tv1,evaluate_tv2,evaluate_tv3,evaluate_tv4;TextView evaluate_tv5,evaluate_tv6,evaluate_tv7,evaluate_tv8;
                                    TextView evaluate_tv_content;LinearLayout evaluate_ll_image;ImageView evaluate_iv_image1,evaluate_iv_image2,evaluate_iv_image3;
                                    TextView evaluate_tv_time;  View evaluate_view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            evaluate_iv=itemView.findViewById(R.id.evaluate_iv);
            evaluate_tv_name=itemView.findViewById(R.id.evaluate_tv_name);
            evaluate_ll=itemView.findViewById(R.id.evaluate_ll);
            evaluate_ll2=itemView.findViewById(R.id.evaluate_ll2);
            evaluate_iv_pingjia=itemView.findViewById(R.id.evaluate_iv_pingjia);
            evaluate_iv_pingjia2=itemView.findViewById(R.id.evaluate_iv_pingjia2);
            evaluate_iv_pingjia3=itemView.findViewById(R.id.evaluate_iv_pingjia3);
            evaluate_iv_pingjia4=itemView.findViewById(R.id.evaluate_iv_pingjia4);
            evaluate_iv_pingjia5=itemView.findViewById(R.id.evaluate_iv_pingjia5);
            evaluate_tv1=itemView.findViewById(R.id.evaluate_tv1);
            evaluate_tv2=itemView.findViewById(R.id.evaluate_tv2);
            evaluate_tv3=itemView.findViewById(R.id.evaluate_tv3);
            evaluate_tv4=itemView.findViewById(R.id.evaluate_tv4);
            evaluate_tv5=itemView.findViewById(R.id.evaluate_tv5);
            evaluate_tv6=itemView.findViewById(R.id.evaluate_tv6);
            evaluate_tv7=itemView.findViewById(R.id.evaluate_tv7);
            evaluate_tv8=itemView.findViewById(R.id.evaluate_tv8);
            evaluate_tv_content=itemView.findViewById(R.id.evaluate_tv_content);
            evaluate_ll_image=itemView.findViewById(R.id.evaluate_ll_image);
            evaluate_iv_image1=itemView.findViewById(R.id.evaluate_iv_image1);
            evaluate_iv_image2=itemView.findViewById(R.id.evaluate_iv_image2);
            evaluate_iv_image3=itemView.findViewById(R.id.evaluate_iv_image3);
            evaluate_tv_time=itemView.findViewById(R.id.evaluate_tv_time);
            evaluate_view=itemView.findViewById(R.id.evaluate_view);
        }
    }
}
