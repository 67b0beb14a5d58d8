/*
 * Data holder for one number's call details, every field stored as a string.
 */
package com.selsafen.ui2.model;

public final class Contact{
    public String number;
    public String callCount;
    public String flag;
    public String spokeTime;
    public String lastCalled;
    public String name;
}
