/*
 * Covers the scan screen: how it lists found meters, what its eight-second timer does with and
 * without a find, the Bluetooth-off prompt, and the three ways a tapped meter may answer. Events
 * records every BleEvent action on the default EventBus. It is registered in setUp and
 * unregistered in tearDown before the activities are shut down.
 */
package com.cyvaza;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.meter.Meter;
import com.cyvaza.unit.Ble;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * EventBus calls only public subscriber methods, so the class and on are public.
     */
    public static class Events {
        public final List<Ble.BleAction> seen = new ArrayList<>();

        @Subscribe
        public void on(Ble.BleEvent event) {
            seen.add(event.getAction());
        }
    }

    private final Events events = new Events();
    private Meter meter;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        Host.phone();
        meter = new Meter("Ammeter", "00:11:22:33:44:55");
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        Host.shutDown();
    }

    /**
     * Main starts the scan screen at launch, and open shows it on top. main is kept so tests can
     * check what it starts later.
     */
    private Activity openScan() throws Exception {
        main = Host.launch();
        return Host.open(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String name(ViewGroup list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.txt_name)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsMetersOncePerAddressAndSearchScansAgain() throws Exception {
        Activity scan = openScan();
        assertTrue(shown(scan, R.id.txt_scaning));
        assertNotNull("the spinner turns", scan.findViewById(R.id.rotate).getAnimation());
        assertFalse(shown(scan, R.id.txt_connect_msg));
        // Four adverts from three addresses yield two rows, in advertising order. Ammeter appears
        // once though advertised twice, and Phone is not listed.
        new Meter("Phone", "00:11:22:33:44:66").advertise();
        new Meter("Weigher", "00:11:22:33:44:77").advertise();
        meter.advertise();
        meter.advertise();
        Host.idle();
        ViewGroup list = scan.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        assertEquals("Weigher", name(list, 0));
        assertEquals("Ammeter", name(list, 1));
        assertTrue(shown(scan, R.id.txt_connect_msg));

        // A new search empties the list and hides the connect hint until a meter is found again.
        scan.findViewById(R.id.btn_search).performClick();
        Host.idle();
        assertEquals(0, list.getChildCount());
        assertFalse(shown(scan, R.id.txt_connect_msg));
        meter.advertise();
        Host.idle();
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void afterEightSecondsWithNoneFoundAsksToCheckTheMeter() throws Exception {
        Activity scan = openScan();
        // Sleeps past the eight-second timer. With nothing found, the screen shows the message
        // panel instead of the scan panel, and no connection is tried.
        Host.sleep(8300);
        assertEquals("请确认设备蓝牙处于开启状态", text(scan, R.id.txt_msg));
        assertTrue(shown(scan, R.id.ll_msg));
        assertFalse(shown(scan, R.id.ll_scan));
        assertEquals(0, meter.connections);
    }

    @Test
    public void afterEightSecondsConnectsToTheFirstFound() throws Exception {
        Activity scan = openScan();
        meter.advertise();
        // With one meter found, the timer connects to it. The screen closes once the link is ready
        // and READY has been posted.
        Host.sleep(8300);
        assertEquals(1, meter.connections);
        assertEquals(Ble.BleState.DISCOVERED, Ble.mState);
        assertTrue(scan.isFinishing());
        assertTrue(events.seen.contains(Ble.BleAction.READY));
    }

    @Test
    public void bluetoothOffAsksToEnableItAndRefusalIsShown() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity scan = openScan();
        // With Bluetooth off, the screen asks to enable it with request code 1000. A refusal shows
        // a message, and a later ok with Bluetooth on resumes scanning.
        ShadowActivity.IntentForResult ask = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        assertEquals(1000, ask.requestCode);
        shadowOf(scan).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals("禁用蓝牙将无法正常使用", text(scan, R.id.txt_msg));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(scan).receiveResult(ask.intent, Activity.RESULT_OK, null);
        Host.idle();
        assertTrue(shown(scan, R.id.txt_scaning));
        assertFalse(shown(scan, R.id.ll_msg));

        // With Bluetooth off and BLE scanning not always available, scanStart returns false and
        // leaves the state at NONE.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertFalse("a scan fails once Bluetooth is off again", Ble.scanStart());
        assertEquals(Ble.BleState.NONE, Ble.mState);
    }

    /** Opens the scan screen with the meter answering as {@code link}, and taps it once listed. */
    private Activity tapMeter(Meter.Link link) throws Exception {
        // The link mode is set before advertising, so the tapped connection already answers this
        // way.
        meter.link = link;
        Activity scan = openScan();
        meter.advertise();
        Host.idle();
        Host.tap(((ViewGroup) scan.findViewById(R.id.list)).getChildAt(0));
        return scan;
    }

    @Test
    public void tappingAMeterConnectsAndClosesTheScreen() throws Exception {
        // Accepted: one connection, the link ready and READY posted, the screen finishing and the
        // wait dialog closed.
        Activity scan = tapMeter(Meter.Link.ACCEPT);
        assertEquals(1, meter.connections);
        assertEquals(Ble.BleState.DISCOVERED, Ble.mState);
        assertTrue(events.seen.contains(Ble.BleAction.READY));
        assertTrue(scan.isFinishing());
        assertFalse("the wait dialog is closed", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLinkDroppedWhileConnectingIsRetriedTwice() throws Exception {
        // Dropped: three connections, the first plus two retries, and the screen stays open.
        // Main's launch intent was already taken by open, so null means main started nothing more.
        Activity scan = tapMeter(Meter.Link.DROP);
        assertEquals(3, meter.connections);
        assertFalse(scan.isFinishing());
        assertNull("the main screen leaves drops to the scan screen", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noAnswerWithinSixSecondsTimesOut() throws Exception {
        // Ignored: the wait dialog shows while the state is CONNECTING. After six seconds the
        // message appears, the state is NONE and the dialog is closed.
        Activity scan = tapMeter(Meter.Link.IGNORE);
        assertEquals("正在连接", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
        assertEquals(Ble.BleState.CONNECTING, Ble.mState);
        Host.sleep(6300);
        assertEquals("连接超时", text(scan, R.id.txt_msg));
        assertEquals(Ble.BleState.NONE, Ble.mState);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
