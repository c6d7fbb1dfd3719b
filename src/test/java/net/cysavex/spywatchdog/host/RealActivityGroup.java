package net.cysavex.spywatchdog.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Lets ActivityGroup's own code run in place of Robolectric's shadow, so its child activities are
 * created.
 */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
