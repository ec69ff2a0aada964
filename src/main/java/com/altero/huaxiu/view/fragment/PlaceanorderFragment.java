/*
 * Collects a service order on one screen and sends it as a multipart form through NewsPresenter.
 * init fires requests for the category tree, the promotion list, the default address and the
 * banners, and their replies land in the IBaseView callbacks, which fill
 * option1/option2/class_idList2, switchX and the comma-joined address in string. The user's picks
 * of category, photos, address and time write into class_id, class_title, files, string and
 * service_time. The confirm dialog opened by the next button reads all of these to build the form.
 * Broadcasts, EventBus posts and the "qita" preferences let other screens reset or reload the
 * address, set a category or replace the photo list.
 */
package com.altero.huaxiu.view.fragment;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;

import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.nanchen.compresshelper.CompressHelper;
import com.stx.xhb.xbanner.XBanner;
import com.winfo.photoselector.PhotoSelector;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.RetrofitManager;
import com.altero.huaxiu.model.utils.LoadDialogUtils;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.SingleOptionsPicker;
import com.altero.huaxiu.model.utils.StateBarHeightUtils;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.activity.AnliparticularsActivity;
import com.altero.huaxiu.view.activity.BannerItemActivity;
import com.altero.huaxiu.view.activity.HuodongActivity;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MySiteActivity;
import com.altero.huaxiu.view.activity.RementuijianActivity;
import com.altero.huaxiu.view.activity.SearchActivity;
import com.altero.huaxiu.view.activity.TheorderdetailsActivity;
import com.altero.huaxiu.view.adapter.CeshiAdapter;
import com.altero.huaxiu.view.adapter.HomeClassAdapter;
import com.altero.huaxiu.view.bean.ActiveIsActiveBean;
import com.altero.huaxiu.view.bean.ActiveListBean;
import com.altero.huaxiu.view.bean.AddressDefaultBean;
import com.altero.huaxiu.view.bean.Data;
import com.altero.huaxiu.view.bean.HomeBannerBean;
import com.altero.huaxiu.view.bean.HomeClassBean;
import com.altero.huaxiu.view.bean.OrderAddBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog1;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * The six IBaseView type arguments line up with the callbacks: the order reply goes to
 * onDataSuccess, categories to onDataSuccessTwo, promotions to onDataSuccessThree and the default
 * address to onDataSuccessFive. The two Object slots feed onDataSuccessFour and onDataSuccessSis,
 * whose bodies are empty.
 */
public class PlaceanorderFragment extends Fragment implements IBaseView<Response<OrderAddBean>, HomeClassBean, ActiveListBean, Object, AddressDefaultBean, Object> {
    private static final String TAG = "PlaceanorderFragment";
    private TextView placeanorder_tv_guanggao;
    private LinearLayout placeanorder_ll_guanggao;
    private TextView placeanorder_statebar;
    private EditText placeanorder_tv_classname;
    private RelativeLayout placeanorder_rv_type;
    private TextView placeanorder_tv_xuanze;
    private EditText placeanorder_et;
    private RecyclerView placeanorder_rv_image;
    private RelativeLayout placeanorder_rl_image;
    private TextView placeanorder_tv_site;
    private RelativeLayout placeanorder_rl_site;
    private TextView placeanorder_tv_time;
    private RelativeLayout placeanorder_rl_time;
    private Button placeanorder_bt_next;
    private RecyclerView placeanorder_rv_class;
    private XBanner placeanorder_banner;
    /**
     * Top-level category titles, rebuilt by onDataSuccessTwo. The field stays null until the first
     * category reply, and the category row checks for that before it builds a picker.
     */
    private ArrayList<String> option1;
    /**
     * For each top-level index, the list of sub-category titles. It is index-aligned with
     * class_idList2, so a wheel pick [i][j] names the title whose id sits at class_idList2[i][j].
     */
    private ArrayList<ArrayList<String>> option2;
    /**
     * An empty string means no category yet. After a successful order the field is set to null.
     * The next button rejects both, so any new path that clears the category must use one of these
     * two values.
     */
    private String class_id = "";
    /**
     * Submit paths test this for the substrings 其它 or 其他. When either appears, the typed service
     * title becomes mandatory and is sent as the "title" part.
     */
    private String class_title = "";
    /**
     * user_id and token are re-read from the "userinfo" preferences in init, in refresh and on the
     * "PlaceanorderFragment" broadcast, so the order form uses whichever of those reads ran last.
     */
    private String user_id;
    private String token;
    private CeshiAdapter adapter;
    /**
     * Paths from the photo picker. They are passed back as the preselection when the picker
     * reopens, so the user edits the current set instead of starting over.
     */
    private ArrayList<String> images;
    /**
     * Request code for the photo picker. It must differ from 0, which onActivityResult uses for
     * the address screen and onRequestPermissionsResult uses for the camera request.
     */
    private static final int LIMIT_CODE = 2;
    /**
     * Only the camera permission is checked before the photo picker opens. If it is missing, the
     * fragment requests it with code 0 instead of opening the picker.
     */
    public static String[] permissionsREAD = {
            Manifest.permission.CAMERA,
    };
    /**
     * Scratch list of sub-category ids. onDataSuccessTwo builds a new one for each top-level entry
     * and stores it in class_idList2.
     */
    private ArrayList<String> class_idList;
    private NewsPresenter newsPresenter;
    /**
     * Top-level category ids, parallel to option1. Only onDataSuccessTwo writes them.
     */
    private ArrayList<String> class_idList1;

    /**
     * Sub-category ids per top-level index, shaped exactly like option2. The wheel callback reads
     * the chosen id from here.
     */
    private ArrayList<ArrayList<String>> class_idList2;
    private ArrayList<String> language;
    private LinearLayout placeanorder_ll;
    /**
     * The address in the form id,name,phone,address,detail_address,longitude,latitude. Submit code
     * reads the fields by index 0 to 6, so any writer must keep all seven in this order. An empty
     * string means no address and blocks submission.
     */
    private String string = "";
    private TimePickerView pvTime;
    private Dialog loadingDialog;
    /**
     * File objects for the picked images, rebuilt by getimgs from each posted path list. Every
     * submit path turns each file into a "cover[]" form part.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Date strings in yyyy-M-dd form for day offsets 0, 1 and 2. The picker callback prefixes them
     * to the chosen hour and minute to make service_time.
     */
    private String today;
    private String tomorrow;
    /**
     * Day labels shown in the first wheel. The picker callback compares the chosen label with
     * these by equality to learn which of today, tomorrow or aftertomorrow was meant.
     */
    private String week_today;
    private String week_tomorrow;
    private String week_aftertomorrow;
    private String aftertomorrow;
    /**
     * Data behind the three-level time picker: day rows, hour names per day, and minute lists per
     * hour per day. Each time the picker opens, the last two are appended to and the first is
     * replaced.
     */
    private ArrayList<Data> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Initial wheel positions for day, hour and minute. select2 and select3 are recomputed from
     * the clock each time the picker opens; select1 is set only when the hour is 23 and otherwise
     * keeps the last pick.
     */
    private int select1;
    private int select2;
    private int select3;
    /**
     * Kept in a field so the asynchronous activity check can dismiss the dialog when the reply's
     * code is 0.
     */
    private MyDialog1 myDialog1;
    private int switchX = 0; //0代表未获取，1代表有优惠活动，2代表无优惠活动
    /**
     * Counts taps on the next button; it is only written to the log.
     */
    private int switchX_size = 0;

