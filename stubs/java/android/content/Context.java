/*
 * Stand-in, for compiling only, for the device framework's android.content.Context, which has the
 * PACKAGE_SERVICE name that SDK 35 lacks. The build deletes its class after compiling, so that
 * android-all's Context is the one that runs.
 */
package android.content;

/**
 * Declares only this constant and sendBroadcast, unlike Android's Context, which has many more
 * members.
 */
public abstract class Context {
    public static final String PACKAGE_SERVICE = "package";

    public abstract void sendBroadcast(Intent intent);
}
