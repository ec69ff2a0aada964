/*
 * Lets a user rate the service on one order. The user picks one of three levels, ticks labels,
 * writes text, attaches up to three photos and sets an anonymity box, and everything is sent as a
 * multipart form. On start it asks NewsPresenter for the label list and the order info, and the
 * presenter answers through the numbered onDataSuccess callbacks, which fill in the service title
 * and image and build the label grid. When the intent extra "from" is "update", the label callback
 * also requests the existing evaluation to pre-fill the form, and submitting goes to
 * getEvaluateEdit instead of onCommentAdd. The fields level and files, plus the static selection
 * in EvaluateActivityAdapter.isCheck, carry state from the click handlers to the submit, while a
 * non-exported receiver shows a review dialog for an order named in a broadcast.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.winfo.photoselector.PhotoSelector;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.CeshiAdapter;
import com.altero.huaxiu.view.adapter.EvaluateActivityAdapter;
import com.altero.huaxiu.view.bean.CommentAddBean;
import com.altero.huaxiu.view.bean.EvaluateDetailBean;
import com.altero.huaxiu.view.bean.LabelListBean;
import com.altero.huaxiu.view.bean.OrderInfoBean;
import com.altero.huaxiu.view.bean.UpdateEvaluateBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * The six type arguments match the callbacks in order: OrderInfoBean to onDataSuccess, the comment
 * response to onDataSuccessTwo, labels to Three, evaluation detail to Four, update result to Five
 * and Object to onDataSuccessSis.
 */
public class EvaluateActivity extends BaseActivity implements IBaseView<OrderInfoBean, Response<CommentAddBean>, LabelListBean,EvaluateDetailBean, UpdateEvaluateBean, Object> {

    private RecyclerView evaluate_rv_image;
    private EvaluateActivityAdapter activityAdapter;
    private RecyclerView evaluate_rv;
    private NewsPresenter newsPresenter;
    private ImageView evaluate_iv_classimage;
    private TextView evaluate_tv_classname;
    private ImageView evaluate_iv_jiaocha;
    private ImageView evaluate_iv_youzhi;
    private ImageView evaluate_iv_yiban;
    private EditText evaluate_et;
    private CheckBox evaluate_cb;
    private Button evaluate_bt_next;
    private ImageView evaluate_iv_back;
    /**
     * Order id from the intent extra "id"; it is sent as "id" when fetching order info and as
     * "order_id" when submitting or loading the evaluation.
     */
    private String id;
    /**
     * user_id and token come from the "userinfo" preferences and are "" when no value is stored.
     */
    private String user_id;
    private String token;
    private CeshiAdapter adapter;
    /**
     * Photo paths from the selector; this is null until the first selection and is passed back as
     * the preselection so reopening the picker keeps earlier choices.
     */
    private ArrayList<String> images;
    private RelativeLayout evaluate_rl_image;
    /**
     * Request code for the photo selector; onActivityResult only handles results carrying this
     * code.
     */
    private static final int LIMIT_CODE = 2;
    /**
     * One File per selected path, rebuilt on every selection; each becomes a "cover[]" part of the
     * submitted form.
     */
    private List<File> files = new ArrayList<>();
    /**
     * "0" means no rating was picked and blocks submission; the three rating icons set "1", "3" or
     * "5".
     */
    private String level = "0";
    /**
     * Comma-separated label values, rebuilt from scratch on every submit click.
     */
    private String labels = "";
    /**
     * Null when the extra is absent, which selects the new-evaluation path; "update" selects
     * editing an existing evaluation.
     */
    private String from = "";

