// Stand-in for the analytics SDK's activation config: the API key, made through newConfigBuilder(apiKey).build().
package com.yandex.metrica;

import android.support.annotation.NonNull;

public class YandexMetricaConfig {

    @NonNull
    public final String apiKey;

    private YandexMetricaConfig(@NonNull Builder builder) {
        this.apiKey = builder.apiKey;
    }

    @NonNull
    public static Builder newConfigBuilder(@NonNull String apiKey) {
        return new Builder(apiKey);
    }

    /**
     * Keeps only the API key; the SDK's builder also sets logging, timeouts.
     */
    public static class Builder {
        @NonNull
        private final String apiKey;

        Builder(@NonNull String apiKey) {
            this.apiKey = apiKey;
        }

        @NonNull
        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
