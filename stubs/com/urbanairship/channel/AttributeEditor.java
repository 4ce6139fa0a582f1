// Stand-in for the Airship (Urban Airship) SDK (not served by any registry): the channel
// attribute editor; apply() stores the edits on the channel. A null value removes the attribute.
package com.urbanairship.channel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AttributeEditor {

    private final AirshipChannel mChannel;
    private final Map<String, String> mSet = new LinkedHashMap<>();
    private final List<String> mRemoved = new ArrayList<>();

    AttributeEditor(AirshipChannel channel) {
        mChannel = channel;
    }

    public AttributeEditor setAttribute(String key, String value) {
        if (value == null) {
            mSet.remove(key);
            mRemoved.add(key);
        } else {
            mRemoved.remove(key);
            mSet.put(key, value);
        }
        return this;
    }

    public void apply() {
        mChannel.applyAttributes(mSet, mRemoved);
    }
}
