/*
 * Lets the user publish a second-hand item listing or edit an existing one, depending on the
 * "model" extra ("0" publishes, "1" edits). Publish mode opens the photo picker at once and asks
 * the presenter for the default address; edit mode loads the goods by id, fills the form and
 * downloads its pictures on a worker thread. Picked pictures live in two parallel lists, and a
 * comma-separated address string is filled by whichever address source replies. Submitting
 * compresses the pictures, builds a multipart form and sends it through the presenter, keeping the
 * button disabled until a reply. A receiver registered here also shows an order review dialog when
 * a broadcast arrives.
 */
package com.altero.huaxiu.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;

import com.bumptech.glide.Glide;
import com.nanchen.compresshelper.CompressHelper;
import com.winfo.photoselector.PhotoSelector;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.DecimalDigitsInputFilter;
import com.altero.huaxiu.model.utils.KeyboardUtil;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.UsedDealIssueImageAdapter;
import com.altero.huaxiu.view.bean.AddressDefaultBean;
import com.altero.huaxiu.view.bean.GoodsByIdBean;
import com.altero.huaxiu.view.bean.InsertGoodsBean;
import com.altero.huaxiu.view.bean.UpdateGoodsBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * @overrview 二手发布页
 */
public class UsedDealIssueActivity extends BaseActivity implements IBaseView<GoodsByIdBean, Response<InsertGoodsBean>, Response<UpdateGoodsBean>, Object, AddressDefaultBean, Object> {

    /**
     * Request code for the photo picker; onActivityResult does not compare it and treats any OK
     * result with data, other than request 0, as a picker result.
     */
    private static final int LIMIT_CODE = 2;
    private ImageView useddealissue_iv_back;
    private EditText useddealissue_et_name;
    private EditText useddealissue_et_cause;
    private RecyclerView useddealissue_rv_image;
    private RelativeLayout useddealissue_ll_site;
    private TextView useddealissue_tv_site;
    private RelativeLayout useddealissue_rl_agelimit;
    private TextView useddealissue_tv_agelimit;
    private RelativeLayout useddealissue_rl_evaluate;
    private TextView useddealissue_tv_evaluate;
    private Button useddealissue_bt_next;
    /**
     * Picked or downloaded picture paths shown in the grid; files holds the matching File at the
     * same index, and every add or remove touches both lists so the upload matches what is shown.
     */
    private ArrayList<String> images = new ArrayList<>();
    private List<File> files = new ArrayList<>();
    private UsedDealIssueImageAdapter adapter;
    /**
     * Sent as is, so it stays empty in publish mode if the age picker is never opened; picked
     * values run from -1 for new up to 11 for over ten years.
     */
    private String buy_years = "";
    private NewsPresenter newsPresenter;
    private String user_id = "";
    private String token = "";
    /**
     * Address as one comma-separated string with the id at index 0, the display text at 3,
     * longitude at 5 and latitude at 6; empty means no address and blocks publishing.
     */
    private String locations = "";
    private String model;
    /**
     * Stays "1" until the user opens the picker or the address page from this screen; a cancelled
     * result while it is still "1" closes the activity, so backing out of the first automatic
     * picker leaves the page.
     */
    private String select = "1";
    /**
     * Goods id, set only in edit mode and sent back in the form.
     */
    private String id;
    private EditText et_orginal_price;
    private EditText et_price;
    private LinearLayout ll_price_select;
    private View view_price_select;
    private LinearLayout ll_price_select_two;

    @Override
    public int initLayoutId() {
        return R.layout.activity_used_deal_issue;
    }

