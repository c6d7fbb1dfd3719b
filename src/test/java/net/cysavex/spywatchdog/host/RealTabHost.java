package net.cysavex.spywatchdog.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost's own code run in place of Robolectric's shadow, so a tab starts its activity.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
