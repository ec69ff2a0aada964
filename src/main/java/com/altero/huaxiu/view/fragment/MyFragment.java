/*
 * Shows the user's profile page: it reads the saved login data from the "userinfo" preferences,
 * fills in the name label, and asks NewsPresenter for five results that come back through the
 * IBaseView callbacks. These are the history, collection and coupon numbers, the unread message
 * total and the user profile. The same read-and-request sequence runs when the view is built
 * (init), when refresh is called, and when a broadcast with action "MyFragment" arrives; each pass
 * rewrites the cached fields phone, id, token, nick, nickname and loginstate. Every click handler
 * checks loginstate at tap time and opens either its target screen or the login screen. A Uri
 * posted on the default EventBus replaces the avatar locally.
 */
package com.altero.huaxiu.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.activity.ChangedataActivity;
import com.altero.huaxiu.view.activity.ErshouMaimaiActivity;
import com.altero.huaxiu.view.activity.FeedbackActivity;
import com.altero.huaxiu.view.activity.HelpCencerActivity;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MyCollectionActivity;
import com.altero.huaxiu.view.activity.MyHistoryActivity;
import com.altero.huaxiu.view.activity.MyOrderListActivity;
import com.altero.huaxiu.view.activity.MySiteActivity;
import com.altero.huaxiu.view.activity.MyWalletActivity;
import com.altero.huaxiu.view.activity.VIPActivity;
import com.altero.huaxiu.view.activity.PosterActivity;
import com.altero.huaxiu.view.activity.SettingActivity;
import com.altero.huaxiu.view.activity.UserCouponActivity;
import com.altero.huaxiu.view.bean.CollectionNumberBean;
import com.altero.huaxiu.view.bean.CouPonNumBean;
import com.altero.huaxiu.view.bean.GetUserMessageTotalBean;
import com.altero.huaxiu.view.bean.HistoryNumberBean;
import com.altero.huaxiu.view.bean.UserInfoBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The six type arguments match the six callbacks by position: HistoryNumberBean goes to
 * onDataSuccess, CollectionNumberBean to onDataSuccessTwo, CouPonNumBean to onDataSuccessThree,
 * UserInfoBean to onDataSuccessFour, GetUserMessageTotalBean to onDataSuccessFive, and Object to
 * the empty onDataSuccessSis.
 */
public class MyFragment extends Fragment implements IBaseView<HistoryNumberBean, CollectionNumberBean, CouPonNumBean, UserInfoBean, GetUserMessageTotalBean, Object> {
    private TextView my_tv_shoucang;
    private ImageView my_iv_qiandao;
    private ImageView my_iv_setting; //设置
    private TextView my_tv_name; //名字
    private ImageView my_iv_shoucang;
    private TextView tv_shoucang; //收藏
    private ImageView my_iv_lishi;
    private ImageView my_iv_juan; //卷
    private ImageView my_iv_touxiang; //头像
    private TextView my_tv_lishi;
    private TextView tv_lishi; //历史记录

    private TextView my_tv_dingdan;
    private TextView tv_dingdan;

    private RelativeLayout my_rl_dingdan;//订单

    private RelativeLayout my_rl_dizhi;//地址
    private RelativeLayout my_rl_ershoumaimai;
    private RelativeLayout my_rl_wodeqianbao;
    private RelativeLayout my_rl_vip;//VIP会员

    /**
     * Badge for the unread message total; onDataSuccessFive shows it only when the total is above
     * zero.
     */
    private TextView my_tv_ershou_num;

