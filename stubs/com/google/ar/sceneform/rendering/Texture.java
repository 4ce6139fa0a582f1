// Stand-in for Google Sceneform's com.google.ar.sceneform.rendering.Texture (Sceneform is not served by any registry):
// no GPU texture; it keeps its source drawable and sampler.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public class Texture {
    private final int sourceResId;
    private final Sampler sampler;

    private Texture(int sourceResId, Sampler sampler) {
        this.sourceResId = sourceResId;
        this.sampler = sampler;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int sourceResId;
        private Sampler sampler = Sampler.builder().build();

        public Builder setSource(Context context, int resId) {
            context.getResources().getResourceName(resId); // an unknown drawable fails here, as loading it would
            this.sourceResId = resId;
            return this;
        }

        public Builder setSampler(Sampler sampler) {
            this.sampler = sampler;
            return this;
        }

        /**
         * The future is already complete and no image is decoded or uploaded, unlike Sceneform,
         * whose texture builder loads the image asynchronously.
         */
        public CompletableFuture<Texture> build() {
            return CompletableFuture.completedFuture(new Texture(sourceResId, sampler));
        }
    }

    public static class Sampler {
        public enum MinFilter { NEAREST, LINEAR, NEAREST_MIPMAP_NEAREST, LINEAR_MIPMAP_NEAREST, NEAREST_MIPMAP_LINEAR, LINEAR_MIPMAP_LINEAR }

        public enum WrapMode { CLAMP_TO_EDGE, REPEAT, MIRRORED_REPEAT }

        private final MinFilter minFilter;
        private final WrapMode wrapMode;

        private Sampler(MinFilter minFilter, WrapMode wrapMode) {
            this.minFilter = minFilter;
            this.wrapMode = wrapMode;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private MinFilter minFilter = MinFilter.LINEAR_MIPMAP_LINEAR;
            private WrapMode wrapMode = WrapMode.CLAMP_TO_EDGE;

            public Builder setMinFilter(MinFilter minFilter) {
                this.minFilter = minFilter;
                return this;
            }

            public Builder setWrapMode(WrapMode wrapMode) {
                this.wrapMode = wrapMode;
                return this;
            }

            public Sampler build() {
                return new Sampler(minFilter, wrapMode);
            }
        }
    }
}
