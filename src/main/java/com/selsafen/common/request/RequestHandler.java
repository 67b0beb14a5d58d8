package com.selsafen.common.request;

import com.selsafen.auth.profile.ProfileFetcher;

/**
 * The request that waits on an activity result: the account whose profile fetch needed recovery.
 */
public final class RequestHandler {
    public static int requestCode = ProfileFetcher.recoveryRequestCode;
    public static String pendingRequest;

    /**
     * Recovery is done, so the fetch for that account starts again.
     */
    public static void onResult(String account) {
        ProfileFetcher.startFetch(account);
    }
}
