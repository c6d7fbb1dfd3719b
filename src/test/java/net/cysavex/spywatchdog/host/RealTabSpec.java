package net.cysavex.spywatchdog.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Lets TabHost.TabSpec's own code run in place of Robolectric's shadow.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
