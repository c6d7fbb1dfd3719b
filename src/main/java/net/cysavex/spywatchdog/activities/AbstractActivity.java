/*
 * Gives every screen that extends it the app's private preferences and this phone's ANDROID_ID,
 * both read in onCreate. It also offers helpers for short toasts, one reused progress dialog,
 * pressed-state backgrounds and moving on to another screen. Subclasses must call super.onCreate
 * before they use sharedPreferences or DEVICE_ID, since both stay null until then. showProgress
 * creates the dialog when it is first needed, hideProgress hides it, and destroyProgess drops it,
 * so the next showProgress builds a new one.
 */
package net.cysavex.spywatchdog.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import java.util.Map;

import net.cysavex.spywatchdog.util.Constants;

/**
 * Base of the app's screens: preferences, this phone's id, toasts and the progress dialog.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractActivity extends Activity {

    /**
     * Opened in onCreate from SHARED_PREFERENCES_FILE_NAME in private mode; null before that.
     */
    protected SharedPreferences sharedPreferences;
    /**
     * This phone's id, Settings.Secure.ANDROID_ID.
     */
    protected String            DEVICE_ID;
    /**
     * Created on the first showProgress and kept until destroyProgess.
     */
    private ProgressDialog      progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        DEVICE_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    protected void makeShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The context counts only on the first call; later calls show the existing dialog again,
     * whatever context they pass.
     */
    protected void showProgress(Context context) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);
        progressDialog.show();
    }

    /**
     * May be called from any thread.
     */
    protected void hideProgress() {
        // The check and the dismiss are posted to the main thread, so callers on other threads can
        // use this; the dialog stays in the field for reuse.
        runOnUiThread(new Runnable() {
            public void run() {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    protected void destroyProgess() {
        if (progressDialog != null)
            progressDialog.dismiss();
        // Nulled in every case, so the next showProgress always builds a new dialog.
        progressDialog = null;
    }

    /**
     * Gives the view the background drawable while pressed and the colour otherwise.
     */
    protected void setOnClickEffect(View view, int colourResource, int pressedBackgroundResource) {
        StateListDrawable background = new StateListDrawable();
        // Order matters: StateListDrawable uses the first state set that matches, and the empty
        // set matches every state, so the pressed entry must come first.
        background.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(pressedBackgroundResource));
        background.addState(new int[] {}, new ColorDrawable(getResources().getColor(colourResource)));
        view.setBackgroundDrawable(background);
    }

    /**
     * Starts the activity with the params as boolean extras and finishes this one.
     */
    protected void finishAndRedirectToActivity(Class<?> activity, Map<String, Object> params) {
        Intent intent = new Intent(this, activity);
        for (Map.Entry<String, Object> param : params.entrySet())
            intent.putExtra(param.getKey(), (Boolean) param.getValue());
        startActivity(intent);
        finish();
    }
}
