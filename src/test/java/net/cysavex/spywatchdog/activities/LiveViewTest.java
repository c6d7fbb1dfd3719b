/*
 * Covers the live-view half of the monitor tab: choosing a camera starts polling the local service
 * for pictures, and each test checks what the screen shows, stops or stores in response. A device
 * folder's state and alert files become fields of each picture reply, so tests write them before
 * opening the screen. Picture changes are detected by Bitmap identity: a new reply produces a new
 * Bitmap, while an old-image reply leaves the current one in place. Positive checks wait with
 * waitFor, and negative checks sleep and then call idle() so pending work has had a chance to run.
 */
package net.cysavex.spywatchdog.activities;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Date;

import net.cysavex.spywatchdog.R;
import net.cysavex.spywatchdog.beans.app.Session;
import net.cysavex.spywatchdog.util.DateFormatter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 to 8: starting, watching, stopping, saving, full screen and the audio alert.
 */
public class LiveViewTest extends AppFixture {

    /**
     * Formats a file's modification time with the activity's locale, as the screen does. The
     * service sends that same time as deviceLastActivity, so the shown text should equal this.
     */
    String timeOf(File picture) {
        return DateFormatter.getDefaultFormattedDateString(new Date(picture.lastModified()), monitor.getResources().getConfiguration().locale);
    }

    /**
     * Creates one device whose state file holds the given text and gives it a picture. It then
     * opens the list and chooses the device, which starts monitoring.
     */
    void watch(String state) throws Exception {
        File cam = device("cam1", "Front door");
        Files.write(new File(cam, "state").toPath(), state.getBytes());
        picture(cam);
        openWithList();
        choose("Front door");
    }

    @Test
    public void startNeedsAChosenCameraAndRefusesWhileThisPhoneCaptures() throws Exception {
        picture(device("cam1", "Front door"));
        openWithList();
        // While the placeholder is still selected, Start only shows a toast.
        click(R.id.btnStartMonitoring);
        assertEquals("Please select a camera first.", ShadowToast.getTextOfLatestToast());
        // Marking this phone as capturing makes choosing a camera raise the "Already capturing"
        // alert instead of starting, so Start stays visible.
        Session.setCapturing(true);
        choose("Front door");
        idle();
        assertEquals("Already capturing", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(View.VISIBLE, view(R.id.btnStartMonitoring).getVisibility());
        // Clearing the static flag lets the very same Start click now begin monitoring.
        Session.setCapturing(false);
        click(R.id.btnStartMonitoring);
        waitFor(() -> shown() != null);
    }

    @Test
    public void eachNewPictureIsShownWithItsTimeAndDeviceAndAnOldOneKeepsThePicture() throws Exception {
        File cam = device("cam1", "Front door");
        File first = picture(cam);
        openWithList();
        choose("Front door");
        waitFor(() -> shown() != null);
        Bitmap firstBitmap = shown();
        assertEquals(timeOf(first), text(R.id.monitoringTimerCapturingTime));
        assertEquals("Front door", text(R.id.monitoringDeviceNameText));
        // The half-second pause gives polling time to run on an unchanged file. The service
        // answers such a request as an old image because the hash matches, so the same Bitmap
        // object must remain.
        Thread.sleep(500);
        idle();
        assertSame(firstBitmap, shown());
        File second = picture(cam);
        // The newer file wins in the service because it has a later time, or the greater name when
        // times are equal. The screen therefore swaps Bitmaps, and the time text follows the new
        // file.
        waitFor(() -> shown() != firstBitmap);
        assertEquals(timeOf(second), text(R.id.monitoringTimerCapturingTime));
    }

    @Test
    public void deviceWarningShowsTheOrangeNotice() throws Exception {
        // WARNING is sent as deviceState with every new picture, and the status line shows an
        // orange notice.
        watch("WARNING");
        waitFor(() -> view(R.id.monitoringActivityStatus).isShown());
        assertEquals("The camera reports a problem.", text(R.id.monitoringActivityStatus));
        assertEquals(monitor.getColor(R.color.orange), ((TextView) view(R.id.monitoringActivityStatus)).getCurrentTextColor());
    }

    @Test
    public void deviceErrorStopsShowsTheRedNoticeAndReloadsTheList() throws Exception {
        // ERROR stops monitoring and shows red text. The list is then reloaded, and the spinner
        // returns to the placeholder at position 0.
        watch("ERROR");
        waitFor(() -> view(R.id.monitoringActivityStatus).isShown());
        assertEquals("Monitoring stopped: the camera is not available.", text(R.id.monitoringActivityStatus));
        assertEquals(monitor.getColor(R.color.red), ((TextView) view(R.id.monitoringActivityStatus)).getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.btnStartMonitoring).getVisibility());
        waitFor(() -> ((Spinner) view(R.id.availableCapturingDevicesSelectBox)).getSelectedItemPosition() == 0);
    }

    @Test
    public void aDeviceWithoutAnyPictureIsADeviceError() throws Exception {
        // With no .jpg or .jpeg in the folder, the service replies with the image-error status,
        // and the screen handles it like an ERROR state.
        device("cam1", "Front door");
        openWithList();
        choose("Front door");
        waitFor(() -> view(R.id.monitoringActivityStatus).isShown());
        assertEquals("Monitoring stopped: the camera is not available.", text(R.id.monitoringActivityStatus));
    }

