// Stand-in for the maker's SDK class com.cynovio.android.logger.CynoVioLoggerConfiguration (missing from the
// project), written from its caller CynoVioBaseLogger: CynoVioLoggerConfiguration.d().b(appKey).c(enabled).a().
package com.cynovio.android.logger;

/**
 * Settings of the process-wide logger behind {@link CynoVioLogger}: the collector app key and
 * whether sending is on at all.
 */
public final class CynoVioLoggerConfiguration {
    private final String appKey;
    private final boolean enabled;

    private CynoVioLoggerConfiguration(Builder builder) {
        appKey = builder.appKey;
        enabled = builder.enabled;
    }

    public static Builder d() {
        return new Builder();
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class Builder {
        private String appKey;
        private boolean enabled = true;

        private Builder() {
        }

        public Builder b(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder c(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public CynoVioLoggerConfiguration a() {
            return new CynoVioLoggerConfiguration(this);
        }
    }
}
