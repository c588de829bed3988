/* Stand-in for Huawei's ads JS bridge, which no registry here serves: the bridge's settings. */
package com.huawei.hms.ads.jsb;

public class JsbConfig {
    public boolean userInfo;
    public boolean log;

    public static class Builder {
        private final JsbConfig config = new JsbConfig();

        public Builder enableUserInfo(boolean enable) {
            config.userInfo = enable;
            return this;
        }

        public Builder enableLog(boolean enable) {
            config.log = enable;
            return this;
        }

        public JsbConfig build() {
            return config;
        }
    }
}