    /**
     * One receiver serves three actions and branches on the action string. It touches views and
     * getActivity(), so broadcasts are expected only while the view exists.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Clearing both the address string and its text makes the confirm dialog ask for an
            // address again before any order goes out.
            if (action.equals("action.mysite")) {
                Log.e("aaa", "aaa");
                string = "";
                placeanorder_tv_site.setText("");
            } else if (action.equals("PlaceanorderFragment")) {
                //获取地址
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // Credentials are read fresh before the default address is requested. The reply
                // arrives in onDataSuccessFive, which refills string and the address text.
                user_id = sp.getString("id", "");
                token = sp.getString("token", "");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("token", token);
                newsPresenter.onAddressDefault(hashMap);
            } else if (action.equals("Otherservicetypes")) {
                Log.e("aaa", "");
                // Another screen leaves a chosen category in the "qita" preferences. This branch
                // applies it as class_id/class_title, shows the title input, and then clears the
                // store.
                SharedPreferences sp = getActivity().getSharedPreferences("qita", Context.MODE_PRIVATE);
                String id = sp.getString("id", "");
                String title = sp.getString("title", "");
                Log.e("aaa", "fragment：id：" + id + ",title：" + title);
                placeanorder_tv_xuanze.setText("请选择服务类别： " + title);
                class_id = id;
                class_title = title;
                placeanorder_ll.setVisibility(View.VISIBLE);
                placeanorder_tv_classname.setHint("请填写服务项目");
                SharedPreferences type = getActivity().getSharedPreferences("qita", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = type.edit();
                // Clearing after use stops the same entry from being applied again by the "qita"
                // read at the end of init.
                editor.clear().commit();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_placeanorder, container, false);
        //注册
        EventBus.getDefault().register(PlaceanorderFragment.this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String class_id_bundle = bundle.getString("class_id");
            String class_title_bundle = bundle.getString("class_title");
            // If either argument is missing, both fields keep their empty-string defaults and the
            // category row shows no title.
            if (class_id_bundle == null || class_title_bundle == null) {
            } else {
                class_id = class_id_bundle;
                class_title = class_title_bundle;
            }
        }
        init(view);
        return view;
    }

    /**
     * Fetches the default address and the promotion list again with fresh credentials. switchX is
     * reset to 0, so until onDataSuccessThree answers, the next button treats the promotion state
     * as unknown and skips the class-23 activity check.
     */
    public void refresh() {
        SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sp.getString("id", "");
        token = sp.getString("token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        //获取地址
        newsPresenter.onAddressDefault(hashMap);
        //获取优惠活动
        newsPresenter.onActiveList(hashMap);
        switchX = 0;
        switchX_size = 0;

    }

    /**
     * Binds views, registers the three broadcast filters, creates the presenter, starts the
     * initial requests, wires every click handler, then applies any category left in "qita". The
     * presenter must exist before the first on* call, which is why it is created ahead of the
     * requests.
     */
    public void init(View view) {
        placeanorder_ll_guanggao = view.findViewById(R.id.placeanorder_ll_guanggao);
        placeanorder_tv_guanggao = view.findViewById(R.id.placeanorder_tv_guanggao);

        placeanorder_statebar = view.findViewById(R.id.placeanorder_statebar);
        placeanorder_ll = view.findViewById(R.id.placeanorder_ll);
        placeanorder_tv_classname = view.findViewById(R.id.placeanorder_tv_classname);
        placeanorder_rv_type = view.findViewById(R.id.placeanorder_rv_type);
        placeanorder_tv_xuanze = view.findViewById(R.id.placeanorder_tv_xuanze);
        placeanorder_et = view.findViewById(R.id.placeanorder_et);
        placeanorder_rv_image = view.findViewById(R.id.placeanorder_rv_image);
        placeanorder_rl_image = view.findViewById(R.id.placeanorder_rl_image);
        placeanorder_tv_site = view.findViewById(R.id.placeanorder_tv_site);
        placeanorder_rl_site = view.findViewById(R.id.placeanorder_rl_site);
        placeanorder_tv_time = view.findViewById(R.id.placeanorder_tv_time);
        placeanorder_rl_time = view.findViewById(R.id.placeanorder_rl_time);
        placeanorder_bt_next = view.findViewById(R.id.placeanorder_bt_next);
        placeanorder_rv_class = view.findViewById(R.id.placeanorder_rv_class);
        placeanorder_banner = view.findViewById(R.id.placeanorder_banner);

        // Promotion state starts as unknown; onDataSuccessThree sets it to 1 or 2.
        switchX = 0;
        switchX_size = 0;

        // The spacer view is sized to the status bar height so that the content below it starts
        // under the bar.
        int statusBarHeight = StateBarHeightUtils.getStatusBarHeight(getActivity());
        placeanorder_statebar.setHeight(statusBarHeight);
        Log.e("aaa", "下单页状态栏：" + statusBarHeight);
        //地址刷新
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mysite");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, filter);
        //重新获取默认地址
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("PlaceanorderFragment");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, filter1);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("Otherservicetypes");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, filter2);
        newsPresenter = new NewsPresenter();
        // setView(this) routes the presenter's replies back into this fragment's IBaseView
        // callbacks.
        newsPresenter.setView(this);
        //获取userid和token
        SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sp.getString("id", "");
        token = sp.getString("token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        // The category tree is requested with an empty map, so it does not depend on the stored
        // credentials.
        newsPresenter.onHomeClass(hashMap);
        HashMap<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("user_id", user_id);
        hashMap1.put("token", token);
        //获取地址
        newsPresenter.onAddressDefault(hashMap1);
        //获取优惠活动
        newsPresenter.onActiveList(hashMap1);
        //轮播图，点击进入轮播详情
        RetrofitManager.getmInstance().createService1(ApiSercice.class).HomeBanner(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeBannerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HomeBannerBean value) {
                        // Only code 1 fills the banner. Any other code, or an error, leaves it
                        // empty with just a log line.
                        if (value.getCode() == 1) {
                            final List<HomeBannerBean.DataBean> banners = value.getData();
                            placeanorder_banner.setData(banners, null);
                            placeanorder_banner.loadImage(new XBanner.XBannerAdapter() {
                                @Override
                                public void loadBanner(XBanner banner, Object model, View view, final int position) {
                                    // Each slide loads IMAGE_URL plus the item's picture path with
                                    // Glide. Tapping a slide opens BannerItemActivity with that
                                    // item's id, title, picture and content as extras.
                                    Glide.with(getActivity()).load(ApiSercice.IMAGE_URL + banners.get(position).getPicture()).into((ImageView) view);
                                    view.setOnClickListener(new NoMoreClickListener() {
                                        @Override
                                        protected void OnMoreClick(View view) {
                                            Intent intent = new Intent(getActivity(), BannerItemActivity.class);
                                            intent.putExtra("id", banners.get(position).getId());
                                            intent.putExtra("title", banners.get(position).getTitle());
                                            intent.putExtra("picture", banners.get(position).getPicture());
                                            intent.putExtra("content", banners.get(position).getContent());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", "轮播图失败：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        //搜索、热门推荐、案例、活动
        View.OnClickListener entry = new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // The target screen depends on the tapped view's id. Any id other than the three
                // listed, which here means only the promotion strip, opens HuodongActivity.
                Class<?> screen = view.getId() == R.id.placeanorder_tv_search ? SearchActivity.class
                        : view.getId() == R.id.placeanorder_tv_rementuijian ? RementuijianActivity.class
                        : view.getId() == R.id.placeanorder_tv_anli ? AnliparticularsActivity.class : HuodongActivity.class;
                startActivity(new Intent(getActivity(), screen));
            }
        };
        view.findViewById(R.id.placeanorder_tv_search).setOnClickListener(entry);
        view.findViewById(R.id.placeanorder_tv_rementuijian).setOnClickListener(entry);
        view.findViewById(R.id.placeanorder_tv_anli).setOnClickListener(entry);
        placeanorder_ll_guanggao.setOnClickListener(entry);

        // The pattern yyyy-M-dd gives an unpadded month and a two-digit day. service_time inherits
        // this shape, and later parsing with yyyy-MM-dd still accepts it because numeric
        // SimpleDateFormat fields accept fewer digits.
        today = getmoutianMD(0);
        tomorrow = getmoutianMD(1);
        aftertomorrow = getmoutianMD(2);

        week_today = "今天";
        // The labels for tomorrow and the day after join an M月dd日 date to a weekday name from
        // getWeek, while today uses a fixed label. Because the labels differ, the picker callback
        // can tell the three days apart.
        week_tomorrow = getmoutian(1) + getWeek(tomorrow);
        week_aftertomorrow = getmoutian(2) + getWeek(aftertomorrow);

        // The photo strip scrolls only horizontally; returning false from canScrollVertically
        // keeps vertical swipes for the outer page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false) {
            //禁止上下滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        placeanorder_rv_image.setOverScrollMode(View.OVER_SCROLL_NEVER);
        placeanorder_rv_image.setLayoutManager(linearLayoutManager);
        adapter = new CeshiAdapter(getActivity());
        placeanorder_rv_image.setAdapter(adapter);
        // The category text shows any preselected title from the arguments, which may be empty.
        placeanorder_tv_xuanze.setText("请选择服务类别： " + class_title);
        //选择服务类别
        placeanorder_rv_type.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                hideSoftKeyboard(placeanorder_et, getActivity());
                // While the category tree has not arrived, a tap only requests it again and shows
                // nothing. The user has to tap once more after onDataSuccessTwo fills the lists.
                if (option1 == null || option2 == null || class_idList2 == null) {
                    newsPresenter.onHomeClass(new HashMap<String, String>());
                    return;
                }
                OptionPicker picker = new OptionPicker(getActivity());
                picker.setOptions(option1, option2);
                picker.setCurrentOptions(1);
                picker.setOnWheelListener(new WheelPicker.OnWheelListener<int[]>() {
                    @Override
                    public void onSubmit(int[] selectedIds) {
                        // selectedIds holds [top-level index, sub index]. The same pair indexes
                        // option2 for the title and class_idList2 for the id, so both lists must
                        // keep the same shape.
                        placeanorder_tv_xuanze.setText("请选择服务类别： " + option2.get(selectedIds[0]).get(selectedIds[1]));
                        class_title = option2.get(selectedIds[0]).get(selectedIds[1]);
                        class_id = class_idList2.get(selectedIds[0]).get(selectedIds[1]);

                        Log.e("aaa", "s: " + class_id);
                        Log.e("aaa", "a: " + option2.get(selectedIds[0]).get(selectedIds[1]));
                        //如果选择其它则弹出填写框
                        if (option2.get(selectedIds[0]).get(selectedIds[1]).equals("其它服务") || option2.get(selectedIds[0]).get(selectedIds[1]).contains("其它") || option2.get(selectedIds[0]).get(selectedIds[1]).contains("其他")) {
                            if (option2.get(selectedIds[0]).get(selectedIds[1]).equals("其它服务")) {
                                placeanorder_ll.setVisibility(View.VISIBLE);
                                placeanorder_tv_classname.setHint("请填写服务项目");
                            } else if (option2.get(selectedIds[0]).get(selectedIds[1]).contains("其它") || option2.get(selectedIds[0]).get(selectedIds[1]).contains("其他")) {
                                placeanorder_ll.setVisibility(View.VISIBLE);
                                placeanorder_tv_classname.setHint("请填写服务项目");
                            }
                        } else {
                            placeanorder_ll.setVisibility(View.GONE);
                        }
                    }
                });
                picker.showAtBottom();
            }
        });

        //添加图片
        placeanorder_rl_image.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                //以下为判断权限是否获得了；
                if (lacksPermissions(getActivity(), permissionsREAD)) {
                    //没有权限，向系统申请
                    requestPermissions(permissionsREAD, 0);
                } else {
                    // Up to three photos, with the current list preselected. The picker is started
                    // on the host activity with LIMIT_CODE, so its result reaches the activity,
                    // which hands it on through onPicked.
                    PhotoSelector.builder()
                            .setShowCamera(true)
                            .setMaxSelectCount(3)
                            .setSelected(images)
                            .setGridColumnCount(3)
                            .setMaterialDesign(true)
                            .setToolBarColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                            .setBottomBarColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                            .setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                            .start(getActivity(), LIMIT_CODE);
                }

            }
        });
        //选择地址
        placeanorder_rl_site.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // The address screen gets flag "1" and is started for result with code 0.
                // onActivityResult expects the chosen address back as the comma-joined "aaa"
                // extra.
                Intent intent = new Intent(getActivity(), MySiteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });
        //选择时间
        placeanorder_rl_time.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                hideSoftKeyboard(placeanorder_et, getActivity());
                // Three day rows are built fresh on every open, and all three share one list of
                // hour entries. Each hour entry shares one list of ten-minute steps.
                final ArrayList<Data> options1Items1 = new ArrayList<>();
                Data data = new Data();
                Data data2 = new Data();
                Data data3 = new Data();
                data.setName(week_today);
                data2.setName(week_tomorrow);
                data3.setName(week_aftertomorrow);
                Data.CityBean cityBean2 = new Data.CityBean();
                Data.CityBean cityBean3 = new Data.CityBean();
                Data.CityBean cityBean4 = new Data.CityBean();
                Data.CityBean cityBean5 = new Data.CityBean();
                Data.CityBean cityBean6 = new Data.CityBean();
                Data.CityBean cityBean7 = new Data.CityBean();
                Data.CityBean cityBean8 = new Data.CityBean();
                Data.CityBean cityBean9 = new Data.CityBean();
                Data.CityBean cityBean10 = new Data.CityBean();
                Data.CityBean cityBean11 = new Data.CityBean();
                Data.CityBean cityBean12 = new Data.CityBean();
                Data.CityBean cityBean13 = new Data.CityBean();
                Data.CityBean cityBean14 = new Data.CityBean();
                Data.CityBean cityBean15 = new Data.CityBean();
                Data.CityBean cityBean16 = new Data.CityBean();
                Data.CityBean cityBean17 = new Data.CityBean();
                Data.CityBean cityBean18 = new Data.CityBean();
                Data.CityBean cityBean19 = new Data.CityBean();
                Data.CityBean cityBean20 = new Data.CityBean();
                // The hour wheel runs from 05 to 23, which is 19 entries, so an hour's index is
                // hour minus 5. For example, index 10 is "15".
                cityBean2.setName("05");
                cityBean3.setName("06");
                cityBean4.setName("07");
                cityBean5.setName("08");
                cityBean6.setName("09");
                cityBean7.setName("10");
                cityBean8.setName("11");
                cityBean9.setName("12");
                cityBean10.setName("13");
                cityBean11.setName("14");
                cityBean12.setName("15");
                cityBean13.setName("16");
                cityBean14.setName("17");
                cityBean15.setName("18");
                cityBean16.setName("19");
                cityBean17.setName("20");
                cityBean18.setName("21");
                cityBean19.setName("22");
                cityBean20.setName("23");

