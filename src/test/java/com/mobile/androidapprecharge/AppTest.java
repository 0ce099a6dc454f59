package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the app as a user would, from Login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Usernames known to the test server.
     */
    static final String RAVI = "9876543210", ASHA = "9123456780", MOHAN = "9988776655";
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server starts fresh for each test, so edits and deletes from one test do not reach
        // another.
        server = StandInServer.start(StandInServer.PORT);
        // Android installs the manifest's providers; Robolectric leaves it to the device's code
        Robolectric.setupContentProvider(PicassoProvider.class, "com.mobile.androidapprecharge.com.squareup.picasso");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the background requests answer. */
    static void until(BooleanSupplier condition) {
        // Each wait gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling the main looper runs posted callbacks such as onPostExecute and handler
            // messages. The sleep lets background requests progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Waits for the activity to start another, and starts that one as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // The next activity starts only after a reply arrives, so this waits for the intent.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the flow opened a different screen than expected.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return launch(next, intent);
    }

    static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    static <T extends Activity> T openFromDrawer(MainActivity main, int item, Class<T> screen) {
        drawer(main, item);
        return follow(main, screen);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static Login loginScreen() {
        return launch(Login.class, new Intent(Intent.ACTION_MAIN));
    }

    /** Logs in from the Login screen and returns the screen that it opens. */
    static <T extends Activity> T login(String username, String password, Class<T> next) {
        Login login = loginScreen();
        type(login, R.id.etUsername, username);
        type(login, R.id.etPassword, password);
        click(login, R.id.bttnLogin);
        return follow(login, next);
    }

    static MainActivity home(String username, String password) {
        MainActivity main = login(username, password, MainActivity.class);
        // A filled balance shows that MainActivity's own request has answered.
        until(() -> ((TextView) main.findViewById(R.id.tvBalance)).length() > 0);
        return main;
    }

    /** Waits for a my_dialog dialog shown after the last one, presses its OK, and returns its text. */
    static String dialogText() {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogText) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tvDialogText)).getText().toString();
        dialog.findViewById(R.id.buttonOk).performClick();
        // Resetting makes the next call wait for a new dialog instead of finding this dismissed
        // one.
        ShadowDialog.reset();
        return text;
    }

    /** Waits for the "Error" toast of a request that failed, and checks that its progress dialog is gone. */
    static void saysError() {
        until(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        // This relies on the progress dialog being the latest dialog shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Resetting makes the next call wait for a new toast.
        ShadowToast.reset();
    }

    /** What the app (device log included) and the stand-in server print while the action runs. */
    static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            // System.out is restored even when the action fails an assertion.
            System.setOut(out);
        }
        return printed.toString();
    }

    static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
