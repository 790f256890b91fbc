package com.elrilor.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.control.loading.LoadingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.EzvizServer;
import stubserver.PushServers;

/** The host's part of a start under Robolectric: servers, the launcher, and each Activity the app starts. */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the stand-in servers and points the cloud SDK at the EZVIZ one; call before the application is made. */
    public static void startServers() throws Exception {
        // Push servers start first, then the EZVIZ stub; port 0 lets it pick a free port, and its
        // address goes to the SDK by system property.
        PushServers.start();
        System.setProperty("shipin7.server", EzvizServer.start(0));
    }

    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A null target means returning after four quiet seconds rather than at a given class.
        return follow(Robolectric.buildActivity(LoadingActivity.class, intent).setup().get(), null);
    }

    /** Runs the looper and starts each Activity the app asks for, until one of class target (or, for null, a quiet spell). */
    public static Activity follow(Activity current, Class<? extends Activity> target) {
        // quietSince restarts on each Activity start. The whole wait is capped at 30 s of real
        // time.
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30000;
        while (System.currentTimeMillis() < deadline) {
            // Running the looper lets the app post its next startActivity, which is then taken
            // from the shadow queue.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only explicit intents with a component can be built. With a target, the wait ends on
            // a live instance of it; without one, after 4000 ms with no start.
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
            } else if (target != null ? target.isInstance(current) && !current.isFinishing()
                    : System.currentTimeMillis() - quietSince > 4000) {
                return current;
            }
            try {
                // Real sleep lets background threads make progress between looper turns.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("still at " + current + ", waiting for " + target);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name a component; the class is loaded by that name, so the cast is
            // unchecked.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As Android does for a service the app started: makes it and hands it the intent; runs an IntentService to its end. */
    @SuppressWarnings("unchecked")
    public static Service run(Intent intent) {
        try {
            // The intent must resolve to a service declared in the manifest.
            String name = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0).serviceInfo.name;
            // Flags 0 and start id 1, as for a first start.
            Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create()
                    .startCommand(0, 1).get();
            if (service instanceof IntentService) {
                // An IntentService works on its own thread and stops itself when done. Idling
                // afterwards runs whatever it posted to the main thread.
                await(() -> shadowOf(service).isStoppedBySelf());
                idle();
            }
            return service;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As Android does when above opens over below: pauses below, and stops it unless above is translucent; true if stopped. */
    public static boolean cover(ActivityController<?> below, Activity above) {
        // A theme without windowIsTranslucent counts as opaque, so the default false means the
        // lower Activity stops.
        TypedArray theme = above.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        boolean stop = !theme.getBoolean(0, false);
        theme.recycle();
        // Pause always comes before stop, matching the Android lifecycle order.
        below.pause();
        if (stop) {
            below.stop();
        }
        return stop;
    }

    /** As Android does when above, started by request, ends: starts below again if it stopped, hands it the result, resumes it. */
    public static void uncover(ActivityController<?> below, boolean stopped, Activity above, Intent request) {
        if (stopped) {
            // restart is called only when cover really stopped below; otherwise the lifecycle
            // order would break.
            below.restart();
        }
        // The result is delivered before resume, as Android calls onActivityResult before
        // onResume.
        shadowOf(below.get()).receiveResult(request, shadowOf(above).getResultCode(), shadowOf(above).getResultIntent());
        below.resume();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps the main looper running for millis (real time). */
    public static void idle(long millis) {
        // Real time, not looper time: the looper is idled every 20 ms until the end is reached.
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper until condition holds; fails after 20 s. */
    public static void await(BooleanSupplier condition) {
        await(0, condition);
    }

    /** As await(condition), moving the looper's clock on by step ms (real ms too) a time; 0 for what is due only, every 20 ms. */
    public static void await(long step, BooleanSupplier condition) {
        // Checks the condition before each turn, so an already-true condition returns without
        // touching the looper.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            if (step > 0) {
                // With step 500, each turn moves the looper clock 500 ms and also sleeps 500 ms of
                // real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            } else {
                idle();
            }
            try {
                Thread.sleep(step > 0 ? step : 20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The saved stand-in recorder (one per title: app singletons outlive a test), logged in and refreshed. */
    public static DeviceConfig addRecorder(String name, int port, String password) {
        // Found by title, since the device list survives between tests in the app singletons; the
        // port and password are not compared.
        for (DeviceConfig device : DeviceManager.getInstance().getDevices()) {
            if (device.getTitle().equals(name)) {
                return device;
            }
        }
        DeviceConfig device = new DeviceConfig();
        device.setTitle(name);
        device.setAccessMode(DdnsType.IP_DOMAIN);
        device.setServerHost("127.0.0.1");
        device.setServerPort(port);
        // The user name goes in description and the password in imageUrl; login reads the recorder
        // from these fields.
        device.setDescription("admin");
        device.setImageUrl(password);
        DeviceManager.getInstance().saveDevice(device, true);
        LocalDeviceBusiness.getInstance().loginAndRefresh(device);
        return device;
    }

    /** A touch by one pointer per (x, y) pair, the first put down at down, sent at time. */
    public static MotionEvent event(long down, long time, int action, float... xy) {
        // An odd trailing coordinate is ignored. For example, four values give two pointers with
        // ids 0 and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Meta, button, device, edge, source and flag values are all 0; both precisions are 1.
        return MotionEvent.obtain(down, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Sends view a touch begun and sent now. */
    public static void touch(View view, int action, float... xy) {
        // Down time equals event time, so each call looks like a fresh gesture to the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(now, now, action, xy));
    }

    /** Clicks the (touchable) view showing this text; fails if there is none. */
    public static void click(View root, String text) {
        // Only touchable views are searched, and the first exact text match wins.
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(root));
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts on screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE hides its whole subtree, not just itself.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels never appear in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order, which gives layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void writePng(View view, String path) throws Exception {
        // A view not yet laid out has size 0, and createBitmap rejects a zero size, so at least
        // 1×1 is used.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