                ArrayList<Data.CityBean> cityList = new ArrayList<>();//小时列表
                cityList.add(cityBean2);
                cityList.add(cityBean3);
                cityList.add(cityBean4);
                cityList.add(cityBean5);
                cityList.add(cityBean6);
                cityList.add(cityBean7);
                cityList.add(cityBean8);
                cityList.add(cityBean9);
                cityList.add(cityBean10);
                cityList.add(cityBean11);
                cityList.add(cityBean12);
                cityList.add(cityBean13);
                cityList.add(cityBean14);
                cityList.add(cityBean15);
                cityList.add(cityBean16);
                cityList.add(cityBean17);
                cityList.add(cityBean18);
                cityList.add(cityBean19);
                cityList.add(cityBean20);

                // Six minute steps, so a step's index is the minute divided by 10. For example,
                // index 3 is "30".
                ArrayList<String> area = new ArrayList<>();
                area.add("00");
                area.add("10");
                area.add("20");
                area.add("30");
                area.add("40");
                area.add("50");
                cityBean2.setArea(area);
                cityBean3.setArea(area);
                cityBean4.setArea(area);
                cityBean5.setArea(area);
                cityBean6.setArea(area);
                cityBean7.setArea(area);
                cityBean8.setArea(area);
                cityBean9.setArea(area);
                cityBean10.setArea(area);
                cityBean11.setArea(area);
                cityBean12.setArea(area);
                cityBean13.setArea(area);
                cityBean14.setArea(area);
                cityBean15.setArea(area);
                cityBean16.setArea(area);
                cityBean17.setArea(area);
                cityBean18.setArea(area);
                cityBean19.setArea(area);
                cityBean20.setArea(area);
                //添加数据
                data.setCity(cityList);
                data2.setCity(cityList);
                data3.setCity(cityList);

