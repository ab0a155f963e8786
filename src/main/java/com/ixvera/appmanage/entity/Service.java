/*
 * Describes one service instance by id, name, address and ACTIVE or INACTIVE status, with plain
 * setters and no validation. Several instances may share a name while each keeps its own id, and
 * the tests read registered instances back keyed by that id. They also expect updateService to
 * list the address under the name only while status is ACTIVE.
 */
package com.ixvera.appmanage.entity;

import java.io.Serializable;

/**
 * One registered service instance. It is Serializable so the RedisTemplate serializer can
 * store it in the service hash.
 */
public class Service implements Serializable {

    /**
     * Keep this value fixed, or services serialized before a change fail to deserialize.
     */
    private static final long serialVersionUID = 3481520974316029417L;

    /**
     * 服务ID
     */
    private String serviceId;

    /**
     * 服务名
     */
    private String serviceName;

    /**
     * 服务地址
     */
    private String addr;

    /**
     * 服务状态
     */
    private ServiceStatusEnum status;

    /**
     * 服务状态枚举
     */
    public enum ServiceStatusEnum {
        /**
         * 在线
         */
        ACTIVE,
        /**
         * 离线
         */
        INACTIVE
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public ServiceStatusEnum getStatus() {
        return status;
    }

    public void setStatus(ServiceStatusEnum status) {
        this.status = status;
    }

}
