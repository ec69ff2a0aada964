/*
 * Shows a numbered list of notes, each row holding a title and a nested vertical list of that
 * note's content. onBindViewHolder writes the title and gives the row's inner RecyclerView a fresh
 * non-scrolling layout manager and a UserNoteTwoAdapter over the content.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.view.bean.UserNoticeBean;

import java.util.List;

public class UserNoteAdapter extends RecyclerView.Adapter<UserNoteAdapter.ViewHolder> {

    private List<UserNoticeBean.DataBean> list;

    private Context context;

    public UserNoteAdapter(List<UserNoticeBean.DataBean> list,Context context) {
        this.list = list;
        this.context = context;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Context passed to the constructor rather than the parent's, so that
        // Context must be able to inflate this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.usernote_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Numbers rows from one: position 0 with title "Intro" shows "1、Intro".
        holder.usernote_title.setText((position+1)+"、"+list.get(position).getTitle());

        // Nested list does not scroll on its own
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Returning false keeps the inner list from taking vertical drags, so scrolling
                // goes to the outer list.
                return false;
            }
        };

        holder.usernote_rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        holder.usernote_rv.setLayoutManager(linearLayoutManager);
        // A new adapter and layout manager are built on every bind, so a recycled row never keeps
        // the previous note's content.
        UserNoteTwoAdapter userNoteTwoAdapter = new UserNoteTwoAdapter(list.get(position).getContent(),context);
        holder.usernote_rv.setAdapter(userNoteTwoAdapter);


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list==null?0:list.size();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder{

        TextView usernote_title;
        RecyclerView usernote_rv;

        public ViewHolder (@NonNull View itemView) {
            super(itemView);

            usernote_title = itemView.findViewById(R.id.usernote_title);
            usernote_rv = itemView.findViewById(R.id.usernote_rv);


        }

    }
}
