/*
 * Checks that a config map written with setAppConfig comes back equal from getAppConfig, and that
 * each write replaces the stored map rather than merging keys.
 */
package com.ixvera.appmanage.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AppConfigUtilsTest extends RedisTestBase {

    @Test
    void storedConfigIsReadBack() {
        // The database was just flushed, so an absent config is expected to read as null, not an
        // empty map.
        assertNull(AppConfigUtils.getAppConfig(redisTemplate));
        HashMap<String, Object> config = new HashMap<>(Map.of("platformName", "ixvera", "retries", 3));
        AppConfigUtils.setAppConfig(redisTemplate, config);
        assertEquals(config, AppConfigUtils.getAppConfig(redisTemplate));
    }

    @Test
    void setReplacesWholeMap() {
        AppConfigUtils.setAppConfig(redisTemplate, new HashMap<>(Map.of("a", 1, "b", 2)));
        AppConfigUtils.setAppConfig(redisTemplate, new HashMap<>(Map.of("c", 3)));
        assertEquals(Map.of("c", 3), AppConfigUtils.getAppConfig(redisTemplate));
    }
}
