package fr.mivaro.lapostemobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start (not a test): runs the app under Robolectric as Android would and shows a screen.
 * -Dlaunch.activity=class or -Dlaunch.uri=deep link (default: the launcher activity),
 * -Dlaunch.steps="grant:CAMERA;click:id_name;clicktext:Text;type:id_name=text;back;wait:ms" (separated by ';';
 * grant gives a permission before the first screen opens),
 * -Dlaunch.out=screen.png, -Dlaunch.qualifiers=w411dp-h891dp-xxhdpi.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private Activity current;

    @Test
    public void launch() throws Exception {
        BackendServer.start();
        String q = System.getProperty("launch.qualifiers");
        if (q != null && !q.isEmpty()) RuntimeEnvironment.setQualifiers(q);
        Application app = RuntimeEnvironment.getApplication();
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
        open(intent);
        String steps = System.getProperty("launch.steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty() || step.trim().startsWith("grant:")) continue;
            System.out.println("> " + step.trim());
            step(step.trim());
            settle(1500);
        }
        show();
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Starting " + c.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
        current = controller.get();
        settle(2500);
    }

    /** Lets the main looper and the background work run for a while, following the activities that get started. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    open(next);
                    return;
                } catch (ClassNotFoundException e) {
                    System.out.println("Not in the build: " + next.getComponent().getClassName());
                }
            } else if (next != null) {
                System.out.println("Intent to outside the app: " + next);
            }
            Thread.sleep(20);
        }
    }

    private void step(String step) {
        View root = current.getWindow().getDecorView();
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("clicktext:")) {
            View v = findText(root, arg);
            if (v == null) throw new IllegalArgumentException("No view shows " + arg);
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        } else if (step.startsWith("click:")) {
            byId(arg).performClick();
        } else if (step.startsWith("type:")) {
            String[] p = arg.split("=", 2);
            ((EditText) byId(p[0])).setText(p[1]);
        } else if (step.equals("back")) {
            current.onBackPressed();
        } else if (step.startsWith("wait:")) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(arg)));
        } else {
            throw new IllegalArgumentException("Unknown step " + step);
        }
    }

    private View byId(String name) {
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        View v = id == 0 ? null : current.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalArgumentException("No view with id " + name);
        return v;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void show() throws Exception {
        View root = current.getWindow().getDecorView();
        System.out.println("=== Screen: " + current.getClass().getName() + " ===");
        printTexts(root);
        String out = System.getProperty("launch.out", "screen.png");
        if (!"NATIVE".equalsIgnoreCase(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("No PNG written (native graphics not asked for: -Drobolectric.graphicsMode=NATIVE)");
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream o = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Screen saved to " + out);
    }

    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println("  " + t.toString().replace('\n', ' '));
            else if (v instanceof EditText && ((EditText) v).getHint() != null) System.out.println("  [" + ((EditText) v).getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
