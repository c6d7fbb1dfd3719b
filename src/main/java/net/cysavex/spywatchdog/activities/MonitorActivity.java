/*
 * Lets the user pick a remote capturing device from a list fetched from the server, then polls the
 * server for that device's latest image and shows it, optionally playing an alert sound and
 * optionally writing frames to public picture storage. Three AsyncTask loops run beside the UI
 * thread: one periodically refreshes the device list, one fetches images and hands them to the UI
 * through onProgressUpdate, and one saves the newest frame. They coordinate only through volatile
 * flags and shared fields such as previousResponse and recievedNewImage. On pause the screen state
 * is copied into a Session-held MonitorActivityState, and on resume it is read back, so monitoring
 * that was on at pause is restarted.
 */
package net.cysavex.spywatchdog.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cysavex.spywatchdog.R;
import net.cysavex.spywatchdog.beans.app.AsyncTaskResponse;
import net.cysavex.spywatchdog.beans.app.MonitorActivityState;
import net.cysavex.spywatchdog.beans.app.ReceivedImageResponse;
import net.cysavex.spywatchdog.beans.app.Session;
import net.cysavex.spywatchdog.beans.webservices.authentication.logout.UserLogoutResponse;
import net.cysavex.spywatchdog.beans.webservices.monitoring.meta.capturingDevice.CapturingDevice;
import net.cysavex.spywatchdog.beans.webservices.monitoring.payload.MonitoringPayloadResponse;
import net.cysavex.spywatchdog.components.GIFView;
import net.cysavex.spywatchdog.components.MonitoringDeviceDropDownAdapter;
import net.cysavex.spywatchdog.service.CaptureDeviceReceiver;
import net.cysavex.spywatchdog.service.LogoutService;
import net.cysavex.spywatchdog.util.Constants;
import net.cysavex.spywatchdog.util.DateFormatter;
import net.cysavex.spywatchdog.util.Random;
import net.cysavex.spywatchdog.util.StatusCodesContants;
import net.cysavex.spywatchdog.webservices.MonitoringClient;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.client.ResourceAccessException;

/**
 * Activity that lets the user pick a capturing device and shows the images streamed from it.
 */
@SuppressWarnings("deprecation")
public class MonitorActivity extends AbstractActivity {

    /**
     * Flags written on the UI thread and read by the background loops, hence volatile.
     * isMonitoring is the while-condition of both image loops. recievedNewImage is set by the
     * fetch thread and cleared by the saver. imageSavingLocked marks a write in progress.
     * autoRefreshMonitorListEnabled gates the list loader. activityInPortraitView is derived from
     * which layout was inflated.
     */
    private volatile boolean                isMonitoring, recievedNewImage, autoRefreshMonitorListEnabled, imageSavingLocked,
                                            isFullScreenView, activityInPortraitView;
    /**
     * userChoosedToLogout stops saveActivityState from storing state again after a successful
     * logout.
     */
    private boolean                         saveImages, userChoosedToLogout;
    /**
     * Player for the alert sound; a new one is created for each alert frame.
     */
    private MediaPlayer                     ringtone;
    private CapturingDevice                 selectedCapturingDevice;
    /**
     * Poll spacing in tenths of a second: the fetch loop sleeps streamingInterval * 100 ms, so a
     * value of 5 gives 500 ms between requests.
     */
    private int                             streamingInterval               = 1;
    /**
     * Back-off multiplier for unreachable-server replies: the wait is the default wait times this
     * factor, in seconds, capped at the upper limit. The first failure waits 1x, the next 2x, then
     * 3x, until the cap. It is reset to 1 by any OK or UNAUTHORIZED reply.
     */
    private int                             incrementalWaitingTimeMultiplyingFactor = 1;
    private String                          sessionId;
    private File                            imageStorageDirectory;
    /**
     * Position in capturingDevices; 0 is the placeholder entry, so 0 means no real device is
     * chosen.
     */
    private int                             selectedDeviceIndex             = 0;
    private ImageView                       monitorImageView;
    private TextView                        monitoringTimerCapturingTime,monitoringActivityStatus,monitoringDeviceNameText;
    private FrameLayout                     monitorVideoViewFrameLayout;
    private LinearLayout                    monitorVideoImageLinearLayout, monitorActivityUpperControlSection, monitorActivityLowerControlSection;
    private RelativeLayout                  monitorActivityControlsSectionBase;
    private Spinner                         availableCapturingDevicesSelectBox;
    /**
     * Sent with each image request; it is updated from the payload whenever a new image arrives,
     * and the server can answer with the old-image status, in which case previousResponse is shown
     * again.
     */
    private int                             previousRecievedImageObjectHashCode = 0;
    /**
     * Last new frame received. It is redrawn on resume and is the frame ImageSaver writes out.
     */
    private ReceivedImageResponse           previousResponse;
    private Button                          btnStartMonitoring, btnStopMonitoring, buttonRefreshAvailableMonitorsList;
    private GIFView                         loader, alertSpeaker;
    private ToggleButton                    toggleBtnSaveImages;
    private MonitoringDeviceDropDownAdapter deviceDropDownAdapter;
    /**
     * Backs the spinner. In lists built by this class, element 0 is a placeholder with an empty
     * device id.
     */
    private List<CapturingDevice>           capturingDevices;
    List<CapturingDevice>                   lstPassedCapturingDevices;
    private MonitorActivityState            monitorActivityState;
    /**
     * Created once by startOrResumeAutoLoader and only cancelled in onDestroy; pausing just clears
     * its flag.
     */
    private MonitorListAutoLoader           monitorListAutoLoader           = null;
    private ImageSaver                      imageSaver                      = null;
    private ImageReceiver                   imageReceiver                   = null;
    /**
     * Set when Stop is pressed, so that later spinner selection events do not restart monitoring
     * on their own.
     */
    protected boolean                       monitoringStoppedManually       = false;

    
    /*
     *   Method              onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        FlurryAgent.logEvent("Monitor Screen");
        setContentView(R.layout.activity_monitor);
        
        // The help screen opens only on the first visit; the flag is written false with a
        // synchronous commit before the help activity starts.
        if (sharedPreferences.getBoolean(Constants.SHARED_PREFERENCES_FIRST_MONITOR, true)) {
			sharedPreferences.edit().putBoolean(Constants.SHARED_PREFERENCES_FIRST_MONITOR, false)
					.commit();
			Intent intentHelpScreen = new Intent(this, HelpActvitiy.class);
			
			startActivity(intentHelpScreen);
		}
        
        // Views must be looked up before listeners are attached, because the listeners use the
        // fields set here.
        initComponents();
        initEventListerners();
    }

    /*
     *   Method              onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Order matters: saved state is restored first, so the intent is only consulted when
            // nothing was saved, and initAutoStarter then works with the restored device list and
            // monitoring flag.
            loadSavedActivityState();
            loadStoredOrPassedData();
            initAutoStarter();
            // Any exception during resume is printed and swallowed, leaving the screen partly set
            // up.
            startOrResumeAutoLoader();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 

    /*
     *   Method              onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            destroyProgess();
            // State is saved before stopMonitoring clears isMonitoring, so the saved state still
            // records true and onResume restarts monitoring.
            saveActivityState();
            if (isMonitoring)
                stopMonitoring();
            // Only the flag is cleared; the list loader thread keeps running and sleeping.
            pauseAutoLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *   Method              onDestroy
     */
    @Override
    protected void onDestroy() {
        // The list auto loader would otherwise sleep on forever, holding this instance.
        stopAutoLoader();
        super.onDestroy();
    }

