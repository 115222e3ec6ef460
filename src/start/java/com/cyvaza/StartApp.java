package com.cyvaza;

import android.app.Activity;
import android.view.ViewGroup;

import com.cyvaza.meter.Meter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric from its launcher activity, with the meter stand-in in range:
 * the scan finds the meter, the app connects, the meter sends the readings given in -Dreadings
 * (a value with a dot is sent as tenths) and the screens are saved as target/scan.png and
 * target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.phone();
        Meter meter = new Meter("Ammeter", "00:11:22:33:44:55");
        Activity main = Host.launch();
        Activity scan = Host.open(main);
        meter.advertise();
        Host.idle();
        Host.screenshot(scan, new File("target/scan.png"));

        Host.tap(((ViewGroup) scan.findViewById(R.id.list)).getChildAt(0));
        Host.back();
        for (String reading : System.getProperty("readings", "1234,56.7").split(",")) {
            meter.send(Float.parseFloat(reading), reading.contains("."));
        }
        Host.idle();
        Host.screenshot(main, new File("target/main.png"));
        System.out.println("Saved target/scan.png and target/main.png");
        Host.shutDown();
    }
}
