/*
 * Robolectric tests of the recharge history screen. They cover the rows filled from
 * rechargehistory.aspx, which buttons each status shows, the share text, and complaints sent
 * through dispute.aspx. rows waits for the grid's adapter, and row builds a new row view for a
 * position. complain opens a row's complaint dialog, types the remarks and submits, and leaves the
 * caller to read the outcome.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RechargehistoryTest extends AppTest {
    static GridView rows(Rechargehistory history) {
        GridView grid = history.findViewById(R.id.gridView);
        until(() -> grid.getAdapter() != null);
        return grid;
    }

    static View row(GridView grid, int position) {
        // getView gets no view to reuse, so each call builds a new row instead of reading what the
        // grid displays.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Complains about a row with the given remarks. */
    static void complain(GridView grid, int position, String remarks) {
        row(grid, position).findViewById(R.id.bttnComplain).performClick();
        // Assumes the complaint input is the most recently shown dialog and is an AlertDialog.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etRemarks)).setText(remarks);
        input.findViewById(R.id.bttnSubmit).performClick();
    }

    @Test
    public void historyListsRechargesAndTakesAComplaint() {
        Rechargehistory history = openFromDrawer(home(RAVI, "ravi@123"), R.id.nav_history, Rechargehistory.class);
        GridView grid = rows(history);
        // rechargehistory.aspx has no five-row cap and lists all of the user's recharges, the last
        // in seed order first.
        assertEquals(5, grid.getCount());
        // newest first: 1005 disputed, 1004 reversed, 1003 in process, 1002 failed, 1001 success
        assertTrue(visible(row(grid, 0).findViewById(R.id.bttnDetails)));
        // Row 0 is already disputed, so it offers details and no complaint. Row 3 failed, which
        // allows neither.
        assertFalse(visible(row(grid, 0).findViewById(R.id.bttnComplain)));
        assertTrue(visible(row(grid, 1).findViewById(R.id.bttnComplain)));
        assertFalse(visible(row(grid, 3).findViewById(R.id.bttnComplain)));
        assertFalse(visible(row(grid, 3).findViewById(R.id.bttnDetails)));
        assertEquals("Failure", ((TextView) row(grid, 3).findViewById(R.id.tvStatus)).getText().toString());

        row(grid, 4).findViewById(R.id.imgShare).performClick();
        Intent share = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Row 4 is recharge 1001, and the share text is built from its number, amount and operator
        // reference.
        assertTrue(text.contains("Number: 9811111111") && text.contains("Amount: 100") && text.contains("OperatorId: AT88213"));

        String log = printed(() -> {
            complain(grid, 1, "Recharge not received");
            assertEquals("Complaint registered successfully", dialogText());
            // Reopening the screen fetches the history again. The row now shows as disputed
            // because the server set that recharge's Dispute field to True.
            GridView again = rows(follow(history, Rechargehistory.class));
            assertTrue(visible(row(again, 1).findViewById(R.id.bttnDetails)));
            assertFalse(visible(row(again, 1).findViewById(R.id.bttnComplain)));
        });
        assertFalse(log.contains("ravi%40123")); // the password goes in the body, not the logged URL
        GridViewAdapter11 adapter = (GridViewAdapter11) grid.getAdapter();
        adapter.setGridData(new ArrayList<>(List.of(adapter.getItem(4))));
        assertEquals(1, grid.getCount()); // the grid counts the new rows, not the old
    }

    @Test
    public void complaintsWithoutRemarksOrTwiceAreRefused() {
        Rechargehistory history = openFromDrawer(home(RAVI, "ravi@123"), R.id.nav_history, Rechargehistory.class);
        GridView grid = rows(history);
        // dispute.aspx checks in this order: blank remarks, an unknown or other user's recharge, a
        // failed recharge, then an existing dispute. Row 2 is the recharge in process, so it
        // passes through to the refusals for empty remarks and for a second complaint.
        complain(grid, 2, "");
        assertEquals("Please enter remarks", dialogText());
        complain(grid, 2, "Pending for long");
        assertEquals("Complaint registered successfully", dialogText());
        complain(grid, 2, "Still pending");
        assertEquals("Complaint already registered for this recharge", dialogText());
        // With the server stopped, the complaint cannot be sent and the screen must report the
        // error.
        server.stop();
        complain(grid, 1, "Recharge not received");
        saysError();
    }
}
