/*
 * Each test begins with the main screen on top and linked to a meter advertising as Ammeter. From
 * there it feeds readings through meter.send or raw frames through meter.notify and reads the
 * digits back as images. It presses buttons, answers dialogs found through ShadowDialog, and
 * checks saved UA rows, the bytes the meter received, toasts and the activities main started.
 */
package com.cyvaza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.activity.ScanActivity;
import com.cyvaza.db.Db;
import com.cyvaza.db.UA;
import com.cyvaza.meter.Meter;
import com.cyvaza.unit.Ble;
import com.cyvaza.view.NumView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * The exact bytes the calibrate button must write, compared whole.
     */
    private static final byte[] CALIBRATE = {0x55, (byte) 0xAA, 0x5A, (byte) 0xA5, 0x0D, 0x0A};

    private Meter meter;
    private Activity main;

    @Before
    public void connect() throws Exception {
        Host.phone();
        meter = new Meter("Ammeter", "00:11:22:33:44:55");
        main = Host.launch();
        Activity scan = Host.open(main);
        meter.advertise();
        Host.idle();
        Host.tap(((ViewGroup) scan.findViewById(R.id.list)).getChildAt(0));
        Host.back();
    }

    @After
    public void tearDown() {
        Host.shutDown();
    }

    /**
     * Idling after the click runs whatever the click posted to the main looper.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        Host.idle();
    }

    /** Answers the dialog on top, which must say {@code message}, with the button {@code id}. */
    private static void answer(String message, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        dialog.findViewById(id).performClick();
        Host.idle();
    }

    /** The reading on the digit images, with the dot where it shows. */
    private String reading() {
        StringBuilder text = new StringBuilder();
        // Positions are read in screen order with the dot between num4 and num5, and the dot adds
        // "." only when visible. Each digit image is matched against the n0 to n9 mipmaps by
        // pixels, and an image matching none adds nothing.
        for (int id : new int[]{R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.dot, R.id.num5}) {
            ImageView view = main.findViewById(id);
            if (id == R.id.dot) {
                text.append(view.getVisibility() == View.VISIBLE ? "." : "");
                continue;
            }
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            for (int digit = 0; digit < 10; digit++) {
                int res = main.getResources().getIdentifier("n" + digit, "mipmap", main.getPackageName());
                if (shown.sameAs(BitmapFactory.decodeResource(main.getResources(), res))) {
                    text.append(digit);
                }
            }
        }
        return text.toString();
    }

    private String row(int index, int id) {
        ViewGroup list = main.findViewById(R.id.list);
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks a newly started
     * activity.
     */
    private void assertScanOpened() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void framesShowTheReadingOnTheDigits() {
        // A whole reading shows five digits and no dot: 123 gives 00123. A reading sent as tenths
        // shows four digits, the dot and one more: 45.6 gives 0045.6.
        meter.send(123, false);
        assertEquals("00123", reading());
        meter.send(45.6f, true);
        assertEquals("0045.6", reading());
        // Two frames unlike those send produces must leave the digits unchanged.
        meter.notify(new byte[]{0x43, 0x41, ' ', '1', '1', '1', '1', '1', '\r'});
        meter.notify(new byte[]{0x44, 0x41, ' ', '1', '1', '1', '1', '1', '\r', '\n'});
        assertEquals("other frames are ignored", "0045.6", reading());
        meter.send(-5, false);
        assertEquals("below zero shows zero", "00000", reading());
        meter.send(-1.5f, true);
        assertEquals("0000.0", reading());

        NumView numView = main.findViewById(R.id.numView);
        // Values too wide for the digits are capped: 123456 shows 99999, and 12345.6 with one
        // decimal shows 9999.9.
        numView.setUA(0, 123456);
        assertEquals("99999", reading());
        numView.setUA(1, 12345.6f);
        assertEquals("9999.9", reading());
    }

    @Test
    public void saveStoresTheReadingAndKeepsTheNewestTwenty() {
        meter.send(123, false);
        click(R.id.btn_save);
        meter.send(45.6f, true);
        click(R.id.btn_save);
        // The list is newest first, so row 0 holds the reading saved last.
        assertEquals("45.6", row(0, R.id.txt_a));
        assertEquals("123", row(1, R.id.txt_a));
        assertTrue(row(0, R.id.txt_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        UA newest = UA.getList(main).get(0);
        assertEquals(1, newest.type);
        assertEquals(System.currentTimeMillis() / 1000, newest.add_time, 2);

        // After 22 saves the table keeps 20 rows, and the newest value 20 is still at the top.
        for (int value = 1; value <= 20; value++) {
            meter.send(value, false);
            click(R.id.btn_save);
        }
        assertEquals("20", row(0, R.id.txt_a));
        Cursor count = Db.getReadableDatabase(main).rawQuery("select count(*) from ua", null);
        count.moveToFirst();
        assertEquals(20, count.getInt(0));
        count.close();
    }

    @Test
    public void clearEmptiesTheSavedReadingsOnlyWhenConfirmed() {
        meter.send(7, false);
        click(R.id.btn_save);
        // The clear confirmation is answered cancel first and ok second. Only ok empties both the
        // database and the list.
        click(R.id.btn_clear);
        answer("是否全部清空存储数据?", R.id.btn_cancel);
        assertEquals(1, UA.getList(main).size());
        assertEquals("7", row(0, R.id.txt_a));

        click(R.id.btn_clear);
        answer("是否全部清空存储数据?", R.id.btn_ok);
        assertEquals(0, UA.getList(main).size());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.list)).getChildCount());
    }

    @Test
    public void calibrateSendsTheCommandOnlyWhenConnected() {
        click(R.id.btn_check);
        answer("校准前请确保设备没有连接负载！", R.id.btn_ok);
        // While linked, the command goes out only after the warning is confirmed.
        assertArrayEquals(CALIBRATE, meter.received());
        assertEquals("校准命令已发送成功", ShadowToast.getTextOfLatestToast());

        meter.drop();
        Host.idle();
        ShadowToast.reset();
        click(R.id.btn_check);
        assertEquals("设备未连接", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the one already answered above, so it not showing means no new
        // confirmation appeared.
        assertFalse("no confirmation asked", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendQueuesACommandUntilTheWriteBeforeIsConfirmed() {
        byte[] second = {0x01, 0x02};
        // The first write goes out at once, and both commands stay in sendBuffer until it is
        // confirmed. Idling delivers the confirmation, after which the second is written and the
        // buffer empties.
        Ble.send(CALIBRATE);
        Ble.send(second);
        assertArrayEquals(CALIBRATE, meter.received());
        assertEquals(2, Ble.sendBuffer.size());
        Host.idle();
        assertArrayEquals(second, meter.received());
        assertEquals(0, Ble.sendBuffer.size());
    }

    @Test
    public void bleButtonDisconnectsThenOpensTheScanScreen() throws InterruptedException {
        click(R.id.btn_ble);
        // Ok disconnects at once, setting the state to NONE, and shows a wait dialog until the
        // scan screen opens.
        answer("将断开当前设备的连接，确认吗？", R.id.btn_ok);
        assertEquals(Ble.BleState.NONE, Ble.mState);
        assertTrue("wait dialog", ShadowDialog.getLatestDialog().isShowing());
        // Drains every intent started so far, so assertScanOpened below can only see one started
        // during the sleep.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // The lost link may open the scan screen at once; the switch opens it 1 s later.
        }
        Host.sleep(1200);
        assertScanOpened();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Once disconnected, the button opens the scan screen directly with no dialog.
        click(R.id.btn_ble);
        assertScanOpened();
    }

    @Test
    public void aNewLinkOutlivesTheOldOneEndingLate() {
        // A second meter at another address, linked right after the first is disconnected. The
        // first link's end arrives later while idling, yet the state stays DISCOVERED, the new
        // meter's readings show, and no scan screen opens.
        Meter other = new Meter("Ammeter", "00:11:22:33:44:66");
        Ble.disconnect();
        Ble.connect("00:11:22:33:44:66");
        Host.idle();
        assertEquals(Ble.BleState.DISCOVERED, Ble.mState);
        other.send(7, false);
        assertEquals("00007", reading());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLinkLostOnTheMainScreenOpensTheScanScreen() {
        // A lost link sets the state to NONE and main opens the scan screen by itself.
        meter.drop();
        Host.idle();
        assertEquals(Ble.BleState.NONE, Ble.mState);
        assertScanOpened();
    }
}
