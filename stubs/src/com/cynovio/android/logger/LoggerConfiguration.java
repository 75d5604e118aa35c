// Stand-in for the maker's SDK class com.cynovio.android.logger.LoggerConfiguration (missing from the
// project), written from its caller GovernmentLogger: new LoggerConfiguration.Builder().b(appKey).c("GOVERNMENT").a().
package com.cynovio.android.logger;

import androidx.annotation.Nullable;

/**
 * Settings of a separate logger instance made by {@link LoggerManager}: its collector app key and
 * the source it reports as (sent as "logSource", e.g. "GOVERNMENT").
 */
public final class LoggerConfiguration {
    private final String appKey;
    @Nullable
    private final String logSource;

    private LoggerConfiguration(Builder builder) {
        appKey = builder.appKey;
        logSource = builder.logSource;
    }

    public String getAppKey() {
        return appKey;
    }

    @Nullable
    public String getLogSource() {
        return logSource;
    }

    public static final class Builder {
        private String appKey;
        private String logSource;

        public Builder() {
        }

        public Builder b(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder c(String logSource) {
            this.logSource = logSource;
            return this;
        }

        public LoggerConfiguration a() {
            return new LoggerConfiguration(this);
        }
    }
}
