package com.selsafen.ui2.callbacks;

/**
 * Receives a call state together with the text that came with it.
 */
public interface ResultListener{
    public void onSelected(int callState,String data);
}
