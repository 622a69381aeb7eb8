/*
 * Listener notified with one float value.
 */
package com.my.ie.common.base;

public interface FloatListener {

  void onFloat(float value);
}
