package net.cysavex.spywatchdog.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/**
 * Lets TabActivity's own code run in place of Robolectric's shadow.
 */
@Implements(TabActivity.class)
public class RealTabActivity extends RealActivityGroup {
}
