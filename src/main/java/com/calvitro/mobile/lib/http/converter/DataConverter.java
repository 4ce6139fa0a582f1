package com.calvitro.mobile.lib.http.converter;

import java.lang.reflect.Type;

/** Turns a response body into objects, and builds error bodies in the service's error format. */
public interface DataConverter {
    <T> T convert(String data, Type type);

    String createErrorMessage(String code, String description);

    /** What a request converts to: the success type and the error type. */
    final class Helper<T, Z> {
        private final Class<T> successClass;
        private final Class<Z> errorClass;
        private final Type successType;

        private Helper(Class<T> successClass, Class<Z> errorClass, Type successType) {
            this.successClass = successClass;
            this.errorClass = errorClass;
            this.successType = successType;
        }

        /** successType, when given, replaces the success class (e.g. a generic list type). */
        public static <T, Z> Helper<T, Z> build(Class<T> successClass, Class<Z> errorClass, Type successType) {
            return new Helper<>(successClass, errorClass, successType);
        }

        public static <T, Z> Helper<T, Z> build(Class<T> successClass, Class<Z> errorClass) {
            return new Helper<>(successClass, errorClass, null);
        }

        public Type getSuccessType() { return successType != null ? successType : successClass; }
        public Class<T> getSuccessClass() { return successClass; }
        public Class<Z> getErrorClass() { return errorClass; }
    }
}
