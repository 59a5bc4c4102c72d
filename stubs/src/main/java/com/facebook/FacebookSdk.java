// Stand-in for the Facebook SDK's entry point. There is no sign-in service, so there is nothing to
// set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }
}
