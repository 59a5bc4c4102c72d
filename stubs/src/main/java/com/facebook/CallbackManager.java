// Stand-in for the Facebook SDK's CallbackManager, which hands activity results to the sign-in
// callbacks registered for their request code. The app registers none, so no result is handled.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
