/*
 * A screen that only shows the how-it-works layout and keeps no state.
 */
package net.cysavex.spywatchdog.activities;

import android.app.Activity;
import android.os.Bundle;

import net.cysavex.spywatchdog.R;

/**
 * Tells how monitoring works; the monitor screen opens it on its first visit.
 */
public class HelpActvitiy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works);
    }
}
