// Stand-in for the legacy Google Places API (play-services-places, not served by any registry):
// the buffer of answers a query returns, here held in a plain list.
package com.google.android.gms.location.places;

import android.os.Bundle;

import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class ListDataBuffer<T> implements DataBuffer<T> {
    private final List<T> items;
    private boolean closed;

    ListDataBuffer(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return closed ? 0 : items.size();
    }

    @Override
    public Bundle getMetadata() {
        return null;
    }

    @Override
    public T get(int position) {
        return items.get(position);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public Iterator<T> singleRefIterator() {
        return iterator();
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public void release() {
        closed = true;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }
}
