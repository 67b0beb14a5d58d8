/*
 * A fragment without UI that retains itself across configuration changes, so whatever is stored in
 * data survives activity recreation.
 */
package com.selsafen.ui2.cache;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class RetainFragment extends Fragment
{

    public Object data;

    public RetainFragment()
    {
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setRetainInstance(true);
    }
}
