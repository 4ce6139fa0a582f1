/*
 * Flattens a bean into a string map by reflection, walking from its runtime class up to but not
 * including Object and keeping each non-static, non-synthetic field whose value is not null; a
 * null bean gives an empty map.
 */
package com.calvitro.mobile.lib.commerce.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** Turns a query bean into request parameters: each non-null field (own and inherited) by name. */
public final class MapUtils {
    private MapUtils() {
    }

    public static Map<String, String> toMap(Object query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (Class<?> c = query.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                try {
                    Object v = f.get(query);
                    // Subclasses are visited first, so when a superclass field has the same name,
                    // the subclass value is the one kept.
                    if (v != null && !map.containsKey(f.getName())) map.put(f.getName(), String.valueOf(v));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return map;
    }
}
