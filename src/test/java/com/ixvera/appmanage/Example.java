/*
 * Demonstrates the utilities against a live Redis on localhost. It builds a template by hand and
 * registers two instances named order, one ACTIVE and one INACTIVE. It then prints each instance's
 * status, whether the name is online and a picked address, and finally stores and reads back a
 * platform config map before closing the factory.
 */
package com.ixvera.appmanage;

import com.ixvera.appmanage.entity.Service;
import com.ixvera.appmanage.utils.AppConfigUtils;
import com.ixvera.appmanage.utils.ServiceUtils;

import java.util.HashMap;

import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 示例：注册同名的两个服务实例，一个在线一个离线，再读取状态、地址与平台配置
 */
public class Example {

    public static void main(String[] args) {
        int port = Integer.parseInt(System.getenv().getOrDefault("REDIS_PORT", "6379"));
        LettuceConnectionFactory factory = new LettuceConnectionFactory("localhost", port);
        // Both afterPropertiesSet calls are needed outside a Spring container; the template's call
        // also installs its default JDK serializer, which is why the entities are Serializable.
        factory.afterPropertiesSet();
        RedisTemplate<Object, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(factory);
        redisTemplate.afterPropertiesSet();

        Service.ServiceStatusEnum[] states = {Service.ServiceStatusEnum.ACTIVE, Service.ServiceStatusEnum.INACTIVE};
        // i = 0 registers order-1 at port 8081 as ACTIVE; i = 1 registers order-2 at 8082 as
        // INACTIVE.
        for (int i = 0; i < states.length; i++) {
            Service service = new Service();
            service.setServiceId("order-" + (i + 1));
            service.setServiceName("order");
            service.setAddr("http://localhost:" + (8081 + i) + "/order");
            service.setStatus(states[i]);
            ServiceUtils.addService(redisTemplate, service);
            // Only after updateService do the instance's status entry and address listing reflect
            // its state.
            ServiceUtils.updateService(redisTemplate, service);
        }
        for (Service service : ServiceUtils.getALLServicesStatus(redisTemplate)) {
            System.out.println(service.getServiceId() + " " + service.getAddr() + " " + service.getStatus());
        }
        System.out.println("order online: " + ServiceUtils.isServiceNameOnline(redisTemplate, "order"));
        System.out.println("order address: " + ServiceUtils.randomServiceAddr(redisTemplate, "order"));

        HashMap<String, Object> config = new HashMap<>();
        config.put("platformName", "ixvera");
        AppConfigUtils.setAppConfig(redisTemplate, config);
        System.out.println("platform config: " + AppConfigUtils.getAppConfig(redisTemplate));
        factory.destroy();
    }
}
