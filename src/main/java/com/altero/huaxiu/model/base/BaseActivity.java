/*
 * Base for the app's activities. onCreate registers the activity with ActivityCollector and
 * EventBus, makes the status bar white with dark icons, and starts Fresco. It then asks the
 * subclass for a layout id; when that id is non-zero, it checks the network and runs the subclass
 * hooks in the order initview, initLisenter, initData, initVariable. The network state lives in
 * netMobile, set either by inspectNet or by onNetChange through the static evevt field. onDestroy
 * undoes both registrations and clears evevt only if it still points at this activity.
 */
package com.altero.huaxiu.model.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.altero.huaxiu.model.net.NetBroadcastReceiver;
import com.altero.huaxiu.model.net.NetUtil;
import com.altero.huaxiu.model.utils.ActivityCollector;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract  class BaseActivity extends AppCompatActivity implements NetBroadcastReceiver.NetEvevt{
    private static String TAG = "Baseactivity";
    private  int  netMobile;//网络状态
    /**
     * Static, so it is shared by every instance: each activity that sets a non-zero layout
     * overwrites it with itself.
     */
    public static NetBroadcastReceiver.NetEvevt evevt;//网络类变量
    public static MyDialog5 myDialog5;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置窗口属性
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//由窗口绘制系统栏背景
            //状态栏浅色模式（深色图标）
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int color = Color.rgb(255,255,255);//把6位的颜色值转成十进制的颜色值   参数值（red,green,blue）值范围0-255
            window.setStatusBarColor(color);
        }
        Fresco.initialize(getBaseContext());

        // TAG is static, so after this line it names whichever subclass was created most recently.
        TAG = getClass().getSimpleName();
        int i = initLayoutId();// 把布局id直接 在子activity中进行返回 然后在父类中执行
        if (i != 0) {
            setContentView(i);
            evevt = this; // 用来标识获取网络状态
            boolean b = inspectNet(); //判断网络状态
            if (!b) {
                Toast toast = Toast.makeText(this, "网络超时，请检查网络后刷新", Toast.LENGTH_SHORT);
                // With cnt 1000 the toast is shown once at time 0 and cancelled one second later,
                // before the 3000 ms repeat can fire.
                showMyToast(toast, 1000);
            }
            initview(); // 进行首先的初始化
            initLisenter();// 添加点击事件
            initData();  //初始化数据
            initVariable();
        } else {
            setContentView(null);
        }
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    public  void initVariable(){}
    public abstract void initData(); //初始化数据
    public abstract void initLisenter();// 添加点击事件
    public abstract void initview(); // 进行首先的初始化
    public abstract int initLayoutId();// 把布局id直接 在子activity中进行返回 然后在父类中执行

    //判断网络状态
    public boolean inspectNet() {
        this.netMobile = NetUtil.getNetWorkState(this);
        return isNetConnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityCollector.removeActivity(this);
        // A newer activity may already have replaced evevt; clearing it without this check would
        // drop that activity's listener.
        if (evevt == this) {
            evevt = null;
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        this.netMobile = netMobile;
        isNetConnect();
    }
    /**
     * Maps netMobile to connectivity: 1 and 0 count as connected, while -1 and any other value do
     * not.
     */
    public boolean isNetConnect() {
        if (netMobile == 1) {
            return true;
        } else if (netMobile == 0) {
            return true;
        } else if (netMobile == -1) {
            return false;
        }
        return false;
    }
    @Subscribe
    public void getimgs(final String JPush) {

    }
    //每3秒重复显示toast，cnt毫秒后取消
    public void showMyToast(final Toast toast, final int cnt) {

        // Both timers run on their own background threads. The first shows the toast at once and
        // then every 3000 ms; timer2 cancels the toast and both timers after cnt ms. For example,
        // cnt 7000 gives shows at 0, 3000 and 6000 ms.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        final Timer timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
                timer2.cancel();
            }
        }, cnt);
    }


}
