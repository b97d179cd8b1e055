package com.nornemex.app.Activity.DatabasePages;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Robolectric run the framework's own TabHost (Robolectric's default shadow only keeps the
 * tab specs), so a tab's activity is started in the host's LocalActivityManager, with the host as
 * its parent, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The activity thread asks whether a tab's intent is an SDK-sandbox one: it never is here. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandbox {
        /**
         * The framework's own TabHost consults this hidden platform class while starting a tab's
         * activity. Answering false keeps the tab on the ordinary activity path.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /** Same for the tab specs. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
