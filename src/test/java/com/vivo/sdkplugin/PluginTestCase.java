/*
 * The base for tests. A single server is started for the class and the plug-in's server property
 * is pointed at it. Before each test, setUpPlugin nulls every listed singleton's "instance" field
 * and the countdown classes' static state, reinitializes ResourceHelper, and resets the server's
 * down flag and request log. The helpers then open pages, wait on the main looper or on
 * TaskExecutor, and read the account and tracking tables.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.vivo.assist.AssistManager;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.JumpManager;
import com.vivo.sdkplugin.account.store.AccountDbHelper;
import com.vivo.sdkplugin.account.store.TaskExecutor;
import com.vivo.sdkplugin.account.timer.CountdownTicker;
import com.vivo.sdkplugin.account.timer.CountdownTimer;
import com.vivo.sdkplugin.account.timer.TimeCountManager;
import com.vivo.sdkplugin.payment.ChannelManager;
import com.vivo.sdkplugin.payment.OrderManager;
import com.vivo.unionsdk.LoginRecordManager;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.UnionConfig;
import com.vivo.unionsdk.UserSettings;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.settings.UnionSettings;
import com.vivo.unionsdk.track.TrackEventDbHelper;
import com.vivo.unionsdk.track.TrackManager;
import com.vivo.unionsdk.ui.HostActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the tests: one stand-in server on a free port that the plug-in's server setting points
 * at, and the plug-in's singletons made anew for each test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestCase {
    /**
     * Started in a static initializer, so the port and property are set before any test or plug-in
     * code runs.
     */
    protected static final StandInServer SERVER = startServer();
    /**
     * Each class listed must declare a static field named "instance", or setUpPlugin fails with
     * NoSuchFieldException. SharedAccountDbHelper is looked up by its name through storeClass.
     */
    private static final Class<?>[] SINGLETONS = {AccountManager.class, JumpManager.class, TimeCountManager.class,
            CommandServer.class, LoginRecordManager.class, AccountDbHelper.class, storeClass("SharedAccountDbHelper"),
            UnionConfig.class, UnionSettings.class, TrackManager.class, TrackEventDbHelper.class, AssistManager.class,
            OrderManager.class, ChannelManager.class, UserSettings.class};

    protected Application app;

    private static StandInServer startServer() {
        try {
            StandInServer server = StandInServer.start(0);
            System.setProperty("plugin.server", "http://127.0.0.1:" + server.getPort());
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> storeClass(String name) {
        try {
            return Class.forName("com.vivo.sdkplugin.account.store." + name);
        } catch (ClassNotFoundException e) {
            // A missing class fails the static setup of the test class with IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void setUpPlugin() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted, which the shared account database file that
        // sharedRows reads from lives on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (Class<?> singleton : SINGLETONS) {
            Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            // Clearing the field means the next getInstance call builds a new object with this
            // test's application, not one left from an earlier test.
            field.set(null, null);
        }
        ResourceHelper.init(app);
        // The previous test may have switched the server down or left requests in its log, so both
        // are reset.
        SERVER.down = false;
        SERVER.requests.clear();
        // Both countdown classes keep static listeners, instance and handler, which are cleared,
        // and remainingSeconds is set back to -1.
        for (Class<?> countdown : new Class<?>[]{CountdownTicker.class, CountdownTimer.class}) {
            for (String name : new String[]{"listeners", "instance", "handler"}) {
                Field field = countdown.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field seconds = countdown.getDeclaredField("remainingSeconds");
            seconds.setAccessible(true);
            seconds.setInt(null, -1);
        }
    }

    /** AccountManager started and restored, as the host Activity starts it. */
    protected AccountManager accountManager() {
        AccountManager.getInstance().init(app);
        // init is not enough on its own; the restore must finish before a test reads the accounts.
        waitUntil(AccountManager.getInstance()::isRestored);
        return AccountManager.getInstance();
    }

    /** Opens a page in the host Activity, as JumpUtils does: its class, the client package, params in pairs. */
    protected static Activity openPage(String page, String pkgName, String... params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra("page", page).putExtra("pkgName", pkgName);
        // Params go in key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            intent.putExtra(params[i], params[i + 1]);
        }
        // setup runs create, start, postCreate, resume and visible, so the page's onCreate and
        // onResume have both run.
        return Robolectric.buildActivity(HostActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity activity, String name) {
        return (T) activity.findViewById(ResourceHelper.getIdentifier(name, "id"));
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the main looper until the condition holds, giving background work up to ten seconds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is ten seconds from the first call, not from each check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check lets results that background threads posted to the main
            // looper land.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Once the deadline passes, the test fails with this message instead of looping
            // forever.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits for the account-table work handed in so far, then runs what it posted.
     */
    protected static void drainTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch's countdown is queued behind the work already submitted, so its completion
        // means that work is done.
        TaskExecutor.execute(done::countDown);
        // If the executor does not reach the latch within ten seconds, the test fails.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs what the finished tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tracking events stored so far, as their JSON. */
    protected List<String> recordedEvents() {
        ArrayList<String> events = new ArrayList<>();
        try {
            // queryEvents is private, so it is called through reflection with this exact parameter
            // list. The JSON of each row goes into events; the other two lists are discarded.
            Method query = TrackEventDbHelper.class.getDeclaredMethod("queryEvents", Context.class, ArrayList.class, ArrayList.class, ArrayList.class, long.class);
            query.setAccessible(true);
            // Long.MAX_VALUE is passed as the long argument.
            query.invoke(null, app, events, new ArrayList<>(), new ArrayList<>(), Long.MAX_VALUE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return events;
    }

    protected static AccountInfo account(String openId) {
        // The name and token are derived from the openId, so accounts built from different ids
        // never collide, for example "a" gives "name-a" and "auth-a".
        AccountInfo info = new AccountInfo();
        info.setOpenId(openId);
        info.setName("name-" + openId);
        info.setAuthToken("auth-" + openId);
        return info;
    }

    /** The accounts in the app's own table. */
    protected List<AccountInfo> storedAccounts() {
        List<List<AccountInfo>> result = new ArrayList<>();
        // queryAccounts answers through its callback, and waitUntil runs the main looper until the
        // first answer arrives.
        AccountDbHelper.queryAccounts(app, null, null, result::add);
        waitUntil(() -> !result.isEmpty());
        return result.get(0);
    }

    /** The rows of the shared table, decoded, once its work so far and the tasks it handed on are done. */
    protected static List<Map<String, String>> sharedRows() throws InterruptedException {
        drainTasks();
        // A task queued while the first drain ran sits behind that first latch, so a second latch
        // is needed to be sure it has finished.
        drainTasks();
        List<Map<String, String>> rows = new ArrayList<>();
        File file = new File(Environment.getExternalStorageDirectory(), ".vivo/account/accountinfo.db");
        if (!file.exists()) {
            // When no shared database was ever written, the result is an empty list rather than an
            // error.
            return rows;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query("accountinfo", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column, whatever it holds, goes through AccountUtils.decode and is
                    // keyed by its column name.
                    row.put(cursor.getColumnName(i), AccountUtils.decode(cursor.getString(i)));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