    @Override
    public void initview() {

        useddealissue_iv_back = findViewById(R.id.useddealissue_iv_back);
        useddealissue_et_name = findViewById(R.id.useddealissue_et_name);
        useddealissue_et_cause = findViewById(R.id.useddealissue_et_cause);
        useddealissue_rv_image = findViewById(R.id.useddealissue_rv_image);
        useddealissue_ll_site = findViewById(R.id.useddealissue_ll_site);
        useddealissue_tv_site = findViewById(R.id.useddealissue_tv_site);
        useddealissue_rl_agelimit = findViewById(R.id.useddealissue_rl_agelimit);
        useddealissue_tv_agelimit = findViewById(R.id.useddealissue_tv_agelimit);
        useddealissue_rl_evaluate = findViewById(R.id.useddealissue_rl_evaluate);
        useddealissue_tv_evaluate = findViewById(R.id.useddealissue_tv_evaluate);
        useddealissue_bt_next = findViewById(R.id.useddealissue_bt_next);

        et_price = findViewById(R.id.et_price);
        et_orginal_price = findViewById(R.id.et_orginal_price);
        ll_price_select = findViewById(R.id.ll_price_select);
        view_price_select = findViewById(R.id.view_price_select);
        ll_price_select_two = findViewById(R.id.ll_price_select_two);
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.view.activity.UsedDealIssueActivity");
        // Registered as not exported, so only broadcasts from this app reach it; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the login values every time the page becomes visible, so forms built later use
        // the latest stored id and token.
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sp.getString("id", "");
        token = sp.getString("token", "");
    }

