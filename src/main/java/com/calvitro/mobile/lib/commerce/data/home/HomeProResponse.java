package com.calvitro.mobile.lib.commerce.data.home;

import java.io.Serializable;
import java.util.List;

/** The messages of the professional home page. */
public class HomeProResponse implements Serializable {
    private List<String> messages;

    public List<String> getMessages() { return messages; }
}
