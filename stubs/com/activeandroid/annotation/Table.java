/*
 * Stand-in for ActiveAndroid's @Table (ActiveAndroid is not served by the registry): the table that
 * stores a Model class. Without it the table takes the class's simple name.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
