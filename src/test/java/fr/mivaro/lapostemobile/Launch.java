package fr.mivaro.lapostemobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import fr.mivaro.lapostemobile.testing.DeviceStandInsPlugin;
import fr.mivaro.lapostemobile.testing.ScreensKt;

/**
 * The start (not a test): runs the app under Robolectric as Android would and shows a screen.
 * -Dlaunch.activity=class or -Dlaunch.uri=deep link (default: the launcher activity),
 * -Dlaunch.steps="grant:CAMERA;click:id_name;clicktext:Text;tick:Text;swipe:Text=up|down;choose:id_name=Text;type:id_name=text;ime:id_name[=search|done|next|go|send];websignin:webview_id;back;wait:ms"
 * (separated by ';'; grant gives a permission before the first screen opens),
 * -Dlaunch.email=the account the browser signs in with (else the account server's first user),
 * -Dlaunch.out=screen.png, -Dlaunch.qualifiers=fr-rFR-w411dp-h891dp-xxhdpi (the default: a French phone).
 * Android's part is played here: the started screens are kept as a stack (a finished one hands its result to the
 * one that asked and the one below comes back), frames are drawn as the clock runs, and the device's browser
 * (testing/Screens.kt browse) plays the account server's page; any other page prints what came back, and the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.constraintlayout.")  // MotionLayout's transitions run on the app's clock, as its handlers do
public class Launch {
    /** A started screen: the intent that started it, the request code (-1: no result asked) and who asked. */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int request;
        Activity caller;
        boolean stopped;
    }

    private final List<Screen> stack = new ArrayList<>();
    private Activity current;
    private Application app;
    private int toasts;

    @Test
    public void launch() throws Exception {
        BackendServer.start();
        System.setProperty("robolectric.useRealSpinnerSelection", "true");  // a choice in a list reported as Android does: after layout, with the chosen row's view
        String q = System.getProperty("launch.qualifiers");
        RuntimeEnvironment.setQualifiers(q == null || q.isEmpty() ? "fr-rFR-w411dp-h891dp-xxhdpi" : q);  // a French phone unless another is named
        app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        for (String step : System.getProperty("launch.steps", "").split(";")) {
            if (step.trim().startsWith("grant:")) {
                shadowOf(app).grantPermissions("android.permission." + step.trim().substring(6));
            }
        }
        Intent intent;
        String uri = System.getProperty("launch.uri"), cls = System.getProperty("launch.activity");
        if (uri != null && !uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalArgumentException("No activity handles " + uri);
            intent.setClassName(app, info.activityInfo.name);
        } else if (cls != null && !cls.isEmpty()) {
            intent = new Intent().setClassName(app, cls);
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        start(intent, -1);
        settle(2500);
        String steps = System.getProperty("launch.steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty() || step.trim().startsWith("grant:")) continue;
            System.out.println("> " + step.trim());
            try {
                step(step.trim());
            } catch (IllegalArgumentException e) {
                System.out.println("Step not played: " + e.getMessage());
                break;
            }
            settle(1500);
        }
        show();
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Starts what [intent] names, as Android does: a screen of the app, the browser, or another app (only named). */
    private void start(Intent intent, int request) throws Exception {
        Intent target = intent;
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            String pkg = info == null ? null : info.activityInfo.packageName;
            if (DeviceStandInsPlugin.BROWSER.equals(pkg)) {
                browser(intent);
                return;
            }
            if (!app.getPackageName().equals(pkg)) {
                System.out.println("Intent to outside the app: " + intent);
                return;
            }
            target = new Intent(intent).setClassName(app, info.activityInfo.name);
        }
        Class<? extends Activity> c;
        try {
            c = Class.forName(target.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Not in the build: " + target.getComponent().getClassName());
            return;
        }
        int mode = ActivityInfo.LAUNCH_MULTIPLE, flags = target.getFlags();
        try {
            mode = app.getPackageManager().getActivityInfo(target.getComponent(), 0).launchMode;
        } catch (Exception undeclared) {
            // started as a plain screen
        }
        Screen existing = null;
        for (Screen s : stack) if (s.controller.get().getClass() == c && !s.controller.get().isFinishing()) existing = s;
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(top());
            existing = null;
        } else if (existing != null && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode >= ActivityInfo.LAUNCH_SINGLE_TASK)) {
            while (top() != existing) close(top());
            if (!singleTop) {
                close(existing);
                existing = null;
            }
        } else if (existing != top() || !singleTop) {
            existing = null;
        }
        if (existing != null) {
            System.out.println("New intent to " + c.getName());
            if (!existing.stopped) existing.controller.pause();
            existing.controller.newIntent(target);
            resume(existing);
            return;
        }
        System.out.println("Starting " + c.getName());
        Screen below = top();
        if (below != null && !below.stopped) below.controller.pause();
        Screen s = new Screen();
        s.intent = intent;
        s.request = request;
        s.caller = request >= 0 && below != null ? below.controller.get() : null;
        s.controller = Robolectric.buildActivity(c, target).setup();
        stack.add(s);
        current = s.controller.get();
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** The device's browser shows the page; a page that leads back to the app (sign-in, end of session) hands its redirect on. */
    private void browser(Intent page) throws Exception {
        System.out.println("Browser: " + page.getData());
        Screen below = top();
        if (below != null && !below.stopped) {
            below.controller.pause().stop();
            below.stopped = true;
        }
        Intent back;
        try {
            back = ScreensKt.browse(page, System.getProperty("launch.email"));
        } catch (Exception e) {
            // A page that does not lead back by itself: the browser shows what came back (or that nothing did), the user goes back to the app.
            System.out.println("Browser shows " + (e instanceof IllegalStateException ? e.getMessage() : "no answer (" + e + ")"));
            if (below != null) {
                resume(below);
                System.out.println("Back to " + current.getClass().getName());
            }
            return;
        }
        System.out.println("Browser hands back " + back.getData());
        start(back, -1);
    }

    private void resume(Screen s) {
        if (s.stopped) s.controller.restart();
        s.controller.resume();
        s.stopped = false;
        current = s.controller.get();
    }

    /** A screen destroyed under others or by a new task: no result handed on. */
    private void close(Screen s) {
        stack.remove(s);
        if (!s.stopped) s.controller.pause().stop();
        s.controller.destroy();
    }

    /** The current screen has finished: its result goes to the screen that asked, and the one below comes back. */
    private void finishTop() {
        Screen done = stack.remove(stack.size() - 1);
        Activity a = done.controller.get();
        if (!done.stopped) done.controller.pause();
        Screen below = top();
        if (below != null) {
            if (below.stopped) below.controller.restart();
            if (done.caller != null) {
                shadowOf(done.caller).receiveResult(done.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            below.controller.resume();
            below.stopped = false;
            current = below.controller.get();
            System.out.println("Back to " + current.getClass().getName());
        } else {
            System.out.println("The app has closed its last screen");
        }
        if (!done.stopped) done.controller.stop();
        done.controller.destroy();
    }

    /** Android's part between screens; returns whether the screen changed. */
    private boolean route() throws Exception {
        ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
        if (next != null) {
            shadowOf(app).getNextStartedActivity();
            start(next.intent, next.requestCode);
            return true;
        }
        for (Screen s : new ArrayList<>(stack)) {
            if (s != top() && s.controller.get().isFinishing()) close(s);
        }
        if (top() != null && current.isFinishing()) {
            finishTop();
            return true;
        }
        return false;
    }

    /** Lets the app's clock run frame by frame (drawing the windows that asked for it) with the background work, following the screens. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            for (int i = 0; i < 6; i++) ScreensKt.drawFrame(windows(), 16);
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (route()) end = Math.max(end, System.currentTimeMillis() + 2500);
            Thread.sleep(20);
        }
    }

    /** The current screen's windows, bottom first: the activity's, then its dialogs, sheets and pop-ups. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        View decor = current.getWindow().getDecorView();
        out.add(decor);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context c = root.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (root != decor && c == current && root.getVisibility() == View.VISIBLE) out.add(root);
        }
        return out;
    }

    private void step(String step) {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("clicktext:") || step.startsWith("tick:")) {
            // A finger's tap at the word: the view that takes the touch there acts (the word, or the control it sits on);
            // tick: taps the check box beside the words.
            boolean tapped = false;
            List<View> ws = windows();
            for (int i = ws.size() - 1; i >= 0 && !tapped; i--) tapped = ScreensKt.tapText(ws.get(i), arg, step.startsWith("tick:"));
            if (!tapped) throw new IllegalArgumentException("No view shows " + arg);
        } else if (step.startsWith("swipe:")) {
            // A finger's swipe from the word, up (the default) or down: the panel, list or page under it follows.
            String[] p = arg.split("=", 2);
            boolean swiped = false;
            List<View> ws = windows();
            for (int i = ws.size() - 1; i >= 0 && !swiped; i--) swiped = ScreensKt.swipeText(ws.get(i), p[0], p.length < 2 || !p[1].equals("down"));
            if (!swiped) throw new IllegalArgumentException("No view shows " + p[0]);
        } else if (step.startsWith("websignin:")) {
            // The sign-in page the web view shows, filled in and sent as a user does (Robolectric's WebView shows no page).
            String email = System.getProperty("launch.email");
            if (email == null) ScreensKt.webViewSignIn((WebView) byId(arg));
            else ScreensKt.webViewSignIn((WebView) byId(arg), email);
        } else if (step.startsWith("choose:")) {
            // A finger opens the list (a drop-down's pop-up) and taps the row that shows the text.
            String[] p = arg.split("=", 2);
            byId(p[0]).performClick();
            for (int i = 0; i < 6; i++) ScreensKt.drawFrame(windows(), 16);
            step("clicktext:" + p[1]);
        } else if (step.startsWith("click:")) {
            byId(arg).performClick();
        } else if (step.startsWith("type:")) {
            String[] p = arg.split("=", 2);
            EditText field = field(p[0]);
            field.requestFocus();
            field.setText(p[1]);
        } else if (step.startsWith("ime:")) {
            String[] p = arg.split("=", 2);
            EditText field = field(p[0]);
            int action = p.length > 1 ? imeAction(p[1]) : field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            field.onEditorAction(action <= EditorInfo.IME_ACTION_NONE ? EditorInfo.IME_ACTION_DONE : action);
        } else if (step.equals("back")) {
            List<View> ws = windows();
            if (ws.size() > 1) {  // a dialog or sheet has the keys
                View top = ws.get(ws.size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                current.onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            for (long t = 0; t < Long.parseLong(arg); t += 16) ScreensKt.drawFrame(windows(), 16);
        } else {
            throw new IllegalArgumentException("Unknown step " + step);
        }
    }

    private static int imeAction(String name) {
        switch (name) {
            case "search": return EditorInfo.IME_ACTION_SEARCH;
            case "next": return EditorInfo.IME_ACTION_NEXT;
            case "go": return EditorInfo.IME_ACTION_GO;
            case "send": return EditorInfo.IME_ACTION_SEND;
            default: return EditorInfo.IME_ACTION_DONE;
        }
    }

    /** The view with that id, in the top-most window that has one (the app's ids, then Android's). */
    private View byId(String name) {
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        if (id == 0) id = current.getResources().getIdentifier(name, "id", "android");
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0 && id != 0; i--) {
            View v = ws.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("No view with id " + name);
    }

    /** The field a user types into: the named view, or the first shown field that the named wrapper holds. */
    private EditText field(String name) {
        View v = byId(name);
        EditText f = firstField(v);
        if (f == null) throw new IllegalArgumentException("No field in " + name);
        return f;
    }

    private static EditText firstField(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) continue;  // a hidden twin is not what the user types into
                EditText f = firstField(child);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void show() throws Exception {
        List<View> ws = windows();
        View root = ws.get(0);
        System.out.println("=== Screen: " + current.getClass().getName() + " ===");
        for (View w : ws) {
            if (w != root) System.out.println("--- over it (dialog, sheet or pop-up) ---");
            printTexts(w);
        }
        if (ShadowToast.shownToastCount() > 0) System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        String out = System.getProperty("launch.out", "screen.png");
        if (!"NATIVE".equalsIgnoreCase(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("No PNG written (native graphics not asked for: -Drobolectric.graphicsMode=NATIVE)");
            return;
        }
        int width = Math.max(1, root.getWidth()), height = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View w : ws) ScreensKt.atFrameTime(w);
        root.draw(canvas);
        for (View w : ws.subList(1, ws.size())) {  // each window over the activity's, where the window manager puts it
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            Rect at = new Rect();
            Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, width, height), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            w.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream o = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Screen saved to " + out);
    }

    private static String readPage(java.io.File page) {
        try {
            String html = new String(java.nio.file.Files.readAllBytes(page.toPath()), java.nio.charset.StandardCharsets.UTF_8);
            return html.replaceAll("(?s)<head>.*</head>|<[^>]+>", " ").replaceAll("\\s+", " ").trim();
        } catch (java.io.IOException e) {
            return "(unreadable: " + e + ")";
        }
    }

    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println("  " + t.toString().replace('\n', ' '));
            else if (v instanceof EditText && ((EditText) v).getHint() != null) System.out.println("  [" + ((EditText) v).getHint() + "]");
        } else if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            // Robolectric's WebView draws no page: the page it was given to load is printed, its words as the user reads them.
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            java.io.File page = new java.io.File(Uri.parse(url).getPath() == null ? "" : Uri.parse(url).getPath());
            String words = !url.startsWith("file:") ? "" : !page.isFile() ? " (no such page)" : " " + readPage(page);
            System.out.println("  [page " + url + "]" + words);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
