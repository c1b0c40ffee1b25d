/*
 * Package-private enum naming two intent origins: a native app intent, or none.
 */
package com.obtaren.taxiapp.android;

enum IntentSource {
    NATIVE_APP_INTENT,
    NONE,
}
