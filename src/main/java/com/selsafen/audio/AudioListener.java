/*
 * Declares a public interface with no methods or constants.
 */
package com.selsafen.audio;

public interface AudioListener {

}
