/*
 * Tests the session side of the monitor tab against the local service: expiry detected while
 * polling, logout from the home screen's menu, state kept across pause and resume, and the camera
 * dialog. request() calls the service directly with the fixture's SESSION. That lets a test end
 * the session without the app knowing, or check whether the session is still accepted. Started
 * activities are read from the shadow application's queue, which records the intents the app asked
 * to start without running them.
 */
package net.cysavex.spywatchdog.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

import net.cysavex.spywatchdog.R;
import net.cysavex.spywatchdog.beans.app.Session;
import net.cysavex.spywatchdog.util.ApiConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 to 12: session expiry, logout, pause and resume, and the choose-camera dialog.
 */
public class SessionTest extends AppFixture {

    /**
     * Sends a bare request carrying only sessionId. A POST to the logout path removes the session
     * in the service, and any later call with it returns 401.
     */
    int request(String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(service.getUrl() + path + "?sessionId=" + SESSION).openConnection();
        connection.setRequestMethod(method);
        return connection.getResponseCode();
    }

    Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anExpiredSessionStopsMonitoringAndOpensLoginSayingSo() throws Exception {
        picture(device("cam1", "Front door"));
        openWithList();
        choose("Front door");
        waitFor(() -> shown() != null);
        // Ending the session outside the app makes the next picture poll get 401. The screen
        // treats that as an expired session: it finishes and starts login with the expiry message.
        request("POST", ApiConstants.URL_LOGOUT);
        waitFor(monitor::isFinishing);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Building the login screen from the started intent shows what its extras make the status
        // text say.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("Your session has expired. Please log in again.",
                ((TextView) loginScreen.findViewById(R.id.loginActivityStatus)).getText().toString());
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        openWithList();
        shadowOf((android.app.Activity) home.get()).clickMenuItem(R.id.action_logout);
        waitFor(monitor::isFinishing);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Using true as the default makes this check fail when the extra is missing, so the extra
        // must be present and false.
        assertFalse(login.getBooleanExtra("SESSION_EXPIRED", true));
        // Getting 401 here proves that the app's own logout call reached the service.
        assertEquals(401, request("GET", ApiConstants.URL_GET_AVAILABLE_CAPTURING_DEVICES));
    }

    @Test
    public void aLogoutErrorReplyKeepsTheUserHere() throws Exception {
        openWithList();
        // The session is ended first, so the app's own logout gets 401. The progress dialog then
        // closes, the screen stays open and no login is started.
        request("POST", ApiConstants.URL_LOGOUT);
        shadowOf((android.app.Activity) home.get()).clickMenuItem(R.id.action_logout);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertFalse(monitor.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void pauseAndResumeBringBackSelectionMonitoringSavingFullScreenAndPicture() throws Exception {
        picture(device("cam2", "Garage"));
        device("cam1", "Front door");
        openWithList();
        click(R.id.toggleBtnSaveImages);
        choose("Garage");
        waitFor(() -> shown() != null);
        Bitmap last = shown();
        click(R.id.monitorImageView);
        home.pause();
        // The service is stopped between pause and resume, so nothing can be fetched again.
        // Selection, picture, full screen and Stop must all come back from saved state.
        service.stop();
        open();
        assertSame(last, shown());
        assertEquals(0, SecureHomeActivity.tbWidget.getLayoutParams().height);
        assertEquals(View.VISIBLE, view(R.id.btnStopMonitoring).getVisibility());
        // Position 2 is Garage: the list holds the placeholder, then cam1 and cam2, because the
        // service sorts device folders by id.
        assertEquals(2, ((Spinner) view(R.id.availableCapturingDevicesSelectBox)).getSelectedItemPosition());
        home.pause();
        // The second pause saves the state again, and the saving toggle is read back from the
        // static Session.
        assertTrue(Session.getMonitorActivityState().isSaveImages());
        home = null;
    }

    @Test
    public void theCameraDialogListsTheDevicesAndPickingOneSelectsItWithoutStarting() throws Exception {
        device("cam1", "Front door");
        device("cam2", "Garage");
        openWithList();
        monitor.showCameraDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's items match the spinner, placeholder included. Clicking item 2 selects
        // Garage and only reveals Start, and reopening the dialog shows that same row checked.
        assertEquals(asList("Select camera", "Front door", "Garage"), asList(shadowOf(dialog).getItems()));
        shadowOf(dialog).clickOnItem(2);
        assertEquals(View.VISIBLE, view(R.id.btnStartMonitoring).getVisibility());
        monitor.showCameraDialog();
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }
}
