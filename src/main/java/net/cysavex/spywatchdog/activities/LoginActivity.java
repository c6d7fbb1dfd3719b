/*
 * Shows the login layout and, when the starting intent carries INTENT_PARAM_SESSION_EXPIRED as
 * true, puts SESSION_TIMED_OUT into the status text.
 */
package net.cysavex.spywatchdog.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import net.cysavex.spywatchdog.R;
import net.cysavex.spywatchdog.util.Constants;

/**
 * The login screen; it tells when the session has expired.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A missing extra reads as false, so a plain start keeps the layout's own status text.
        if (getIntent().getBooleanExtra(Constants.INTENT_PARAM_SESSION_EXPIRED, false))
            ((TextView) findViewById(R.id.loginActivityStatus)).setText(R.string.SESSION_TIMED_OUT);
    }
}
