package com.taltator.hotmomeveryday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import com.taltator.hotmomeveryday.standin.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app": mvn -q test -Dtest=StartApp [-Dactivity=.X]
 * Starts the stand-in backend, then the launcher activity found in the (binary) manifest, prints the view tree
 * and writes target/start.png. Not matched by surefire's default includes (*Test), so plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        String other = System.getProperty("activity");
        // A leading dot is resolved against the package, so ".Foo" becomes
        // com.taltator.hotmomeveryday.Foo; any other value is taken as a full class name.
        if (other != null) launch = new Intent().setClassName(ctx, other.startsWith(".") ? ctx.getPackageName() + other : other);
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // deliver messages, finish animations
        show(activity);
        // the splash hands on after its delay: follow each screen that the shown one starts by itself
        for (int hop = 0; hop < 3; hop++) {
            // Advancing three seconds of looper time lets delayed hand-offs fire before the next
            // started intent is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The loop stops when nothing was started, or when an intent has no explicit
            // component, because there is no class to build.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(activity);
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size from setup; NATIVE graphics mode lets draw
        // render real pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // Maven sets basedir, so the file lands in the module's target directory; otherwise it is
        // resolved from the working directory.
        File shot = new File(System.getProperty("basedir", "."), "target/start.png");
        try (OutputStream os = new FileOutputStream(shot)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
        System.out.println("== screenshot: " + shot.getAbsolutePath());
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + " (title: " + activity.getTitle() + ")");
        // Starting at android.R.id.content prints only the app's own layout, not the window
        // decoration.
        dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void dump(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids that are not resource entries throw here, and the view is printed without a
            // name.
            try { sb.append(" @").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v.getVisibility() != View.VISIBLE) sb.append(" (hidden)");
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
