/*
 * Base class for tests that drive the real screens. Before each test it resets Session's static
 * state and starts WebServiceStandIn with SESSION on an empty pictures folder, pointing
 * spywatchdog.server at it. It also presets preferences and sets ANDROID_ID to THIS_PHONE. Tests
 * add device folders and pictures, call open or openWithList, and then read or touch views of the
 * monitor screen through the helpers. Work posted to Robolectric's main looper only runs when idle
 * or waitFor runs it; after each test the home screen is paused and the service stopped.
 */
package net.cysavex.spywatchdog.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import net.cysavex.spywatchdog.R;
import net.cysavex.spywatchdog.beans.app.Session;
import net.cysavex.spywatchdog.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.WebServiceStandIn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users do (SecureHomeActivity with a session) against the stand-in web
 * service on a folder of pictures made by the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {

    /**
     * SESSION is what the service accepts and what open passes to SecureHomeActivity; THIS_PHONE
     * becomes the app's DEVICE_ID.
     */
    static final String SESSION = "session-1", THIS_PHONE = "this-phone";

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();
    File pictures;
    WebServiceStandIn service;
    SharedPreferences preferences;
    ActivityController<SecureHomeActivity> home;
    MonitorActivity monitor;
    /**
     * JUnit makes a new instance for each test, so numbering starts again per test and names and
     * times never repeat within one.
     */
    private int pictureCount;

    @Before
    public void startService() throws Exception {
        // Session's fields are static and can survive from one test to the next in the same
        // process, so each one is reset before the app starts.
        Session.setMonitorActivityState(null);
        Session.setCapturing(false);
        Session.setSecureHomeActivity(null);
        pictures = temporaryFolder.newFolder("pictures");
        service = new WebServiceStandIn(0, pictures, SESSION);
        System.setProperty("spywatchdog.server", service.getUrl());
        // Mode 0 is MODE_PRIVATE, the same file and mode that AbstractActivity opens.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.SHARED_PREFERENCES_FILE_NAME, 0);
        // commit writes at once, so both values are in place before any activity reads them.
        preferences.edit().putInt("STREAMING_INTERVAL", 1).putBoolean("FIRST_MONITOR", false).commit();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, THIS_PHONE);
    }

    @After
    public void stopService() {
        // A screen that is already finishing is left alone; otherwise it is paused before the
        // service goes away.
        if (home != null && !home.get().isFinishing())
            home.pause();
        service.stop();
    }

    void open() {
        // setup runs create, start and resume and makes the window visible, so the monitor tab
        // exists when this returns.
        home = Robolectric.buildActivity(SecureHomeActivity.class, new Intent().putExtra("SESSION_ID", SESSION)).setup();
        // The current activity is the monitor tab, the host's only tab.
        monitor = (MonitorActivity) home.get().getCurrentActivity();
    }

    /** Opens the app and waits for the device list. */
    void openWithList() {
        open();
        // An adapter on the spinner is taken as the sign that the device list has arrived.
        waitFor(() -> ((Spinner) view(R.id.availableCapturingDevicesSelectBox)).getAdapter() != null);
    }

    File device(String id, String name) throws Exception {
        File folder = new File(pictures, id);
        // The result of mkdir is ignored, so a second call for the same id reuses the folder and
        // overwrites its name file.
        folder.mkdir();
        Files.write(new File(folder, "name").toPath(), name.getBytes(StandardCharsets.UTF_8));
        return folder;
    }

    /** Writes a new JPEG, newer than the ones before, into the device's folder. */
    File picture(File device) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // The hue of one pixel changes with each picture so that files differ: picture 1 has hue
        // 1/7 and picture 2 has 2/7. At 7 the hue reaches 1.0, the same colour as 0, so colours
        // repeat every seven pictures.
        image.setRGB(0, 0, Color.HSBtoRGB(++pictureCount / 7f, 1, 1));
        File file = new File(device, "picture" + pictureCount + ".jpg");
        ImageIO.write(image, "jpg", file);
        // Each picture is dated one minute after the one before, so picture 3 gets the base plus
        // 180000 ms.
        file.setLastModified(1_700_000_000_000L + pictureCount * 60_000L);
        return file;
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) monitor.findViewById(id);
    }

    /** The picture on screen, or null. */
    Bitmap shown() {
        ImageView image = view(R.id.monitorImageView);
        // A hidden ImageView, or one without a bitmap drawable, gives null.
        return image.isShown() && image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    List<String> deviceList() {
        // Throws NullPointerException when called before the spinner has an adapter.
        Adapter adapter = ((Spinner) view(R.id.availableCapturingDevicesSelectBox)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            names.add(adapter.getItem(i).toString());
        return names;
    }

    /**
     * A name not in the list gives index -1, which is passed to setSelection as it is.
     */
    void choose(String name) {
        ((Spinner) view(R.id.availableCapturingDevicesSelectBox)).setSelection(deviceList().indexOf(name));
    }

    void click(int id) {
        view(id).performClick();
        // Idling after the click runs what the click queued on the main looper before the test
        // reads the result.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for 15 s at most. */
    static void waitFor(BooleanSupplier condition) {
        // Checks right after each idle and sleeps 20 ms between rounds, which gives background
        // requests time to post their results.
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when the time runs out; fail throws AssertionError and ends the test.
        fail("condition not met in 15 s");
    }
}
