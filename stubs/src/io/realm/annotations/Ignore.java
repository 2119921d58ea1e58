/*
 * Stand-in for Realm (io.realm.annotations.Ignore of the native mobile database): marks a field that is not stored, so the store neither copies it in nor out.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
