/*
 * Starts the app under Robolectric the way a launcher would, then reports the screen it ends on.
 * start sets up WorkManager and the optional property switches, then resolves the launcher
 * activity through the package manager. follow builds every activity started in turn. With
 * start.screenOn=true it also idles six seconds, creates each started service, sends screen-off
 * then screen-on broadcasts and follows what opens next. A showing dialog, or else the activity
 * window, is walked by printTexts and drawn into a PNG.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's starter (README): starts the app as a launcher does (the Application, then the
 * launcher activity from the manifest), follows the screens it opens, lets the main looper run,
 * prints the texts of the screen it reaches and saves a screenshot of it. Options, as system
 * properties: start.overlay=granted grants drawing over other apps; start.screenshot names the PNG;
 * wordbit.driveServer=local starts the local Drive server (stubs/host) for backup and restore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // WorkManager's startup initializer (the manifest's InitializationProvider), which Robolectric does not run.
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        if ("granted".equals(System.getProperty("start.overlay"))) ShadowSettings.setCanDrawOverlays(true);
        // start.tutorial=seen marks the tutorial as seen before anything is launched.
        if ("seen".equals(System.getProperty("start.tutorial"))) unnamed.CategorySelection.setTutorialSeen(true);
        if ("local".equals(System.getProperty("wordbit.driveServer"))) DriveServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first matching launcher entry is used; when none matches, get(0) throws and the run
        // fails.
        launch.setClassName(app, found.get(0).activityInfo.name);
        Activity screen = follow(app, launch, null);
        if ("true".equals(System.getProperty("start.screenOn"))) {
            ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
            // Drains the started services one at a time: each is built from its class name,
            // created, and given one start command with flags 0 and start id 1.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                System.out.println("service: " + service.getComponent().getClassName());
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            }
            // Screen off is sent before screen on, then the looper is idled so receivers can react
            // before the next started activity is read.
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            ShadowLooper.idleMainLooper();
            // follow returns the current screen unchanged when the broadcasts start no activity.
            screen = follow(app, shadowOf(app).getNextStartedActivity(), screen);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; a dismissed latest dialog falls back to the
        // activity's window.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName() + (root != screen.getWindow().getDecorView() ? " with dialog " + dialog.getClass().getName() : ""));
        printTexts(root);
        String file = System.getProperty("start.screenshot", "target/start-screen.png");
        View shot = screen.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1x1, since createBitmap rejects zero width or height
        // for a window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, shot.getWidth()), Math.max(1, shot.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        shot.draw(canvas);
        // A dialog is drawn centred over the screen after a semi-transparent black wash. For a
        // 1080x1920 window and a 900x600 dialog, the translation is 90 and 660.
        if (root != shot) {
            canvas.save();
            canvas.translate((shot.getWidth() - root.getWidth()) / 2f, (shot.getHeight() - root.getHeight()) / 2f);
            canvas.drawColor(0x99000000);
            root.draw(canvas);
            canvas.restore();
        }
        // try-with-resources closes the file even when compressing fails; the PNG quality value of
        // 100 has no effect on this lossless format.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    /** Starts the screen the intent names, then each screen it starts in turn; returns the last. */
    private static Activity follow(Application app, Intent next, Activity screen) throws Exception {
        for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
            // An intent without a component, such as one handed to the system, is skipped rather
            // than built.
            if (next.getComponent() == null) continue;
            System.out.println("start: " + next.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, and idling afterwards
            // runs posted work, which may start the next activity read by the loop.
            screen = Robolectric.buildActivity(cls, next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children, so only texts on
        // screen are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
