/*
 * Robolectric tests of the home screen after login. They cover the figures, news, balance, drawer
 * header, slider and last-recharge cards filled from the server's replies, the WhatsApp shortcut,
 * the round refresh button and the services grid. Small static helpers read a TextView's text or
 * the colour of its first ForegroundColorSpan, and open the services grid through the drawer.
 * Another helper counts threads whose names begin with Timer-, the prefix java.util.Timer gives
 * its threads, so a test can see whether a refresh leaves an extra timer behind.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Reads only the first ForegroundColorSpan. The text must be a Spanned holding at least one
     * such span, or the cast or the [0] index throws.
     */
    static int color(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /**
     * Switches the drawer to the recharge screen and waits for its grid before returning it.
     */
    static GridView services(MainActivity main) {
        drawer(main, R.id.nav_recharge);
        until(() -> main.findViewById(R.id.grid_view_image_text) != null);
        return main.findViewById(R.id.grid_view_image_text);
    }

    /**
     * Counts matching threads across the whole JVM, so any other Timer running in the test process
     * adds to the count too.
     */
    static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void homeShowsTheUsersFiguresAndLastRecharges() {
        MainActivity main = home(RAVI, "ravi@123");
        RecyclerView cards = main.findViewById(R.id.card_recycler_view);
        // Waiting for the view holder of card 0, and not only for the adapter, makes sure that row
        // has been laid out before its status is read.
        until(() -> cards.getAdapter() != null && cards.findViewHolderForAdapterPosition(0) != null);
        // The four totals are the per-status sums of this user's recharge amounts (Success,
        // Failure, In Process, Reversed) that the server puts in its login reply.
        assertEquals("₹ 199", text(main.findViewById(R.id.bttnSuccess)));
        assertEquals("₹ 300", text(main.findViewById(R.id.bttnFailure)));
        assertEquals("₹ 149", text(main.findViewById(R.id.bttnPending)));
        assertEquals("₹ 50", text(main.findViewById(R.id.bttnRefund)));
        TextView news = main.findViewById(R.id.tvNews);
        assertTrue(news.getText().toString().startsWith("Welcome!"));
        assertEquals(Color.parseColor("#B60000"), news.getCurrentTextColor());
        assertEquals("1520.50", text(main.findViewById(R.id.tvBalance)));
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Ravi Kumar", text(nav.getHeaderView(0).findViewById(R.id.tvName)));
        assertEquals("ravi@example.com", text(nav.getHeaderView(0).findViewById(R.id.tvSubtitle)));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        // lastrecharges.aspx returns at most five of the user's recharges, the last in seed order
        // first. For example, with seven recharges the server's loop runs i from 6 down to 2.
        assertEquals(5, cards.getAdapter().getItemCount());
        TextView status = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvStatus);
        assertEquals("Success", status.getText().toString());
        assertEquals(Color.parseColor("#72A333"), color(status));
        assertTrue(visible(main.findViewById(R.id.imgWhatsapp)));
        click(main, R.id.imgWhatsapp);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().endsWith("919876543210"));
    }

    @Test
    public void whatsappIsHiddenForAUserWithoutANumber() {
        MainActivity main = home(ASHA, "asha@123");
        assertFalse(visible(main.findViewById(R.id.imgWhatsapp)));
    }

    @Test
    public void roundButtonRefreshesAndARefusedRefreshLogsOut() {
        MainActivity main = home(RAVI, "ravi@123");
        // Zeroing the stored balance first means the wait below can pass only after the refresh
        // has written the balance back.
        LoginTest.prefs().edit().putString("Balance", "0").commit();
        long timers = timers();
        String log = printed(() -> {
            click(main, R.id.fab);
            until(() -> text(main.findViewById(R.id.tvBalance)).equals("1520.50"));
        });
        // The refresh calls lastrecharges.aspx with the user name in the logged query, and the
        // URL-encoded password must not appear in the log.
        assertTrue(log.contains("lastrecharges.aspx?UserName=" + RAVI));
        assertFalse(log.contains("ravi%40123"));
        until(() -> timers() == timers); // the slider's timer is replaced, not added to
        // The next refresh then sends a password the server rejects with "Invalid username or
        // password". The app answers that by starting Login, showing a logout toast and removing
        // Username from the preferences.
        LoginTest.prefs().edit().putString("Password", "changed elsewhere").commit();
        click(main, R.id.fab);
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("Logout successfully"));
        assertFalse(LoginTest.prefs().contains("Username"));
        until(() -> ShadowToast.showedToast("Failed to fetch data!"));
    }

    @Test
    public void servicesOpenTheirScreens() {
        MainActivity main = home(RAVI, "ravi@123");
        GridView grid = services(main);
        assertEquals("Add Money", grid.getAdapter().getItem(0));
        // performItemClick with a null view still reaches the grid's listener. Position 0 opens
        // Addmoney, positions 1 and 2 start SelectOperator with recharge types Mobile and DTH, and
        // position 13 only shows a toast.
        grid.performItemClick(null, 0, 0);
        assertEquals(Addmoney.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 1, 1);
        Intent prepaid = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectOperator.class.getName(), prepaid.getComponent().getClassName());
        assertEquals("Mobile", prepaid.getStringExtra("rechargetype"));
        grid.performItemClick(null, 2, 2);
        assertEquals("DTH", shadowOf(main).getNextStartedActivity().getStringExtra("rechargetype"));
        grid.performItemClick(null, 13, 13);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addMoneyShowsOnlyWhenTheGatewayIsOn() {
        MainActivity main = home(ASHA, "asha@123");
        GridView grid = services(main);
        // For this user, with the gateway off, Add Money is left out, so Prepaid moves to position
        // 0 and the grid holds 14 entries.
        assertEquals("Prepaid", grid.getAdapter().getItem(0));
        assertEquals(14, grid.getAdapter().getCount());
    }
}
