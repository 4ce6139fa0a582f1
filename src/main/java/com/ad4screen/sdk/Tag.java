package com.ad4screen.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The app's own tracking label of a screen: {@code @Tag(name = "A4SCart")} on an activity names the
 * screen in the push/in-app tracking of the older app. Read at run time from the activity's class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Tag {
    String name();
}
