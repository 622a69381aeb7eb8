/*
 * Callback that receives one primitive float value.
 */
package com.my.ie.common.base;

public interface FloatConsumer {

  void accept(float value);
}
