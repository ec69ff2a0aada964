package com.altero.huaxiu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.ActivityCollector;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.TheorderdetailsActivity;
import com.altero.huaxiu.view.bean.PasswordLoginBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Starts the backend stand-in for a test, points the app at it, and waits for its answers. */
public final class TestBackend {

    private TestBackend() {
    }

    /** Starts a fresh stand-in on a free loopback port and sends the app's requests to it; as in a
     *  fresh process, the screens that earlier tests left open take no more pushes or events, and the
     *  sounds of res/raw play as media of one second. */
    public static StubServer start() {
        for (Activity activity : ActivityCollector.activities) {
            EventBus.getDefault().unregister(activity);
        }
        ActivityCollector.activities.clear();
        TheorderdetailsActivity.activity = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StubServer server = StubServer.start(0);
        System.setProperty("huaxiu.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Records the answers that reach a view. */
    public static class Answers implements IBaseView<Object, Object, Object, Object, Object, Object> {
        public Object data;
        public String failed;

        public void onDataSuccess(Object data) { this.data = data; }
        public void onDataSuccessTwo(Object data) { this.data = data; }
        public void onDataSuccessThree(Object data) { this.data = data; }
        public void onDataSuccessFour(Object data) { this.data = data; }
        public void onDataSuccessFive(Object data) { this.data = data; }
        public void onDataSuccessSis(Object data) { this.data = data; }
        public void onFailed(String msg) { this.failed = msg; }
    }

    /** Logs the seed's first user in through the app's password log-in and stores it as the app does. */
    public static void logIn() {
        NewsPresenter presenter = new NewsPresenter();
        Answers answers = new Answers();
        presenter.setView(answers);
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", "13800000001");
        map.put("pwd", "123456");
        presenter.onPasswordLogin(map);
        waitFor(() -> answers.data != null);
        PasswordLoginBean.DataBean u = ((PasswordLoginBean) answers.data).getData();
        LoginActivity.saveUserinfo(RuntimeEnvironment.getApplication(), u.getId(), u.getToken(), u.getPhone(),
                u.getNick(), u.getNickname(), u.getGender(), u.getCover(), u.getOpenid());
    }

    /** Runs the main looper until the condition holds (answers arrive from the io threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks, waits for the toast that the answer shows, lets the one-second double-tap guard
     *  pass, and returns the toast's text. */
    public static String clickForToast(View view) {
        ShadowToast.reset();
        view.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Renders a screen, and the dialogs over it centred, into target/&lt;name&gt;.png (needs
     *  @GraphicsMode(NATIVE) for real pixels). */
    public static File screenshot(View view, String name, View... dialogs) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        for (View dialog : dialogs) {
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((view.getWidth() - dialog.getWidth()) / 2f, (view.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
