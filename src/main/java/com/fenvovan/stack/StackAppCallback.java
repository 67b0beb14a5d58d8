/*
 * Wraps a native callback object so native stack events reach Java. The constructor creates the
 * native object and connects it back to this instance; native code then invokes the on* and
 * stackLogging methods, which subclasses override. swigCPtr and swigCMemOwn decide whether delete
 * frees native memory, and delete, finalize and the ownership methods all adjust them.
 */
package com.fenvovan.stack;

public class StackAppCallback {
  /**
   * Native address of the wrapped object; 0 means none or already released.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object; otherwise delete only clears the pointer.
   */
  protected transient boolean swigCMemOwn;

  protected StackAppCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StackAppCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing the flag before the native free and zeroing the pointer afterwards make repeated
   * calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        fenvovanUAJNI.delete_StackAppCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public StackAppCallback() {
    this(fenvovanUAJNI.new_StackAppCallback(), true);
    // Links the native object to this Java instance and asks for a weak reference, so native
    // events dispatch to this object's overrides.
    fenvovanUAJNI.StackAppCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void onStopped(int status) {
    // An object of exactly the base class goes through normal native dispatch. A subclass that
    // calls super.onStopped uses the explicit variant instead, which runs the base native code
    // rather than dispatching back into the override.
    if (getClass() == StackAppCallback.class) fenvovanUAJNI.StackAppCallback_onStopped(swigCPtr, this, status); else fenvovanUAJNI.StackAppCallback_onStoppedSwigExplicitStackAppCallback(swigCPtr, this, status);
  }

  public void onStarted(String message) {
    if (getClass() == StackAppCallback.class) fenvovanUAJNI.StackAppCallback_onStarted(swigCPtr, this, message); else fenvovanUAJNI.StackAppCallback_onStartedSwigExplicitStackAppCallback(swigCPtr, this, message);
  }

  public void onCallCallback(int code, int call_status_code, String call_status) {
    if (getClass() == StackAppCallback.class) fenvovanUAJNI.StackAppCallback_onCallCallback(swigCPtr, this, code, call_status_code, call_status); else fenvovanUAJNI.StackAppCallback_onCallCallbackSwigExplicitStackAppCallback(swigCPtr, this, code, call_status_code, call_status);
  }

  public void onRegCallback(int code, int registration_status_code, String registration_status) {
    if (getClass() == StackAppCallback.class) fenvovanUAJNI.StackAppCallback_onRegCallback(swigCPtr, this, code, registration_status_code, registration_status); else fenvovanUAJNI.StackAppCallback_onRegCallbackSwigExplicitStackAppCallback(swigCPtr, this, code, registration_status_code, registration_status);
  }

  public void onFetchCallback(int status, String selfIP, String fromURI, String senderID, String xType, String xName, String pstMsg) {
    if (getClass() == StackAppCallback.class) fenvovanUAJNI.StackAppCallback_onFetchCallback(swigCPtr, this, status, selfIP, fromURI, senderID, xType, xName, pstMsg); else fenvovanUAJNI.StackAppCallback_onFetchCallbackSwigExplicitStackAppCallback(swigCPtr, this, status, selfIP, fromURI, senderID, xType, xName, pstMsg);
  }

  public void stackLogging(int log_level, String logString) {
    if (getClass() == StackAppCallback.class) fenvovanUAJNI.StackAppCallback_stackLogging(swigCPtr, this, log_level, logString); else fenvovanUAJNI.StackAppCallback_stackLoggingSwigExplicitStackAppCallback(swigCPtr, this, log_level, logString);
  }

  /**
   * Drops ownership first, so the following delete only clears the pointer and leaves native
   * memory alone.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    fenvovanUAJNI.StackAppCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    fenvovanUAJNI.StackAppCallback_change_ownership(this, swigCPtr, true);
  }

}