    @Test
    public void noAnswerShowsTheRedNoticeAndTheLoader() throws Exception {
        watch("ACTIVE");
        waitFor(() -> shown() != null);
        // Stopping the service after the first picture makes later polls fail to connect; the
        // screen keeps retrying and shows the loader.
        service.stop();
        waitFor(() -> view(R.id.monitoringActivityStatus).isShown());
        assertEquals("Unable to connect to the server. Retrying…", text(R.id.monitoringActivityStatus));
        assertEquals(View.VISIBLE, view(R.id.streamingLoader).getVisibility());
    }

    @Test
    public void stopEndsMonitoring() throws Exception {
        watch("ACTIVE");
        waitFor(() -> shown() != null);
        click(R.id.btnStopMonitoring);
        assertEquals(View.VISIBLE, view(R.id.btnStartMonitoring).getVisibility());
        assertEquals(View.GONE, view(R.id.monitorImageView).getVisibility());
        // A picture added after Stop must not bring the image back; the sleep followed by idle()
        // gives any leftover poll the chance to show it.
        picture(new File(pictures, "cam1"));
        Thread.sleep(500);
        idle();
        assertEquals(View.GONE, view(R.id.monitorImageView).getVisibility());
    }

    @Test
    public void savingWritesEachNewPictureAsAJpegUnderPicturesSpyWatchdog() throws Exception {
        // Saved images go to a Spy_Watchdog folder under the public external Pictures directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Spy_Watchdog");
        picture(device("cam1", "Front door"));
        openWithList();
        // Turning saving on shows a dialog naming the folder, even before any camera is chosen.
        click(R.id.toggleBtnSaveImages);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New images are saved in " + folder, shadowOf(dialog).getMessage().toString());
        choose("Front door");
        waitFor(() -> folder.list() != null && folder.list().length == 1);
        // The expected name is IMG_ followed by numeric date and time fields, AM or PM, four
        // random letters or digits, and the .jpg extension.
        assertTrue(folder.list()[0], folder.list()[0].matches("IMG_\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_[AP]M[A-Za-z0-9]{4}\\.jpg"));
    }

    @Test
    public void tappingThePictureTogglesFullScreenAndBackLeavesItOrMinimizes() throws Exception {
        watch("ACTIVE");
        waitFor(() -> shown() != null);
        // Tapping the picture shrinks the home screen's tab widget to height 0 and hides the upper
        // controls. The first Back restores both instead of leaving, and the second Back moves the
        // task to the background rather than finishing it.
        click(R.id.monitorImageView);
        assertEquals(0, SecureHomeActivity.tbWidget.getLayoutParams().height);
        assertEquals(View.GONE, view(R.id.monitorActivityUpperControlSection).getVisibility());
        monitor.onBackPressed();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, SecureHomeActivity.tbWidget.getLayoutParams().height);
        assertEquals(View.VISIBLE, view(R.id.monitorActivityLowerControlSection).getVisibility());
        monitor.onBackPressed();
        assertTrue(shadowOf((android.app.Activity) home.get()).isTaskMovedToBack());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeFullScreenGivesThePictureTheWholeWidth() {
        openWithList();
        click(R.id.monitorImageView);
        assertEquals(View.GONE, view(R.id.monitorActivityControlsSectionBase).getVisibility());
        // In landscape, full screen hides the whole controls section and gives the picture layout
        // a weight of 100; a second tap sets it back to 50. The delta of 0 demands exact float
        // equality.
        assertEquals(100f, ((LinearLayout.LayoutParams) view(R.id.monitorVideoImageLinearLayout).getLayoutParams()).weight, 0);
        click(R.id.monitorImageView);
        assertEquals(View.VISIBLE, view(R.id.monitorActivityControlsSectionBase).getVisibility());
        assertEquals(50f, ((LinearLayout.LayoutParams) view(R.id.monitorVideoImageLinearLayout).getLayoutParams()).weight, 0);
    }

    @Test
    public void anAlertPictureShowsTheSpeakerAndPlaysTheSound() throws Exception {
        // Audio alerts must be switched on in preferences before the alert flag plays anything.
        // The shadow media player is given MediaInfo (duration 300, preparation delay 0) for the
        // raw notification resource so it knows that source.
        preferences.edit().putBoolean("ENABLE_AUDIO_ALERTS", true).commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://net.cysavex.spywatchdog/" + R.raw.notification),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        // The alert file makes every new picture reply carry audioAlert set to true.
        new File(device("cam1", "Front door"), "alert").createNewFile();
        watch("ACTIVE");
        waitFor(() -> view(R.id.alertSpeaker).isShown());
        Field ringtone = MonitorActivity.class.getDeclaredField("ringtone");
        ringtone.setAccessible(true);
        MediaPlayer first = (MediaPlayer) ringtone.get(monitor);
        assertTrue(first.isPlaying());
        Bitmap firstBitmap = shown();
        picture(new File(pictures, "cam1"));
        waitFor(() -> shown() != firstBitmap);
        assertTrue(((MediaPlayer) ringtone.get(monitor)).isPlaying());
        // After the second alert picture, the player read again from the field is playing and the
        // first player has reached END, so each alert replaces the previous player instead of
        // adding another.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
