package com.calvitro.mobile.lib.commerce.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** JSON helpers of the commerce client. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** An error in the commerce API's own format: {"errors":[{"type":code,"message":description}]}. */
    public static String createErrorMessageFromOCC(String code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("type", code);
        error.addProperty("message", description);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject root = new JsonObject();
        root.add("errors", errors);
        return root.toString();
    }
}
