/*
 * Update-download dialog: it shows update notes in a vertical RecyclerView, a progress bar the
 * caller drives through setProgressValue, a download button that forwards to a caller-supplied
 * listener, and a back icon that dismisses it. Views exist only after onCreate, which Dialog runs
 * inside the first show, so show(context, list) calls super.show() before it fills the list.
 */
package com.altero.huaxiu.view.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.DownloadAdapter;

import java.util.List;

public class DownloadDialog extends Dialog {

    private ProgressBarView progressBarView;
    private RelativeLayout download_rel;
    private RecyclerView update_rv;
    private Button download_bt;
    private ImageView download_iv_back;
    /**
     * When this equals "2", initView hides the back icon, so the dialog cannot be closed through
     * it.
     */
    private String state;
    private DownloadAdapter downloadAdapter;
    private List<String> updateDataList;

    public DownloadDialog(@NonNull Context context, String state) {
        super(context);
        this.state = state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_dialog);
        initView();
    }

    /**
     * progressbar 显示当前进度百分比
     */

    public void setProgressValue(int mProgressValue) {
        // progressBarView is assigned in initView, so this works only once the dialog has been
        // shown at least once.
        progressBarView.setProgress(mProgressValue);    //显示当前进度百分比
    }

    private void initView() {
        progressBarView = findViewById(R.id.progress_bar_view);
        download_rel = findViewById(R.id.download_rel);
        update_rv = findViewById(R.id.update_rv);
        download_bt = findViewById(R.id.download_bt);
        download_iv_back = findViewById(R.id.download_iv_back);
        // Clicks go through NoMoreClickListener to the listener from setDownloadListener, which
        // must be set before the first tap.
        download_bt.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                onItemClickListener.onItemClick();
            }
        });
        if (state.equals("2")) {
            download_iv_back.setVisibility(View.GONE);
        }
        download_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                DownloadDialog.super.dismiss();
            }
        });

        // mutate() gives this view its own drawable state, so making the background fully
        // transparent does not alter other users of the same drawable resource.
        download_rel.getBackground().mutate().setAlpha(0);
    }

    private OnItemClickListener onItemClickListener;

    public void setDownloadListener(OnItemClickListener Listener) {
        this.onItemClickListener = Listener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public void show(Context context, List<String> updateDataList) {
        super.show();
        setDialogText(context, updateDataList);
    }

    public void setDialogText(Context context, List<String> updateDataList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        update_rv.setLayoutManager(layoutManager);
        // A new adapter is built on every call, so the previous list is replaced rather than
        // appended to.
        downloadAdapter = new DownloadAdapter(context, updateDataList);
        update_rv.setAdapter(downloadAdapter);
    }
}
