/*
 * Lets a screen be told to reload what it shows.
 */
package com.selsafen.ui2.callbacks;

public interface Refreshable{

    public void refresh();

}