                options1Items1.add(data);
                options1Items1.add(data2);
                options1Items1.add(data3);
                options1Items = options1Items1;

                //拼装选择器的第二、三级数据
                for (int i = 0; i < options1Items1.size(); i++) {
                    ArrayList<String> CityList = new ArrayList<>();
                    ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
                    for (int c = 0; c < options1Items1.get(i).getCity().size(); c++) {
                        String CityName = options1Items1.get(i).getCity().get(c).getName();
                        CityList.add(CityName);
                        ArrayList<String> City_AreaList = new ArrayList<>();
                        if (options1Items1.get(i).getCity().get(c).getArea() != null) {
                            if (options1Items1.get(i).getCity().get(c).getArea().size() != 0) {
                                City_AreaList.addAll(options1Items1.get(i).getCity().get(c).getArea());
                            } else {
                                City_AreaList.add("");
                            }
                        } else {
                            City_AreaList.add("");
                        }
                        Province_AreaList.add(City_AreaList);
                    }
                    options2Items.add(CityList);
                    options3Items.add(Province_AreaList);
                }
                //根据当前时间定位
                Calendar calendar = Calendar.getInstance();
                // Preselects the next reachable slot from the clock. Before 05:00 it points at
                // 05:00 of the current day. Between 05 and 22 the hour index is hour minus 4, one
                // hour ahead, and the minute step is the minute rounded up to tens.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                Log.e("aaaa", "hour: " + hour + ",minute: " + minute);
                if (hour < 5) {
                    select2 = 0;
                    select3 = 0;
                } else if (hour >= 5 && hour < 23) {
                    // Worked example at 14:23: select2 is 10, which is "15"; a is 2.3, so select3
                    // is ceil(2.3), which is 3, giving "30". The wheel therefore opens at 15:30.
                    select2 = hour - 4;
                    double a = minute * 0.1;
                    Log.d(TAG, "OnMoreClick: " + a);
                    // At 50 minutes or more, rounding up would pass the last step, so the pick
                    // moves one more hour with 00. At 13:52 the index is 10 ("15") with step 0,
                    // giving 15:00. At 22 there is no later hour row, so the pick is fixed at
                    // index 18, step 5, giving 23:50.
                    if (a >= 5) {
                        if (hour == 22) {
                            select2 = 18;
                            select3 = 5;
                        } else {
                            select3 = 0;//代表0分钟
                            select2 = hour - 3;

                        }

                    } else {
                        select3 = (int) Math.ceil(a);
                    }
                    Log.e("aaaa", "select2: " + select2 + ",select3: " + select3 + ",a: " + a);
                } else if (hour == 23) {

                    double a = minute * 0.1;

                    // At 23 the first wheel moves to the second day row. Minutes up to 49 give 05
                    // plus the rounded-up step; 50 or more give 06:00.
                    select1 = 1;
                    if (a >= 5) {
                        select2 = 1;
                        select3 = 0;//代表0分钟
                    } else {
                        select2 = 0;
                        select3 = (int) Math.ceil(a);
                    }
                }

