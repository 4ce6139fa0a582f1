// Stand-in for the AppDynamics EUM agent (not served by any registry): the OkHttp3 hook that the
// instrumentation calls as OkHttp3.Request.Builder.build.Enter(builder) just before
// Request.Builder.build(). Nothing is reported; the builder is left as it is.
package com.appdynamics.eumagent.runtime.networkrequests;

public final class OkHttp3 {

    private OkHttp3() {
    }

    public static final class Request {
        private Request() {
        }

        public static final class Builder {
            private Builder() {
            }

            public static final class build {
                private build() {
                }

                public static void Enter(okhttp3.Request.Builder builder) {
                }
            }
        }
    }
}
