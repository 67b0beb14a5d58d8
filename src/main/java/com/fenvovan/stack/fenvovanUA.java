/*
 * Static entry points that forward each call and its arguments unchanged to the matching native
 * method in fenvovanUAJNI.
 */
package com.fenvovan.stack;

/**
 * Static facade over fenvovanUAJNI. Native return codes pass through unchanged.
 */
public class fenvovanUA {
  public static int stackStart(String lic,int debugOn) {
    return fenvovanUAJNI.stackStart(lic,debugOn);
  }

  public static int stackRestart(String addr,int port) {
    return fenvovanUAJNI.stackRestart(addr,port);
  }

  public static void stackDestroy() {
    fenvovanUAJNI.stackDestroy();
  }

  public static int hangupCall() {
    return fenvovanUAJNI.hangupCall();
  }

  public static int is_active_call() {
    return fenvovanUAJNI.is_active_call();
  }

  public static int unRegisterAccount() {
    return fenvovanUAJNI.unRegisterAccount();
  }

  public static int makeCall(String sipfrom,String sipto,String selfURI) {
    return fenvovanUAJNI.makeCall(sipfrom,sipto,selfURI);
  }

  public static int fetchOpcode(String sipfrom,String sipto) {
    return fenvovanUAJNI.fetchOpcode(sipfrom,sipto);
  }

  /**
   * The port travels as a String here, unlike the int port of stackRestart.
   */
  public static int registerAccount(String proxy,String port,String selfURI,String pwd,String transport,String uniqID) {
    return fenvovanUAJNI.registerAccount(proxy,port,selfURI,pwd,transport,uniqID);
  }

  /**
   * Sends the native address and the Java object together; a null object is sent as address 0 with
   * a null reference.
   */
  public static void setCallbackObject(StackAppCallback object) {
    fenvovanUAJNI.setCallbackObject(StackAppCallback.getCPtr(object), object);
  }

 
  public static void mute(boolean muted) {
      fenvovanUAJNI.mute(muted);
  }
}
