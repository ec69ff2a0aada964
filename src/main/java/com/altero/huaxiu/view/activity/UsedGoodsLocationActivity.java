/*
 * Displays a destination passed in through the launching intent on a Baidu map, finds the device's
 * own position, and lets the user hand the destination to an installed navigation app. Each
 * onResume restarts the location client through initLocation. The listener stores the fix in mylat
 * and mylon, calls initMap to draw the markers, a dotted connecting line, a distance label and a
 * zoom level chosen from the distance, and then stops the client. The navigation button opens a
 * bottom popup whose buttons build launch intents, converting BD-09 coordinates to GCJ-02 for one
 * of them; the shared back_hui overlay is toggled on when the popup opens and off when it closes.
 * A receiver registered in initData and removed in onDestroy opens a two-button dialog that posts
 * a review decision for an order id.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.StateBarHeightUtils;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.view.view.PermissionDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UsedGoodsLocationActivity extends BaseActivity {

    private MapView mMapView;
    /**
     * Destination coordinates read from the intent extras in initLisenter. They default to 0.0
     * when absent and are used as BD-09 values by the map marker and the Baidu launch intent.
     */
    private double lat;
    private double lon;
    /**
     * Device position from the location callback. The navigation click and initMap compare these
     * with Double.MIN_VALUE to decide whether a usable fix exists.
     */
    private double mylat;
    private double mylon;
    private TextView usedmap_address;
    private TextView usedmap_address_detail;
    private ImageView usedmap_daohang;
    private PopupWindow mPopupWindow;
    /**
     * Dimming overlay toggled by backgroundAlpha; its visibility is the only state that tracks
     * whether the popup is open.
     */
    private RelativeLayout back_hui;
    private String location;
    private String area;
    /**
     * Created in initLisenter and configured and started in initLocation, so initLisenter must
     * have run before the first onResume reaches initLocation.
     */
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    private LinearLayout ll;
    private ImageView usedmap_iv_back;

    @Override
    public int initLayoutId() {
        return R.layout.activity_used_goods_location;
    }

    @Override
    public void initview() {
        // Transparent status bar with dark icons, content drawn behind it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ll = findViewById(R.id.ll);

        mMapView = findViewById(R.id.mMapView);
        usedmap_iv_back = findViewById(R.id.usedmap_iv_back);
        usedmap_address = findViewById(R.id.usedmap_address);
        usedmap_address_detail = findViewById(R.id.usedmap_address_detail);
        usedmap_daohang = findViewById(R.id.usedmap_daohang);
        back_hui = findViewById(R.id.back_hui);

    }

    @Override
    public void initData() {
        // The action string must match the one the broadcasts use. On API 33 and later the
        // receiver is registered as not exported, so only broadcasts from within this app reach
        // it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.UsedGoodsLocationActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mRefreshBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mRefreshBroadcastReceiver, intentFilter);
        }
    }
    // Shows the chargeback review dialog for the order id sent in the broadcast
    public BroadcastReceiver mRefreshBroadcastReceiver =new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The extras bundle is read before the action is checked; content is the order id
            // forwarded in both review requests.
            String content=intent.getExtras().getString("content");
            if(action.equals("action.view.activity.UsedGoodsLocationActivity")){
                // User id and token come from the userinfo preferences and fall back to empty
                // strings when nothing is stored.
                SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_id = sp.getString("id", "");
                String token = sp.getString("token", "");
                myDialog5 = new MyDialog5(UsedGoodsLocationActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        // Confirming sends review_state 1 and cancelling sends -1. Both requests
                        // go through the static presenter on MainActivity with the same user id,
                        // token and order id.
                        switch (view.getId()) {
                            case R.id.ios_dialog_next:
                                HashMap<String, String> stringStringHashMap = new HashMap<>();
                                stringStringHashMap.put("user_id", user_id);
                                stringStringHashMap.put("token", token);
                                stringStringHashMap.put("order_id", content);
                                stringStringHashMap.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(stringStringHashMap);
                                break;
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> stringStringHashMap1 = new HashMap<>();
                                stringStringHashMap1.put("user_id", user_id);
                                stringStringHashMap1.put("token", token);
                                stringStringHashMap1.put("order_id", content);
                                stringStringHashMap1.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(stringStringHashMap1);
                                break;
                        }
                    }
                });
                myDialog5.show();
            }
        }
    };
    @Override
    public void initLisenter() {
        // The status bar height becomes ll's minimum height, so the header starts below the
        // transparent status bar that initview lets content draw under.
        int statusBarHeight = StateBarHeightUtils.getStatusBarHeight(this);
        ll.setMinimumHeight(statusBarHeight);
        Log.e("aaa","\u8ba2\u5355\u9875\u72b6\u6001\u680f\uff1a"+statusBarHeight);
        // Only creation happens here; options, listener registration and start happen in
        // initLocation on every resume.
        mLocationClient = new LocationClient(this);
        // Missing coordinate extras become 0.0, and missing text extras appear as the literal text
        // null because of the string concatenation below.
        lat = getIntent().getDoubleExtra("lat",0.0);
        lon = getIntent().getDoubleExtra("lon",0.0);
        location = getIntent().getStringExtra("location");
        area = getIntent().getStringExtra("area");
        Log.e("\u7ecf\u7eac\u5ea6",lat+"   "+lon);
        usedmap_address_detail.setText(area+"");
        usedmap_address.setText(location+"");
    }

    private void initLocation() {
        // GPS is enabled and results are requested in bd09ll so they match the map and the
        // destination coordinates. The client asks for updates every 1000 ms, but the listener
        // stops it after handling a fix.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        // The null check keeps repeated resumes from registering a second listener on the same
        // client, which would run initMap twice per fix.
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);
        }
        mLocationClient.start();
        // Both click listeners are reassigned on every resume; setOnClickListener replaces the
        // previous one, so handlers do not pile up.
        usedmap_daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.MIN_VALUE is the SDK's value for a failed location fix
                if(mylat==Double.MIN_VALUE&&mylon==Double.MIN_VALUE){
                    // Without a fix, a dialog opens the app's system details page so location
                    // permission can be granted, instead of opening the navigation popup.
                    PermissionDialog permissionDialog = new PermissionDialog(UsedGoodsLocationActivity.this);
                    permissionDialog.setContent("\u5efa\u8bae\u60a8\u624b\u52a8\u5f00\u542f\u5b9a\u4f4d\u6743\u9650\n\u5e76\u91cd\u542fAPP");
                    permissionDialog.setCanelListener(new PermissionDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick() {
                            permissionDialog.dismiss();
                        }
                    });
                    permissionDialog.setStartListener(new PermissionDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick() {
                            Uri packageURI = Uri.parse("package:com.altero.huaxiu");
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                            permissionDialog.dismiss();
                        }
                    });
                    permissionDialog.show();
                    return;
                }
                // Coordinates are passed as strings, and the GCJ-02 branch parses them back to
                // doubles. This backgroundAlpha call shows the overlay and the popup's dismiss
                // listener hides it again, so the two calls must stay paired.
                showPopwindow(lat + "", lon + "", location);
                backgroundAlpha(0.5f);
            }
        });
        usedmap_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Receives fixes from mLocationClient. It replaces mylat and mylon, redraws through initMap
     * and then stops the client.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is null once the activity has been destroyed
            if (location == null || mMapView == null) {
                return;
            }
            Log.e("\u83b7\u53d6\u7ecf\u7eac\u5ea6",location.getLatitude()+"   "+location.getLongitude());
            mylat = location.getLatitude();
            mylon = location.getLongitude();
            initMap();
            mLocationClient.stop();
        }
    }

    private void initMap() {
        BaiduMap mBaidumap = mMapView.getMap();
        // The destination marker is always drawn; the branch below adds the user marker, line and
        // distance only when the fix is not Double.MIN_VALUE.
        LatLng point_bb = new LatLng(lat, lon);
        BitmapDescriptor ooA = BitmapDescriptorFactory.fromResource(R.mipmap.dingwei_ziji);
        OverlayOptions option1 = new MarkerOptions().position(point_bb).icon(ooA).perspective(true);
        mBaidumap.addOverlay(option1);
        mMapView.showZoomControls(false);
        if (mylat != Double.MIN_VALUE && mylon != Double.MIN_VALUE) {
            LatLng cenpt = new LatLng(mylat, mylon);
            BitmapDescriptor shop = BitmapDescriptorFactory.fromResource(R.mipmap.user_icon2);
            OverlayOptions option2 = new MarkerOptions().position(cenpt).icon(shop);
            mBaidumap.addOverlay(option2);
            // The camera centers on the user first; the zoom chosen from the distance is applied
            // as a separate update further down.
            MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaidumap.setMapStatus(mMapStatusUpdate);
            // Dotted line between the goods location and the user
            List<LatLng> points = new ArrayList<LatLng>();

            points.add(point_bb);
            points.add(cenpt);
            OverlayOptions mOverlayOptions = new PolylineOptions()
                    .width(10)
                    .color(Color.parseColor("#7B7DE4"))
                    .points(points)
                    .dottedLine(true);
            mBaidumap.addOverlay(mOverlayOptions);
            // DistanceUtil gives the straight-line distance in meters, which feeds both the label
            // text and the zoom choice.
            double distance = DistanceUtil.getDistance(cenpt, point_bb);
            // A plain Button serves as the info window view, and the -100 offset lifts it above
            // the user marker. Its red text color applies to every character the label's span
            // leaves uncovered.
            Button button = new Button(getApplicationContext());
            button.setBackgroundColor(Color.WHITE);
            button.setTextColor(Color.parseColor("#FF0000"));
            button.setText(getDistanceText(distance));

            InfoWindow mInfoWindow = new InfoWindow(button, cenpt, -100);
            mBaidumap.showInfoWindow(mInfoWindow);

            // Zoom level chosen from the distance in meters
            if (distance < 20) {
                // Example: 750 m fails the earlier tests and matches the 500 to 1000 band, giving
                // zoom 17. A distance of 3 km gives 15, and distances beyond 10,000 km reach the
                // final zoom of 3.
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(22));
            } else if (distance > 20 && distance < 50) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(21));
            } else if (distance >= 50 && distance < 100) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(20));
            } else if (distance > 100 && distance < 200) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(19));
            } else if (distance > 200 && distance < 500) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
            } else if (distance > 500 && distance < 1000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
            } else if (distance > 1000 && distance < 2000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
            } else if (distance > 2000 && distance < 5000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
            } else if (distance > 5000 && distance < 10000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
            } else if (distance > 10000 && distance <= 20000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(13));
            } else if (distance > 20000 && distance <= 50000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
            } else if (distance > 50000 && distance <= 100000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(11));
            } else if (distance > 100000 && distance <= 200000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(10));
            } else if (distance > 200000 && distance <= 250000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(9));
            } else if (distance > 250000 && distance <= 500000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(8));
            } else if (distance > 500000 && distance <= 1000000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(7));
            } else if (distance > 1000000 && distance <= 2000000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(6));
            } else if (distance > 2000000 && distance <= 5000000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(5));
            } else if (distance > 5000000 && distance <= 10000000) {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(4));
            } else {
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(3));
            }
        } else {
            // Without a fix, the camera centers on the destination at a fixed zoom of 18.
            MapStatus mMapStatus = new MapStatus.Builder().target(point_bb).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaidumap.setMapStatus(mMapStatusUpdate);
            mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        }
    }

    /**
     * Builds the distance label, in kilometers from 1000 m on, otherwise in meters.
     *
     * @param distance distance in meters
     * @return the label text
     */
    private Spannable getDistanceText(double distance) {
        // Distances of 1000 m or more are truncated to one decimal kilometer: 2345 m gives 23.45,
        // the cast makes it 23, and dividing by 10.0 gives 2.3. Shorter distances are truncated to
        // whole meters, so 87.9 m shows as 87.
        if (distance >= 1000) {
            String s = "\u8ddd\u79bb\u60a8" + (int) (distance / 100) / 10.0 + "\u516c\u91cc";
            Spannable textSpan = new SpannableStringBuilder(s);
            int color = Color.parseColor("#000000");
            // The span colors characters 0 to 3, which is the three-character prefix, black. The
            // number and unit keep the button's red.
            textSpan.setSpan(new ForegroundColorSpan(color), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return textSpan;
        } else {
            String s = "\u8ddd\u79bb\u60a8" + (int) distance + "\u7c73";
            Spannable textSpan = new SpannableStringBuilder(s);
            int color = Color.parseColor("#000000");
            textSpan.setSpan(new ForegroundColorSpan(color), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return textSpan;
        }
    }

    /**
     * Shows the popup for choosing a navigation app.
     *
     * @param latitude  BD-09 latitude
     * @param longitude BD-09 longitude
     * @param address   name shown at the destination
     */
    private void showPopwindow(String latitude, String longitude, String address) {
        // The popup is inflated without a parent, spans the screen width, and is anchored at the
        // bottom of the window that holds usedmap_daohang.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_daohang, null);
        Button btn_baidu = view.findViewById(R.id.btn_baidu);
        Button btn_gaode = view.findViewById(R.id.btn_gaode);
        Button btn_canel = view.findViewById(R.id.btn_canel);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it on older Android versions. Dismissing the popup runs the listener that hides
        // the overlay.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(usedmap_daohang, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        btn_baidu.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // checkApp runs before the intent is built, so a missing app produces a toast
                // rather than a launch attempt.
                boolean isInstall = checkApp(getApplicationContext(), "com.baidu.BaiduMap");
                if (!isInstall) {
                    Toast.makeText(getApplicationContext(), "\u6ca1\u6709\u627e\u5230\u767e\u5ea6\u5730\u56fe\u5e94\u7528\uff0c\u8bf7\u5148\u5b89\u88c5", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent;
                try {
                    // The intent URI is parsed into an intent aimed at the Baidu Map package. The
                    // BD-09 coordinates go in unchanged and the address is URI-encoded. When
                    // parsing yields null, the handler returns and leaves the popup open. A parse
                    // exception is only logged, and the popup is still dismissed.
                    intent = Intent.getIntent("intent://map/marker?location=" + latitude + "," + longitude + "&title=\u793a\u4f8b\u5bfc\u822a&content=" + Uri.encode(address) + "&src=\u793a\u4f8b\u79d1\u6280\u516c\u53f8|\u793a\u4f8b#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

                    if (intent == null) {
                        return;
                    }
                    startActivity(intent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                mPopupWindow.dismiss();
            }
        });
        btn_gaode.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                boolean isInstall = checkApp(getApplicationContext(), "com.autonavi.minimap");
                if (!isInstall) {
                    Toast.makeText(getApplicationContext(), "\u6ca1\u6709\u627e\u5230\u9ad8\u5fb7\u5730\u56fe\u5e94\u7528\uff0c\u8bf7\u5148\u5b89\u88c5", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent;
                try {
                    // This app expects GCJ-02 coordinates, so bdToGaoDe converts the BD-09
                    // strings. Index 1 of the result is latitude and index 0 is longitude, and the
                    // conversion runs once for each of the two.
                    intent = Intent.getIntent("androidamap://viewMap?sourceApplication=\u793a\u4f8b&poiname=" + Uri.encode(address) + "&lat="
                            + bdToGaoDe(Double.parseDouble(latitude), Double.parseDouble(longitude))[1] + "&lon="
                            + bdToGaoDe(Double.parseDouble(latitude), Double.parseDouble(longitude))[0] + "&dev=0");
                    startActivity(intent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                mPopupWindow.dismiss();
            }
        });
        btn_canel.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Toggles the dimming overlay; the alpha value itself is not used.
     *
     * @param bgAlpha requested background alpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Visibility flips on every call regardless of bgAlpha. The overlay state therefore stays
        // correct only when each opening is matched by exactly one dismissal.
        if (back_hui.getVisibility() == View.GONE) {
            back_hui.setVisibility(View.VISIBLE);
        } else {
            back_hui.setVisibility(View.GONE);
        }
    }

    /**
     * Converts BD-09 (Baidu) coordinates to GCJ-02 (AMap).
     *
     * @param bd_lat BD-09 latitude
     * @param bd_lon BD-09 longitude
     * @return {longitude, latitude} in GCJ-02
     */
    private double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Removes the BD-09 offsets of 0.0065 in longitude and 0.006 in latitude and takes the
        // polar radius and angle of what remains. It shrinks the radius by 0.00002 times
        // sin(y·PI), turns the angle by 0.000003 times cos(x·PI), and converts back to Cartesian
        // form. Example: an input of lat 0.006, lon 0.0065 gives x = y = 0 and z = 0, so the
        // result is {0.0, 0.0}.
        double[] gd_lat_lon = new double[2];
        // pi * 3000 / 180
        double PI = 52.35987755982988;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    @Override
    protected void onResume() {
        // The map view resumes before location restarts. initLocation runs on every resume, so
        // returning to the screen, for example from the settings page, requests a fresh fix.
        mMapView.onResume();
        initLocation();
        Log.e("\u83b7\u53d6\u7ecf\u7eac\u5ea6", "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped before the map is destroyed. The receiver registered once in
        // initData is unregistered here to balance that registration.
        mLocationClient.stop();
        mMapView.onDestroy();
        mMapView = null;
        unregisterReceiver(mRefreshBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Checks whether an app with the given package name is installed.
     *
     * @param context context used for the package manager
     * @param app     package name
     * @return true if installed
     */
    public static boolean checkApp(Context context, String app) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // exception is logged, packageInfo stays null, and the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(app, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
