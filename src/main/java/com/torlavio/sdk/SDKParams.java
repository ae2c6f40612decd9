/*
 * Wraps the Properties loaded from the config file. A missing key gives null from getString and
 * false from getBoolean, which is true only for the text "true" in any letter case.
 */
package com.torlavio.sdk;

import java.util.Properties;

/**
 * The SDK settings read from the developer config file.
 */
public class SDKParams {
    private final Properties configs;

    public SDKParams(Properties configs) {
        this.configs = configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.getProperty(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
