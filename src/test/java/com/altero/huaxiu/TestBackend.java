package com.altero.huaxiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.ActivityCollector;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.TheorderdetailsActivity;
import com.altero.huaxiu.view.bean.PasswordLoginBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Starts the backend stand-in for a test, points the app at it, and waits for its answers; and the small
 *  helpers that the test classes share (use them with {@code import static com.altero.huaxiu.TestBackend.*;}). */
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
        logIn("13800000001", "123456");
    }

    /** Logs the user of the phone in through the app's password log-in and stores it as the app does. */
    public static void logIn(String phone, String password) {
        NewsPresenter presenter = new NewsPresenter();
        Answers answers = new Answers();
        presenter.setView(answers);
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("pwd", password);
        presenter.onPasswordLogin(map);
        waitFor(() -> answers.data != null);
        PasswordLoginBean.DataBean u = ((PasswordLoginBean) answers.data).getData();
        LoginActivity.saveUserinfo(RuntimeEnvironment.getApplication(), u.getId(), u.getToken(), u.getPhone(),
                u.getNick(), u.getNickname(), u.getGender(), u.getCover(), u.getOpenid());
    }

    /** What the app keeps of the logged-in user. */
    public static SharedPreferences userinfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /** Sends a request through the app's presenter as the logged-in user (user_id and token, then the
     *  other keys and values) and returns its answer. */
    public static Object ask(BiConsumer<NewsPresenter, HashMap<String, String>> call, String... kv) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userinfo().getString("id", ""));
        map.put("token", userinfo().getString("token", ""));
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        NewsPresenter presenter = new NewsPresenter();
        Answers answers = new Answers();
        presenter.setView(answers);
        call.accept(presenter, map);
        waitFor(() -> answers.data != null);
        return answers.data;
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

    /** The text of the activity's text view of the id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the text view of the id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Types the text into the activity's edit box of the id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The intent of the screen that the activity started last, checked to be the one expected. */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen that the activity started last, checked to be the one expected, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The number of rows of a list, or -1 while it has no adapter. */
    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The row at the adapter position, laid out, once the list has it. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        return row;
    }

    /** Binds each row of the list in turn and returns the first row whose view of the id shows the text, or null. */
    public static View row(RecyclerView list, int id, String label) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            TextView v = h.itemView.findViewById(id);
            if (v.getVisibility() == View.VISIBLE && v.getText().toString().equals(label)) return h.itemView;
        }
        return null;
    }

    /** The row (child view) of the list that shows the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The rows of a list, bound as the list binds them (a refresh header and load footer, of other
     *  types, left out). */
    public static List<View> rows(RecyclerView rv) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != 0) continue;
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The text view under root that shows the text, or null. */
    public static TextView shown(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views of the class under root (root included), in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Opens the time picker behind the row and picks tomorrow at the hour it offers. */
    public static void pickTomorrow(View timeRow) {
        timeRow.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class).get(0).setValue(1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the order dialog and returns the toast of the answer. */
    public static String confirmOrder() {
        return clickForToast(ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_next));
    }

    /** Hands the activity a picture from the picture picker that it started last, as the photo selector does. */
    public static void pickPicture(Activity activity) throws IOException {
        pickPictures(activity, 1);
    }

    /** Hands the activity that many pictures from the picture picker that it started last. */
    public static void pickPictures(Activity activity, int count) throws IOException {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(activity.getCacheDir(), "picked" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** The intent by which WeChat hands the app its answer (a log-in, share or payment answer), sent through
     *  the SDK to the app's screen where WeChat looks for it (package + ".wxapi." + the screen's name). */
    public static Intent fromWeChat(BaseResp resp, Class<? extends Activity> entry) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + entry.getSimpleName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(entry.getName(), intent.getComponent().getClassName());
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return intent;
    }

    /** WeChat's answer to the app's authorisation (SendAuth) request, with the code, for WXEntryActivity. */
    public static Intent weChatAuthorises(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "huaxiu";
        return fromWeChat(resp, WXEntryActivity.class);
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
