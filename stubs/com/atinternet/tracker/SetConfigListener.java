// Stand-in for the AT Internet Tracker SDK (not served by any registry): the callback told when a
// configuration change has been applied.
package com.atinternet.tracker;

public interface SetConfigListener {
    void setConfigEnd();
}
