/*
 * Brings the app up as a launch would and captures what it shows. It starts ApiServer, sets a
 * token on UserInfo and sends the login-success event through TUICore, and only then has
 * Robolectric build MainActivity and take it through its lifecycle, so the activity's setup comes
 * after those steps. It then waits for a dialog and prints the visible texts of the window and of
 * any dialog through printTexts. Finally it draws both into one bitmap and saves it as a PNG.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.bean.UserInfo;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tuicore.TUICore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import apiserver.ApiServer;

/**
 * The app's start, the way Android starts it: the application class, then MainActivity, with the
 * server stand-in up and the user signed in as the login screen would. It prints the texts on the
 * screen and writes target/start.png. Run it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        UserInfo.getInstance().setToken("token-zhangsan");
        TUICore.notifyEvent("eventLoginStateChanged", "eventSubKeyUserLoginSuccess", null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs at most 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds,
        // and stops at the first dialog; with none, only the screen is printed and drawn.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog policy = ShadowDialog.getLatestDialog();
        if (policy != null) {
            View dialog = policy.getWindow().getDecorView();
            printTexts(dialog);
            // Alpha 0x80 is 128 of 255, a half-dark veil laid over the screen before the dialog is
            // drawn on top.
            canvas.drawARGB(0x80, 0, 0, 0);
            // Centres the dialog: with a 1080-wide screen and a 960-wide dialog the shift is (1080
            // - 960) / 2 = 60; dividing by 2f keeps half pixels.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // FileOutputStream throws if the target directory is absent; try-with-resources closes the
        // stream on every exit.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    /**
     * Walks the views depth-first in child order. isShown also requires every ancestor to be
     * visible, so hidden groups are still walked but their texts are not printed, and empty texts
     * are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
