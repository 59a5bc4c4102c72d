// Stand-in for Fabric: keeps the kits the app starts with; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Kit[] kits;

    public static void with(Context context, Kit... startedKits) {
        kits = startedKits;
    }
}
