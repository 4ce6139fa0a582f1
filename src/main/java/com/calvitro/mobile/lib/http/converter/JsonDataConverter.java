package com.calvitro.mobile.lib.http.converter;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON converter (Gson); subclasses give the error format. An empty body converts to null. */
public abstract class JsonDataConverter implements DataConverter {
    private final Gson gson = new Gson();

    @Override
    public <T> T convert(String data, Type type) {
        if (data == null || data.trim().isEmpty()) return null;
        return gson.fromJson(data, type);
    }
}
