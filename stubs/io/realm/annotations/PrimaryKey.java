// Stand-in for Realm Java (io.realm:realm-android-library; the real one needs its native library
// and a Gradle bytecode transformer that Maven cannot run): marks the field that identifies an
// object in the stand-in store.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
