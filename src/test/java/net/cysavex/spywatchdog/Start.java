/*
 * Runs the whole app from the host inside Robolectric by hand. It starts WebServiceStandIn on a
 * pictures folder, sets the spywatchdog.server property to its URL, sets this phone's ANDROID_ID
 * and launches SecureHomeActivity with a new session. It then pumps the main looper until the
 * device spinner gets an adapter and prints the list. When a device is chosen, it watches the
 * monitor screen and prints each new picture and status notice until the time runs out.
 */
package net.cysavex.spywatchdog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import net.cysavex.spywatchdog.activities.SecureHomeActivity;
import net.cysavex.spywatchdog.beans.webservices.monitoring.meta.capturingDevice.CapturingDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WebServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here, the host's part only (README): serves -Dpictures with the stand-in web
 * service, launches SecureHomeActivity in Robolectric, on a phone whose id is -Dphone, with a session
 * that it accepts and prints the device list; with -Ddevice it chooses that device and prints the time and name shown with each
 * new picture for -Dseconds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Time-based, so each run has a session id of its own, the same one the service is told to
        // accept.
        String session = "session-" + System.currentTimeMillis();
        WebServiceStandIn service = new WebServiceStandIn(0, new File(System.getProperty("pictures", ".")), session);
        // Set before any activity is built.
        System.setProperty("spywatchdog.server", service.getUrl());
        // This becomes DEVICE_ID in AbstractActivity.onCreate; the default is this-phone.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("phone", "this-phone"));
        SecureHomeActivity home = Robolectric.buildActivity(SecureHomeActivity.class,
                new Intent().putExtra("SESSION_ID", session)).setup().get();
        View monitor = home.getCurrentActivity().getWindow().getDecorView();
        Spinner devices = monitor.findViewById(R.id.availableCapturingDevicesSelectBox);
        // Up to 100 rounds of idling plus 100 ms of sleep, about 10 s, for the list to arrive; if
        // it is still missing after that, the loop below prints nothing under Cameras.
        for (int wait = 0; wait < 100 && devices.getAdapter() == null; wait++)
            pump();
        System.out.println("Cameras:");
        // -1 means that no device matched.
        int chosen = -1;
        for (int i = 0; devices.getAdapter() != null && i < devices.getAdapter().getCount(); i++) {
            CapturingDevice device = (CapturingDevice) devices.getAdapter().getItem(i);
            System.out.println("  " + device);
            // The -Ddevice value may be a name or an id; without it getProperty gives null and
            // equals(null) is false. A later match replaces an earlier one.
            if (device.getDeviceName().equals(System.getProperty("device")) || device.getDeviceId().equals(System.getProperty("device")))
                chosen = i;
        }
        if (chosen > 0) {
            devices.setSelection(chosen);
            ImageView picture = monitor.findViewById(R.id.monitorImageView);
            TextView time = monitor.findViewById(R.id.monitoringTimerCapturingTime);
            TextView name = monitor.findViewById(R.id.monitoringDeviceNameText);
            TextView status = monitor.findViewById(R.id.monitoringActivityStatus);
            Bitmap shown = null;
            String notice = "";
            // -Dseconds defaults to 30, which gives 30000 ms of watching.
            long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("seconds", "30"));
            while (System.currentTimeMillis() < end) {
                pump();
                Bitmap bitmap = picture.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) picture.getDrawable()).getBitmap() : null;
                // Compared by reference: a picture counts as new when the view holds a different
                // Bitmap object than in the last round.
                if (bitmap != null && bitmap != shown)
                    System.out.println("Picture: " + time.getText() + "  " + name.getText());
                shown = bitmap;
                // A hidden status counts as empty, so a notice that is hidden and then shown again
                // prints again.
                String text = status.isShown() ? status.getText().toString() : "";
                if (!text.equals(notice) && !text.isEmpty())
                    System.out.println("Notice: " + text);
                notice = text;
            }
        }
        service.stop();
    }

    private static void pump() throws InterruptedException {
        // Runs every task queued on the main looper, including results posted back by background
        // requests; the sleep gives those requests time to finish.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
    }
}
