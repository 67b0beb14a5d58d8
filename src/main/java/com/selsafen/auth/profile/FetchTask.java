/*
 * Runs the profile fetch on the background thread that startFetch starts.
 */
package com.selsafen.auth.profile;

final class FetchTask implements Runnable {
    public final void run() {
        ProfileFetcher.fetchNameFromProfileServer();
    }
}
