package com.my.ie.common.base;

public interface MenuProvider {

  int getMenuId();
}
