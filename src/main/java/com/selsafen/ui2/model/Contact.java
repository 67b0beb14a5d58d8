package com.selsafen.ui2.model;

/**
 * Plain data holder; every field is public and starts as null.
 */
public final class Contact{
    public String name;
    public String id;
    public String label;
    public String type;
    public String token;
    public String host;
}