    private void loadStoredOrPassedData() {
        // A session id restored from saved state takes precedence over the one passed in the
        // intent.
        if (monitorActivityState == null)
            sessionId = this.getIntent().getStringExtra(Constants.INTENT_PARAM_SESSION_ID);

    }

    private void saveActivityState() {
        // After logout nothing is stored, so a later resume of a new instance does not pick up the
        // old session.
        if (!userChoosedToLogout) {
            MonitorActivityState monitorActivityState = new MonitorActivityState();
            monitorActivityState.setSessionId(sessionId);
            monitorActivityState.setMonitoring(isMonitoring);
            monitorActivityState.setSaveImages(saveImages);
            monitorActivityState.setSelectedCapturingDevice(selectedCapturingDevice);
            monitorActivityState.setSelectedDeviceIndex(selectedDeviceIndex);
            monitorActivityState.setCapturingDevices(capturingDevices);
            monitorActivityState.setFullScreenView(isFullScreenView);
            monitorActivityState.setPreviousResponse(previousResponse);
            Session.setMonitorActivityState(monitorActivityState);
            Session.setMonitoring(isMonitoring);
        }
    }

    private void loadSavedActivityState() {
        // Returns null when nothing was saved; the fields then keep their defaults.
        monitorActivityState = Session.getMonitorActivityState();
        if (monitorActivityState != null) {
            sessionId = monitorActivityState.getSessionId();
            isMonitoring = monitorActivityState.isMonitoring();
            saveImages = monitorActivityState.isSaveImages();
            capturingDevices = monitorActivityState.getCapturingDevices();
            selectedCapturingDevice = monitorActivityState.getSelectedCapturingDevice();
            selectedDeviceIndex = monitorActivityState.getSelectedDeviceIndex();
            isFullScreenView = monitorActivityState.isFullScreenView();
            previousResponse = monitorActivityState.getPreviousResponse();
        }

    }

