/*
 * Shows AlertDialog and WaitDialog through a bare Activity's framework FragmentManager and checks
 * their text and closing.
 */
package com.cyvaza;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.widget.TextView;

import com.cyvaza.dialog.AlertDialog;
import com.cyvaza.dialog.WaitDialog;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

    @Test
    public void okClosesTheMessageAndReportsTheDismissal() {
        FragmentManager fm = Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager();
        AtomicInteger dismissed = new AtomicInteger();
        // Only this dialog gets a dismissal listener, so after both dialogs are closed the count
        // must be exactly 1.
        AlertDialog withListener = AlertDialog.showMessage(fm, "设备已断开", dismissed::incrementAndGet);
        AlertDialog plain = AlertDialog.showMessage(fm, "提示");
        // Idling runs the pending fragment transactions, which gives both alerts a showing dialog.
        Host.idle();

        for (AlertDialog alert : new AlertDialog[]{withListener, plain}) {
            Dialog dialog = alert.getDialog();
            assertTrue(dialog.isShowing());
            assertEquals(alert == plain ? "提示" : "设备已断开",
                    ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
            dialog.findViewById(R.id.btn_ok).performClick();
            Host.idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals(1, dismissed.get());
    }

    @Test
    public void waitDialogsClosedBeforeTheyShowNeverStayOpen() {
        FragmentManager fm = Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager();
        // Two dialogs are requested, one with an empty title, and closeDialog is called before
        // idling has shown either. Once the transactions run, no dialog may remain open.
        WaitDialog.showDialog(fm, "正在连接");
        WaitDialog.showDialog(fm, "");
        WaitDialog.closeDialog();
        Host.idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
