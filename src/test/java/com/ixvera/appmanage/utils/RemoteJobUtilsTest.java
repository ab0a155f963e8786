/*
 * Tests the remote-job utilities against the live store. One test listens on a service's schedule
 * channel and checks that addRemoteJob publishes the job there with every field intact. The other
 * fills the schedule-job set directly and checks that getAllSchedule returns what was put in.
 */
package com.ixvera.appmanage.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvera.appmanage.ManageIdentify;
import com.ixvera.appmanage.entity.RemoteJob;
import com.ixvera.appmanage.entity.ScheduleJob;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.connection.RedisConnection;

class RemoteJobUtilsTest extends RedisTestBase {

    @Test
    void addRemoteJobPublishesOnServiceChannel() throws Exception {
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        // A separate connection is used because a subscribed Redis connection can only run
        // subscription commands.
        RedisConnection subscriber = factory.getConnection();
        try {
            // Subscribing before publishing matters: Redis pub/sub keeps no messages, so anything
            // sent earlier is lost.
            subscriber.subscribe((message, pattern) -> received.add(message),
                    (ManageIdentify.SCHEDULE_JOB_PREFIX + "order").getBytes(StandardCharsets.UTF_8));
            RemoteJob job = new RemoteJob();
            job.setExecTaskName("nightly report");
            job.setHandlerName("reportHandler");
            job.setParamsJson("{\"day\":1}");
            job.setExecAddr("http://localhost:8081/order");
            RemoteJobUtils.addRemoteJob(redisTemplate, "order", job);

            // Waits at most five seconds; null means nothing arrived on the channel.
            Message message = received.poll(5, TimeUnit.SECONDS);
            assertNotNull(message, "no message on the service's schedule channel");
            // The payload is expected to be the job serialized by the template's value serializer.
            RemoteJob got = (RemoteJob) redisTemplate.getValueSerializer().deserialize(message.getBody());
            assertEquals("nightly report", got.getExecTaskName());
            assertEquals("reportHandler", got.getHandlerName());
            assertEquals("{\"day\":1}", got.getParamsJson());
            assertEquals("http://localhost:8081/order", got.getExecAddr());
        } finally {
            // Closed in finally so a failed assertion does not leave the subscription open.
            subscriber.close();
        }
    }

    @Test
    void getAllScheduleReturnsJobsInSet() {
        assertTrue(RemoteJobUtils.getAllSchedule(redisTemplate).isEmpty());
        for (String name : new String[] {"report", "cleanup"}) {
            ScheduleJob job = new ScheduleJob();
            job.setServiceName("order");
            job.setExecTaskName(name);
            job.setExecStatus("DONE");
            redisTemplate.opsForSet().add(ManageIdentify.ALL_SCHEDULE_JOB, job);
        }
        Set<ScheduleJob> jobs = RemoteJobUtils.getAllSchedule(redisTemplate);
        // Compared by task name because ScheduleJob does not override equals.
        assertEquals(Set.of("report", "cleanup"),
                jobs.stream().map(ScheduleJob::getExecTaskName).collect(Collectors.toSet()));
    }
}
