package de.galdabex.offset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.galdabex.offset.onboarding.ActivityOnboarding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does (not a test of a job; run it with the README's start
 * command): the backend stand-in is up, the launcher activity comes from the manifest, every
 * activity the app starts is followed, then the texts on the screen are printed and the screen is
 * written to target/start-screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the manifest. If there is none the intent is null and
        // the loop is skipped.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> open = new ArrayList<>();
        while (intent != null) {
            Class<? extends Activity> activityClass =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume and makes it visible.
            Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
            settle();
            open.add(activity);
            // The activity this one started, or null when it started none, which ends the chain.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // The first start shows the onboarding on top: continue through it as a user does.
        Activity onboarding = open.get(open.size() - 1);
        // Each click moves one step. The loop is skipped when the last activity is not the
        // onboarding.
        while (onboarding instanceof ActivityOnboarding && !onboarding.isFinishing()) {
            onboarding.findViewById(R.id.intro_continue).performClick();
            settle();
        }
        // Finished activities, such as the completed onboarding, are dropped, so the last one left
        // is the screen shown.
        open.removeIf(Activity::isFinishing);
        Activity top = open.get(open.size() - 1);

        View screen = top.getWindow().getDecorView();
        System.out.println("Screen: " + top.getClass().getSimpleName());
        for (String text : visibleTexts(screen, new ArrayList<>())) {
            System.out.println("  " + text);
        }
        // The size is the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // As on a device's frames: the first draw starts the cross-fades, which end as time passes.
        screen.draw(new Canvas(bitmap));
        settle();
        // The second draw, after time has passed, captures the finished fades.
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Written: " + png.getAbsolutePath());
    }

    /**
     * Lets the backend answer and the main looper run what it posts, its clock moving as real time
     * passes (so delayed work and animations such as Glide's cross-fade finish).
     */
    private static void settle() throws InterruptedException {
        // 30 rounds of 100 ms move the looper clock and real time by about 3 s each. The real time
        // lets the backend's thread answer.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are skipped. Texts come in depth-first view tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
        return texts;
    }
}
