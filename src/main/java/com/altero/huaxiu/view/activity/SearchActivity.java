/*
 * Search entry screen that lists saved search history and server-provided hot searches as tappable
 * tags and starts a search from a tag or the keyboard action. Every search path runs the same
 * steps: report the title through onAddService, save it with SearchUtils.saveSearchHistory, then
 * open SearchResultActivity with the term in the "name" extra. initData registers the review
 * receiver and requests hot searches; onDataSuccess fills the hot tags, while onDataSuccessTwo and
 * onFailed only log. The receiver shows an approve/reject chargeback dialog for a matching local
 * broadcast and is unregistered in onDestroy.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.SearchUtils;
import com.altero.huaxiu.view.bean.AddServiceBean;
import com.altero.huaxiu.view.bean.ServiceHotBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.FlowLayout;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements IBaseView<ServiceHotBean, AddServiceBean, Object, Object, Object, Object> {

    private RelativeLayout search_rl;
    private FlowLayout mFlowLayout;
    private ImageView search_iv_qingkong;
    /**
     * Assigned in initLisenter; being static, it is shared by all instances and refers to the most
     * recently initialised one.
     */
    public static Activity activity;
    private ImageView search_iv_back;
    private EditText search_et;
    private ImageView search_yuyin;
    private NewsPresenter newsPresenter;
    /**
     * Hot-search tag container; search_rl_hot is the section hidden when the hot list is null.
     */
    private FlowLayout search_remen;
    private RelativeLayout search_rl_hot;
    /**
     * Reacts only to the action string added in initData; the "content" extra becomes the order_id
     * sent by either dialog button, with credentials re-read from "userinfo" on each broadcast.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {                        //intent表示从广播携带过来的值
            String action = intent.getAction();                                         //action 表示意图携带过来的标签
            final String content = intent.getExtras().getString("content");
            if (action.equals("action.view.activity.SearchActivity")) {
                SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE );
                final String user_id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                myDialog5 = new MyDialog5(SearchActivity.this, R.layout.ios_dialog5, new int[]{
                        R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {

                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {

                            case R.id.ios_dialog_canel:           //拒绝
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("order_id", content);
                                // review_state "-1" rejects; the approve branch sends "1". Both go
                                // through MainActivity's static presenter, not this screen's
                                // presenter.
                                hashMap.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);

                                break;

                            case R.id.ios_dialog_next:               //同意
                                HashMap<String, String> passMap = new HashMap<>();
                                passMap.put("user_id", user_id);
                                passMap.put("token", token);
                                passMap.put("order_id", content);
                                passMap.put("review_state","1");
                                MainActivity.newsPresenter.onChargebackReview(passMap);
                                break;

                        }
                    }
                });
                myDialog5.show();
            }
        }
    };

    @Override
    public int initLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initview() {
        search_rl = findViewById(R.id.search_rl);
        search_rl_hot = findViewById(R.id.search_rl_hot);
        search_iv_qingkong = findViewById(R.id.search_iv_qingkong);
        search_iv_back = findViewById(R.id.search_iv_back);
        search_et = findViewById(R.id.search_et);
        search_yuyin = findViewById(R.id.search_yuyin);
        // The history tags live in the view with id search_rv_lishi.
        mFlowLayout = findViewById(R.id.search_rv_lishi);
        search_remen = findViewById(R.id.search_remen);
    }

    @Override
    public void initData() {

        IntentFilter mRefreshIntentFilter = new IntentFilter();
        mRefreshIntentFilter.addAction("action.view.activity.SearchActivity");       // 加入消息标签
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within the app; registration
        // here is matched by unregisterReceiver in onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, mRefreshIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED); // 将广播添加到过滤期中

        // The presenter is created here, and both the hot-search request and every onAddService
        // call from the click handlers rely on it.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        HashMap<String, String> map = new HashMap<>();
        // Requests hot searches with top set to 10; the reply is delivered to onDataSuccess.
        map.put("top", "10");
        newsPresenter.onServiceHot(map);
    }

    @Override
    public void initLisenter() {
        activity = this;
        //焦点直接等于搜索输入框
        showSoftInputFromWindow(this, search_et);

        // History is read once; each tag's click handler looks its title up in this captured list
        // by the tag's position.
        final List<String> searchHistory = SearchUtils.getSearchHistory();
        // With no saved history, the history section is hidden and no adapter is set.
        if (searchHistory.size() == 0) {
            search_rl.setVisibility(View.GONE);
        } else {
            mFlowLayout.setAdapter(searchHistory, R.layout.item, new FlowLayout.ItemView<String>() {
                @Override
                public void getCover(String item, FlowLayout.ViewHolder holder, View inflate, final int position) {
                    holder.setText(R.id.tv_label_name, item);
                    //点击事件
                    inflate.setOnClickListener(new NoMoreClickListener() {
                        @Override
                        protected void OnMoreClick(View view) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("title", searchHistory.get(position));
                            // Order per tap: report the title, save it to history, then open the
                            // result screen with it.
                            newsPresenter.onAddService(hashMap);
                            SearchUtils.saveSearchHistory(searchHistory.get(position));
                            Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                            intent.putExtra("name", searchHistory.get(position));
                            startActivity(intent);
                        }
                    });
                }
            });
        }

        //清空搜索记录
        search_iv_qingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //1.创建对话框构建器
                final AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                //2.设置对话框信息
                builder.setMessage("确认删除全部历史记录?");
                //3.设置对话框积极按钮（确定）
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //隐藏此布局
                        search_rl.setVisibility(View.GONE);
                        //清空历史记录
                        SharedPreferences superservice_ly = getSharedPreferences("superservice_ly", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = superservice_ly.edit();
                        edit.clear().commit();
                    }
                });
                //4.设置对话框消极按钮（取消）
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AlertDialog dialog = builder.show();
                        //关闭对话框
                        dialog.dismiss();
                    }
                });
                //5.显示对话框
                builder.show();
            }
        });

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // When a key event accompanies the action, only ACTION_DOWN continues, so a
                // hardware Enter press (down then up) searches once; IME actions such as the
                // search key arrive with a null event and continue.
                if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Blank or whitespace-only input is consumed without searching.
                if (textView.getText().toString().trim().isEmpty()) {
                    return true;
                }

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("title", textView.getText().toString().trim());
                newsPresenter.onAddService(hashMap);
                SearchUtils.saveSearchHistory(textView.getText().toString().trim());
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                // The extra gets the text as typed, while the reported and saved titles are
                // trimmed, e.g. " shoes " is saved as "shoes" but passed as " shoes ".
                intent.putExtra("name", textView.getText().toString());
                startActivity(intent);
                // Every path returns true, so the editor action is always reported as handled.
                return true;
            }
        });

        //返回键
        search_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    @Override
    public void onDataSuccess(ServiceHotBean data) {
        // A null list hides the hot section; an empty non-null list still goes through the adapter
        // and leaves the section visible.
        final List<ServiceHotBean.DataBean> hotList = data.getData();
        if (hotList != null) {
            List<String> list = new ArrayList<>();
            // Titles are copied in order, so a tag's position indexes the same entry in hotList
            // when it is tapped.
            for (int i = 0; i < hotList.size(); i++) {
                list.add(hotList.get(i).getTitle());
            }
            search_remen.setAdapter(list, R.layout.item, new FlowLayout.ItemView<String>() {
                @Override
                public void getCover(String item, FlowLayout.ViewHolder holder, View inflate, final int position) {
                    holder.setText(R.id.tv_label_name, item);
                    //点击事件
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("title", hotList.get(position).getTitle());
                            newsPresenter.onAddService(hashMap);
                            SearchUtils.saveSearchHistory(hotList.get(position).getTitle());
                            Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                            intent.putExtra("name", hotList.get(position).getTitle());
                            startActivity(intent);
                        }
                    });
                }
            });
        } else {
            search_rl_hot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataSuccessTwo(AddServiceBean data) {
        // The add-search reply is only logged; nothing changes on screen.
        Log.e("sss", "添加搜索：" + data.getMsg());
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
        // Failures are only logged, with no message shown to the user.
        Log.e("sss", "添加搜索失败：" + msg);
    }

    /**
     * 自动获取输入焦点 显示软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        // Focusable in touch mode is needed for requestFocus to succeed on a touch device.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard when it gains focus, so
        // the search field is ready for typing on entry.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
