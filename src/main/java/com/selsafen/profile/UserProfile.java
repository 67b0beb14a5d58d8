package com.selsafen.profile;

/**
 * The SIP account as stored in the preferences: host and port of the SIP server, the outbound
 * proxy, and the subscriber's credentials.
 */
public class UserProfile {
    public String userName;
    public String password;
    public String host;
    public int port;
    public String outboundHost;
    public int outboundPort;
    public String opcode;
    public String realm;
    public String phoneNumber;
    public boolean enabled;
}