                // The picker receives the preselected indices and the three lists. Its callback
                // turns the chosen indices into service_time and the time text.
                SingleOptionsPicker singleOptionsPicker = new SingleOptionsPicker<>(getActivity(), select1, select2, select3, options1Items1, options2Items, options3Items, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                    @Override
                    public void onOptionsSelect(int index1, int index2, int index3, View v) {
                        String tx = options1Items1.get(index1).getPickerViewText()
                                + options2Items.get(index1).get(index2)
                                + options3Items.get(index1).get(index2).get(index3);

                        // service_time is built as date, space, HH:mm from the chosen row, for
                        // example today's yyyy-M-dd followed by " 15:30". A same-day choice that
                        // parses earlier than the instant from TimeUtils.getminutenext() clears
                        // service_time and resets the text.
                        if (options1Items1.get(index1).getPickerViewText().equals(week_today)) {
                            service_time = today + " " + options2Items.get(index1).get(index2) + ":" + options3Items.get(index1).get(index2).get(index3);
                            long timestamp = getTimestamp();
                            long toDate = TimeUtils.getStringToDate(TimeUtils.getminutenext(), "yyyy-MM-dd HH:mm");
                            long stringToDate = getStringToDate(service_time, "yyyy-MM-dd HH:mm");
                            Log.e("aaa", "timestamp: " + timestamp + ", toDate: " + toDate + ", stringToDate: " + stringToDate);
                            if (toDate > stringToDate) {
                                Toast.makeText(getActivity(), "选择时间不能小于当前时间30分钟内", Toast.LENGTH_SHORT).show();
                                service_time = "";
                                placeanorder_tv_time.setText("请选择");
                            } else {
                                service_time = today + " " + options2Items.get(index1).get(index2) + ":" + options3Items.get(index1).get(index2).get(index3);
                                placeanorder_tv_time.setText(today + " " + options2Items.get(index1).get(index2) + ":" + options3Items.get(index1).get(index2).get(index3));
                            }

                        } else if (options1Items1.get(index1).getPickerViewText().equals(week_tomorrow)) {
                            service_time = tomorrow + " " + options2Items.get(index1).get(index2) + ":" + options3Items.get(index1).get(index2).get(index3);
                            placeanorder_tv_time.setText(tomorrow + " " + options2Items.get(index1).get(index2) + ":" + options3Items.get(index1).get(index2).get(index3));
                        } else if (options1Items1.get(index1).getPickerViewText().equals(week_aftertomorrow)) {
                            service_time = aftertomorrow + " " + options2Items.get(index1).get(index2) + ":" + options3Items.get(index1).get(index2).get(index3);
                            placeanorder_tv_time.setText(aftertomorrow + " " + options2Items.get(index1).get(index2) + ":" + options3Items.get(index1).get(index2).get(index3));
                        }

                        // These remember the pick for the next opening. Only select1 keeps it,
                        // though, because select2 and select3 are always recomputed from the
                        // clock.
                        select1 = index1;
                        select2 = index2;
                        select3 = index3;

                    }
                });

                singleOptionsPicker.show();

            }
        });


        placeanorder_bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order of checks is time first, then category. The counter above is only
                // logged later.
                switchX_size += 1;
                if (service_time.equals("")) {
                    Toast.makeText(getActivity(), "请选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("aaa", "class_id: " + class_id);
                if (class_id == null || class_id.equals("")) {
                    Toast.makeText(getActivity(), "请选择服务类别", Toast.LENGTH_SHORT).show();
                } else {
                    // For category 23 while a promotion is active, an activity check is sent as
                    // soon as next is tapped, and the confirm dialog opens without waiting for it.
                    // A reply with code 0 refreshes the promotion list with the credentials
                    // captured in init, shows a toast and closes the dialog.
                    if (switchX == 1 && class_id.equals("23")) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                        Observable<ActiveIsActiveBean> couPonBeanObservable = service.ActiveIsActive(hashMap);
                        couPonBeanObservable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<ActiveIsActiveBean>() {

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(ActiveIsActiveBean value) {
                                        Log.e("aaa", "首页保洁第一次加载。。。");
                                        Log.e("aaa", "getCode。。。" + value.getCode());
                                        if (value.getCode() == 0) {
                                            //获取优惠活动
                                            newsPresenter.onActiveList(hashMap1);
                                            Toast.makeText(getActivity(), "手慢了哟！请再次点击正常下单吧！", Toast.LENGTH_SHORT).show();
                                            if (myDialog1 != null) {
                                                myDialog1.dismiss();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("aaa", "判断是否参与优惠活动失败：" + e.getMessage());

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                    // A new confirm dialog is made on every tap. Only the next button's id gets
                    // handling; any other id, such as cancel, falls into the default branch.
                    myDialog1 = new MyDialog1(getActivity(), R.layout.ios_dialog3, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                    myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(MyDialog1 dialog, View view) {
                            switch (view.getId()) {
                                case R.id.ios_dialog_next:
                                    // The typed title and remark are trimmed, so input made only
                                    // of spaces counts as empty in the title checks below.
                                    String title = placeanorder_tv_classname.getText().toString().trim();
                                    String remark = placeanorder_et.getText().toString().trim();
                                    Log.e("aaa", "title: " + title);
                                    // Address is checked before time. Both are tested again here
                                    // because they can be cleared by broadcasts or by an expired
                                    // pick while the dialog is open.
                                    if (string.equals("")) {
                                        Toast.makeText(getActivity(), "请选择地址", Toast.LENGTH_SHORT).show();
                                    } else if (service_time.equals("")) {
                                        Toast.makeText(getActivity(), "请选择时间", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Every day choice is checked against the clock again,
                                        // because time passes while the form is open. An expired
                                        // choice clears service_time and forces a new pick.
                                        long toDate = TimeUtils.getStringToDate(TimeUtils.getminutenext(), "yyyy-MM-dd HH:mm");
                                        long stringToDate = getStringToDate(service_time, "yyyy-MM-dd HH:mm");
                                        if (toDate > stringToDate) {
                                            service_time = "";
                                            placeanorder_tv_time.setText("请选择");
                                            Toast.makeText(getActivity(), "时间已过期，请重新选择", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // For category 60 the typed title is required no matter
                                        // what class_title says, and the photos are attached as
                                        // picked, without compression.
                                        if (class_id.equals("60")) {
                                            if (title.equals("")) {
                                                Toast.makeText(getActivity(), "请输入服务项目", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // The address fields are read by index 0 to 6 from
                                            // string. The "address" part joins fields 3 and 4
                                            // without a separator, matching the text shown in the
                                            // address row.
                                            String[] split = string.split(",");
                                            Log.e("PlaceanorderFragment", "onClick");
                                            MultipartBody.Builder builder = new MultipartBody.Builder();
                                            builder.setType(MultipartBody.FORM);
                                            for (File file : files) {
                                                Log.e("sss", "item: " + file);
                                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                                                builder.addFormDataPart("cover[]", file.getName(), requestBody);
                                            }
                                            builder.addFormDataPart("user_id", user_id);
                                            builder.addFormDataPart("token", token);
                                            builder.addFormDataPart("class_id", class_id);
                                            builder.addFormDataPart("title", title);
                                            builder.addFormDataPart("address_id", split[0]);
                                            builder.addFormDataPart("contact_name", split[1]);
                                            builder.addFormDataPart("phone", split[2]);
                                            String address = split[3] + split[4];
                                            builder.addFormDataPart("address", address);
                                            builder.addFormDataPart("longitude", split[5]);
                                            builder.addFormDataPart("latitude", split[6]);
                                            builder.addFormDataPart("service_time", service_time);
                                            builder.addFormDataPart("remark", remark);
                                            //发送自定义POST网络请求
                                            MultipartBody build = builder.build();
                                            // The loading dialog is created right after the
                                            // request is handed off. It is closed in onDataSuccess
                                            // or in onFailed, whichever answers.
                                            newsPresenter.onOrderAdd(build);
                                            loadingDialog = LoadDialogUtils.createLoadingDialog(getActivity(), "加载中...");

                                        } else {
                                            String split[] = string.split(",");
                                            Log.e("PlaceanorderFragment", "onClick");
                                            //保洁专属需求
                                            if (class_id.equals("23")) {
                                                if (switchX == 1) {//当前有优惠活动
                                                    HashMap<String, String> hashMap = new HashMap<>();
                                                    ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                                    Observable<ActiveIsActiveBean> couPonBeanObservable = service.ActiveIsActive(hashMap);
                                                    couPonBeanObservable.subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Observer<ActiveIsActiveBean>() {

                                                                @Override
                                                                public void onSubscribe(Disposable d) {

                                                                }

                                                                @Override
                                                                public void onNext(ActiveIsActiveBean value) {
                                                                    Log.e("aaa", "首页保洁第二次加载。。。");
                                                                    // Code 0 means the order is not sent. The promotion
                                                                    // list is re-requested, which updates switchX and
                                                                    // the strip, and the user is asked to tap again.
                                                                    if (value.getCode() == 0) {
                                                                        //获取优惠活动
                                                                        newsPresenter.onActiveList(hashMap1);
                                                                        Toast.makeText(getActivity(), "手慢了哟！请再次点击正常下单吧！", Toast.LENGTH_SHORT).show();
                                                                    } else {
                                                                        MultipartBody.Builder builder = new MultipartBody.Builder();
                                                                        builder.setType(MultipartBody.FORM);
                                                                        if (files != null) {
                                                                            for (File file : files) {
                                                                                // Each image is recompressed to JPEG with quality
                                                                                // 80, bounded to 720 by 960, into the public
                                                                                // Pictures directory under its original name. The
                                                                                // form part keeps the original file name as well.
                                                                                File newfile = new CompressHelper.Builder(getActivity())
                                                                                        .setMaxWidth(720f)//压缩后图片宽度    float类型
                                                                                        .setMaxHeight(960f)//压缩后图片高度
                                                                                        .setQuality(80)//压缩后图片质量  int类型
                                                                                        .setFileName(file.getName())//压缩后图片名字
                                                                                        .setCompressFormat(Bitmap.CompressFormat.JPEG)//压缩后图片格式
                                                                                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                                                                                Environment.DIRECTORY_PICTURES).getAbsolutePath())//压缩后图片文件存放地址
                                                                                        .build()
                                                                                        .compressToFile(file);
                                                                                Log.e("aaa", "newFile.length(): " + newfile.length());
                                                                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), newfile);

                                                                                builder.addFormDataPart("cover[]", file.getName(), requestBody);
                                                                            }
                                                                        }
                                                                        builder.addFormDataPart("user_id", user_id);
                                                                        builder.addFormDataPart("token", token);
                                                                        builder.addFormDataPart("class_id", class_id);
                                                                        // A "title" part is added only when the category
                                                                        // title contains 其它 or 其他, and then it must not be
                                                                        // empty. Other categories send no title part at all.
                                                                        if (class_title.contains("其它") || class_title.contains("其他")) {
                                                                            Log.e("aaa", "title: " + title);
                                                                            if (title.equals("")) {
                                                                                Toast.makeText(getActivity(), "服务项目不能为空", Toast.LENGTH_SHORT).show();
                                                                                // Returning here abandons the order inside the reply
                                                                                // callback. The builder is discarded, the form is
                                                                                // never sent, and no loading dialog appears.
                                                                                return;
                                                                            } else if (title == null) {
                                                                                Toast.makeText(getActivity(), "服务项目不能为空", Toast.LENGTH_SHORT).show();
                                                                                return;
                                                                            } else {
                                                                                builder.addFormDataPart("title", title);
                                                                            }
                                                                        }
                                                                        builder.addFormDataPart("address_id", split[0]);
                                                                        builder.addFormDataPart("contact_name", split[1]);
                                                                        builder.addFormDataPart("phone", split[2]);
                                                                        String address = split[3] + split[4];
                                                                        builder.addFormDataPart("address", address);
                                                                        builder.addFormDataPart("longitude", split[5]);
                                                                        builder.addFormDataPart("latitude", split[6]);
                                                                        builder.addFormDataPart("service_time", service_time);
                                                                        builder.addFormDataPart("remark", remark);
                                                                        //发送自定义POST网络请求
                                                                        MultipartBody build = builder.build();
                                                                        Log.e("aaa", "switchX: " + switchX);
                                                                        Log.e("aaa", "switchX_size: " + switchX_size);
                                                                        newsPresenter.onOrderAdd(build);
                                                                        loadingDialog = LoadDialogUtils.createLoadingDialog(getActivity(), "加载中...");
                                                                    }


                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    Log.e("aaa", "判断是否参与优惠活动失败：" + e.getMessage());

                                                                }

                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });
                                                } else {
                                                    // Reached when switchX is 0 or 2, including when the
                                                    // promotion reply has not arrived yet. The form is
                                                    // the same as in the checked path, without the extra
                                                    // request.
                                                    MultipartBody.Builder builder = new MultipartBody.Builder();
                                                    builder.setType(MultipartBody.FORM);
                                                    if (files != null) {
                                                        for (File file : files) {
                                                            File newfile = new CompressHelper.Builder(getActivity())
                                                                    .setMaxWidth(720f)//压缩后图片宽度    float类型
                                                                    .setMaxHeight(960f)//压缩后图片高度
                                                                    .setQuality(80)//压缩后图片质量  int类型
                                                                    .setFileName(file.getName())//压缩后图片名字
                                                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)//压缩后图片格式
                                                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                                                            Environment.DIRECTORY_PICTURES).getAbsolutePath())//压缩后图片文件存放地址
                                                                    .build()
                                                                    .compressToFile(file);
                                                            Log.e("aaa", "newFile.length(): " + newfile.length());
                                                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), newfile);

                                                            builder.addFormDataPart("cover[]", file.getName(), requestBody);
                                                        }
                                                    }
                                                    builder.addFormDataPart("user_id", user_id);
                                                    builder.addFormDataPart("token", token);
                                                    builder.addFormDataPart("class_id", class_id);
                                                    if (class_title.contains("其它") || class_title.contains("其他")) {
                                                        Log.e("aaa", "title: " + title);
                                                        if (title.equals("") || title == null) {
                                                            Toast.makeText(getActivity(), "服务项目不能为空", Toast.LENGTH_SHORT).show();
                                                            // After the toast, focus moves to the title input
                                                            // and the keyboard is asked to show, so the user can
                                                            // fill in the missing title.
                                                            showSoftInputFromWindow(getActivity(), placeanorder_tv_classname);
                                                            return;
                                                        } else {
                                                            builder.addFormDataPart("title", title);
                                                        }
                                                    }
                                                    builder.addFormDataPart("address_id", split[0]);
                                                    builder.addFormDataPart("contact_name", split[1]);
                                                    builder.addFormDataPart("phone", split[2]);
                                                    String address = split[3] + split[4];
                                                    builder.addFormDataPart("address", address);
                                                    builder.addFormDataPart("longitude", split[5]);
                                                    builder.addFormDataPart("latitude", split[6]);
                                                    builder.addFormDataPart("service_time", service_time);
                                                    builder.addFormDataPart("remark", remark);
                                                    //发送自定义POST网络请求
                                                    MultipartBody build = builder.build();
                                                    newsPresenter.onOrderAdd(build);
                                                    loadingDialog = LoadDialogUtils.createLoadingDialog(getActivity(), "加载中...");
                                                }
                                            } else {
                                                // Every category except 60 and 23 comes here. Photos
                                                // are compressed and the title is applied by the
                                                // same rules as in the category 23 paths.
                                                MultipartBody.Builder builder = new MultipartBody.Builder();
                                                builder.setType(MultipartBody.FORM);
                                                if (files != null) {
                                                    for (File file : files) {
                                                        File newfile = new CompressHelper.Builder(getActivity())
                                                                .setMaxWidth(720f)//压缩后图片宽度    float类型
                                                                .setMaxHeight(960f)//压缩后图片高度
                                                                .setQuality(80)//压缩后图片质量  int类型
                                                                .setFileName(file.getName())//压缩后图片名字
                                                                .setCompressFormat(Bitmap.CompressFormat.JPEG)//压缩后图片格式
                                                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                                                        Environment.DIRECTORY_PICTURES).getAbsolutePath())//压缩后图片文件存放地址
                                                                .build()
                                                                .compressToFile(file);
                                                        Log.e("aaa", "newFile.length(): " + newfile.length());
                                                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), newfile);

                                                        builder.addFormDataPart("cover[]", file.getName(), requestBody);
                                                    }
                                                }
                                                builder.addFormDataPart("user_id", user_id);
                                                builder.addFormDataPart("token", token);
                                                builder.addFormDataPart("class_id", class_id);
                                                if (class_title.contains("其它") || class_title.contains("其他")) {
                                                    Log.e("aaa", "title: " + title);
                                                    if (title.equals("") || title == null) {
                                                        Toast.makeText(getActivity(), "服务项目不能为空", Toast.LENGTH_SHORT).show();
                                                        showSoftInputFromWindow(getActivity(), placeanorder_tv_classname);
                                                        return;
                                                    } else {
                                                        builder.addFormDataPart("title", title);
                                                    }
                                                }
                                                builder.addFormDataPart("address_id", split[0]);
                                                builder.addFormDataPart("contact_name", split[1]);
                                                builder.addFormDataPart("phone", split[2]);
                                                String address = split[3] + split[4];
                                                builder.addFormDataPart("address", address);
                                                builder.addFormDataPart("longitude", split[5]);
                                                builder.addFormDataPart("latitude", split[6]);
                                                builder.addFormDataPart("service_time", service_time);
                                                builder.addFormDataPart("remark", remark);
                                                //发送自定义POST网络请求
                                                MultipartBody build = builder.build();
                                                newsPresenter.onOrderAdd(build);
                                                loadingDialog = LoadDialogUtils.createLoadingDialog(getActivity(), "加载中...");
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    myDialog1.show();
                }


            }
        });
        //读取其它页面选中的服务类别
        Log.e("aaa", "");
        SharedPreferences qita = getActivity().getSharedPreferences("qita", Context.MODE_PRIVATE);
        String id = qita.getString("id", "");
        String title = qita.getString("title", "");
        Log.e("aaa", "fragment：id：" + id + ",title：" + title);
        if (!id.equals("") && !title.equals("")) {
            class_id = id;
            class_title = title;
            placeanorder_tv_xuanze.setText("请选择服务类别： " + title);
        }
        placeanorder_ll.setVisibility(View.VISIBLE);
        placeanorder_tv_classname.setHint("请填写服务项目");
        SharedPreferences type = getActivity().getSharedPreferences("qita", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = type.edit();
        editor.clear().commit();
    }


    /**
     * In the form yyyy-M-dd HH:mm once a slot is picked. It is cleared when a pick is rejected,
     * when it expires at confirm time, and after a successful order.
     */
    private String service_time = "";

    /**
     * The picker is started from the host activity, so each host hands its result on here: the
     * picked paths are posted on EventBus and reach getimgs.
     */
    public static void onPicked(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful photo-picker result with data is posted. Every EventBus subscriber
        // registered for ArrayList receives the list, including getimgs of any attached instance.
        if (requestCode == LIMIT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            EventBus.getDefault().post(data.getStringArrayListExtra("select_result"));
        }
    }

    @Subscribe
    public void getimgs(ArrayList<String> images) {
        this.images = images;
        files.clear();
        adapter.refresh(this.images);
        for (int i = 0; i < images.size(); i++) {
            files.add(new File(images.get(i)));//转化成文件类型
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("aaa", "222");
        // Code 0 is the address screen. The "aaa" extra must be the seven-field comma-joined
        // string, because fields 3 and 4 are shown at once and submit reads all seven.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                string = bundle.getString("aaa");
                String[] split = string.split(",");
                placeanorder_tv_site.setText(split[3] + split[4]);
            }
        } else {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Log.e("aaa", "111");
                // Here only images and the thumbnails change. files is rebuilt only in getimgs, so
                // what gets uploaded follows the EventBus path.
                if (requestCode == LIMIT_CODE) {
                    images = data.getStringArrayListExtra("select_result");
                    adapter.refresh(images);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any requested permission is denied, the settings dialog opens. A grant only returns,
        // so the user taps the photo row again.
        if (requestCode == 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    showPermissions();
                    return;
                }
            }
        }

    }


    @Override
    public void onDataSuccess(Response<OrderAddBean> data) {
        if (loadingDialog != null) {
            LoadDialogUtils.closeDialog(loadingDialog);
        }
        if (data.body() == null) {
            Toast.makeText(getActivity(), "下单失败，请重新下单", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("aaa", "getCode: " + data.body().getCode());
        Log.e("aaa", "getMsg: " + data.body().getMsg());
        if (data.body().getCode() == 1) {
            if (data.body() == null) {
                Toast.makeText(getActivity(), "下单失败，请重新下单", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("sss", "订单号" + data.body().getData());
                Toast.makeText(getActivity(), data.body().getMsg(), Toast.LENGTH_SHORT).show();
                if (data.body().getCode() == 1) {
                    // Resetting class_id to null and service_time to empty makes the next button
                    // demand a new category and time.
                    service_time = "";
                    class_id = null;

                    placeanorder_ll.setVisibility(View.GONE);
                    placeanorder_et.setText("");
                    placeanorder_tv_xuanze.setText("请选择服务类别： " + "请选择");
                    placeanorder_tv_time.setText("请选择");
                    //获取地址
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("user_id", user_id);
                    hashMap.put("token", token);
                    // The address is fetched again and the empty list posted next goes to getimgs,
                    // which clears the photos. The main activity's rb3 tab is then checked before
                    // the details screen opens with the returned id.
                    newsPresenter.onAddressDefault(hashMap);
                    ArrayList<String> aaa = new ArrayList<>();
                    EventBus.getDefault().post(aaa);
                    MainActivity.rb3.setChecked(true);
                    Intent intent = new Intent(getActivity(), TheorderdetailsActivity.class);
                    intent.putExtra("id", data.body().getData());
                    startActivity(intent);

                }
            }
        } else if (data.body().getCode() == -1) {
            // clear() followed by commit() wipes every key in "userinfo", not only id and token,
            // before the login screen starts.
            SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if (data.body().getCode() == 3024) {
            Toast.makeText(getActivity(), data.body().getMsg(), Toast.LENGTH_SHORT).show();
            MainActivity.rb3.setChecked(true);
            // This finishes the activity that hosts the fragment, not just the fragment.
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), data.body().getMsg(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onDataSuccessTwo(HomeClassBean data) {
        // Builds the parallel lists for the category wheel. For example, a reply with two top
        // entries holding three and two children gives option1 of size 2, and option2 and
        // class_idList2 shaped [3][2]; the pick [1,0] then picks the second entry's first child.
        if (data.getCode() == 1) {
            List<HomeClassBean.DataBean> data1 = data.getData();
            option1 = new ArrayList<>();
            option2 = new ArrayList<>();
            class_idList1 = new ArrayList<>();
            class_idList2 = new ArrayList<>();
            for (int i = 0; i < data1.size(); i++) {
                String title = data1.get(i).getTitle();
                String class_id = data1.get(i).getId();

                option1.add(title);
                class_idList1.add(class_id);
                language = new ArrayList<>();
                class_idList = new ArrayList<>();
                for (int j = 0; j < data1.get(i).getClasses().size(); j++) {
                    language.add(data1.get(i).getClasses().get(j).getTitle());
                    class_idList.add(data1.get(i).getClasses().get(j).getId());
                }
                option2.add(language);
                class_idList2.add(class_idList);
            }
            //首页分类，点击进入服务分类
            placeanorder_rv_class.setAdapter(new HomeClassAdapter(data1, getActivity()));
        } else if (data.getCode() == -1) {
            // Same logout as for the order reply: stored login cleared, login screen opened.
            SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessThree(ActiveListBean data) {
        // Code 1 sets switchX to 1 and shows the first promotion's title in the strip. Any other
        // code sets it to 2 and hides the strip. The selected state is what a marquee TextView
        // needs in order to scroll.
        if (data.getCode() == 1) {
            switchX = 1;
            placeanorder_ll_guanggao.setVisibility(View.VISIBLE);
            placeanorder_tv_guanggao.setText(data.getData().get(0).getTitle());
            placeanorder_tv_guanggao.setSelected(true);
        } else {
            switchX = 2;
            placeanorder_ll_guanggao.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDataSuccessFour(Object data) {

    }

    @Override
    public void onDataSuccessFive(AddressDefaultBean data) {
        // Fills the address row and string in the seven-field order that submit and
        // onActivityResult split. Codes other than 1 leave the previous address in place.
        if (data.getCode() == 1) {
            placeanorder_tv_site.setText(data.getData().getAddress() + data.getData().getDetail_address());
            AddressDefaultBean.DataBean data1 = data.getData();
            string = data1.getId() + "," + data1.getName() + "," + data1.getPhone() + "," + data1.getAddress() + "," + data1.getDetail_address() + "," + data1.getLongitude() + "," + data1.getLatitude();
        }
    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        if (loadingDialog != null) {
            LoadDialogUtils.closeDialog(loadingDialog);
        }
        Log.e("aaa", "下单失败: " + msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(PlaceanorderFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
    }

    /**
     * Adds i days to the current date and formats it as yyyy-M-dd, so 0 gives today and 1 gives
     * tomorrow. If anything throws, the empty string is returned.
     */
    public static String getmoutianMD(int i) {
        Date dat = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-M-dd");
        Calendar gc = new GregorianCalendar();
        gc.setTime(dat);
        String format = "";
        try {
            gc.add(Calendar.DATE, i);
            dat = gc.getTime();
            format = format1.format(dat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * Same day arithmetic as getmoutianMD, but formatted as M月dd日 for the wheel labels.
     */
    public static String getmoutian(int i) {
        Date dat = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat("M月dd日");
        Calendar gc = new GregorianCalendar();
        gc.setTime(dat);
        String format = "";
        try {
            gc.add(Calendar.DATE, i);
            dat = gc.getTime();
            format = format1.format(dat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }


    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays from
     * 0 to 6. If parsing fails, the calendar keeps the current date and today's weekday is
     * returned.
     */
    public String getWeek(String time) {
        String Week = "";
        String weekDays[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        Week = weekDays[w];
        return Week;
    }

    /**
     * 获取时间戳  毫秒
     */
    public static long getTimestamp() {
        long time = System.currentTimeMillis();
        return time;
    }

    /**
     * Parses dateTime with the given pattern and returns epoch milliseconds. On a parse failure
     * the fallback is the current time, because date starts as new Date().
     */
    public static long getStringToDate(String dateTime, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();//返回毫秒
    }


    //进行权限的判断
    public static boolean lacksPermissions(Context mContexts, String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private static boolean lacksPermission(Context mContexts, String permission) {
        // A permission counts as missing only when the check returns PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    //打开一个dialog，提示用户到设置中允许权限访问
    private void showPermissions() {
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_permissions, null);
        dialog.show();
        dialog.setContentView(v);
        Button btn_add = v.findViewById(R.id.btn_add);
        Button btn_diss = v.findViewById(R.id.btn_diss);

        btn_add.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Opens the system app-details settings for this package as a new task, kept out
                // of history and recents. The user can grant the camera there.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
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

    /**
     * 隐藏软键盘
     *
     * @param editText  输入框
     * @param mActivity 输入框所在的Context
     */
    public static void hideSoftKeyboard(final EditText editText, final Context mActivity) {
        if (editText == null || mActivity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * EditText获取焦点并显示软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
