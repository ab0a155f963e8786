/*
 * Reads and writes the platform-wide settings, which are kept as one whole HashMap under a single
 * Redis key. A write replaces the entire map, so changing one entry means reading the map, editing
 * it and writing it back.
 */
package com.ixvera.appmanage.utils;

import com.ixvera.appmanage.ManageIdentify;

import java.util.HashMap;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * 平台公共操作
 *
 */
public class AppConfigUtils {

    /**
     * 获取平台配置
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> getAppConfig(RedisTemplate redisTemplate) {
        // Returns null when the key was never set. The cast assumes the stored value was written
        // by setAppConfig.
        return (HashMap<String, Object>) redisTemplate.opsForValue().get(ManageIdentify.PLATFORM_CONFIG);
    }

    /**
     * 设置平台配置
     *
     * @param appConfig 平台配置
     */
    public static void setAppConfig(RedisTemplate redisTemplate, HashMap<String, Object> appConfig) {
        redisTemplate.opsForValue().set(ManageIdentify.PLATFORM_CONFIG, appConfig);
    }


}