    private RelativeLayout my_rl_banghzu;
    private RelativeLayout my_rl_fankui;
    private RelativeLayout my_rl_fenxiang;
    /**
     * rl, rl2 and rl3 are the rows that open the collection, history and coupon screens, in that
     * order.
     */
    private RelativeLayout rl;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    /**
     * Created in init, so refresh and the broadcast receiver rely on onCreateView having run
     * first.
     */
    private NewsPresenter newsPresenter;
    /**
     * phone through loginstate are cached copies of the "userinfo" preferences, reloaded on every
     * init, refresh or "MyFragment" broadcast, and used as the request keys and for click routing.
     */
    private String phone;
    private String id;
    /**
     * Read by every click listener when tapped rather than when registered, so a reload changes
     * where the next tap goes.
     */
    private boolean loginstate;
    private String token;
    private String nick;
    private String nickname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment registers for EventBus before init so that a Uri event can update the
        // avatar; onDestroyView undoes this.
        View inflate = inflater.inflate(R.layout.fragment_my, container, false);
        EventBus.getDefault().register(this);
        init(inflate);
        return inflate;
    }

    /**
     * Repeats the login read and data requests from init without re-registering listeners. The
     * views and newsPresenter must already exist, so call it only after onCreateView. Unlike the
     * broadcast receiver, its logged-out branch does not reset the counters or the avatar.
     */
    public void refresh(){
        SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        phone = userinfo.getString("phone", "");
        Log.e("sss", "手机号：" + phone);
        id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        nick = userinfo.getString("nick", "");
        nickname = userinfo.getString("nickname", "");
        loginstate = userinfo.getBoolean("loginstate", false);
        // Name priority: a saved phone shows nick if nick is set, else the phone itself. With no
        // phone, nickname is shown if set; otherwise the label keeps its old text. For example,
        // phone set with empty nick shows the phone number.
        if (phone != null && !phone.equals("")) {
            if (nick != null && !nick.equals("")) {
                my_tv_name.setText(nick);
            } else {
                my_tv_name.setText(phone);
            }
        } else {
            if (nickname != null && !nickname.equals("")) {
                my_tv_name.setText(nickname);
            }

        }
        // The four count requests share one map keyed "user_id"/"token"; with no saved login both
        // values are the empty string defaults.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", id);
        params.put("token", token);
        newsPresenter.onHistoryNumber(params);
        newsPresenter.onCollectionNumber(params);
        newsPresenter.onCouPonNum(params);
        newsPresenter.onGetUserMessageTotal(params);
        // The profile request uses the key "id" instead of "user_id", so it gets its own map.
        HashMap<String, String> mapnews = new HashMap<>();
        mapnews.put("id", id);
        mapnews.put("token", token);
        newsPresenter.onUserInfo(mapnews);


        // Runs after the name logic, so a logged-out state always ends with the login/register
        // prompt, whatever name text was chosen above.
        if (loginstate) {
            my_tv_name.setVisibility(View.VISIBLE);
            my_iv_setting.setVisibility(View.VISIBLE);
        } else {
            my_iv_setting.setVisibility(View.GONE);
            my_tv_name.setText("登录/注册");
        }

    }

    /**
     * Binds every view, registers the refresh receiver, creates the presenter, loads the login
     * state, fires the initial requests and attaches all click handlers. The presenter must be
     * created before the requests in the middle of this method.
     */
    public void init(View view) {
        my_tv_shoucang = view.findViewById(R.id.my_tv_shoucang);
        my_iv_qiandao = view.findViewById(R.id.my_iv_qiandao);
        my_iv_setting = view.findViewById(R.id.my_iv_setting);
        my_tv_name = view.findViewById(R.id.my_tv_name);
        my_iv_shoucang = view.findViewById(R.id.my_iv_shoucang);
        tv_shoucang = view.findViewById(R.id.tv_shoucang);
        my_iv_lishi = view.findViewById(R.id.my_iv_lishi);
        my_iv_juan = view.findViewById(R.id.my_iv_juan);
        my_iv_touxiang = view.findViewById(R.id.my_iv_touxiang);
        my_tv_lishi = view.findViewById(R.id.my_tv_lishi);
        tv_lishi = view.findViewById(R.id.tv_lishi);

        my_tv_dingdan = view.findViewById(R.id.my_tv_dingdan);
        tv_dingdan = view.findViewById(R.id.tv_dingdan);

        my_rl_dingdan = view.findViewById(R.id.my_rl_dingdan);

        my_rl_dizhi = view.findViewById(R.id.my_rl_dizhi);
        my_rl_ershoumaimai = view.findViewById(R.id.my_rl_ershoumaimai);
        my_rl_wodeqianbao = view.findViewById(R.id.my_rl_wodeqianbao);
        my_rl_vip = view.findViewById(R.id.my_rl_vip);
        my_tv_ershou_num = view.findViewById(R.id.my_tv_ershou_num);

        my_rl_banghzu = view.findViewById(R.id.my_rl_banghzu);
        my_rl_fankui = view.findViewById(R.id.my_rl_fankui);
        my_rl_fenxiang = view.findViewById(R.id.my_rl_fenxiang);

        rl = view.findViewById(R.id.rl);
        rl2 = view.findViewById(R.id.rl2);
        rl3 = view.findViewById(R.id.rl3);
        // Registered on the host activity, not on the fragment; the matching unregisterReceiver is
        // in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MyFragment");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);


        newsPresenter = new NewsPresenter();
        // Setting this fragment as the view is what routes the five responses into the
        // onDataSuccess callbacks below.
        newsPresenter.setView(this);

        SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        phone = userinfo.getString("phone", "");
        Log.e("sss", "手机号：" + phone);
        id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        nick = userinfo.getString("nick", "");
        nickname = userinfo.getString("nickname", "");
        loginstate = userinfo.getBoolean("loginstate", false);

        if (phone != null && !phone.equals("")) {
            if (nick != null && !nick.equals("")) {
                my_tv_name.setText(nick);
            } else {
                my_tv_name.setText(phone);
            }
        } else {
            if (nickname != null && !nickname.equals("")) {
                my_tv_name.setText(nickname);
            }

        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", id);
        params.put("token", token);
        newsPresenter.onHistoryNumber(params);
        newsPresenter.onCollectionNumber(params);
        newsPresenter.onCouPonNum(params);
        newsPresenter.onGetUserMessageTotal(params);
        HashMap<String, String> mapnews = new HashMap<>();
        mapnews.put("id", id);
        mapnews.put("token", token);
        newsPresenter.onUserInfo(mapnews);


        if (loginstate) {
            my_tv_name.setVisibility(View.VISIBLE);
            my_iv_setting.setVisibility(View.VISIBLE);
        } else {
            my_iv_setting.setVisibility(View.GONE);
            my_tv_name.setText("登录/注册");
        }

        // Avatar tap: logged-in users go to ChangedataActivity to edit their data, others to
        // login. Each handler here overrides OnMoreClick from NoMoreClickListener rather than
        // onClick.
        my_iv_touxiang.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (loginstate) {
                    Intent intent = new Intent(getActivity(), ChangedataActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        // The same logged-in-or-login pattern repeats for orders, collections, history, coupons,
        // address, second-hand, wallet, feedback, help and settings.
        my_rl_dingdan.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (loginstate) {
                    Intent intent = new Intent(getActivity(), MyOrderListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        rl.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (loginstate) {
                    Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        rl2.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (loginstate) {
                    Intent intent = new Intent(getActivity(), MyHistoryActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        rl3.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (loginstate) {
                    Intent intent = new Intent(getActivity(), UserCouponActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });


        // The address screen is opened with a "flag" extra of "2"; only this row passes extras.
        my_rl_dizhi.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (loginstate) {
                    Intent intent = new Intent(getActivity(), MySiteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        my_rl_ershoumaimai.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (loginstate) {
                    Intent intent = new Intent(getActivity(), ErshouMaimaiActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        my_rl_wodeqianbao.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (loginstate) {
                    Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        // Same routing as the other rows, written as a ternary that picks the target class.
        my_rl_vip.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(getActivity(), loginstate ? VIPActivity.class : LoginActivity.class);
                startActivity(intent);
            }
        });

        my_rl_fankui.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (loginstate) {
                    Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        my_rl_banghzu.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (loginstate) {
                    Intent intent = new Intent(getActivity(), HelpCencerActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        my_iv_setting.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (loginstate) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        // The share row opens PosterActivity with no login check, unlike every other handler here.
        my_rl_fenxiang.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(getActivity(), PosterActivity.class);
                startActivity(intent);

            }
        });

    }

    /**
     * EventBus subscriber for a posted Uri, presumably a new avatar image. It shows the image in a
     * circle crop and records a relative cover path under the file's name. A null Uri is ignored.
     */
    @Subscribe
    public void getimgs(Uri resultUri) {
        if (resultUri != null) {
            File file=new File(resultUri.getPath());
            Log.e("aaa", "path" + resultUri.getPath());
            Glide.with(getActivity())
                    .load(resultUri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(my_iv_touxiang);
            SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            // Only the last path segment is kept. For example, a Uri path ending in "crop_1.jpg"
            // stores "cover/crop_1.jpg". onDataSuccessFour later overwrites this key with the
            // server's value.
            edit.putString("cover","cover/"+file.getName());
            edit.commit();
        }
    }

    /**
     * A code of 1 means success; any other code leaves the label with its previous text. This
     * result fills my_tv_dingdan.
     */
    @Override
    public void onDataSuccess(HistoryNumberBean data) {
        if (data.getCode() == 1) {
            my_tv_dingdan.setText(data.getData());
        }
    }

    /**
     * The collection count fills my_tv_shoucang, only when the code is 1.
     */
    @Override
    public void onDataSuccessTwo(CollectionNumberBean data) {
        if (data.getCode() == 1) {
            my_tv_shoucang.setText(data.getData());
        }

    }

    /**
     * The coupon count fills my_tv_lishi, only when the code is 1.
     */
    @Override
    public void onDataSuccessThree(CouPonNumBean data) {
        if (data.getCode() == 1) {
            my_tv_lishi.setText(data.getData());
        }
    }

    /**
     * Profile responses are ignored while logged out, so a late reply cannot put an avatar back
     * after logout. On success the server's cover is saved before it is displayed.
     */
    @Override
    public void onDataSuccessFour(UserInfoBean data) {
        if (loginstate) {
            if (data.getCode() == 1) {
                SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = userinfo.edit();
                edit.putString("cover", data.getData().getCover());
                edit.commit();
                // An empty or null cover leaves the current avatar. A full http/https URL is
                // loaded as is; any other value is treated as a relative upload path and prefixed
                // with the fixed uploads base. For example, "cover/a.jpg" is loaded from the
                // uploads folder. A failed load shows the default avatar drawable.
                if (data.getData().getCover() != null && !data.getData().getCover().equals("")) {
                    if (data.getData().getCover().startsWith("http://") || data.getData().getCover().startsWith("https://")) {
                        Glide.with(getActivity()).load(data.getData().getCover())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.bindphone_touxiang))
                                .into(my_iv_touxiang);
                    } else {
                        Glide.with(getActivity()).load("http://api.repairapp.example/uploads/" + data.getData().getCover())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.bindphone_touxiang))
                                .into(my_iv_touxiang);
                    }

                }

            }
        }
    }

    /**
     * On success this also calls the static MainActivity.resh before updating the badge.
     */
    @Override
    public void onDataSuccessFive(GetUserMessageTotalBean data) {
        Log.e("aaa", "date.getMsg: " + data.getMsg());
        if (data.getCode() == 1) {
            MainActivity.resh();
            int total = data.getData().getTotal();
            // For example, a total of 3 shows "3"; 0, a negative total or a non-1 code hides the
            // badge.
            if (total > 0) {
                my_tv_ershou_num.setVisibility(View.VISIBLE);
                my_tv_ershou_num.setText("" + total);
            } else {
                my_tv_ershou_num.setVisibility(View.GONE);
            }

        } else {
            my_tv_ershou_num.setVisibility(View.GONE);
        }

    }

    /**
     * The sixth callback is part of the interface but has no work to do here.
     */
    @Override
    public void onDataSuccessSis(Object data) {

    }

    /**
     * Failures are only logged; labels and the avatar keep whatever they last showed.
     */
    @Override
    public void onFailed(String msg) {
        Log.e("aaa", "失败：" + msg);
    }

    /**
     * Lets other screens trigger a full reload by sending a broadcast with action "MyFragment",
     * for example after login or logout. It is registered in init and removed in onDestroy.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter only registers "MyFragment", but the action is still checked before any
            // work is done.
            if (action.equals("MyFragment")) {
                // Same reload as refresh: reread the preferences, choose the name, and fire the
                // five requests with the new id and token.
                SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                phone = userinfo.getString("phone", "");
                Log.e("sss", "手机号：" + phone);
                id = userinfo.getString("id", "");
                token = userinfo.getString("token", "");
                nick = userinfo.getString("nick", "");
                nickname = userinfo.getString("nickname", "");
                loginstate = userinfo.getBoolean("loginstate", false);
                if (phone != null && !phone.equals("")) {
                    if (nick != null && !nick.equals("")) {
                        my_tv_name.setText(nick);
                    } else {
                        my_tv_name.setText(phone);
                    }
                } else {
                    if (nickname != null && !nickname.equals("")) {
                        my_tv_name.setText(nickname);
                    }

                }
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", id);
                params.put("token", token);
                newsPresenter.onHistoryNumber(params);
                newsPresenter.onCollectionNumber(params);
                newsPresenter.onCouPonNum(params);
                newsPresenter.onGetUserMessageTotal(params);
                HashMap<String, String> mapnews = new HashMap<>();
                mapnews.put("id", id);
                mapnews.put("token", token);
                newsPresenter.onUserInfo(mapnews);


                if (loginstate) {
                    my_tv_name.setVisibility(View.VISIBLE);
                    my_iv_setting.setVisibility(View.VISIBLE);
                } else {
                    // Unlike init and refresh, logout here also resets the three counters to "0"
                    // and loads the default avatar, so the previous user's data is cleared.
                    my_iv_setting.setVisibility(View.GONE);
                    my_tv_name.setText("登录/注册");
                    my_tv_shoucang.setText("0");
                    my_tv_dingdan.setText("0");
                    my_tv_lishi.setText("0");
                    Glide.with(getActivity()).load(R.drawable.bindphone_touxiang).into(my_iv_touxiang);
                }
            }

        }
    };

    /**
     * Undoes the EventBus registration from onCreateView, so no Uri event reaches views that have
     * been destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the receiver registered on the activity in init. This runs at fragment destruction,
     * not when the view is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
