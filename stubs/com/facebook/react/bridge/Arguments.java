// Stand-in for React Native's com.facebook.react.bridge.Arguments (react-android 0.71.11 is in the libs, but its maps
// are native maps backed by libreactnativejni, which a JVM cannot load): maps are React Native's own Java-only maps.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
