/*
 * Declares the native functions behind fenvovanUA and StackAppCallback. Java reaches native code
 * through the native declarations, and native code reaches Java through the static SwigDirector
 * methods. Those methods call the instance's virtual methods, so subclass overrides run. The
 * static initializer runs swig_module_init when the class is first initialized, before any of
 * these methods can be used.
 */
package com.fenvovan.stack;

public class fenvovanUAJNI {
  public final static native int stackStart(String jarg1,int jarg2);
  public final static native int stackRestart(String jarg1, int jarg2);
  public final static native void stackDestroy();
  public final static native int makeCall(String jarg1,String jarg2,String jarg3);
  public final static native int unRegisterAccount();
  public final static native int hangupCall();
  public final static native int is_active_call();
  public final static native int fetchOpcode(String jarg1,String jarg2);
  public final static native int registerAccount(String registrar,String port,String self_URI,String pasw,String transport,String uniq_id);
  /**
   * Takes both the raw address from StackAppCallback.getCPtr and the object itself; the address is
   * 0 when the object is null.
   */
  public final static native void setCallbackObject(long jarg1, StackAppCallback jarg1_);
  public final static native void mute(boolean muted);

  /**
   * Returns the address of a newly created native callback object, which the StackAppCallback
   * constructor stores and owns.
   */
  public final static native long new_StackAppCallback();
  public final static native void delete_StackAppCallback(long jarg1);
  /**
   * mem_own tells the native side whether Java owns the object. weak_global selects a weak
   * reference to obj, so this link alone does not keep obj reachable.
   */
  public final static native void StackAppCallback_director_connect(StackAppCallback obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * take_or_release true moves ownership to Java and false hands it to the native side, matching
   * swigTakeOwnership and swigReleaseOwnership.
   */
  public final static native void StackAppCallback_change_ownership(StackAppCallback obj, long cptr, boolean take_or_release);
  public final static native void StackAppCallback_onStopped(long jarg1, StackAppCallback jarg1_,int status);
  public final static native void StackAppCallback_onStarted(long jarg1, StackAppCallback jarg1_,String jarg2);
  public final static native void StackAppCallback_onCallCallback(long jarg1, StackAppCallback jarg1_,int code, int call_status_code,String call_status);
  public final static native void StackAppCallback_onRegCallback(long jarg1, StackAppCallback jarg1_,int code, int registration_status_code,String registration_status);
  public final static native void StackAppCallback_onFetchCallback(long jarg1, StackAppCallback jarg1_, int status, String selfIP, String fromURI, String senderID, String xType, String xName, String pstMsg);
  public final static native void StackAppCallback_stackLogging(long jarg1, StackAppCallback jarg1_,
                                                                int log_level, String logString);
  /**
   * The SwigExplicit variants run the base native implementation directly. StackAppCallback uses
   * them for subclasses so that a super call does not dispatch back into Java.
   */
  public final static native void StackAppCallback_onStoppedSwigExplicitStackAppCallback(long jarg1, StackAppCallback jarg1_,int status);
  public final static native void StackAppCallback_onStartedSwigExplicitStackAppCallback(long jarg1, StackAppCallback jarg1_,String jarg2);
  public final static native void StackAppCallback_onCallCallbackSwigExplicitStackAppCallback(long jarg1,
                                                              StackAppCallback jarg1_,int code, int b,String c);
  public final static native void StackAppCallback_onRegCallbackSwigExplicitStackAppCallback(long jarg1,
                                                              StackAppCallback jarg1_,int code,int status,String msg);
  public final static native void StackAppCallback_onFetchCallbackSwigExplicitStackAppCallback(long jarg1,
                                                              StackAppCallback jarg1_, int status, String selfIP, String fromURI, String senderID, String xType, String xName, String pstMsg);
  public final static native void StackAppCallback_stackLoggingSwigExplicitStackAppCallback(long jarg1,
                                                              StackAppCallback jarg1_,int log_level,String logString);
  /**
   * Called from native code; calling through jself reaches the subclass override when there is
   * one, for example a subclass's onStopped(status).
   */
  public static void SwigDirector_StackAppCallback_onStopped(StackAppCallback jself,int status) {
    jself.onStopped(status);
  }
  public static void SwigDirector_StackAppCallback_onStarted(StackAppCallback jself,String message) {
    jself.onStarted(message);
  }
  public static void SwigDirector_StackAppCallback_onCallCallback(StackAppCallback jself,int code, int call_status_code, String call_status) {
    jself.onCallCallback(code, call_status_code,call_status);
  }
  public static void SwigDirector_StackAppCallback_onRegCallback(StackAppCallback jself,int code,int registration_status_code,String registration_status) {
    jself.onRegCallback(code,registration_status_code,registration_status);
  }
  public static void SwigDirector_StackAppCallback_onFetchCallback(StackAppCallback jself, int status, String selfIP, String fromURI, String senderID, String xType, String xName, String pstMsg) {
    jself.onFetchCallback(status, selfIP, fromURI, senderID, xType, xName, pstMsg);
  }
  public static void SwigDirector_StackAppCallback_stackLogging(StackAppCallback jself,int log_level,String logString) {
    jself.stackLogging(log_level,logString);
  }

  private final static native void swig_module_init();

  static {
    // Runs on class initialization, so the native module is set up before the first native call
    // from this class.
    swig_module_init();
  }
}