    @Override
    public void initLisenter() {
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sp.getString("id", "");
        token = sp.getString("token", "");
        Intent intent = getIntent();
        // The equals calls below run on this value, so every launch must pass the "model" extra.
        model = intent.getStringExtra("model");
        //0:发布，1：修改
        if (model.equals("0")) {
            // Publish mode offers all nine slots straight away, before the user has touched the
            // page.
            PhotoSelector.builder()
                    .setShowCamera(true)
                    .setMaxSelectCount(9)
                    .setGridColumnCount(3)
                    .setMaterialDesign(true)
                    .setToolBarColor(ContextCompat.getColor(UsedDealIssueActivity.this, R.color.colorAccent))
                    .setBottomBarColor(ContextCompat.getColor(UsedDealIssueActivity.this, R.color.colorAccent))
                    .setStatusBarColor(ContextCompat.getColor(UsedDealIssueActivity.this, R.color.colorAccent))
                    .start(UsedDealIssueActivity.this, LIMIT_CODE);

            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("token", token);
            // The reply arrives in onDataSuccessFive, which fills locations.
            newsPresenter.onAddressDefault(map);
        } else if (model.equals("1")) {
            useddealissue_bt_next.setText("重新发布");
            id = intent.getStringExtra("id");
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("id", id);
            // The reply arrives in onDataSuccess, which fills the form and starts the picture
            // download.
            newsPresenter.onGoodsById(map);
        }
        et_price.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(8)});
        et_orginal_price.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(8)});

        GridLayoutManager gridLayoutManager = new GridLayoutManager(UsedDealIssueActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        useddealissue_rv_image.setOverScrollMode(View.OVER_SCROLL_NEVER);
        useddealissue_rv_image.setLayoutManager(gridLayoutManager);
        adapter = new UsedDealIssueImageAdapter(UsedDealIssueActivity.this);
        useddealissue_rv_image.setAdapter(adapter);
        adapter.setOnclick(new UsedDealIssueImageAdapter.ClickInterface() {
            @Override
            public void onTextViewClick(View v, int position) {
                // The same index is removed from both lists so they stay parallel before the grid
                // is redrawn.
                images.remove(position);
                files.remove(position);
                Log.e("aaa", "files.size(): " + images.size() + ",files.size(): " + files.size());
                adapter.refresh(images);
            }

            @Override
            public void onItemClick(View view, int position) {
                // Only the camera permission is checked; when it is missing, the request uses code
                // 0 and the picker is not opened, so the user taps again after granting.
                if (lacksPermissions(UsedDealIssueActivity.this, permissionsREAD)) {
                    ActivityCompat.requestPermissions(UsedDealIssueActivity.this,
                            permissionsREAD, 0);
                } else {
                    // Nine is the cap across all picks, and the picker gets only the remaining
                    // slots: with four pictures chosen it allows 9 - 4 = 5.
                    if (images.size() >= 9) {
                        Toast.makeText(UsedDealIssueActivity.this, "最多可选9张照片。", Toast.LENGTH_SHORT).show();
                    } else {
                        select = "2";
                        PhotoSelector.builder()
                                .setShowCamera(true)
                                .setMaxSelectCount(9 - images.size())
                                .setGridColumnCount(3)
                                .setMaterialDesign(true)
                                .setToolBarColor(ContextCompat.getColor(UsedDealIssueActivity.this, R.color.colorAccent))
                                .setBottomBarColor(ContextCompat.getColor(UsedDealIssueActivity.this, R.color.colorAccent))
                                .setStatusBarColor(ContextCompat.getColor(UsedDealIssueActivity.this, R.color.colorAccent))
                                .start(UsedDealIssueActivity.this, LIMIT_CODE);
                    }
                }
            }
        });
        //地址
        useddealissue_ll_site.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Marks that the user has acted, so a cancelled address page does not close this
                // one.
                select = "2";
                Intent intent = new Intent(UsedDealIssueActivity.this, MySiteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "1");
                intent.putExtras(bundle);
                // The chosen address comes back in onActivityResult under request code 0.
                startActivityForResult(intent, 0);
            }
        });
        //购买年限
        useddealissue_rl_agelimit.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                OptionPicker picker = new OptionPicker(UsedDealIssueActivity.this);
                final String sex[] = new String[]{"全新", "不足1年", "1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年", "已购10年+"};
                picker.setOptions(sex);
                picker.setCurrentOptions(0);
                picker.setOnWheelListener(new WheelPicker.OnWheelListener<int[]>() {
                    @Override
                    public void onSubmit(int[] select) {
                        if (sex[select[0]].equals("全新")) {
                            buy_years = "-1";
                            useddealissue_tv_agelimit.setText("全新");
                        } else {
                            // Index 0 maps to -1 and any other index maps to index minus one: 不足1年
                            // at 1 gives 0, 1年 at 2 gives 1, and 已购10年+ at 12 gives 11.
                            buy_years = "" + (select[0] - 1);
                            useddealissue_tv_agelimit.setText(sex[select[0]]);
                        }
                        Log.e("aaa", "buy_years: " + buy_years);

                    }
                });
                picker.showAtBottom();
            }
        });
        //下一步
        useddealissue_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Only the title, reason, second-hand price and address are required, so an empty
                // original price is still sent as an empty part.
                String title = useddealissue_et_name.getText().toString().trim();           //商品标题
                String description = useddealissue_et_cause.getText().toString().trim();    //转手原因
                String cost_price=et_price.getText().toString().trim();                     //二手价
                String price=et_orginal_price.getText().toString().trim();                  //原价


                if (title.equals("")) {
                    Toast.makeText(UsedDealIssueActivity.this, "请填写商品标题", Toast.LENGTH_SHORT).show();
                } else if (description.equals("")) {
                    Toast.makeText(UsedDealIssueActivity.this, "请填写转手原因", Toast.LENGTH_SHORT).show();
                } else if (cost_price.equals("")) {
                    Toast.makeText(UsedDealIssueActivity.this, "请填写估价", Toast.LENGTH_SHORT).show();
                }
                else if(locations.equals("")){
                    Toast.makeText(UsedDealIssueActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                }else{
                    // A value of zero, such as "0." produced by lengthFilter from a lone dot,
                    // shows a toast and sends nothing.
                    if(Double.valueOf(cost_price)>0){
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM);
                        // The picture check runs after the price check, so a form missing both
                        // reports the price first.
                        if (files == null || files.isEmpty()) {
                            Toast.makeText(UsedDealIssueActivity.this, "图片不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (File file : files) {
                            // Each picture is resized to at most 720 by 960 at JPEG quality 80 and
                            // written to the shared Pictures directory under its own name. It is
                            // then added as another image[] part, so the server gets one part per
                            // picture in grid order.
                            File newFile = new CompressHelper.Builder(UsedDealIssueActivity.this)
                                    .setMaxWidth(720)
                                    .setMaxHeight(960)
                                    .setQuality(80)
                                    .setFileName(file.getName())
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .build()
                                    .compressToFile(file);
                            Log.e("aaa", "newFile.length(): " + newFile.length());
                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), newFile);
                            builder.addFormDataPart("image[]", newFile.getName(), requestBody);
                        }
                        if (model.equals("1")) {
                            builder.addFormDataPart("id", id);
                        }
                        Log.e("aaa", "locations: " + locations);
                        // In edit mode the unknown fields are single spaces, so the split still
                        // reaches index 6.
                        String[] split = locations.split(",");

                        builder.addFormDataPart("user_id", user_id);
                        builder.addFormDataPart("token", token);
                        builder.addFormDataPart("title", title);
                        builder.addFormDataPart("description", description);
                        builder.addFormDataPart("price", price);//原价
                        builder.addFormDataPart("cost_price", cost_price);//二手价
                        builder.addFormDataPart("buy_years", buy_years);
                        builder.addFormDataPart("address_id", split[0]);
                        builder.addFormDataPart("location", split[3]);
                        builder.addFormDataPart("longitude", split[5]);
                        builder.addFormDataPart("latitude", split[6]);
                        MultipartBody multipartBody = builder.build();
                        if (model.equals("0")) {
                            //商品发布
                            newsPresenter.onInsertGoods(multipartBody);
                        } else if (model.equals("1")) {
                            //商品修改
                            newsPresenter.onUpdateGoods(multipartBody);
                        }
                        // Disabled after sending so repeat taps cannot submit twice;
                        // onDataSuccessTwo, onDataSuccessThree and onFailed turn it back on.
                        useddealissue_bt_next.setEnabled(false);
                    }else {
                        Toast.makeText(UsedDealIssueActivity.this, "价格不能为0", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        // A click listener makes this inner panel consume taps on it instead of passing them to
        // views behind it.
        ll_price_select_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("aaa", "---拦截---");
            }
        });
        KeyboardUtil keyboardUtil = new KeyboardUtil(UsedDealIssueActivity.this);

        // Hides the custom keyboard and the price panel without copying the price into the label.
        view_price_select.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                keyboardUtil.hideKeyboard();
                ll_price_select.setVisibility(View.GONE);
                Log.e("aaa", "没有用！！！");
            }
        });
        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                // The OK key copies the entered second-hand price, with no currency sign, into the
                // label and closes the panel.
                if (validate()) {
                    useddealissue_tv_evaluate.setText(et_price.getText().toString().trim());
                    ll_price_select.setVisibility(View.GONE);
                }
            }
        });
        keyboardUtil.setOnCancelClick(new KeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                // Cancel only hides the panel; the typed price stays in the field and is still
                // used on submit.
                ll_price_select.setVisibility(View.GONE);

            }
        });

        //估值
        useddealissue_rl_evaluate.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Puts the custom keyboard on the second-hand price field and shows the panel,
                // which stays up until OK, cancel, the outer view or the back key hides it.
                keyboardUtil.attachTo(et_price);
                et_price.setFocusable(true);
                et_price.setFocusableInTouchMode(true);
                et_price.requestFocus();
                ll_price_select.setVisibility(View.VISIBLE);
            }
        });

        // Setting filters replaces any set before, so from here on lengthFilter alone governs both
        // price fields.
        et_price.setFilters(new InputFilter[]{lengthFilter});
        et_orginal_price.setFilters(new InputFilter[]{lengthFilter});
        // Moves the custom keyboard to the touched field; returning false lets the field still
        // handle the touch itself.
        et_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.attachTo(et_price);
                return false;
            }
        });
        et_orginal_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.attachTo(et_orginal_price);
                return false;
            }
        });

        //返回
        useddealissue_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Turns a leading dot into "0." and rejects typing into the last places once the text already
     * has two decimals. For "12.34" (length 5), inserting at 5 gives 5 - 5 = 0 and at 3 gives 2,
     * both below 3, so "" is returned and nothing is added. Inserting at 2 gives 3 and at 0 gives
     * 5, so digits can still go into the integer part. Returning null keeps the input as typed.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }

            String dvalue = dest.toString();
            String[] splitArray = dvalue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                if (dotValue.length() == 2) {
                    if (dest.length() - dstart < 3) {
                        return "";
                    }
                }
            }
            return null;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the address page; the returned string uses the same layout as locations,
        // and index 3 is shown.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            locations = data.getExtras().getString("aaa");
            Log.e("aaa", "locations: " + locations);
            String[] split = locations.split(",");
            useddealissue_tv_site.setText(split[3]);

        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // Each returned path is added to both lists in the order returned, after the pictures
            // already chosen.
            ArrayList<String> ima = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < ima.size(); i++) {
                files.add(new File(ima.get(i)));
                images.add(ima.get(i));
            }
            adapter.refresh(images);
        } else {
            if (select.equals("1")) {
                finish();
            }
        }
    }

    @Override
    public void onDataSuccess(GoodsByIdBean data) {
        GoodsByIdBean.DataBean data1 = data.getData();
        // Kept as the server's number so an unchanged edit sends the same value back.
        buy_years = "" + data1.getBuy_years();
        //与默认地址相同的字段位置拼接，未知字段留空
        locations = data1.getAddress_id() + ", , ," + data1.getLocation() + ", ," + data1.getLongitude() + "," + data1.getLatitude() + ", ";
        useddealissue_et_name.setText(data1.getTitle());
        useddealissue_et_cause.setText(data1.getDescription());

        final String detail_image = data1.getDetail_image();
        // The stored picture names are comma-separated, one download per entry.
        final String[] split1 = detail_image.split(",");
        // Publishing waits until the pictures are in the lists, else it would upload fewer.
        useddealissue_bt_next.setEnabled(false);

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Absolute http or https names are loaded as is; bare file names get the
                    // uploads base prefixed. submit().get() blocks, which is why this runs on its
                    // own thread. An exception stops the loop, and the grid then shows the pictures
                    // loaded so far.
                    for (int i = 0; i < split1.length; i++) {
                        File ershouimage;
                        if (split1[i].startsWith("http://") || split1[i].startsWith("https://")) {
                            ershouimage = Glide.with(UsedDealIssueActivity.this)
                                    .asFile()
                                    .load(split1[i])
                                    .submit()
                                    .get();
                            Log.e("aaa", "ershouimage: " + split1[i]);
                        } else {
                            ershouimage = Glide.with(UsedDealIssueActivity.this)
                                    .asFile()
                                    .load("http://files.example/Uploads/" + split1[i])
                                    .submit()
                                    .get();
                            Log.e("aaa", "ershouimage: " + "http://files.example/Uploads/" + split1[i]);
                        }
                        final File downloaded = ershouimage;
                        // The grid's delete and add change the same lists on the main thread, so
                        // each picture is added there too, ahead of the refresh below.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                files.add(downloaded);
                                images.add(downloaded.getPath());
                            }
                        });
                        Log.e("aaa", "onDataSuccess: " + ershouimage.getPath());
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);

            }
        }.start();

        useddealissue_tv_site.setText(data1.getLocation());
        // Maps the stored number back to a label: 11 to 已购10年+, 0 to 不到1年, -1 to 全新, and any other
        // N to 已购N年, so 3 shows 已购3年.
        if (data1.getBuy_years() == 11) {
            useddealissue_tv_agelimit.setText("已购10年+");
        } else if (data1.getBuy_years() == 0) {
            useddealissue_tv_agelimit.setText("不到1年");
        }else if (data1.getBuy_years() == -1) {
            useddealissue_tv_agelimit.setText("全新");
        } else {
            useddealissue_tv_agelimit.setText("已购" + data1.getBuy_years() + "年");
        }
        // The label gets a ￥ prefix here, while both price fields take the raw values used on
        // submit.
        useddealissue_tv_evaluate.setText("￥" + data1.getCost_price() );
        et_price.setText(data1.getCost_price());
        et_orginal_price.setText(data1.getPrice());

    }

    /**
     * Created with the activity on the main thread, so its messages run there. Message 1 comes
     * from the download thread after its loop ends, normally or through an exception, and unlocks
     * publishing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.e("aaa", "images,size: " + images.size());
                adapter.refresh(images);
                useddealissue_bt_next.setEnabled(true);
            }
        }
    };

    @Override
    public void onDataSuccessTwo(Response<InsertGoodsBean> data) {
        //商品发布
        useddealissue_bt_next.setEnabled(true);
        // Code 1 means success: the faburesh broadcast goes out and the page closes. Any other
        // code leaves the form filled and the button enabled for another try.
        Log.e("aaa", data.body().getMsg());
        Toast.makeText(this, data.body().getMsg(), Toast.LENGTH_SHORT).show();
        if (data.body().getCode() == 1) {
            Intent intent = new Intent();
            intent.setAction("faburesh");
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void onDataSuccessThree(Response<UpdateGoodsBean> data) {
        useddealissue_bt_next.setEnabled(true);
        //商品重新发布
        Log.e("aaa", data.body().getMsg());
        Toast.makeText(UsedDealIssueActivity.this, data.body().getMsg(), Toast.LENGTH_SHORT).show();
        // Unlike publishing, a successful edit closes the page without sending a broadcast.
        if (data.body().getCode() == 1) {
            finish();
        }
    }

    @Override
    public void onDataSuccessFour(Object data) {

    }

    @Override
    public void onDataSuccessFive(AddressDefaultBean data) {
        //默认地址
        if (data.getCode() == 1) {
            AddressDefaultBean.DataBean data1 = data.getData();
            // Eight fields in the order id, name, phone, address, detail address, longitude,
            // latitude, area, which puts the address text at index 3 and the coordinates at 5 and
            // 6.
            locations = data1.getId() + "," + data1.getName() + "," + data1.getPhone() + "," + data1.getAddress() + "," + data1.getDetail_address() + "," + data1.getLongitude() + "," + data1.getLatitude() + "," + data1.getArea();
            Log.e("aaa", "地址：" + locations);
            String[] split = locations.split(",");
            useddealissue_tv_site.setText(split[3]);
        }
    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        Log.e("aaa", "发布失败：" + msg);
        // Turns the button back on after a failed send so the user can retry.
        useddealissue_bt_next.setEnabled(true);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Same code the grid uses when it asks for the camera permission.
     */
    private static final int REQUEST_PERMISSION_REQ = 0;
    public static String[] permissionsREAD = {
            Manifest.permission.CAMERA
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first denied entry opens the settings dialog and stops the loop; a full grant does
        // nothing more, and the user taps the grid again.
        if (requestCode == REQUEST_PERMISSION_REQ) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //相机权限被拒绝，提示用户去设置中开启
                    showPermissions();
                    return;
                }
            }
        }
    }

    /**
     * Returns true as soon as one permission is denied; an empty array returns false.
     */
    public static boolean lacksPermissions(Context mContexts, String[] permissionsREAD) {
        for (String permission : permissionsREAD) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED;
    }

    private void showPermissions() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_permissions, null);
        dialog.show();
        dialog.setContentView(v);

        Button btn_add = v.findViewById(R.id.btn_add);
        Button btn_diss = v.findViewById(R.id.btn_diss);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Opens this app's system details page in a new task kept out of recents, where
                // the camera permission can be granted.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });

        btn_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //金额
    public boolean validate() {
        // With an empty price field it shows the 开个价 placeholder; both branches return true, so
        // the OK key always goes on to copy the price and close the panel.
        if (et_price.getText().toString().equals("")) {
            useddealissue_tv_evaluate.setText("开个价");
            return true;
        } else {
            return true;
        }
    }
    @Override
    public void onBackPressed() {
        // An open price panel is closed first; only a second back press leaves the page.
        if (ll_price_select.getVisibility() == View.VISIBLE) {
            ll_price_select.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The order id arrives in the content extra.
            final String content = intent.getExtras().getString("content");
            if (action.equals("action.view.activity.UsedDealIssueActivity")) {
                // The receiver reads its own id and token when the broadcast arrives rather than
                // using the activity fields.
                final SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                final String user_id = sp.getString("id", "");
                final String token = sp.getString("token", "");
                myDialog5 = new MyDialog5(UsedDealIssueActivity.this, R.layout.ios_dialog5,
                        new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        // Both buttons send the same review request through MainActivity's static
                        // presenter, differing only in review_state: -1 from the cancel button and
                        // 1 from the confirm button.
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap1 = new HashMap<>();
                                hashMap1.put("user_id", user_id);
                                hashMap1.put("token", token);
                                hashMap1.put("order_id", content);
                                hashMap1.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap1);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("order_id", content);
                                hashMap.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                        }
                    }
                });
                myDialog5.show();
            }
        }
    };

}
