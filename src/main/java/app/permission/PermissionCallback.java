/*
 * Callers put the follow-up work for each outcome of a request into these two methods.
 */
package app.permission;

/** The answer to a runtime permission request made through MainActivity.requestAppPermissions. */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