    /*
     *   Method              initComponents
     */
    private void initComponents() {
        try {
            availableCapturingDevicesSelectBox = (Spinner) findViewById(R.id.availableCapturingDevicesSelectBox);
            buttonRefreshAvailableMonitorsList = (Button) findViewById(R.id.btnRefreshAvailableMonitorsList);
            monitorVideoImageLinearLayout = (LinearLayout) findViewById(R.id.monitorVideoImageLinearLayout);
            monitorVideoViewFrameLayout = (FrameLayout) this.monitorVideoImageLinearLayout
                    .findViewById(R.id.monitorImageViewFrameLayout);

            monitorActivityUpperControlSection = (LinearLayout) findViewById(R.id.monitorActivityUpperControlSection);
            monitorActivityLowerControlSection = (LinearLayout) findViewById(R.id.monitorActivityLowerControlSection);
            monitorActivityControlsSectionBase = (RelativeLayout) findViewById(R.id.monitorActivityControlsSectionBase);
            // The controls base section exists only in the landscape layout, so a missing view is
            // read as portrait, and full-screen handling skips that section.
            activityInPortraitView = monitorActivityControlsSectionBase == null;
            btnStartMonitoring = (Button) findViewById(R.id.btnStartMonitoring);
            btnStopMonitoring = (Button) findViewById(R.id.btnStopMonitoring);
            // The Stop button starts hidden; setMonitoringModeOn and setMonitoringModeOff swap the
            // two buttons.
            btnStopMonitoring.setVisibility(View.GONE);
            toggleBtnSaveImages = (ToggleButton) findViewById(R.id.toggleBtnSaveImages);
            monitoringActivityStatus = (TextView) monitorVideoImageLinearLayout.findViewById(R.id.monitoringActivityStatus);
            monitoringTimerCapturingTime = (TextView) monitorVideoViewFrameLayout.findViewById(R.id.monitoringTimerCapturingTime);
            monitoringDeviceNameText = (TextView) monitorVideoViewFrameLayout.findViewById(R.id.monitoringDeviceNameText);
            this.loader = (GIFView) monitorVideoViewFrameLayout.findViewById(R.id.streamingLoader);
            this.loader.loadGIFResource(this, R.drawable.loader_white);
            loader.setVisibility(View.GONE);
            this.alertSpeaker = (GIFView) monitorVideoViewFrameLayout.findViewById(R.id.alertSpeaker);
            this.alertSpeaker.loadGIFResource(this, R.drawable.alert);
            alertSpeaker.setVisibility(View.GONE);
            monitorImageView = (ImageView) monitorVideoViewFrameLayout.findViewById(R.id.monitorImageView);
            // INVISIBLE rather than GONE keeps the frame's space in the layout until the first
            // image arrives.
            monitorImageView.setVisibility(View.INVISIBLE);
            
            toggleBtnSaveImages.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            monitoringTimerCapturingTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            monitoringActivityStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            monitoringDeviceNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            // The directory is not created here; getOutputMediaFile creates it on the first save.
            imageStorageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constants.IMAGES_FILE_DIRECTORY);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     *   Method              initEventListerners
     */

    private void initEventListerners() {

        btnStartMonitoring.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A connection is required before starting. Index 0 is the placeholder, whose name
                // tells which message fits: the "select camera" entry means devices exist but none
                // is chosen, and any other placeholder means none were found.
                if (NetworkConnectionDetector.isConnectingToInternet(MonitorActivity.this)){
                    if (selectedDeviceIndex == 0) {
                        if (capturingDevices.get(0).getDeviceName().equals(getResources().getString(R.string.MONITORING_ACTIVITY_MONITORING_SELECT_CAMERA)))
							makeShortToast(getString(R.string.no_camera_selected));
						else 
							makeShortToast(getString(R.string.no_camera_found));
                        
                    }
                    else {
                        // If this app is itself capturing, monitoring is refused with a dialog.
                        if(Session.isCapturing()) {
                            invokeAlreadyCapturingDailog();
                        }
                        else {
                            monitoringStoppedManually = false;
                            // The progress indicator is hidden by getImageFromServer after the
                            // first server reply.
                            showProgress(MonitorActivity.this);
                            startMonitoring();
                        }
                    }
                } else {
                    makeShortToast(getString(R.string.internet_connection_problem));
                }
            }
        });

        btnStopMonitoring.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopMonitoring();
                // Set after stopping so the manual stop outlasts later spinner selection events.
                monitoringStoppedManually = true;
            }
        });

        toggleBtnSaveImages.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setOnClickEffect(buttonView, R.color.toggle_grey, R.layout.apptheme_grey_button_pressed_background);
                setSaveImages(isChecked);
            }
        });
        buttonRefreshAvailableMonitorsList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refreshAvailableMonitorsList();
            }
        });

        // A real touch clears the manual-stop flag so the user's next pick can auto-start.
        // Selections made in code do not pass through here. Returning false lets the spinner still
        // handle the touch.
        availableCapturingDevicesSelectBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                monitoringStoppedManually = false;
                return false;
            }
        });

        availableCapturingDevicesSelectBox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Also fires when the adapter is set or setSelection is called, not only on user
                // picks.
                CapturingDevice device = (CapturingDevice) adapterView.getSelectedItem();
                // An empty id marks the placeholder. Choosing a real device while monitoring only
                // swaps selectedCapturingDevice, which the fetch loop reads on each poll, so
                // streaming moves to the new device without a restart.
                if (device != null && !device.getDeviceId().equals("")) {
                    MonitorActivity.this.selectedCapturingDevice = device;
                    selectedDeviceIndex = position;
                    if(!isMonitoring && !monitoringStoppedManually) {
                        startMonitoring();
                    }
                } else {
                    // Choosing the placeholder stops monitoring and points the selection back at
                    // element 0.
                    stopMonitoring();
                    selectedCapturingDevice = capturingDevices.get(0);
                    selectedDeviceIndex = 0;
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        monitorImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the image toggles full-screen view.
                setFullScreenMode(!isFullScreenView);
            }
        });

    }

    private void initAutoStarter() {
        // The last frame is redrawn first, so a resumed screen is not blank while polling
        // restarts.
        if (isMonitoring && previousResponse != null)
            postImageResponseOnScreen(previousResponse);
        setFullScreenMode(isFullScreenView);
        // A restored list is reused without a network call; otherwise the list is fetched.
        if(monitorActivityState!=null && capturingDevices!=null){
            populateMonitoringDevicesSelectBox(capturingDevices);
        } else {
            refreshAvailableMonitorsList();
        }
        if (isMonitoring)
            startMonitoring();
    }

    @Override
    public void onBackPressed() {
        // Back leaves full-screen view first. Otherwise the app is minimized through the home
        // activity instead of finishing, and when no home activity is held, Back does nothing.
        if (isFullScreenView)
            setFullScreenMode(!isFullScreenView);
        else if (Session.getSecureHomeActivity() != null)
            Session.getSecureHomeActivity().minimizeApp();
    }

    private void stopMonitoring() {
        // The flag is cleared first, since both loops test it. cancel(true) interrupts a loop that
        // is sleeping, so it exits promptly.
        isMonitoring = false;
        setMonitoringModeOff();

        if (imageReceiver != null)
            imageReceiver.cancel(true);

        if (imageSaver != null)
            imageSaver.cancel(true);

        hideProgress();
    }

    private void redirectToLogin(boolean sessionExpired) {
        // sessionExpired is true when the server answered UNAUTHORIZED and false for a normal
        // logout.
        Map<String, Object> params = new HashMap<String, Object>(2);
        params.put(Constants.INTENT_PARAM_LOGIN_ACTIVITY, false);
        params.put(Constants.INTENT_PARAM_SESSION_EXPIRED, sessionExpired);
        finishAndRedirectToActivity(LoginActivity.class, params);
    }

    private void refreshAvailableMonitorsList() {
        if (NetworkConnectionDetector.isConnectingToInternet(this)){
            // Status texts are hidden while the list reloads; the callback hides the progress
            // indicator.
            this.monitoringActivityStatus.setVisibility(View.GONE);
            this.monitoringTimerCapturingTime.setVisibility(View.GONE);
            this.monitoringDeviceNameText.setVisibility(View.GONE);
            showProgress(MonitorActivity.this);
            refreshMonitorsList();
        }
        else {
            makeShortToast(getString(R.string.internet_connection_problem));
        }
    }

    @SuppressLint("NewApi")
    synchronized private void refreshMonitorsList() {
        CaptureDeviceReceiver captureDeviceReceiver = new CaptureDeviceReceiver(sessionId) {
            @Override
            public void recieveAsyncResponse(Object result) {
            	hideProgress();
                AsyncTaskResponse response = (AsyncTaskResponse) result;
                // On a non-OK HTTP status the previous list is kept, or the "no cameras" entry is
                // shown when there is none yet, and re-bound to the spinner.
                if (response.getRequestStatus() == HttpStatus.OK) {
                    if (!response.hasError()) { 
                        // The new list starts with the "select camera" entry, followed by the
                        // server's devices.
                        List<CapturingDevice> freshCapturingDevices = new ArrayList<CapturingDevice>();
                        fillCaptureDeviceDefaultOption(freshCapturingDevices);
                        freshCapturingDevices.addAll((List<CapturingDevice>) response.getData());
                        CapturingDevice thisDevice = null;
                        boolean freshListHasOldDevice = false;
                        // Reset to 0 and set again only if the previous selection is still listed.
                        selectedDeviceIndex = 0;
                        if (selectedCapturingDevice != null) {
                            for (CapturingDevice capturingDevice : freshCapturingDevices) {
                                if (capturingDevice.getDeviceId().equals(selectedCapturingDevice.getDeviceId())) {
                                    freshListHasOldDevice = true;
                                    selectedDeviceIndex = freshCapturingDevices.indexOf(capturingDevice);
                                    break;
                                }
                            }
                        }
                        for (CapturingDevice capturingDevice : freshCapturingDevices) {
                            // The entry whose id matches this phone's DEVICE_ID is removed, so the
                            // phone is not offered itself.
                            if (capturingDevice.getDeviceId().equals(DEVICE_ID)) {
                                thisDevice = capturingDevice;
                                break;
                            }
                        }
                        if (thisDevice != null)
                            freshCapturingDevices.remove(thisDevice);

                        // Only the placeholder remaining means no usable device. For example, a
                        // server list holding just this phone gives [select, phone], then
                        // [select], then an empty list, and finally the "no cameras" entry.
                        if (freshCapturingDevices.size() == 1)
                            freshCapturingDevices.clear();
                        // If the device being watched has disappeared from the list, monitoring
                        // stops.
                        if ((selectedCapturingDevice != null) && !freshListHasOldDevice)
                            stopMonitoring();

                        if (freshCapturingDevices.isEmpty()) {
                            fillCaptureDevicePlaceHolder();
                        }
                        else {
                            MonitorActivity.this.capturingDevices = freshCapturingDevices;
                        }
                    }
                    else {
                        fillCaptureDevicePlaceHolder();
                    }
                }
                else if (capturingDevices == null) {
                    fillCaptureDevicePlaceHolder();
                }
                // The spinner is rebound on every reply, including errors, whether or not the list
                // changed.
                populateMonitoringDevicesSelectBox(capturingDevices);

            }
        };
        // From Honeycomb on, execute() runs tasks one at a time on a single thread; because the
        // list loader loops forever, the thread pool is used so the other tasks are not queued
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            captureDeviceReceiver.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            captureDeviceReceiver.execute();
        }

    }

    @SuppressLint("NewApi")
    private void startMonitoring() {
        // Without a selected device nothing can be polled, so the screen is put into stopped mode.
        if (selectedCapturingDevice == null) {
            monitoringActivityStatus.setVisibility(View.GONE);
            stopMonitoring();
        }

        else {
            if (Session.isCapturing()) {
                invokeAlreadyCapturingDailog();
            }
            else {
                setMonitoringModeOn();
                // Set before the tasks start, because both loops exit at once if it is false.
                isMonitoring = true;
                monitoringStoppedManually = false;
                // AsyncTask instances run only once, so each start creates fresh receiver and
                // saver tasks.
                imageReceiver = new ImageReceiver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (imageReceiver.getStatus() != AsyncTask.Status.RUNNING) {
                        imageReceiver.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                else {
                    imageReceiver.execute();
                }

                imageSaver = new ImageSaver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    imageSaver.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else {
                    imageSaver.execute();
                }

            }
        }
    }

    private void setMonitoringModeOn() {
        // The screen stays on while frames stream; setMonitoringModeOff clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        monitoringActivityStatus.setVisibility(View.GONE);
        btnStopMonitoring.setVisibility(View.VISIBLE);
        btnStartMonitoring.setVisibility(View.GONE);
    }

    private void setMonitoringModeOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loader.setVisibility(View.GONE);
        alertSpeaker.setVisibility(View.GONE);
        btnStopMonitoring.setVisibility(View.GONE);
        btnStartMonitoring.setVisibility(View.VISIBLE);
        monitorImageView.setVisibility(View.GONE);
        monitoringTimerCapturingTime.setVisibility(View.GONE);
        monitoringDeviceNameText.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    public void logout() {
        stopMonitoring();
        makeShortToast(getResources().getString(R.string.SECURE_HOME_ACTIVITY_LOGGING_OUT));
        showProgress(this);
        LogoutService logoutService = new LogoutService(sessionId, DEVICE_ID) {
            @Override
            public void recieveAsyncResponse(Object result) {
                hideProgress();
                UserLogoutResponse response = (UserLogoutResponse) result;
                // A null response is treated as success, so the user still reaches the login
                // screen. An error response leaves the user here with the progress indicator
                // hidden.
                if (response == null || (response != null && !response.hasError())) {
                    // Set before redirecting so the onPause that follows stores no state.
                    userChoosedToLogout = true;
                    redirectToLogin(false);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            logoutService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            logoutService.execute();
        }
    }

    private void setFullScreenMode(boolean setAppToFullMode) {

        if (setAppToFullMode) {
        	// Collapses the shared toolbar in SecureHomeActivity by setting its height to 0;
        	// leaving full-screen view restores WRAP_CONTENT.
        	ViewGroup.LayoutParams lp = SecureHomeActivity.tbWidget.getLayoutParams();
        	lp.height = 0;
        }
        else {
        	SecureHomeActivity.tbWidget.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.monitorVideoImageLinearLayout.getLayoutParams());

        if (setAppToFullMode) {
            this.monitorActivityUpperControlSection.setVisibility(View.GONE);
            this.monitorActivityLowerControlSection.setVisibility(View.GONE);
            // In landscape the side controls are hidden and the video's weight rises from 50 to
            // 100, so it fills the row.
            if (!activityInPortraitView) {
                this.monitorActivityControlsSectionBase.setVisibility(View.GONE);
                params.weight = 100f;
                monitorVideoImageLinearLayout.setLayoutParams(params);
            }
            isFullScreenView = true;
            // Full-screen view locks portrait orientation; leaving it hands orientation back to
            // the system.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else {
            if (!activityInPortraitView) {
                this.monitorActivityControlsSectionBase.setVisibility(View.VISIBLE);
                params.weight = 50f;
                monitorVideoImageLinearLayout.setLayoutParams(params);
            }
            this.monitorActivityUpperControlSection.setVisibility(View.VISIBLE);
            this.monitorActivityLowerControlSection.setVisibility(View.VISIBLE);
            isFullScreenView = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public void setSaveImages(boolean checked) {
        if (checked) {
            // The flag is set at once; the dialog only tells the user the storage path, and OK
            // does nothing further.
            saveImages = true;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.MONITORING_ACTIVITY_IMAGE_SAVER_DIALOG_TITLE));
            alertDialogBuilder.setMessage(getResources().getString(R.string.MONITORING_ACTIVITY_IMAGE_SAVER_DIALOG_MESSAGE) + imageStorageDirectory).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        else {
            saveImages = false;
        }
    }

    // builds a time stamped image file inside the storage directory, creating the directory if needed
    private File getOutputMediaFile(long date) {

        // Returns null when the directory cannot be created. The caller then fails to open a
        // stream, and the frame is skipped by ImageSaver's catch.
        if (!imageStorageDirectory.exists()) {
            if (!imageStorageDirectory.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        File mediaFile;
        // The timestamp comes from the device's last-activity time, not the phone clock.
        String timeStamp = DateFormatter.getFormattedDateString(Constants.SAVED_IMAGE_DATE_FORMAT, getResources().getConfiguration().locale, new Date(date));
        // Four random characters keep two frames with the same timestamp from overwriting each
        // other.
        String random = Random.getRandomString(4);
        mediaFile = new File(imageStorageDirectory.getPath() + File.separator + Constants.SAVED_IMAGE_NAME_PREFIX + timeStamp + random + Constants.SAVED_IMAGE_FORMAT);

        return mediaFile;
    }

    @SuppressLint({"NewApi"})
    private void startOrResumeAutoLoader() {
        // Called from the UI thread on resume and from the fetch thread after each OK or
        // UNAUTHORIZED reply, which undoes the pause set during back-off.
        autoRefreshMonitorListEnabled = true;
        // Only the first call creates the loader; later calls just re-enable it.
        if (monitorListAutoLoader == null) {
            monitorListAutoLoader = new MonitorListAutoLoader();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (monitorListAutoLoader.getStatus() != AsyncTask.Status.RUNNING) {
                    monitorListAutoLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
            else {
                monitorListAutoLoader.execute();
            }

        }
    }
    
    private void pauseAutoLoader() {
        // The loader keeps running and only skips refreshes while this is false.
        autoRefreshMonitorListEnabled = false;
    }

    private void stopAutoLoader() {
        // cancel(true) interrupts the loader's sleep and ends its isCancelled loop; done in
        // onDestroy.
        if (monitorListAutoLoader != null)
            monitorListAutoLoader.cancel(true);
    }

    private class MonitorListAutoLoader extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... params) {
            // Refreshes the list when enabled, then sleeps the fixed reload time in milliseconds.
            // An interrupt is ignored and the loop condition is checked again.
            while (!isCancelled()) {
                if (autoRefreshMonitorListEnabled) {
                    refreshMonitorsList();
                }
                try {
                    Thread.sleep(Constants.DEFAULT_MONITOR_LIST_AUTO_RELOADER_WAITING_TIME);
                }
                catch (InterruptedException e) {}

            }
            return null;
        }
    }

    private class ImageReceiver extends AsyncTask<String, ReceivedImageResponse, ReceivedImageResponse> {

        @Override
        protected void onPreExecute() {
            // Read on the UI thread before the loop starts; the loop re-reads it on each pass so a
            // changed preference applies without restarting.
            MonitorActivity.this.streamingInterval = sharedPreferences.getInt(Constants.SHARED_PREFERENCES_MONITORING_INTERVAL, Constants.DEFAULT_MONITOR_INTERVAL);
            super.onPreExecute();
        }

        @Override
        protected ReceivedImageResponse doInBackground(String... params) {
            while (isMonitoring && !isCancelled()) {
                ReceivedImageResponse imageResponse = getImageFromServer();
                if (imageResponse != null) {
                    if (imageResponse.getRequestStatus() == Constants.REQUEST_STATUS.OK) {
                        incrementalWaitingTimeMultiplyingFactor = 1;
                        // A successful reply resets back-off and lets the list loader resume.
                        startOrResumeAutoLoader();
                        publishProgress(imageResponse);
                    }
                    else if (imageResponse.getRequestStatus() == Constants.REQUEST_STATUS.UNAUTHORIZED) {
                        incrementalWaitingTimeMultiplyingFactor = 1;
                        startOrResumeAutoLoader();
                        publishProgress(imageResponse);
                    }
                    else {
                        // Any other status, in practice SERVER_UNREACHABLE, is shown first, then
                        // list refreshes pause and the thread waits the growing back-off before
                        // the normal interval.
                        publishProgress(imageResponse);
                        try {
                            pauseAutoLoader();
                            int waitingTime = Constants.DEFAULT_WAIT_TIME_FOR_SERVER_UNREACHABLE_STATUS * incrementalWaitingTimeMultiplyingFactor;
                            incrementalWaitingTimeMultiplyingFactor = incrementalWaitingTimeMultiplyingFactor + 1;
                            if(waitingTime>Constants.DEFAULT_WAIT_TIME_UPPER_LIMIT_FOR_SERVER_UNREACHABLE_STATUS) {
                                waitingTime = Constants.DEFAULT_WAIT_TIME_UPPER_LIMIT_FOR_SERVER_UNREACHABLE_STATUS;
                            }
                            // waitingTime is in seconds, converted to milliseconds here.
                            Thread.sleep(waitingTime * 1000);
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                streamingInterval = sharedPreferences.getInt(Constants.SHARED_PREFERENCES_MONITORING_INTERVAL, Constants.DEFAULT_MONITOR_INTERVAL);
                try {
                    // The normal poll spacing is applied after every reply, including after a
                    // back-off wait.
                    Thread.sleep(streamingInterval * 100);
                }
                catch (InterruptedException e) {

                }
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onProgressUpdate(ReceivedImageResponse... responses) {
            super.onProgressUpdate(responses);
            try {
            	
                // Runs on the UI thread with the frame the fetch loop published.
                ReceivedImageResponse response = responses[0];
                if (response.getRequestStatus() == Constants.REQUEST_STATUS.OK) {
                    // In warning state an orange notice is shown and the image is not updated.
                    if (response.getDeviceState() == Constants.DEVICE_STATE.WARNING) {
                        monitoringActivityStatus.setText(R.string.MONITORING_ACTIVITY_MONITORING_DEVICE_IN_WARN_STATE);
                        monitoringActivityStatus.setTextColor(getResources().getColor(R.color.orange));
                        monitoringActivityStatus.setVisibility(View.VISIBLE);
                    }
                    else if (response.getDeviceState() == Constants.DEVICE_STATE.ERROR) {
                        // ERROR state stops monitoring and reloads the device list.
                        invokeStopMonitoringDueToError();
                    }
                    else {
                        monitoringTimerCapturingTime.setText(DateFormatter.getDefaultFormattedDateString(new Date(response.getDeviceLastActivity()), getResources().getConfiguration().locale));
                        // The device name is re-read from the current selection, so it follows a
                        // device switch mid-stream.
                        monitoringDeviceNameText.setText(selectedCapturingDevice.getDeviceName());
                        if (!monitoringTimerCapturingTime.isShown()) {
                        	
                            monitoringTimerCapturingTime.setVisibility(View.VISIBLE);
                            monitoringDeviceNameText.setVisibility(View.VISIBLE);
                        }
                        postImageResponseOnScreen(response);
                        monitoringActivityStatus.setVisibility(View.GONE);
                    }
                    // For every OK reply the reconnect spinner is hidden.
                    loader.setVisibility(View.GONE);
                }
                else if (response.getRequestStatus() == Constants.REQUEST_STATUS.SERVER_UNREACHABLE) {
                    monitoringActivityStatus.setText(R.string.UNABLE_TO_CONNECT_TO_SERVER);
                    monitoringActivityStatus.setVisibility(View.VISIBLE);
                    monitoringActivityStatus.setTextColor(getResources().getColor(R.color.red));
                    // The loader spinner stays visible while the fetch loop backs off.
                    loader.setVisibility(View.VISIBLE);
                }
                else if (response.getRequestStatus() == Constants.REQUEST_STATUS.UNAUTHORIZED) {
                    // An expired session stops the loops and returns to login with sessionExpired
                    // set.
                    stopMonitoring();
                    redirectToLogin(true);
                }
 
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private class ImageSaver extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Polls the flags continuously while monitoring and writes a frame only when saving is
            // on and a new frame has arrived.
            while (isMonitoring && !isCancelled()) {
                if (!imageSavingLocked) {
                    if (saveImages && recievedNewImage) {
                        // Cleared before writing, so a frame arriving during the write sets it
                        // again and is saved on a later pass.
                        recievedNewImage = false;
                        imageSavingLocked = true;
                        try {
                            if (previousResponse != null && previousResponse.getImage() != null) {
                                File pictureFile = getOutputMediaFile(previousResponse.getDeviceLastActivity());
                                FileOutputStream fos = new FileOutputStream(pictureFile);
                                try {
                                    // Written as JPEG at quality 90; the stream is closed in
                                    // finally even if compression throws.
                                    previousResponse.getImage().compress(Bitmap.CompressFormat.JPEG, 90, fos);
                                    fos.flush();
                                }
                                finally {
                                    fos.close();
                                }
                            }
                        }
                        catch (Exception e) {}
                        // The lock is released after the write whether it succeeded or failed,
                        // since exceptions are swallowed above.
                        imageSavingLocked = false;
                    }
                }
            }
            return null;
        }

    }

    /**
     * Runs on the fetch thread and always returns a non-null response. HTTP 200 gives OK with
     * details from the payload status, 401 gives UNAUTHORIZED, and any other status or exception
     * gives SERVER_UNREACHABLE.
     */
    private ReceivedImageResponse getImageFromServer() {
        ReceivedImageResponse imageResponse = new ReceivedImageResponse();
        Constants.REQUEST_STATUS requestStatus = null;
        if (selectedCapturingDevice != null) {
            MonitoringClient monitoringClient = new MonitoringClient();
            try {
                ResponseEntity<MonitoringPayloadResponse> response = monitoringClient.getImageFromServer(sessionId, selectedCapturingDevice.getDeviceId(),
                        previousRecievedImageObjectHashCode);
                // Hides the progress indicator shown when Start was pressed, once the first reply
                // arrives.
                hideProgress();
                if (response != null && response.getStatusCode() == HttpStatus.OK) {
                    requestStatus = Constants.REQUEST_STATUS.OK;

                    MonitoringPayloadResponse monitoringPayloadResponse = response.getBody();
                    StatusCodesContants.StatusCodes recievedStatusCode = StatusCodesContants.StatusCodes.getByStatusCode(monitoringPayloadResponse.getStatusCode());
                    if (recievedStatusCode == StatusCodesContants.StatusCodes.MONITORING_NEW_IMAGE_RECIEVED) {
                        String base64Image = monitoringPayloadResponse.getImage();
                        imageResponse.setAlertReceived(monitoringPayloadResponse.isAudioAlert());
                        imageResponse.setDeviceState(monitoringPayloadResponse.getDeviceState());
                        imageResponse.setDeviceLastActivity(monitoringPayloadResponse.getDeviceLastActivity());
                        // A new-image reply without image data is reported as device ERROR, which
                        // makes the UI stop monitoring.
                        if (base64Image != null) {
                            byte[] decodedString = Base64.decode(base64Image.trim(), Base64.DEFAULT);
                            imageResponse.setImage(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
                        }
                        else {
                            imageResponse.setRequestStatus(Constants.REQUEST_STATUS.OK);
                            imageResponse.setDeviceState(Constants.DEVICE_STATE.ERROR);
                        }
                        // The hash goes into the next request. previousResponse and
                        // recievedNewImage feed both the redraw on resume and ImageSaver.
                        previousRecievedImageObjectHashCode = monitoringPayloadResponse.getObjectHashCode();
                        previousResponse = imageResponse;
                        recievedNewImage = true;
                    }
                    else if (recievedStatusCode == StatusCodesContants.StatusCodes.MONITORING_OLD_IMAGE_RECIEVED) {
                        // The last frame object is reused, so the UI redraws the same bitmap.
                        imageResponse = previousResponse;
                        recievedNewImage = false;
                    }
                    else if (recievedStatusCode == StatusCodesContants.StatusCodes.MONITORING_IMAGE_ERROR) {
                        recievedNewImage = false;
                        imageResponse = previousResponse;
                        imageResponse.setDeviceState(Constants.DEVICE_STATE.ERROR);
                    }

                }
                else if (response != null && response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
                    requestStatus = Constants.REQUEST_STATUS.UNAUTHORIZED;
                }
                else {
                    requestStatus = Constants.REQUEST_STATUS.SERVER_UNREACHABLE;
                }
            }
            catch (SocketTimeoutException e) {
                requestStatus = Constants.REQUEST_STATUS.SERVER_UNREACHABLE;
            }
            catch (HttpMessageNotReadableException e) {
                requestStatus = Constants.REQUEST_STATUS.SERVER_UNREACHABLE;
            }
            catch (ResourceAccessException e) {
                requestStatus = Constants.REQUEST_STATUS.SERVER_UNREACHABLE;
            }
            catch (Exception e) {
                requestStatus = Constants.REQUEST_STATUS.SERVER_UNREACHABLE;
            }
            finally {
                // Only reached with no status when no branch above set one.
                if (requestStatus == null) {
                    requestStatus = Constants.REQUEST_STATUS.UNAUTHORIZED;
                }
            }
        }
        else {
            // With no device selected, an OK reply in ERROR state is returned, which makes the UI
            // stop and reload the list.
            requestStatus = Constants.REQUEST_STATUS.OK;
            imageResponse.setDeviceState(Constants.DEVICE_STATE.ERROR);
        }
        // Null when an old-image reply arrives before any frame was stored; it becomes an ERROR
        // reply, so monitoring stops.
        if (imageResponse == null) {
            imageResponse = new ReceivedImageResponse();
            requestStatus = Constants.REQUEST_STATUS.OK;
            imageResponse.setDeviceState(Constants.DEVICE_STATE.ERROR);
        }
        imageResponse.setRequestStatus(requestStatus);
        return imageResponse;

    }

    @SuppressLint("NewApi")
    private void postImageResponseOnScreen(ReceivedImageResponse response) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        monitorImageView.setImageBitmap(response.getImage());
        monitorImageView.setVisibility(View.VISIBLE);
        // FIT_XY stretches the frame to fill the view, ignoring aspect ratio.
        monitorImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The alert needs both the frame's flag and the user's preference. Sound plays only in
        // normal ringer mode; in silent or vibrate mode only the speaker icon shows.
        if (response.isAlertReceived() && isAudioAlertsEnable()) {
            alertSpeaker.setVisibility(View.VISIBLE);
            if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                // A new player is created for each alert. The previous one is released first, as
                // it is when a frame without an alert arrives.
                if (ringtone != null) {
                    ringtone.release();
                }
                ringtone = MediaPlayer.create(this, R.raw.notification);
                ringtone.start();
            }
        }
        else {
            if (ringtone != null) {
                ringtone.release();
            }
            alertSpeaker.setVisibility(View.GONE);
        }
    }

    private boolean isAudioAlertsEnable() {
        // Audio alerts are off unless the preference was set.
        return sharedPreferences.getBoolean(Constants.SHARED_PREFERENCES_ENABLE_AUDIO_ALERTS, false);
    }

    private void populateMonitoringDevicesSelectBox(List<CapturingDevice> passedCapturingDevices) {
        // The passed list becomes the current list. A new adapter resets the spinner to position
        // 0, which fires the item-selected listener.
        capturingDevices = passedCapturingDevices;
        ArrayAdapter<CapturingDevice> dataAdapter = new ArrayAdapter<CapturingDevice>(this, android.R.layout.simple_spinner_dropdown_item, capturingDevices);
        availableCapturingDevicesSelectBox.setAdapter(dataAdapter);
        // Reselection needs both a nonzero index and a device. The match is by id and adopts the
        // fresh object, and setSelection fires the listener again, which may auto-start
        // monitoring.
        if (selectedDeviceIndex != 0 && selectedCapturingDevice != null) {
            for (CapturingDevice capturingDevice : capturingDevices) {
                if (capturingDevice.getDeviceId().equals(selectedCapturingDevice.getDeviceId())) {
                    selectedCapturingDevice = capturingDevice;
                    selectedDeviceIndex = capturingDevices.indexOf(capturingDevice);
                    availableCapturingDevicesSelectBox.setSelection(selectedDeviceIndex);
                    break;
                }
            }
        }
    }

    /**
     * The "select camera" entry; its empty id is what the listeners treat as no device.
     */
    private void fillCaptureDeviceDefaultOption(List<CapturingDevice> capturingDevices) {
        CapturingDevice placeHolder = new CapturingDevice();
        placeHolder.setDeviceId("");
        placeHolder.setDeviceName(getResources().getString(R.string.MONITORING_ACTIVITY_MONITORING_SELECT_CAMERA));
        capturingDevices.add(placeHolder);
    }

    private void fillCaptureDevicePlaceHolder() {
        // Clears the selection and replaces the whole list with a single "no cameras" entry;
        // callers rebind the spinner afterwards.
        selectedCapturingDevice = null;
        capturingDevices = new ArrayList<CapturingDevice>();
        CapturingDevice placeHolder = new CapturingDevice();
        placeHolder.setDeviceId("");
        placeHolder.setDeviceName(getResources().getString(R.string.MONITORING_ACTIVITY_MONITORING_NO_CAMERAS_AVAILABLE));
        capturingDevices.add(placeHolder);
    }

    private void invokeAlreadyCapturingDailog() {
        // Informational only; OK just closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.MONITORING_ACTIVITY_ERROR_APP_ALREADY_CAPTURING));
        alertDialog.setMessage(getResources().getString(R.string.MONITORING_ACTIVITY_ERROR_APP_ALREADY_CAPTURING_MESSAGE));
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }

    private void inVokeLogoutConfirmationDailog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.SECURE_HOME_ACTIVITY_LOGOUT_CAPTURE_CONFIRMATION));

        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.SECURE_HOME_ACTIVITY_LOGOUT_CONFIRMATION_MESSAGE));

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirming runs logout, which stops monitoring before calling the logout
                // service.
                logout();
            }
        });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();

    }

    private void invokeStopMonitoringDueToError() {
        // Full-screen view is left so the red notice and the list are visible.
        stopMonitoring();
        setFullScreenMode(false);
        monitoringActivityStatus.setText(R.string.MONITORING_ACTIVITY_MONITORING_DEVICE_STOPPED_SESSION_EXPIRED);
        monitoringActivityStatus.setTextColor(getResources().getColor(R.color.red));
        monitoringActivityStatus.setVisibility(View.VISIBLE);
        // Selection is cleared before the refresh, so its callback finds no old device to keep or
        // stop.
        selectedCapturingDevice = null;
        selectedDeviceIndex = 0;
        refreshMonitorsList();

    }

    /**
     * Offers the device names as a single-choice dialog, pre-checking the current selection
     * matched by id ignoring case, or no item (-1) when none matches.
     */
    void showCameraDialog() {
        try {
            int selectedIndexDevice = -1;
            List<String> lstSortedOption = new ArrayList<String>();
            for (int i = 0; i < this.capturingDevices.size(); i++) {
                String deviceName = this.capturingDevices.get(i).getDeviceName();
                if ((this.selectedCapturingDevice != null) && this.capturingDevices.get(i).getDeviceId().equalsIgnoreCase(this.selectedCapturingDevice.getDeviceId())) {
                    selectedIndexDevice = i;
                }
                lstSortedOption.add(deviceName);

            }
            CharSequence[] charSequenceSortedOrder = lstSortedOption.toArray(new CharSequence[lstSortedOption.size()]);

            AlertDialog.Builder filterDialog = new AlertDialog.Builder(this);
            filterDialog.setTitle(Constants.deviceNameDefaultText);
            filterDialog.setSingleChoiceItems(charSequenceSortedOrder, selectedIndexDevice, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    CapturingDevice device = MonitorActivity.this.capturingDevices.get(item);
                    // Picking the placeholder only closes the dialog. Picking a real device sets
                    // the selection but neither starts monitoring nor moves the spinner.
                    if (device != null && !device.getDeviceId().equals("")) {
                        MonitorActivity.this.selectedCapturingDevice = device;
                        MonitorActivity.this.selectedDeviceIndex = item;
                        MonitorActivity.this.monitoringActivityStatus.setVisibility(View.GONE);
                    }
                    dialog.cancel();
                }

            });
            filterDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }

            });

            Dialog dialog = filterDialog.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

}