    @Override
    public int initLayoutId() {
        return R.layout.activity_evaluate;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initview() {
        evaluate_iv_back = findViewById(R.id.evaluate_iv_back);
        evaluate_iv_classimage = findViewById(R.id.evaluate_iv_classimage);
        evaluate_tv_classname = findViewById(R.id.evaluate_tv_classname);
        evaluate_rv = findViewById(R.id.evaluate_rv);
        evaluate_rl_image = findViewById(R.id.evaluate_rl_image);
        evaluate_rv_image = findViewById(R.id.evaluate_rv_image);
        evaluate_bt_next = findViewById(R.id.evaluate_bt_next);
        evaluate_et = findViewById(R.id.evaluate_et);
        evaluate_cb = findViewById(R.id.evaluate_cb);
        evaluate_iv_jiaocha = findViewById(R.id.evaluate_iv_jiaocha);
        evaluate_iv_youzhi = findViewById(R.id.evaluate_iv_youzhi);
        evaluate_iv_yiban = findViewById(R.id.evaluate_iv_yiban);
        // getStringExtra returns null when the caller did not put "from", and the submit and label
        // callbacks test for null before comparing.
        from = getIntent().getStringExtra("from");//判断是用户的评价还是修改评价的跳转
    }

    /**
     * The label selection is static, so it outlives a single screen; clearing it first keeps ticks
     * from an earlier visit out of the labels string.
     */
    @Override
    public void initData() {
        //清除已选标签
        EvaluateActivityAdapter.isCheck.clear();
        //注册广播
        IntentFilter filter = new IntentFilter();
        // The action must equal the string checked in onReceive; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps from reaching this receiver.
        filter.addAction("action.view.activity.EvaluateActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        newsPresenter = new NewsPresenter();
        // Binding the presenter to this activity is what routes its results back into the
        // onDataSuccess callbacks and onFailed below.
        newsPresenter.setView(this);
        id = getIntent().getStringExtra("id");
        Log.e("aaa", "id: " + id);
        SharedPreferences share1 = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = share1.getString("id", "");
        token = share1.getString("token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        // The label list request carries no user data, only a single empty entry.
        hashMap.put("", "");
        newsPresenter.onLabelList(hashMap);
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("user_id", user_id);
        hashMap2.put("token", token);
        hashMap2.put("id", id);
        // The order info answer arrives in onDataSuccess, which sets the service title and cover
        // image.
        newsPresenter.onOrderInfo(hashMap2);
        // A horizontal layout with vertical scrolling turned off, so the photo strip only scrolls
        // sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        evaluate_rv_image.setOverScrollMode(View.OVER_SCROLL_NEVER);
        evaluate_rv_image.setLayoutManager(linearLayoutManager);
        // Starts empty; onActivityResult fills it with refresh once photos are chosen.
        adapter = new CeshiAdapter(this);
        evaluate_rv_image.setAdapter(adapter);

    }

    /**
     * The three rating icons behave like a radio group: each click shows its own _true image,
     * resets the other two to _false and stores its level.
     */
    @Override
    public void initLisenter() {
        evaluate_iv_jiaocha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluate_iv_jiaocha.setImageResource(R.mipmap.jiaocha_true);
                evaluate_iv_youzhi.setImageResource(R.mipmap.youzhi_false);
                evaluate_iv_yiban.setImageResource(R.mipmap.yiban_false);
                // Level "1" belongs to evaluate_iv_jiaocha, "5" to evaluate_iv_youzhi and "3" to
                // evaluate_iv_yiban; onDataSuccessFour maps the server's level back with the same
                // pairs.
                level = "1";
            }
        });
        evaluate_iv_youzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluate_iv_jiaocha.setImageResource(R.mipmap.jiaocha_false);
                evaluate_iv_youzhi.setImageResource(R.mipmap.youzhi_true);
                evaluate_iv_yiban.setImageResource(R.mipmap.yiban_false);
                level = "5";
            }
        });
        evaluate_iv_yiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluate_iv_jiaocha.setImageResource(R.mipmap.jiaocha_false);
                evaluate_iv_youzhi.setImageResource(R.mipmap.youzhi_false);
                evaluate_iv_yiban.setImageResource(R.mipmap.yiban_true);
                level = "3";
            }
        });
        evaluate_bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击提交评价
                if (level.equals("0")) {
                    // Submission is refused while level is still its starting value "0", i.e.
                    // until one rating icon has been tapped.
                    Toast.makeText(EvaluateActivity.this, "请选择服务评级。", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("aaa", "files: " + files.size());
                    // Trimmed text is sent as is, so an empty comment is allowed.
                    String content = evaluate_et.getText().toString().trim();
                    //判断用户选中了哪些标签
                    labels = "";
                    // Each entry in isCheck is sent plus one; for integer entries 0 and 2 the
                    // first pass gives "1" and the second appends ",3", giving "1,3", and with no
                    // entries labels stays "".
                    if (EvaluateActivityAdapter.isCheck != null) {
                        for (int i = 0; i < EvaluateActivityAdapter.isCheck.size(); i++) {
                            if (i == 0) {
                                labels = String.valueOf(EvaluateActivityAdapter.isCheck.get(i) + 1);

                            } else {
                                String a = String.valueOf(EvaluateActivityAdapter.isCheck.get(i) + 1);
                                labels = labels + "," + a;
                                Log.e("aaa", "labels: " + labels);
                            }
                        }
                    }
                    // Null from means a new evaluation sent through onCommentAdd, while "update"
                    // edits through getEvaluateEdit; for any other value the click builds labels
                    // but sends nothing.
                    if (from != null) {
                        if (from.equals("update")) {
                            MultipartBody.Builder builder1 = new MultipartBody.Builder();
                            builder1.setType(MultipartBody.FORM);
                            //服务图片
                            for (File file : files) {
                                // TODO: 这里为了简单起见，没有判断file的类型
                                RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                                // Every selected file is added under the same field name "cover[]"
                                // with its own file name, so zero to three photos can go in one
                                // request.
                                builder1.addFormDataPart("cover[]", file.getName(), imageBody);
                            }
                            //评价内容
                            builder1.addFormDataPart("user_id", user_id);
                            // The text fields are the same in both branches, with the activity's
                            // id sent as "order_id".
                            builder1.addFormDataPart("token", token);
                            builder1.addFormDataPart("order_id", id);
                            builder1.addFormDataPart("level", level);
                            builder1.addFormDataPart("content", content);
                            Log.e("aaa", "labels: " + labels);
                            builder1.addFormDataPart("labels", labels);
                            //是否匿名评价
                            boolean checked = evaluate_cb.isChecked();
                            // The anonym field is "1" when the box is ticked and "0" otherwise.
                            if (checked == true) {
                                builder1.addFormDataPart("anonym", "1");
                            } else {
                                builder1.addFormDataPart("anonym", "0");
                            }
                            MultipartBody requestBody1 = builder1.build();
                            // The edit result returns through onDataSuccessFive.
                            newsPresenter.getEvaluateEdit(requestBody1);
                            // The button stays disabled until onDataSuccessTwo, onDataSuccessFive
                            // or onFailed enables it again, which stops a second tap from sending
                            // a duplicate.
                            evaluate_bt_next.setEnabled(false);
                        }
                    } else {
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM);
                        //服务图片
                        for (File file : files) {
                            // TODO: 这里为了简单起见，没有判断file的类型
                            RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                            builder.addFormDataPart("cover[]", file.getName(), imageBody);
                        }
                        //评价内容
                        builder.addFormDataPart("user_id", user_id);
                        builder.addFormDataPart("token", token);
                        builder.addFormDataPart("order_id", id);
                        builder.addFormDataPart("level", level);
                        builder.addFormDataPart("content", content);
                        Log.e("aaa", "labels: " + labels);
                        builder.addFormDataPart("labels", labels);
                        //是否匿名评价
                        boolean checked = evaluate_cb.isChecked();
                        if (checked == true) {
                            builder.addFormDataPart("anonym", "1");
                        } else {
                            builder.addFormDataPart("anonym", "0");
                        }
                        MultipartBody requestBody = builder.build();
                        // The new-evaluation result returns through onDataSuccessTwo.
                        newsPresenter.onCommentAdd(requestBody);
                        evaluate_bt_next.setEnabled(false);
                    }
                }
            }
        });
        evaluate_rl_image.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // Opens the picker with camera, at most three photos in a three-column grid, and
                // the previous selection pre-ticked; the result comes back to onActivityResult
                // under LIMIT_CODE.
                PhotoSelector.builder()
                        .setShowCamera(true)
                        .setMaxSelectCount(3)
                        .setSelected(images).setGridColumnCount(3).setMaterialDesign(true)
                        .setToolBarColor(ContextCompat.getColor(EvaluateActivity.this, R.color.colorAccent))
                        .setBottomBarColor(ContextCompat.getColor(EvaluateActivity.this, R.color.colorAccent))
                        .setStatusBarColor(ContextCompat.getColor(EvaluateActivity.this, R.color.colorAccent))
                        .start(EvaluateActivity.this, LIMIT_CODE);
            }
        });
        evaluate_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without sending anything; the typed text and chosen photos are dropped.
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or missing data leaves images, files and the strip as they were.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case LIMIT_CODE:
                    // files is cleared before being refilled so it matches the new selection
                    // exactly; picking two photos after three leaves two files, not five.
                    files.clear();
                    Log.e("aaa", "images: " + data.getStringArrayListExtra("select_result"));
                    images = data.getStringArrayListExtra("select_result");
                    adapter.refresh(images);
                    for (int i = 0; i < images.size(); i++) {
                        files.add(new File(images.get(i)));
                    }
                    break;
            }
        }

    }

    /**
     * The order id comes from the "content" extra, and user_id and token are read from preferences
     * again when the broadcast arrives rather than taken from the fields.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final Bundle extras = intent.getExtras();
            final String content = extras.getString("content");
            if (action.equals("action.view.activity.EvaluateActivity")) {
                final SharedPreferences share3 = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                final String user_id = share3.getString("id", "");
                final String token = share3.getString("token", "");
                // The dialog has two buttons, and each sends a review decision for the broadcast's
                // order through MainActivity.newsPresenter.
                myDialog5 = new MyDialog5(EvaluateActivity.this, R.layout.ios_dialog5, new int[]{
                        R.id.ios_dialog_canel, R.id.ios_dialog_next
                });
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap3 = new HashMap<>();
                                hashMap3.put("user_id", user_id);
                                hashMap3.put("token", token);
                                hashMap3.put("order_id", content);
                                // The ios_dialog_canel button sends review_state "-1", and
                                // ios_dialog_next sends "1".
                                hashMap3.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap3);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id", user_id);
                                hashMap2.put("token", token);
                                hashMap2.put("order_id", content);
                                hashMap2.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap2);

                                break;
                        }
                    }
                });
                myDialog5.show();
            }
        }
    };

    @Override
    public void onDataSuccess(OrderInfoBean data) {
        evaluate_tv_classname.setText(data.getData().getService().getTitle());
        if (data.getData().getService().getCover().startsWith("http://") || data.getData().getService().getCover().startsWith("https://")) {
            Glide.with(EvaluateActivity.this)
                    .load(data.getData().getService().getCover())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.huaxiu))
                    .into(evaluate_iv_classimage);
        } else {
            Glide.with(EvaluateActivity.this)
                    .load("http://api.service.example/uploads/" + data.getData().getService().getCover())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.huaxiu))
                    .into(evaluate_iv_classimage);
        }

    }

    @Override
    public void onDataSuccessTwo(Response<CommentAddBean> data) {
        // The button is enabled again and the server message is shown whatever the code.
        evaluate_bt_next.setEnabled(true);
        Toast.makeText(this, data.body().getMsg(), Toast.LENGTH_SHORT).show();
        // Code 1 refreshes the order list held by MainActivity.orderformFragment and closes this
        // screen; code -1 logs the user out; other codes only show the message.
        if (data.body().getCode() == 1) {
            MainActivity.orderformFragment.refresh();
            finish();
        } else if (data.body().getCode() == -1) {
            // commit writes the cleared "userinfo" preferences synchronously before LoginActivity
            // opens; this activity is not finished and stays behind the login screen.
            SharedPreferences share3 = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit3 = share3.edit();
            edit3.clear();
            edit3.commit();
            Intent intent1 = new Intent(EvaluateActivity.this, LoginActivity.class);
            startActivity(intent1);
        }
    }

    @Override
    public void onDataSuccessThree(LabelListBean data) {
        List<LabelListBean.DataBean> data1 = data.getData();
        if (data.getCode() == 1) {
            // The labels are laid out four per row.
            GridLayoutManager manager = new GridLayoutManager(this, 4);
            evaluate_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            evaluate_rv.setLayoutManager(manager);
            activityAdapter = new EvaluateActivityAdapter(data1, this);
            evaluate_rv.setAdapter(activityAdapter);
            // The existing evaluation is requested only after activityAdapter exists, because
            // onDataSuccessFour calls activityAdapter.setLabel when it pre-fills the labels.
            if (from != null) {
                if (from.equals("update")) {
                    //获取评价详情
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("user_id", user_id);
                    hashMap.put("token", token);
                    hashMap.put("order_id", id);
                    newsPresenter.getEvaluateInfo(hashMap);
                }
            }
        } else if (data.getCode() == -1) {
            // Code -1 triggers the same logout as in onDataSuccessTwo: clear the stored user info
            // and open LoginActivity.
            SharedPreferences share3 = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit3 = share3.edit();
            edit3.clear();
            edit3.commit();
            Intent intent1 = new Intent(EvaluateActivity.this, LoginActivity.class);
            startActivity(intent1);
        }
    }

    @Override
    public void onDataSuccessFour(EvaluateDetailBean data) {
        if (data.getCode() == 1) {
            evaluate_et.setText(data.getData().getContent() + "");
            // A level of "5" or "3" selects that icon; any other value, including "1", selects
            // evaluate_iv_jiaocha with level "1", so the form is never left at "0" after loading.
            if (data.getData().getLevel().equals("5")) {
                evaluate_iv_jiaocha.setImageResource(R.mipmap.jiaocha_false);
                evaluate_iv_youzhi.setImageResource(R.mipmap.youzhi_true);
                evaluate_iv_yiban.setImageResource(R.mipmap.yiban_false);
                level = "5";
            } else if (data.getData().getLevel().equals("3")) {
                evaluate_iv_jiaocha.setImageResource(R.mipmap.jiaocha_false);
                evaluate_iv_youzhi.setImageResource(R.mipmap.youzhi_false);
                evaluate_iv_yiban.setImageResource(R.mipmap.yiban_true);
                level = "3";
            } else {
                evaluate_iv_jiaocha.setImageResource(R.mipmap.jiaocha_true);
                evaluate_iv_youzhi.setImageResource(R.mipmap.youzhi_false);
                evaluate_iv_yiban.setImageResource(R.mipmap.yiban_false);
                level = "1";
            }
            // An empty labels string skips the adapter; "2,5" becomes the array {2, 5} for
            // setLabel.
            if (!data.getData().getLabels().equals("")){
                int[] label_id_arr = StringToInt(data.getData().getLabels().split(","));
                activityAdapter.setLabel(label_id_arr);
            }

            // The anonym box is ticked only for "1"; any other value clears it.
            if (data.getData().getAnonym().equals("1")) {
                evaluate_cb.setChecked(true);
            } else {
                evaluate_cb.setChecked(false);
            }
        }
    }
    /**
     * Each piece is parsed with Integer.parseInt, so "2,5" split at commas gives {2, 5}; a piece
     * with spaces or other non-digits throws NumberFormatException.
     */
    private int[] StringToInt(String[] arrs) {
        int[] myInt = new int[arrs.length] ;
        for (int i=0;i<arrs.length;i++)  {
            myInt[i] = Integer.parseInt(arrs[i]);
        }
        return  myInt ;
    }

    @Override
    public void onDataSuccessFive(UpdateEvaluateBean data) {
        evaluate_bt_next.setEnabled(true);
        Toast.makeText(this, "" + data.getMsg(), Toast.LENGTH_SHORT).show();
        // Code 1 closes the screen without refreshing the order list, unlike onDataSuccessTwo;
        // code -1 logs out the same way.
        if (data.getCode() == 1) {
            finish();
        } else if (data.getCode() == -1) {
            SharedPreferences share3 = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit3 = share3.edit();
            edit3.clear();
            edit3.commit();
            Intent intent1 = new Intent(EvaluateActivity.this, LoginActivity.class);
            startActivity(intent1);
        }
    }

    @Override
    public void onDataSuccessSis(Object data) {

    }


    @Override
    public void onFailed(String msg) {
        // Enabling the button again lets the user retry after a failed request.
        evaluate_bt_next.setEnabled(true);
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
