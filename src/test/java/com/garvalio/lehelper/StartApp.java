package com.garvalio.lehelper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.garvalio.lehelper.activitys.GuideActivity;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.garvalio.lehelper.HomeTestSupport.row;
import static com.garvalio.lehelper.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start command (see the README): starts the stand-in server, launches the manifest's launcher
 * activity, follows it (splash, the first-launch guide) to the home screen, prints the text that
 * screen shows and saves its picture as target/start-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = HomeTestSupport.server();
        // The news title inserted below is the text the wait further down looks for.
        server.store().insert("notice", row("code", "Announce", "Id", 1, "Title", "欢迎使用", "Announce", "<p>欢迎</p>"));
        server.store().insert("homeNews", row("ID", 1, "PUBTITLE", "城市服务上线", "GROUPNAME", "资讯", "PICURL", "",
                "ADDTIME", "2026-12-01 09:00:00", "DETAIL", "<p>上线</p>"));
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the screens are started with Constant.permission already held.
        Shadows.shadowOf(app).grantPermissions(Constant.permission);
        // the emulated device stands in Luoyang: the home screen's city comes from its location
        DevicePlace.set(34.6197, 112.4540, "洛阳市", "洛阳站");

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Fails unless the manifest resolves exactly one launcher activity for this package.
        assertEquals("one launcher activity in the manifest", 1, found.size());
        String launcherName = found.get(0).activityInfo.name;
        System.out.println("launcher: " + launcherName);

        // setup takes the activity through create, start and resume and makes it visible.
        Activity current = Robolectric.buildActivity(Class.forName(launcherName).asSubclass(Activity.class),
                new Intent(launcher).setClassName(app, launcherName)).setup().get();
        // At most 20 rounds of 500 ms in all, about 10 s of looper time across every hop, before
        // the current screen is declared stuck.
        for (int wait = 0; !(current instanceof MainActivity); wait++) {
            assertTrue(current.getClass().getSimpleName() + " opens nothing", wait < 20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (current instanceof GuideActivity) {
                swipeToTheEnd((GuideActivity) current);
            }
            // getNextStartedActivity consumes the intent, so each started screen is built once; a
            // round with none just advances the clock again.
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            System.out.println(current.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            // Builds the next screen from the very intent that was started, so its extras reach
            // it.
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                    next).setup().get();
        }
        final Activity home = current;
        // the notice strip and the news list are filled from the server's replies
        waitUntil(() -> texts(home.getWindow().getDecorView()).contains("城市服务上线"));
        waitUntil(() -> "洛阳市".equals(((TextView) home.findViewById(R.id.tv_location)).getText().toString()));

        // Moves the tab indicators into the tab bar so they are laid out and drawn in the picture.
        HomeTestSupport.tabBar((TabHost) home.findViewById(android.R.id.tabhost));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        System.out.println("home screen shows:");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-home.png");
        png.getParentFile().mkdirs();
        // The bitmap takes the decor view's laid-out size; in native graphics mode the draw
        // produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        assertNotNull(home);
    }

    /** the guide opens home on a left swipe over its last page: a finger swipes over the pages until then */
    private static void swipeToTheEnd(GuideActivity guide) {
        View pages = guide.findViewById(R.id.banner_home);
        // Three swipes, each followed by a second of looper time so the page comes to rest.
        for (int i = 0; i < 3; i++) {
            HomeTestSupport.swipeLeft(guide, pages);
        }
    }

    /** the texts of the visible text views under root, in screen order */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Skips invisible and gone views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts that are only whitespace are dropped, and the rest are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first, with children in index order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
