/*
 * Robolectric tests of the commission screen, opened from the home drawer. One test checks that a
 * user's commission rows arrive grouped by service in an expandable list and that expanding one
 * group closes the other. The other test checks that a user with no commission gets a dialog that
 * its submit button dismisses.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class Comm2Test extends AppTest {
    @Test
    public void commissionIsGroupedByService() {
        Comm2 comm = openFromDrawer(home(RAVI, "ravi@123"), R.id.nav_commission, Comm2.class);
        ExpandableListView list = comm.findViewById(R.id.lvExp);
        until(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The getcomm.aspx reply sends this user's commission rows as flat records of Service,
        // Operator, Id and Amount. The three groups and their order are built from those records.
        assertEquals(3, adapter.getGroupCount());
        assertEquals("Prepaid", adapter.getGroup(0));
        assertEquals("DTH", adapter.getGroup(1));
        assertEquals("Electricity", adapter.getGroup(2));
        assertEquals(2, adapter.getChildrenCount(0));
        // Passing null as the view to reuse makes the adapter build a new row. Child 1 of the
        // Prepaid group is the Jio entry.
        android.view.View row = adapter.getChildView(0, 1, false, null, list);
        assertEquals("Jio", ((TextView) row.findViewById(R.id.lblListItem)).getText().toString());
        assertEquals("2.50", ((TextView) row.findViewById(R.id.lblListAmount)).getText().toString());
        list.expandGroup(0);
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
    }

    @Test
    public void noCommissionShowsDataNotFound() {
        String log = printed(() -> {
            openFromDrawer(home(ASHA, "asha@123"), R.id.nav_commission, Comm2.class);
            // The wait ends only when the latest dialog carries bttnSubmit, so an unrelated dialog
            // does not end it.
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bttnSubmit) != null);
        });
        assertFalse(log.contains("asha%40123")); // the password goes in the body, not the logged URL
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bttnSubmit).performClick();
        assertFalse(dialog.isShowing());
    }
}
