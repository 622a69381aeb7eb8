/*
 * Stand-in for ActiveAndroid's @Column (ActiveAndroid is not served by the registry): marks a field
 * of a Model class (or of its superclasses) as stored in the named column.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Required here; in ActiveAndroid, name defaults to empty, which means the field's own name.
     */
    String name();
}
