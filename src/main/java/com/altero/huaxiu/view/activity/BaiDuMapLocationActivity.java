/*
 * Lets the user pick a place on a Baidu map and hands it back to the caller as an activity result.
 * Location fixes arrive in MyLocationListener and centre the map once. Each time the map stops
 * moving, its centre is stored in latLng and reverse-geocoded through GenList, and each edit of
 * the search box runs a city POI search. Every one of these paths rebuilds the RecyclerView
 * adapter with a fresh PoiInfo list. Picking a row, or pressing Next for the first row, returns a
 * result only when the launching intent's "flag" extra is "1". A broadcast receiver registered in
 * initData and removed in onDestroy shows a review dialog.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.view.adapter.BaiduMapLocationAdapter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;
import java.util.List;

public class BaiDuMapLocationActivity extends BaseActivity {
    /**
     * Stays true until the first location fix has centred the map; later fixes only move the
     * location marker.
     */
    private boolean isFirstIn = true;
    private LocationClient mLocationClient;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private GeoCoder geoCoder;
    /**
     * Replaced by every search or reverse-geocode answer, so Next and row clicks always act on
     * whichever answer arrived last.
     */
    private BaiduMapLocationAdapter adapter;
    private ImageView sitemessage_iv_back;
    private EditText sitemessage_et_inquire;
    /**
     * Map centre from the last time the map stopped moving, null before that; also the fallback
     * point when a POI search fails.
     */
    private LatLng latLng;
    /**
     * Only one POI search object is held at a time; each text change destroys the previous one
     * before creating the next.
     */
    private PoiSearch poiSearch;
    private RecyclerView sitemessage_rv;
    private ImageView sitemessage_iv;
    private TextView sitemessage_tv_next;
    /**
     * Taken from the launching intent; only the value "1" lets a selection be returned.
     */
    private String flag;

    @Override
    public int initLayoutId() {
        return R.layout.activity_site_message;
    }

    @Override
    public void initview() {
        sitemessage_iv_back = findViewById(R.id.sitemessage_iv_back);
        sitemessage_et_inquire = findViewById(R.id.sitemessage_et_inquire);
        mMapView = findViewById(R.id.mMapView);
        sitemessage_rv = findViewById(R.id.sitemessage_rv);
        sitemessage_iv = findViewById(R.id.sitemessage_iv);
        sitemessage_tv_next = findViewById(R.id.sitemessage_tv_next);
    }

    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.BaiDuMapLocationActivity");
        // Not exported, so other apps cannot send this action to the dialog receiver; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {
        Intent intent = getIntent();
        // Assumes the activity was started with extras holding "flag"; getExtras() is used without
        // a null check.
        flag = intent.getExtras().getString("flag");
        Glide.with(this).load(R.mipmap.dingwei2).into(sitemessage_iv);
        //地图对象
        mBaiduMap = mMapView.getMap();
        //地图缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(20.0f);
        // Zoom is set before any fix arrives, and the first-fix centring later moves only the
        // position, keeping this zoom.
        mBaiduMap.setMapStatus(msu);
        //声明LocationClient类  定位服务类
        mLocationClient = new LocationClient(this);
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听
        mLocationClient.registerLocationListener(myLocationListener);
        //配置定位
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型
        option.setIsNeedAddress(true); // 设置是否需要地址信息
        option.setOpenGps(true); // 设置是否使用gps
        // Scan span is in milliseconds: 30 * 1000 asks for a fresh fix about every 30 seconds,
        // each handled by MyLocationListener.
        option.setScanSpan(30 * 1000);
        mLocationClient.setLocOption(option);
        //开启地图定位
        mLocationClient.start();

        //下一步
        sitemessage_tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // adapter stays null until the first search or geocode answer arrives, so pressing
                // Next before then shows the no-data toast.
                List<PoiInfo> list = adapter != null ? adapter.list : null;
                if (list != null && list.size() != 0) {
                    // With any other flag value Next does nothing and the screen stays open.
                    if (flag.equals("1")) {
                        LatLng location = list.get(0).getLocation();
                        Intent intent = getIntent();
                        Bundle bundle = intent.getExtras();
                        // Packs the first row into one comma-joined string of longitude, latitude,
                        // address and name, e.g. "120.15,30.27,Some Rd 1,Shop".
                        bundle.putString("aaa",location.longitude+"," + location.latitude+","+list.get(0).getAddress()+","+list.get(0).getName());
                        // The bundle goes back onto the launching intent, which is then sent as
                        // the result, so the caller also receives its own extras such as flag.
                        intent.putExtras(bundle);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                } else {
                    Toast.makeText(BaiDuMapLocationActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //过程监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Log.e("aaa", "555");
                // target is the point under the map centre, so the list shows places near where
                // the user stopped panning or zooming.
                latLng = mapStatus.target;
                // One GeoCoder is created on first use and reused for later moves. onDestroy
                // destroys it.
                if (geoCoder == null) {
                    geoCoder = GeoCoder.newInstance();
                    geoCoder.setOnGetGeoCodeResultListener(GenList);
                }
                // The answer comes back asynchronously in GenList.onGetReverseGeoCodeResult, which
                // replaces the list.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }
        });
        //搜索输入框
        sitemessage_et_inquire.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("aaa", "11111");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("aaa", "5" + charSequence.toString());
                // Every character typed or deleted starts a fresh search on the whole current
                // text.
                if (poiSearch != null) {
                    poiSearch.destroy();
                }
                poiSearch = PoiSearch.newInstance();
                OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        // A failed or null search falls back to reverse-geocoding latLng, the last
                        // stored map centre, so the list still shows nearby places.
                        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            //未找到相关结果
                            Log.e("aaa", "未搜索到POI数据");
                            if (geoCoder == null) {
                                geoCoder = GeoCoder.newInstance();
                                geoCoder.setOnGetGeoCodeResultListener(GenList);
                            }
                            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                        }
                        if (poiResult == null) {
                            return;
                        }
                        //获取到的搜索结果
                        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            List<PoiInfo> allPoi = poiResult.getAllPoi();
                            LinearLayoutManager manager = new LinearLayoutManager(BaiDuMapLocationActivity.this,
                                    LinearLayoutManager.VERTICAL, false) {
                                @Override
                                public boolean canScrollVertically() {
                                    return true;
                                }
                            };
                            sitemessage_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                            sitemessage_rv.setLayoutManager(manager);
                            // A new adapter replaces the old one, so Next and row clicks now use
                            // these search results.
                            adapter = new BaiduMapLocationAdapter(allPoi, BaiDuMapLocationActivity.this);
                            sitemessage_rv.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaiduMapLocationAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, String address) {
                                    if (flag.equals("1")) {
                                        Intent intent = getIntent();
                                        Bundle bundle = intent.getExtras();
                                        bundle.putString("aaa",address);
                                        intent.putExtras(bundle);
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }
                                }
                            });
                        }
                        //关键词有歧义
                        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                            List<PoiInfo> allPoi = poiResult.getAllPoi();
                            LinearLayoutManager manager = new LinearLayoutManager(BaiDuMapLocationActivity.this,
                                    LinearLayoutManager.VERTICAL, false) {
                                @Override
                                public boolean canScrollVertically() {
                                    return true;
                                }
                            };
                            sitemessage_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                            sitemessage_rv.setLayoutManager(manager);
                            adapter = new BaiduMapLocationAdapter(allPoi, BaiDuMapLocationActivity.this);
                            sitemessage_rv.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaiduMapLocationAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, String address) {
                                    if (flag.equals("1")) {
                                        Intent intent = getIntent();
                                        Bundle bundle = intent.getExtras();
                                        bundle.putString("aaa",address);
                                        intent.putExtras(bundle);
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }
                                }
                            });


                        }

                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                    }
                };
                poiSearch.setOnGetPoiSearchResultListener(poiListener);
                // The search is limited to the city 杭州 no matter where the map is showing.
                poiSearch.searchInCity(new PoiCitySearchOption().city("杭州").keyword(charSequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("aaa", "222222");
            }
        });
        //返回
        sitemessage_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set before finishing, so the caller gets RESULT_CANCELED.
                finish();
            }
        });
    }

    /**
     * Shared by both places that create geoCoder. Only the reverse-geocode callback changes the
     * screen; a forward geocode result is only logged.
     */
    OnGetGeoCoderResultListener GenList = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                // 详细地址检索无结果
                Log.e("aaa", "没有检索到结果");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // The POIs around the geocoded point become the list that the adapter, row clicks and
            // the Next button all use.
            List<PoiInfo> poiList = result.getPoiList();
            LinearLayoutManager manager = new LinearLayoutManager(BaiDuMapLocationActivity.this,
                    LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            sitemessage_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            sitemessage_rv.setLayoutManager(manager);
            adapter = new BaiduMapLocationAdapter(poiList, BaiDuMapLocationActivity.this);
            sitemessage_rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaiduMapLocationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String address) {
                    // Same return path as the search rows: only flag "1" sends the row's address
                    // back.
                    if (flag.equals("1")) {
                        Intent intent = getIntent();
                        Bundle bundle = intent.getExtras();
                        bundle.putString("aaa",address);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle, so resume and pause are forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases each Baidu object this screen made: map view, geocoder, POI search and location
        // client, each only if it was created.
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }

        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // Matches the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    //定位监听
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())//设置定位数据的精度信息
                    .latitude(bdLocation.getLatitude())//设置定位数据的纬度
                    .longitude(bdLocation.getLongitude())//设置定位数据的经度
                    .build();
            mBaiduMap.setMyLocationData(locData);
            Log.e("sss", "经纬度2：" + bdLocation.getLatitude() + "," + bdLocation.getLongitude());

            // Centring only on the first fix keeps later fixes from pulling the map back while the
            // user is panning it.
            if (isFirstIn) {
                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(msu);
                isFirstIn = false;
            }
        }
    }
    //弹框
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Bundle extras = intent.getExtras();
            //获取携带过来的信息
            final String content = extras.getString("content");

            if (action.equals("action.view.activity.BaiDuMapLocationActivity")) {
                SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
                // Missing preference values become empty strings and are sent as they are.
                final String user_id = sp.getString("id", "");
                final String token = sp.getString("token", "");

                myDialog5 = new MyDialog5(BaiDuMapLocationActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        // Cancel sends review_state "-1" and Next sends "1", each through the
                        // static presenter held by MainActivity; any other view id is ignored.
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                map.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(map);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("user_id", user_id);
                                map1.put("token", token);
                                map1.put("order_id", content);
                                map1.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(map1);
                                break;
                        }
                    }
                });
                myDialog5.show();

            }
        }
    };
}
