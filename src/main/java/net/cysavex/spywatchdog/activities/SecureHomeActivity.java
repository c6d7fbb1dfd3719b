/*
 * Starts the app: it registers itself in Session and hosts a single tab that runs MonitorActivity
 * with the session id passed on from its own intent. It publishes its tab widget in a static
 * field. The options menu's logout item goes to that tab's activity, and minimizeApp sends the
 * whole task to the back.
 */
package net.cysavex.spywatchdog.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TabWidget;

import net.cysavex.spywatchdog.R;
import net.cysavex.spywatchdog.beans.app.Session;
import net.cysavex.spywatchdog.util.Constants;

/**
 * The launcher: a tab host whose tab runs the monitor screen with the session of its intent.
 */
@SuppressWarnings("deprecation")
public class SecureHomeActivity extends TabActivity {

    /**
     * The tab widget; the monitor screen hides it in full screen.
     */
    public static TabWidget tbWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Session.setSecureHomeActivity(this);
        TabHost tabHost = getTabHost();
        Intent monitorIntent = new Intent(this, MonitorActivity.class);
        // A missing session id is passed on as null; this screen does not check it.
        monitorIntent.putExtra(Constants.INTENT_PARAM_SESSION_ID, getIntent().getStringExtra(Constants.INTENT_PARAM_SESSION_ID));
        tabHost.addTab(tabHost.newTabSpec("monitor").setIndicator("Monitor").setContent(monitorIntent));
        // Static, so it keeps pointing at this instance's widget until the next onCreate replaces
        // it.
        tbWidget = getTabWidget();
    }

    public void minimizeApp() {
        // Passing true moves the task back even when this activity is not its root; nothing is
        // finished.
        moveTaskToBack(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.secure_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            ((MonitorActivity) getCurrentActivity()).logout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
