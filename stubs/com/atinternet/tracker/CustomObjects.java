// Stand-in for the AT Internet Tracker SDK (not served by any registry): the custom objects
// helper: maps carried by the next hit.
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomObjects {

    private final List<Map<String, Object>> mObjects = new ArrayList<>();

    public synchronized CustomObjects add(Map<String, Object> object) {
        if (object != null) {
            mObjects.add(new HashMap<>(object));
        }
        return this;
    }

    public synchronized int size() {
        return mObjects.size();
    }

    synchronized void clear() {
        mObjects.clear();
    }
}
