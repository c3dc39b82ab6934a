/*
 * Runs as a single Robolectric test with native graphics, so drawing the chosen view produces real
 * pixels. The launcher activity is found through the package manager's launch intent instead of
 * being named, so it follows the manifest. After one idle of the main looper, the latest dialog's
 * window is used if that dialog is showing, otherwise the activity's, and that one view is both
 * printed and drawn.
 */
package com.selsatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import gameserver.GameServer;

/**
 * The start: does the host's part and no more. It starts the game-server stand-in on this machine's loopback,
 * launches the launcher activity under Robolectric as the launcher would, prints the texts the screen shows and
 * saves a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameServer.start(app.getString(R.string.server_url));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws if the manifest's launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // One idle pass runs only the work already queued on the main looper; replies that arrive
        // later are not waited for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("== " + activity.getLocalClassName() + (screen == activity.getWindow().getDecorView() ? "" : " with a dialog"));
        print(screen);
        // Sizes are clamped to at least 1 because a bitmap cannot be 0 wide or high, e.g. a 0×0
        // view gives a 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree; texts print
        // depth-first in child order, and empty ones are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
