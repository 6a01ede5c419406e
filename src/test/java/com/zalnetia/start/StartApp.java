/*
 * Runs the whole app under Robolectric as an interactive program driven from the terminal. run()
 * starts a BackendServer on a free port, points the app's server setting at it, seeds a location
 * and two pictures, launches the launcher activity and then reads commands until quit or until no
 * screen is left. The stack of Screens models the phone's task. pump() takes the starts recorded
 * on the first activity's shadow and turns them into launch() calls, and it closes finishing
 * activities. toTop() and close() drive each controller's lifecycle and hand results back to
 * callers. show(), shot() and find() read the topmost window found through WindowManagerGlobal.
 */
package com.zalnetia.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.Storage;
import com.zalnetia.linju.net.ServerConfig;
import com.zalnetia.server.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): the backend stand-in on 127.0.0.1, the app's server setting pointed at it,
 * then the real AppApplication and the manifest's launcher activity under Robolectric, used from
 * the terminal: tap <id or text>, type <id> <text>, back, wait <s>, shot, push <payload>, quit. This
 * class does the phone's part only: it opens the activities the app starts, closes the finished ones
 * and hands their results back, crops pictures, shows notifications and hands pushes to the app.
 * Not a test: surefire does not run it (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Running through JUnitCore lets the Robolectric runner set up the Android environment before
     * run() executes. Each failure's exception and trace are printed, and the exit status is 0
     * only when the run succeeded.
     */
    public static void main(String[] args) throws Exception {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("the app stopped: " + failure.getException());
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** One activity the phone runs, with who started it and for which result. */
    private static class Screen {
        ActivityController<? extends Activity> controller; // null until it first comes to the top
        /**
         * The activity class to build when the screen first comes to the top.
         */
        Class<? extends Activity> type;
        /**
         * The intent it was started with; it is also what the caller receives back with the
         * result.
         */
        Intent intent;
        /**
         * -1 for plain starts; only values of 0 or more hand a result back to the caller on close.
         */
        int requestCode;
        /**
         * The activity on top when this screen was started; null for the launcher screen.
         */
        Activity caller;
        /**
         * True after stop(); toTop then restarts the screen, and close skips pause and stop.
         */
        boolean stopped;
    }

    /**
     * Writes straight to standard output in UTF-8 with autoflush, so the app's Chinese texts print
     * intact and the prompt appears at once.
     */
    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
    /**
     * Index 0 is the bottom; the end of the list is the top. Screens started together sit here
     * with a null controller until they come to the top.
     */
    private final List<Screen> stack = new ArrayList<Screen>();
    private Application app;
    /**
     * Remembered by identity so each toast is printed once.
     */
    private Toast lastToast;
    /**
     * Notifications already printed, so show() lists only new ones.
     */
    private final List<Notification> notified = new ArrayList<Notification>();
    /**
     * Set once, from the first activity created, and read by pump() for every later start.
     */
    private ShadowActivity starts; // any activity's shadow lists every start
    /**
     * Numbers the screenshot files: screen-1.png, screen-2.png and so on.
     */
    private int shots;

    /**
     * The explicit constructor declares Exception because the PrintStream field initializer can
     * throw a checked encoding exception.
     */
    public StartApp() throws Exception {
    }

    @Test
    public void run() throws Exception {
        // Port 0 lets the server pick a free port; getUrl reports the one actually used.
        BackendServer backend = new BackendServer().start(0);
        out.println("Backend stand-in at " + backend.getUrl());
        // the server setting as the settings' server dialog makes it, in place before the app starts
        Hawk.init(null).setStorage(new MemoryStorage()).build();
        ServerConfig.updateServiceUrl(backend.getUrl());
        // With LazyApplication ON, this first access creates the app, so the setting stored just
        // above is in place during its start.
        app = RuntimeEnvironment.getApplication();
        ServerConfig.updateServiceUrl(backend.getUrl()); // and kept in the app's own storage
        // the phone's own position, by the seeded communities in Xiamen; the user allows its use
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.4450);
        fix.setLongitude(118.0950);
        fix.setTime(System.currentTimeMillis());
        // The GPS provider is enabled and returns this fix as the last known location.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // two pictures in the phone's Pictures folder, for the image picker
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Two solid 120x120 JPEGs, picture1.jpg and picture2.jpg, of distinct colours, so the two
        // picks can be told apart.
        int[] colours = {Color.rgb(0x66, 0xcc, 0xcc), Color.rgb(0xff, 0xa2, 0x00)};
        for (int i = 0; i < colours.length; i++) {
            Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            save(picture, Bitmap.CompressFormat.JPEG, new File(pictures, "picture" + (i + 1) + ".jpg"));
        }
        // The launcher intent has no component, so launch() resolves it through the package
        // manager. Request code -1 and a null caller mean no result is handed back.
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()), -1, null, true);
        // Keeps time passing for up to 10 seconds while LogoActivity is on top. The loop also ends
        // when the stack empties or another screen is on top.
        long end = System.currentTimeMillis() + 10000;
        while (!stack.isEmpty() && top().getClass().getSimpleName().equals("LogoActivity")
                && System.currentTimeMillis() < end) {
            settle(100);
        }
        settle(1000);
        show();
        shot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Ends on quit, at end of input (readLine returns null) or when the last screen has
        // closed.
        while (!stack.isEmpty()) {
            out.print("> ");
            out.flush();
            String line = in.readLine();
            if (line == null || line.trim().equals("quit")) {
                break;
            }
            // Only commands that acted return true; those let a second pass and then print the new
            // state. Errors and shot return false and skip both.
            if (command(line.trim())) {
                settle(1000);
                show();
            }
        }
        if (stack.isEmpty()) {
            out.println("(the app has closed)");
        }
        backend.stop();
    }

    private boolean command(String line) throws Exception {
        // At most three parts, so the text of a type command keeps its inner spaces: "type name 张
        // 三" gives words[2] = "张 三".
        String[] words = line.split("\\s+", 3);
        View root = root();
        if (words[0].equals("tap") && words.length > 1) {
            // The key is the rest of the line after "tap", not words[1], so a text containing
            // spaces can still be matched.
            View view = find(root, line.substring(4).trim());
            if (view != null) {
                tap(root, view);
            } else if (!openNotification(line.substring(4).trim())) {
                out.println("no view: " + line.substring(4).trim());
                return false;
            }
        } else if (words[0].equals("type") && words.length > 2) {
            View view = find(root, words[1]);
            if (!(view instanceof EditText)) {
                out.println("no input: " + words[1]);
                return false;
            }
            ((EditText) view).setText(words[2]);
        } else if (words[0].equals("back")) {
            // Sent as a key down then up to the topmost window, so a dialog or popup on top
            // receives it before the activity.
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (words[0].equals("wait") && words.length > 1) {
            // Seconds may be fractional: "wait 2.5" lets 2500 ms pass.
            settle((long) (Double.parseDouble(words[1]) * 1000));
        } else if (words[0].equals("shot")) {
            shot();
            return false;
        } else if (words[0].equals("push") && words.length > 1) {
            // as the push service hands a message to the phone
            if (!PushManager.getInstance().deliver(app, line.substring(5).trim())) {
                out.println("(push is off)");
            }
        } else {
            out.println("commands: tap <id or text>, type <id> <text>, back, wait <s>, shot, push <payload>, quit");
            return false;
        }
        return true;
    }

    /** Lets time pass, on the main looper's clock and the real one, doing the phone's part. */
    private void settle(long millis) throws Exception {
        // Time passes in 50 ms steps. Each step sleeps in real time, for work on other threads,
        // and advances the main looper's clock by the same amount. It stops early once no screen
        // is left, so "wait 1" is at most 20 steps.
        for (long spent = 0; spent < millis && !stack.isEmpty(); spent += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // Up to ten rounds per step: after each change the looper is idled, since a newly
            // created or uncovered screen may start or finish others. The cap bounds a chain of
            // such changes.
            for (int i = 0; i < 10 && pump(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Opens what was started and closes what finished; true when something changed. */
    private boolean pump() throws Exception {
        // Also guards the starts field, which is still null before the first screen exists.
        if (stack.isEmpty()) {
            return false;
        }
        // Inserting each at the front reverses the order in which the shadow hands them out, and
        // the last entry in the list is the one launch() creates as the top.
        List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
        for (ShadowActivity.IntentForResult next; (next = starts.getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        while (starts.getNextStartedActivity() != null) {
            // the same starts, listed twice by Robolectric
        }
        // Taken before any launch, so every screen started in this round gets the same caller.
        Activity from = top();
        for (int i = 0; i < started.size(); i++) {
            launch(started.get(i).intent, started.get(i).requestCode, from, i == started.size() - 1);
        }
        boolean changed = !started.isEmpty();
        // Scans from the top down, so removing an entry does not shift the ones still to be
        // checked. With uncover true, the screen beneath comes back when the top one goes.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller != null && stack.get(i).controller.get().isFinishing()) {
                close(stack.get(i), true);
                changed = true;
            }
        }
        return changed;
    }

    /** Of several activities started together only the last (top) one is created now. */
    private void launch(Intent intent, int requestCode, Activity caller, boolean create) throws Exception {
        // An explicit component names the class directly; an implicit intent such as the launcher
        // one is resolved through the package manager.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        ResolveInfo resolved = name == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (resolved != null) {
            name = resolved.activityInfo.name;
        }
        Class<? extends Activity> type;
        try {
            // Fails for a class outside the app or for an unresolved name; Class.forName throws on
            // null. Either way nothing is pushed onto the stack.
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (Exception e) {
            // The only outside screen that is acted out is the crop action; any other is just
            // printed.
            if ("com.android.camera.action.CROP".equals(intent.getAction())) {
                crop(intent, caller);
            } else {
                out.println("(outside the app: " + intent + ")");
            }
            return;
        }
        // With the component set, the manifest entry, and with it the launch mode, can be looked
        // up.
        intent.setComponent(new ComponentName(app.getPackageName(), name));
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen existing = stack.get(i);
            // An existing screen of the same class is reused when the manifest marks it singleTask
            // or the intent carries FLAG_ACTIVITY_CLEAR_TOP.
            if (existing.type == type && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                // the screens above are destroyed without coming back; the new intent comes before the resume
                while (stack.get(stack.size() - 1) != existing) {
                    Screen above = stack.get(stack.size() - 1);
                    if (above.controller != null) {
                        // Finished and closed without uncovering, so no screen in between is
                        // resumed; only the reused one comes to the top.
                        above.controller.get().finish();
                    }
                    close(above, false);
                }
                toTop(existing, intent);
                return;
            }
        }
        // The last screen that is created and not stopped is the one on screen now; the loop keeps
        // the latest match.
        Screen below = null;
        for (Screen created : stack) {
            below = created.controller != null && !created.stopped ? created : below;
        }
        Screen screen = new Screen();
        screen.type = type;
        screen.intent = intent;
        screen.requestCode = requestCode;
        screen.caller = caller;
        stack.add(screen);
        // Not the top of its group: it stays uncreated until the screens above it close and
        // close() brings it to the top.
        if (!create) {
            return;
        }
        if (below != null) {
            // Mirrors the phone's order: the old screen loses focus and pauses, the new one
            // resumes, and only then is the old one stopped.
            below.controller.windowFocusChanged(false).pause();
        }
        toTop(screen, null);
        if (starts == null) {
            starts = shadowOf(screen.controller.get());
        }
        if (below != null) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** The screen comes to the top: created or restarted, handed a new intent, resumed with window focus. */
    private void toTop(Screen screen, Intent newIntent) {
        if (screen.controller == null) {
            // A first visit builds the activity through create, start and postCreate; the shared
            // resume sequence follows below.
            screen.controller = Robolectric.buildActivity(screen.type, screen.intent).create().start().postCreate(null);
            final Activity activity = screen.controller.get();
            // getCurrentFocus answers the window's focus, as on a phone (Robolectric keeps its own)
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(
                    new ViewTreeObserver.OnGlobalFocusChangeListener() {
                        @Override
                        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                            shadowOf(activity).setCurrentFocus(newFocus);
                        }
                    });
        } else if (screen.stopped) {
            // A stopped screen goes through onRestart before the shared resume below.
            screen.controller.restart();
        }
        if (newIntent != null) {
            screen.controller.newIntent(newIntent);
        }
        // Resumed, made visible, marked as the top resumed activity and given window focus, in
        // that order, as a screen that comes to the front is.
        screen.controller.resume().visible().topActivityResumed(true).windowFocusChanged(true);
        screen.stopped = false;
    }

    private void close(Screen screen, boolean uncover) {
        // Computed before removal, since afterwards the end of the list is already the next
        // screen.
        boolean wasTop = screen == stack.get(stack.size() - 1);
        stack.remove(screen);
        if (screen.controller != null) {
            Activity activity = screen.controller.get();
            // A stopped screen is only destroyed, because it has already been paused and stopped.
            if (!screen.stopped) {
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
            // The result goes back only for starts that asked for one and only while the caller
            // still exists. It uses the code and intent the closing activity set, read from its
            // shadow.
            if (screen.requestCode >= 0 && screen.caller != null && !screen.caller.isDestroyed()) {
                shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
        }
        // Only closing the top screen exposes another, and callers that close several screens pass
        // false and bring one to the top themselves.
        if (wasTop && uncover && !stack.isEmpty()) {
            toTop(stack.get(stack.size() - 1), null);
        }
    }

    /** The phone's crop screen: the picture at the asked size, written where asked, then RESULT_OK. */
    private void crop(Intent intent, Activity caller) throws Exception {
        // Reads the picture from the intent's data path and scales it to outputX by outputY.
        // Either extra defaults to the picture's own size when absent, and the result is written
        // as JPEG to the EXTRA_OUTPUT path.
        Bitmap picture = BitmapFactory.decodeFile(intent.getData().getPath());
        save(Bitmap.createScaledBitmap(picture, intent.getIntExtra("outputX", picture.getWidth()),
                intent.getIntExtra("outputY", picture.getHeight()), true), Bitmap.CompressFormat.JPEG,
                new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        Screen top = stack.get(stack.size() - 1);
        // The top screen is paused while the result arrives and resumed afterwards, as when
        // returning from another app's screen.
        top.controller.windowFocusChanged(false).pause();
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, new Intent());
        toTop(top, null);
    }

    private Activity top() {
        // Null when no screen is left.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The window on top: the top activity's last shown window (itself, a dialog or a popup). */
    @SuppressWarnings("unchecked")
    private View root() throws Exception {
        // WindowManagerGlobal's private mViews lists the root view of every window in the order
        // they were added; it is copied before scanning.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<View>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        // Scanning from the newest window down finds the dialog or popup shown last over the top
        // activity.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            // a text's handles and its floating toolbar float over its window without being one
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            // The window counts only if it is shown and belongs to the top activity; owner()
            // unwraps a dialog's themed context to find that activity.
            if (root.isShown() && owner(root.getContext()) == top()
                    && type != WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
                    && type != WindowManager.LayoutParams.TYPE_APPLICATION_ABOVE_SUB_PANEL) {
                return root;
            }
        }
        // Falls back to the activity's own window when no other window matches.
        return top().getWindow().getDecorView();
    }

    private static Context owner(Context context) {
        // Unwraps ContextWrappers until an Activity or a non-wrapper is reached; an application
        // context therefore never equals top().
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private void show() throws Exception {
        if (stack.isEmpty()) {
            return;
        }
        View root = root();
        // An empty label means the activity's own window; otherwise the window's class name
        // decides between popup and dialog.
        String window = root == top().getWindow().getDecorView() ? ""
                : root.getClass().getSimpleName().contains("Popup") ? " + popup" : " + dialog";
        out.println("==== " + top().getClass().getSimpleName() + window);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Each active notification is printed once, as title / text.
        for (StatusBarNotification posted : notifications().getActiveNotifications()) {
            if (!notified.contains(posted.getNotification())) {
                notified.add(posted.getNotification());
                Bundle extras = posted.getNotification().extras;
                out.println("notification: " + extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        List<View> views = new ArrayList<View>();
        collect(root, views);
        // Views come in tree order. An input shows its text and hint; a TextView with text shows
        // that text with newlines as " / "; a clickable view with an app id shows its class, e.g.
        // "[id] (ImageView)".
        for (View view : views) {
            String id = idName(view);
            String label = id == null ? "" : "[" + id + "] ";
            if (view instanceof EditText) {
                CharSequence hint = ((EditText) view).getHint();
                out.println(label + "<input> " + ((EditText) view).getText() + (hint == null ? "" : "  (" + hint + ")"));
            } else if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
                out.println(label + ((TextView) view).getText().toString().replace("\n", " / "));
            } else if (id != null && (view.isClickable() || view.hasOnClickListeners())) {
                out.println(label + "(" + view.getClass().getSimpleName() + ")");
            }
        }
    }

    private static void collect(View view, List<View> views) {
        // A view that is not VISIBLE is skipped with its whole subtree; the rest are listed
        // depth-first, parents before children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private String idName(View view) {
        try {
            int id = view.getId();
            // Only ids from the app's own package are named, so framework ids are left out. An id
            // without a resource entry throws, and that also yields null.
            if (id == View.NO_ID || !view.getResources().getResourcePackageName(id).equals(app.getPackageName())) {
                return null;
            }
            return view.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return null;
        }
    }

    /** A shown view by id name, else by its text (or an input's hint), whole then in part. */
    private View find(View root, String key) {
        List<View> views = new ArrayList<View>();
        collect(root, views);
        // An id name match wins over any text match.
        for (View view : views) {
            if (key.equals(idName(view))) {
                return view;
            }
        }
        // The first pass needs the whole text, the hint alone or text plus newline plus hint to
        // equal the key; the second accepts the key anywhere in that string. So "登" finds a "登录"
        // button only when nothing matches exactly.
        for (int pass = 0; pass < 2; pass++) {
            for (View view : views) {
                if (view instanceof TextView) {
                    TextView text = (TextView) view;
                    String shown = text.getText().toString() + (text.getHint() == null ? "" : "\n" + text.getHint());
                    if (pass == 0 ? shown.equals(key) || key.equals(String.valueOf(text.getHint())) : shown.contains(key)) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Opens the notification with that title, as a tap on it in the notification shade. */
    private boolean openNotification(String key) throws Exception {
        for (StatusBarNotification posted : notifications().getActiveNotifications()) {
            Notification notification = posted.getNotification();
            // The title must match exactly.
            if (key.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                // An auto-cancel notification is removed before its intent is sent, as a tap in
                // the shade does.
                if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    notifications().cancel(posted.getTag(), posted.getId());
                }
                notification.contentIntent.send();
                return true;
            }
        }
        return false;
    }

    /** A finger on a view on screen: down and up at its centre, through its window (the activity's
     * dispatchTouchEvent); a view off screen is clicked. */
    private static void tap(View root, View view) {
        Rect shown = new Rect();
        // The rectangle is false for a view not on screen, which is then clicked instead of
        // touched.
        if (!view.getGlobalVisibleRect(shown)) {
            click(view);
            return;
        }
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one time and the centre point of the view's visible part, marked
            // as from a touchscreen. They go through the window root, so whatever covers the point
            // gets the touch.
            MotionEvent event = MotionEvent.obtain(time, time, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Clicks the view, or the nearest clickable view holding it, or its row of a list. */
    private static void click(View view) {
        // Walks up from the view. The first clickable or listening view is clicked; a view whose
        // parent is an AdapterView gets an item click at its position. When neither is found, the
        // view itself is clicked.
        for (View target = view; target != null; ) {
            ViewParent parent = target.getParent();
            if (target.isClickable() || target.hasOnClickListeners()) {
                target.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = parent instanceof View ? (View) parent : null;
        }
        view.performClick();
    }

    private void shot() throws Exception {
        View root = root();
        // Sizes are at least 1, because createBitmap rejects a zero width or height, as a window
        // not yet laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; the folder is created on first use.
        File file = new File("target/screens/screen-" + (++shots) + ".png");
        file.getParentFile().mkdirs();
        save(bitmap, Bitmap.CompressFormat.PNG, file);
        out.println("screen saved: " + file.getPath());
    }

    private static void save(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws Exception {
        FileOutputStream stream = new FileOutputStream(file);
        // Quality 90 applies to the JPEG pictures; PNG screenshots are lossless and ignore it.
        bitmap.compress(format, 90, stream);
        stream.close();
    }

    /** Where Hawk keeps values until the app's start gives it the app's own storage. */
    private static class MemoryStorage implements Storage {
        /**
         * Plain in-memory map: put and remove report success, and get returns null for a missing
         * key.
         */
        private final Map<String, byte[]> values = new HashMap<String, byte[]>();

        @Override
        public boolean put(String key, byte[] value) {
            values.put(key, value);
            return true;
        }

        @Override
        public byte[] get(String key) {
            return values.get(key);
        }

        @Override
        public boolean remove(String key) {
            values.remove(key);
            return true;
        }
    }
}
