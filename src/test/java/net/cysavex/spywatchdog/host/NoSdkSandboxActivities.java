/*
 * A Robolectric shadow that always answers the SDK sandbox check with false, so that on SDK 35
 * every intent a tab starts is handled as an ordinary activity.
 */
package net.cysavex.spywatchdog.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SDK 35's ActivityThread asks this class when a tab starts its activity; unshadowed it fails.
 * No intent of the app is an SDK sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class NoSdkSandboxActivities {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
