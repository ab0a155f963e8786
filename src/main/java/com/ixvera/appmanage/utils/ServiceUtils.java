/*
 * Keeps the service registry in Redis across three structures: a hash of Service records by
 * service ID, a hash of statuses by the same ID, and one address set per service name holding the
 * addresses of ACTIVE instances. addService writes the record, and updateService writes the status
 * and moves the address into or out of its name set. delService clears all three. Readers combine
 * them: status checks go to the status hash, and randomServiceAddr picks from the address set.
 */
package com.ixvera.appmanage.utils;

import com.ixvera.appmanage.ManageIdentify;
import com.ixvera.appmanage.entity.Service;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.util.StringUtils;

/**
 * 服务信息操作类
 *
 */
public class ServiceUtils {

    /**
     * 查询redis中所有的注册服务
     * @return key为服务ID，值为Service对象
     */
    public static Map<String, Service> getAllServices(RedisTemplate redisTemplate){
        // The entries come back deserialized, so changing them does not change Redis. An absent
        // hash gives an empty map.
        return redisTemplate.boundHashOps(ManageIdentify.IXVERA_MANAGE_SERVICE_LIST).entries();
    }

    /**
     * 添加服务
     */
    public static void addService(RedisTemplate redisTemplate, Service service){
        // Only the record hash is written here, and putting the same ID again overwrites the
        // earlier record. The status entry and the address set stay untouched until updateService
        // is called for this ID.
        redisTemplate.opsForHash().put(ManageIdentify.IXVERA_MANAGE_SERVICE_LIST, service.getServiceId(), service);
    }

    /**
     * 更新服务详细信息
     */
    public static void updateService(RedisTemplate redisTemplate,Service service){
        //更新服务状态信息
        redisTemplate.opsForHash().put(ManageIdentify.IXVERA_MANAGE_SERVICE_STATUS_LIST, service.getServiceId(), service.getStatus());
        //更新涉及的hessian服务
        //ACTIVE的服务才加入到应用列表
        if (Service.ServiceStatusEnum.ACTIVE.equals(service.getStatus())){
            // The set ignores duplicates, so repeated ACTIVE updates keep one copy of the address.
            // Removing an address that is not present does nothing.
            redisTemplate.opsForSet().add(ManageIdentify.HESSIAN_SERVICE_LIST_PREFIX + service.getServiceName(), service.getAddr());
        } else {
            //其他状态从应用列表中剔除
            redisTemplate.opsForSet().remove(ManageIdentify.HESSIAN_SERVICE_LIST_PREFIX + service.getServiceName(), service.getAddr());
        }
    }

    /**
     * 查询所有客户端服务，并附上各自的状态
     */
    public static Collection<Service> getALLServicesStatus(RedisTemplate redisTemplate){
        Map<String, Service> serviceMap = getAllServices(redisTemplate);
        Map<String, Service.ServiceStatusEnum> statusMap = redisTemplate.boundHashOps(ManageIdentify.IXVERA_MANAGE_SERVICE_STATUS_LIST).entries();
        // Statuses are merged in by ID from the separate status hash. A service with no status
        // entry keeps the status from its stored record. The changes apply only to the returned
        // copies, and Redis is not written.
        for (String item : serviceMap.keySet()){
            Service.ServiceStatusEnum statusEnum = statusMap.get(item);
            if (statusEnum != null) {
                serviceMap.get(item).setStatus(statusEnum);
            }
        }
        return  serviceMap.values();
    }

    /**
     * 删除服务
     */
    public static void delService(RedisTemplate redisTemplate,String serviceId){
        // Both hashes are keyed by service ID, so both entries go together; the address leaves
        // its name set as well, as updateService does for a service that is no longer ACTIVE.
        Service service = (Service) redisTemplate.opsForHash().get(ManageIdentify.IXVERA_MANAGE_SERVICE_LIST, serviceId);
        // The record has to be read before the deletes below, because the name and address for the
        // set removal come only from it. An ID with no record skips the set step, and the two
        // deletes then do nothing.
        if (service != null) {
            redisTemplate.opsForSet().remove(ManageIdentify.HESSIAN_SERVICE_LIST_PREFIX + service.getServiceName(), service.getAddr());
        }
        redisTemplate.opsForHash().delete(ManageIdentify.IXVERA_MANAGE_SERVICE_LIST, serviceId);
        redisTemplate.opsForHash().delete(ManageIdentify.IXVERA_MANAGE_SERVICE_STATUS_LIST, serviceId);
    }

    /**
     * 获取redis中已注册的所有服务名
     */
    public static Set<String> getServiceType(RedisTemplate redisTemplate){
        Map<String, Service> serviceMap = getAllServices(redisTemplate);
        Set<String> serviceType = new HashSet<>();
        // Instances that share a name collapse to one entry. For example, IDs a and b both named
        // order give {order}.
        for (String item : serviceMap.keySet()){
            serviceType.add(serviceMap.get(item).getServiceName());
        }
        return serviceType;
    }

    /**
     * 检查服务是否在线
     */
    public static boolean isOnline(RedisTemplate redisTemplate, String serviceId){
        // An ID with no status entry reads as null, which is not ACTIVE, so it counts as offline.
        Service.ServiceStatusEnum statusEnum = (Service.ServiceStatusEnum) redisTemplate.boundHashOps(ManageIdentify.IXVERA_MANAGE_SERVICE_STATUS_LIST).get(serviceId);
        return Service.ServiceStatusEnum.ACTIVE.equals(statusEnum);
    }

    /**
     * 根据服务名，检查当前服务是否在线（是否存在一个在线的同名服务）
     */
    public static boolean isServiceNameOnline(RedisTemplate redisTemplate, String serviceName){
        Map<String, Service> serviceMap = getAllServices(redisTemplate);
        // Each service with a matching name costs one more Redis read through isOnline. The loop
        // returns at the first one that is online.
        for (Service item : serviceMap.values()){
            if (item.getServiceName().equals(serviceName)){
                if (isOnline(redisTemplate, item.getServiceId())){
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 根据服务名，从对应在线服务集合中随机返回一个服务地址
     * @return 为空时标识服务地址获取失败；多个地址以逗号分隔时取第一个
     */
    public static String randomServiceAddr(RedisTemplate redisTemplate, String serviceName){
        // Asking for a count of 1 returns one randomly chosen member. It returns an empty list
        // when no ACTIVE address is stored under this name.
        List<String> addrs = redisTemplate.opsForSet().randomMembers(ManageIdentify.HESSIAN_SERVICE_LIST_PREFIX + serviceName,1);
        if (addrs == null || addrs.isEmpty()) {
            return null;
        }
        if(StringUtils.isEmpty(addrs.get(0))){
            return null;
        }
        // Keeps the part before the first comma, so the member h1,h2 yields h1. A member with no
        // comma is returned whole.
        return addrs.get(0).split(",")[0];
    }




    /**
     * Splitting a string with no comma gives one element holding the whole string, so this prints
     * 1 and then that string.
     */
    public static void main(String[] args){
        String test = "http://203.0.113.11/" ;
        String [] tests = test.split(",");
        System.out.println(tests.length);
        System.out.println(tests[0]);
    }
}
