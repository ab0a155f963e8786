/*
 * Publishes remote job requests to a per-service Redis channel and reads the set of all scheduled
 * jobs. The two methods touch different keys: publishing stores nothing, and this class never
 * fills the job set.
 */
package com.ixvera.appmanage.utils;

import com.ixvera.appmanage.ManageIdentify;
import com.ixvera.appmanage.entity.RemoteJob;
import com.ixvera.appmanage.entity.ScheduleJob;

import java.util.Set;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * 分布式调度任务信息操作类
 *
 */
public class RemoteJobUtils {


    /**
     * 添加分布式调度任务
     *
     * @param serviceName   服务名
     * @param remoteJob     分布式任务
     */
    public static void addRemoteJob(RedisTemplate redisTemplate, String serviceName, RemoteJob remoteJob) {
        // This is pub/sub delivery on a channel named by the job prefix plus the service name.
        // Only subscribers listening at that moment receive the job, and nothing is kept for
        // later.
        redisTemplate.convertAndSend(ManageIdentify.SCHEDULE_JOB_PREFIX + serviceName, remoteJob);

    }

    /**
     * 查询所有定时任务执行情况
     */
    public static Set<ScheduleJob> getAllSchedule(RedisTemplate redisTemplate) {
        // Returns the whole set in one call.
        return redisTemplate.opsForSet().members(ManageIdentify.ALL_SCHEDULE_JOB);
    }

}
