/*
 * Dialpad actions other classes can trigger: reload the balance, show a status line, handle a key
 * press.
 */
package com.selsafen.ui2.callbacks;

import android.view.View;

public interface DialpadCallbacks{

    public void loadBalance();

    public void showStatus(String status);

    public void numberOnClick(View v);

}
