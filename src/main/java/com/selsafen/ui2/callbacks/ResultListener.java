package com.selsafen.ui2.callbacks;

/**
 * Receives the chosen item's id together with its rate string.
 */
public interface ResultListener{
    public void onSelected(int id,String rate);
}
