/*
 * Tests ServiceUtils against the live store, using instances that share or differ in name.
 * Registration alone stores an instance under its id. Only updateService writes its status entry
 * and moves its address into or out of the per-name address set. On top of that, the tests check
 * listing, status lookup, online checks, address picking and deletion.
 */
package com.ixvera.appmanage.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvera.appmanage.ManageIdentify;
import com.ixvera.appmanage.entity.Service;
import com.ixvera.appmanage.entity.Service.ServiceStatusEnum;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ServiceUtilsTest extends RedisTestBase {

    /**
     * Calls only addService, so the instance has no status entry and no listed address until the
     * test calls updateService.
     */
    private static Service add(String id, String name, String addr, ServiceStatusEnum status) {
        Service service = new Service();
        service.setServiceId(id);
        service.setServiceName(name);
        service.setAddr(addr);
        service.setStatus(status);
        ServiceUtils.addService(redisTemplate, service);
        return service;
    }

    /**
     * Reads the per-name address set straight from Redis under HESSIAN_SERVICE_LIST_PREFIX plus
     * the name.
     */
    private static Set<Object> addrs(String name) {
        return redisTemplate.opsForSet().members(ManageIdentify.HESSIAN_SERVICE_LIST_PREFIX + name);
    }

    @Test
    void addedServicesAreKeyedById() {
        add("order-1", "order", "http://localhost:8081", ServiceStatusEnum.ACTIVE);
        add("user-1", "user", "http://localhost:8091", ServiceStatusEnum.ACTIVE);
        Map<String, Service> services = ServiceUtils.getAllServices(redisTemplate);
        // Keys are service ids, not names.
        assertEquals(Set.of("order-1", "user-1"), services.keySet());
        assertEquals("user", services.get("user-1").getServiceName());
    }

    @Test
    void updateServiceMovesAddrInAndOutOfNameSet() {
        Service service = add("order-1", "order", "http://localhost:8081", ServiceStatusEnum.ACTIVE);
        ServiceUtils.updateService(redisTemplate, service);
        assertEquals(Set.of("http://localhost:8081"), addrs("order"));
        service.setStatus(ServiceStatusEnum.INACTIVE);
        ServiceUtils.updateService(redisTemplate, service);
        // Setting INACTIVE and updating again removes the address, leaving the set empty.
        assertTrue(addrs("order").isEmpty());
    }

    @Test
    void statusEntryOverridesStoredStatusWhereThereIsOne() {
        Service updated = add("order-1", "order", "http://localhost:8081", ServiceStatusEnum.ACTIVE);
        add("order-2", "order", "http://localhost:8082", ServiceStatusEnum.ACTIVE);
        updated.setStatus(ServiceStatusEnum.INACTIVE);
        ServiceUtils.updateService(redisTemplate, updated);
        Map<String, ServiceStatusEnum> statuses = ServiceUtils.getALLServicesStatus(redisTemplate).stream()
                .collect(Collectors.toMap(Service::getServiceId, Service::getStatus));
        // order-1 reports INACTIVE from its status entry; order-2 was never updated, so it keeps
        // the ACTIVE it was added with.
        assertEquals(Map.of("order-1", ServiceStatusEnum.INACTIVE, "order-2", ServiceStatusEnum.ACTIVE), statuses);
    }

    @Test
    void delServiceRemovesServiceStatusAndAddr() {
        Service service = add("order-1", "order", "http://localhost:8081", ServiceStatusEnum.ACTIVE);
        ServiceUtils.updateService(redisTemplate, service);
        ServiceUtils.delService(redisTemplate, "order-1");
        assertTrue(ServiceUtils.getAllServices(redisTemplate).isEmpty());
        assertFalse(redisTemplate.opsForHash().hasKey(ManageIdentify.IXVERA_MANAGE_SERVICE_STATUS_LIST, "order-1"));
        // Deleting by id also drops the only listed address, so nothing is left to pick.
        assertNull(ServiceUtils.randomServiceAddr(redisTemplate, "order"));
    }

    @Test
    void serviceTypeListsEachNameOnce() {
        add("order-1", "order", "http://localhost:8081", ServiceStatusEnum.ACTIVE);
        add("order-2", "order", "http://localhost:8082", ServiceStatusEnum.ACTIVE);
        add("user-1", "user", "http://localhost:8091", ServiceStatusEnum.ACTIVE);
        // Two order instances still yield order once.
        assertEquals(Set.of("order", "user"), ServiceUtils.getServiceType(redisTemplate));
    }

    @Test
    void onlineFollowsStatusEntries() {
        Service first = add("order-1", "order", "http://localhost:8081", ServiceStatusEnum.ACTIVE);
        Service second = add("order-2", "order", "http://localhost:8082", ServiceStatusEnum.ACTIVE);
        // False despite ACTIVE: without updateService there is no status entry to read.
        assertFalse(ServiceUtils.isOnline(redisTemplate, "order-1"));

        first.setStatus(ServiceStatusEnum.INACTIVE);
        second.setStatus(ServiceStatusEnum.INACTIVE);
        ServiceUtils.updateService(redisTemplate, first);
        ServiceUtils.updateService(redisTemplate, second);
        // With both instances INACTIVE the name counts as offline.
        assertFalse(ServiceUtils.isServiceNameOnline(redisTemplate, "order"));

        second.setStatus(ServiceStatusEnum.ACTIVE);
        ServiceUtils.updateService(redisTemplate, second);
        assertFalse(ServiceUtils.isOnline(redisTemplate, "order-1"));
        assertTrue(ServiceUtils.isOnline(redisTemplate, "order-2"));
        // One ACTIVE instance is enough for the name to be online.
        assertTrue(ServiceUtils.isServiceNameOnline(redisTemplate, "order"));
    }

    @Test
    void randomServiceAddrPicksAnActiveAddress() {
        // Null when the name has no listed address.
        assertNull(ServiceUtils.randomServiceAddr(redisTemplate, "order"));
        ServiceUtils.updateService(redisTemplate, add("order-1", "order", "http://localhost:8081", ServiceStatusEnum.ACTIVE));
        ServiceUtils.updateService(redisTemplate, add("order-2", "order", "http://localhost:8082", ServiceStatusEnum.ACTIVE));
        ServiceUtils.updateService(redisTemplate, add("order-3", "order", "http://localhost:8083", ServiceStatusEnum.INACTIVE));
        // order-3 was updated as INACTIVE, so only 8081 or 8082 may come back.
        assertTrue(Set.of("http://localhost:8081", "http://localhost:8082")
                .contains(ServiceUtils.randomServiceAddr(redisTemplate, "order")));

        ServiceUtils.updateService(redisTemplate, add("pay-1", "pay", "http://a:1,http://b:2", ServiceStatusEnum.ACTIVE));
        // The comma-separated addr is expected to yield only its first address.
        assertEquals("http://a:1", ServiceUtils.randomServiceAddr(redisTemplate, "pay"));
    }
}
