/*
 * Drives the monitor tab hosted by the home screen, using the screen, preferences and local HTTP
 * service that AppFixture supplies. The service builds its device list from the folders that
 * device() creates. Each test sets up folders and preferences before it opens the screen, so the
 * first list request already sees them. Later changes reach the screen only through a refresh
 * click or the periodic reload, which is why those checks sit inside waitFor. Whenever cameras
 * exist, the asserted lists begin with a "Select camera" placeholder entry.
 */
package net.cysavex.spywatchdog.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;

import net.cysavex.spywatchdog.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2: the home screen opens the monitor tab, which fetches the device list.
 */
public class DeviceListTest extends AppFixture {

    @Test
    public void homeHostsTheMonitorTabWithTheSessionAndOpensHelpOnTheFirstVisitOnly() {
        // Setting FIRST_MONITOR to true before open() makes the monitor tab treat this as the
        // first visit, so it starts the help screen.
        preferences.edit().putBoolean("FIRST_MONITOR", true).commit();
        open();
        assertEquals(SESSION, monitor.getIntent().getStringExtra("SESSION_ID"));
        // getNextStartedActivity takes the intent off the shadow application's queue, so the later
        // null check sees only what the second open started.
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpActvitiy.class.getName(), help.getComponent().getClassName());
        // Pausing home and opening again counts as the second visit, and the help screen must not
        // be started again.
        home.pause();
        open();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void listStartsWithThePlaceholderLeavesThisPhoneOutAndRefreshes() throws Exception {
        device("cam1", "Front door");
        // The phone's own id is registered as a device too, yet the asserted list leaves it out.
        device(THIS_PHONE, "This phone");
        openWithList();
        assertEquals(asList("Select camera", "Front door"), deviceList());
        // A device added after the first fetch stays invisible until the refresh button sends a
        // new request, and waitFor absorbs the asynchronous reply.
        device("cam2", "Garage");
        click(R.id.btnRefreshAvailableMonitorsList);
        waitFor(() -> deviceList().size() == 3);
        assertEquals(asList("Select camera", "Front door", "Garage"), deviceList());
    }

    @Test
    public void listReloadsItselfEveryTenSecondsUntilTheScreenIsDestroyed() throws Exception {
        openWithList();
        // The device appears only after the screen is open and no button is clicked, so reaching
        // two entries shows that the automatic reload is running.
        device("cam1", "Front door");
        waitFor(() -> deviceList().size() == 2);
        // Taking home through pause, stop and destroy must cancel the loader task; the private
        // field is read by reflection because the activity has no getter for it.
        home.pause().stop().destroy();
        Field loader = MonitorActivity.class.getDeclaredField("monitorListAutoLoader");
        loader.setAccessible(true);
        assertTrue(((AsyncTask<?, ?, ?>) loader.get(monitor)).isCancelled());
        home = null;
    }

    @Test
    public void withoutCamerasTheListSaysSoAndStartTellsWhy() throws Exception {
        device(THIS_PHONE, "This phone");
        openWithList();
        // With only this phone present, the placeholder gives way to a single "No cameras
        // available" entry, and Start answers with a toast instead of starting.
        assertEquals(asList("No cameras available"), deviceList());
        click(R.id.btnStartMonitoring);
        assertEquals("No camera is available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshWithoutNetworkToasts() {
        openWithList();
        // Clearing the shadow ConnectivityManager's active network makes the screen see no
        // connection, so the refresh becomes a toast.
        shadowOf((ConnectivityManager) monitor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.btnRefreshAvailableMonitorsList);
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFirstListWithoutAnswerShowsNoCamerasAndALaterRefreshFillsIt() throws Exception {
        device("cam1", "Front door");
        // With the service stopped, the first fetch fails. A new service on a free port (0) is
        // then published through the spywatchdog.server property, so the refresh succeeds only if
        // the app reads that property on each request.
        service.stop();
        openWithList();
        assertEquals(asList("No cameras available"), deviceList());
        service = new WebServiceStandIn(0, pictures, SESSION);
        System.setProperty("spywatchdog.server", service.getUrl());
        click(R.id.btnRefreshAvailableMonitorsList);
        waitFor(() -> deviceList().size() == 2);
    }

    @Test
    public void monitoringStopsWhenTheChosenDeviceLeavesTheList() throws Exception {
        File cam = device("cam1", "Front door");
        picture(cam);
        device("cam2", "Garage");
        preferences.edit().putInt("STREAMING_INTERVAL", 600).commit();
        openWithList();
        choose("Front door");
        waitFor(() -> view(R.id.monitorImageView).getVisibility() == View.VISIBLE);
        // File.delete cannot remove a directory that still has files, so the pictures go first;
        // removing the folder takes cam1 out of the next list.
        for (File file : cam.listFiles())
            file.delete();
        cam.delete();
        click(R.id.btnRefreshAvailableMonitorsList);
        // The two entries left are the placeholder and Garage. The chosen device leaving the list
        // must end monitoring, which brings Start back and hides the status line.
        waitFor(() -> deviceList().size() == 2);
        assertEquals(View.VISIBLE, view(R.id.btnStartMonitoring).getVisibility());
        assertEquals(View.GONE, view(R.id.monitoringActivityStatus).getVisibility());
    }
}
