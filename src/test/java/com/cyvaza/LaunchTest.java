/*
 * Launches the app through Host on a phone with Bluetooth LE on and permissions granted. Checks
 * that the main screen shows a reading saved beforehand and opens the scan screen on top, and that
 * the back key leaves only after confirmation. Each test ends with shutDown, so no activity stays
 * open into the next.
 */
package com.cyvaza;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.activity.BaseActivity;
import com.cyvaza.activity.MainActivity;
import com.cyvaza.activity.ScanActivity;
import com.cyvaza.db.UA;
import com.cyvaza.unit.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        Host.phone();
    }

    @After
    public void tearDown() {
        Host.shutDown();
    }

    @Test
    public void launchShowsTheReadingAndSavedListWithTheScanScreenOnTop() throws Exception {
        // Saved before launch, so the main screen's first list row must show it.
        UA saved = new UA();
        saved.ua = 42;
        saved.add_time = Common.getPHPTime();
        UA.insert(RuntimeEnvironment.getApplication(), saved);

        Activity main = Host.launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(main.findViewById(R.id.numView).isShown());
        ViewGroup list = main.findViewById(R.id.list);
        assertEquals("42", ((TextView) list.getChildAt(0).findViewById(R.id.txt_a)).getText().toString());
        // Host.open throws if the main screen started nothing, so this also proves the launch
        // started the scan screen.
        assertTrue(Host.open(main) instanceof ScanActivity);
    }

    @Test
    public void backKeyLeavesOnlyOnceConfirmed() throws Exception {
        Activity main = Host.launch();
        // Any key but back is not taken and shows no dialog.
        assertFalse(((BaseActivity) main).confirmExit(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));

        // Cancel comes first, so the screen is still open for the second back press. That press
        // shows a fresh dialog, and only ok finishes the screen.
        for (int button : new int[]{R.id.btn_cancel, R.id.btn_ok}) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Host.idle();
            assertFalse(main.isFinishing());
            assertEquals("确定退出吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            Host.idle();
            assertEquals(button == R.id.btn_ok, main.isFinishing());
        }
    }
}
