// Stand-in for the AppDynamics EUM agent (not served by any registry): the agent's configuration
// and its builder, with the options the application sets.
package com.appdynamics.eumagent.runtime;

import android.content.Context;

public final class AgentConfiguration {

    public final Context context;
    public final String appKey;
    public final boolean compileTimeInstrumentationCheck;

    private AgentConfiguration(Builder builder) {
        this.context = builder.context;
        this.appKey = builder.appKey;
        this.compileTimeInstrumentationCheck = builder.compileTimeInstrumentationCheck;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private String appKey;
        private boolean compileTimeInstrumentationCheck;

        private Builder() {
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder withCompileTimeInstrumentationCheck(boolean check) {
            this.compileTimeInstrumentationCheck = check;
            return this;
        }

        public AgentConfiguration build() {
            if (appKey == null) {
                throw new IllegalArgumentException("An app key is required");
            }
            return new AgentConfiguration(this);
        }
    }
}
