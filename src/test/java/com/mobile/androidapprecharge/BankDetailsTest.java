/*
 * Exercises the bank details screen end to end: the RAVI user logs in and opens it from the
 * drawer. The tests then check the listed accounts, editing an account, refusing an update with no
 * bank chosen, and deleting after confirmation. The helpers wait on the main looper because the
 * lists are filled by asynchronous requests.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class BankDetailsTest extends AppTest {
    static GridView accounts(BankDetalisList list, int count) {
        GridView grid = list.findViewById(R.id.gridView);
        // Both conditions matter: the adapter appears only after the reply is parsed, and a reload
        // replaces it, so waiting on the count catches the refreshed list.
        until(() -> grid.getAdapter() != null && grid.getCount() == count);
        return grid;
    }

    static String field(GridView grid, int position, int id) {
        // Passing a null convertView makes the adapter build a fresh row from its current data
        // each time.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    /** Opens the row's Edit dialog and waits for the bank list. */
    static AlertDialog edit(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.bttnEdit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner banks = dialog.findViewById(R.id.spBanks);
        // Four entries are expected from the server's bank list, with the prompt at position 0.
        until(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 4);
        return dialog;
    }

    static BankDetalisList open() {
        return openFromDrawer(home(RAVI, "ravi@123"), R.id.nav_bank, BankDetalisList.class);
    }

    @Test
    public void editUpdatesAnAccountAndTheListReloads() {
        BankDetalisList list = open();
        GridView grid = accounts(list, 2);
        assertEquals("State Bank of India", field(grid, 0, R.id.tvBank));
        AlertDialog dialog = edit(grid, 0);
        // The dialog opens prefilled from the row's bank, account type and branch.
        assertEquals("State Bank of India", ((Spinner) dialog.findViewById(R.id.spBanks)).getSelectedItem());
        assertEquals("Saving", ((Spinner) dialog.findViewById(R.id.spAccountType)).getSelectedItem());
        EditText branch = dialog.findViewById(R.id.etBranch);
        assertEquals("Connaught Place", branch.getText().toString());
        branch.setText("Janpath");
        ((Spinner) dialog.findViewById(R.id.spAccountType)).setSelection(0); // the prompt keeps the type chosen
        // A condition that is already true runs one looper pass, which delivers the spinner's
        // selection callback before Update is pressed.
        until(() -> true);
        // Output is captured while Update runs, so the request URLs printed by the app and the
        // server can be searched.
        String log = printed(() -> {
            dialog.findViewById(R.id.bttnUpdate).performClick();
            assertEquals("Bank details updated successfully", dialogText());
            until(() -> field(grid, 0, R.id.tvBranch).equals("Janpath"));
        });
        assertFalse(log.contains("ravi%40123")); // the password goes in the body, not the logged URL
        assertEquals("Saving", field(grid, 0, R.id.tvAccountType));
    }

    @Test
    public void updateWithoutABankIsRefused() {
        GridView grid = accounts(open(), 2);
        AlertDialog dialog = edit(grid, 1);
        ((Spinner) dialog.findViewById(R.id.spBanks)).setSelection(0);
        until(() -> true);
        // Position 0 is the prompt, so no bank is chosen and the app's dialog reports it.
        dialog.findViewById(R.id.bttnUpdate).performClick();
        assertEquals("Please select bank", dialogText());
    }

    @Test
    public void deleteAsksFirst() {
        BankDetalisList list = open();
        GridView grid = accounts(list, 2);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.bttnDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(ask).getTitle().toString());
        // Cancelling the confirmation must leave both rows in place.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, grid.getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.bttnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Bank details deleted successfully", dialogText());
        // After the delete the screen reloads and shows only the remaining State Bank of India
        // account.
        grid = accounts(list, 1);
        assertEquals("State Bank of India", field(grid, 0, R.id.tvBank));
        // With the server stopped, a confirmed delete fails and must end in the Error toast with
        // its progress dialog closed.
        server.stop();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.bttnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        saysError();
    }
}
