/*
 * Gives each test subclass one shared connection factory and template, built once before its tests
 * and destroyed after them. Every test also starts on an emptied database, so no test sees
 * another's keys.
 */
package com.ixvera.appmanage.utils;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 测试基类：连接 localhost 上 REDIS_PORT（默认 6379）的真实 Redis，每个测试前清空当前库
 */
abstract class RedisTestBase {

    static LettuceConnectionFactory factory;

    static RedisTemplate<Object, Object> redisTemplate;

    @BeforeAll
    static void connect() {
        factory = new LettuceConnectionFactory("localhost",
                Integer.parseInt(System.getenv().getOrDefault("REDIS_PORT", "6379")));
        factory.afterPropertiesSet();
        redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(factory);
        redisTemplate.afterPropertiesSet();
    }

    @AfterAll
    static void close() {
        factory.destroy();
    }

    @BeforeEach
    void emptyStore() {
        // The cast picks the RedisCallback overload of execute, which a bare lambda would leave
        // ambiguous.
        redisTemplate.execute((RedisCallback<Object>) connection -> {
            connection.serverCommands().flushDb();
            return null;
        });
    }
}
