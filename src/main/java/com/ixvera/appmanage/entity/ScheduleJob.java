/*
 * Carries one scheduled task as three plain strings (the owning service name, the task name and
 * its execution status), filled through setters with no checks. The class defines no equals or
 * hashCode, so Java compares two instances by identity, which is why callers compare jobs by their
 * task names.
 */
package com.ixvera.appmanage.entity;

import java.io.Serializable;

/**
 * One scheduled task and how its execution stands, as the services that run it write it into
 * the set ManageIdentify.ALL_SCHEDULE_JOB. It is Serializable so the RedisTemplate serializer
 * can store it.
 */
public class ScheduleJob implements Serializable {

    /**
     * Keep this value fixed, or jobs serialized before a change fail to deserialize.
     */
    private static final long serialVersionUID = 5926304718832650174L;

    /**
     * 服务名
     */
    private String serviceName;

    /**
     * 定时任务描述 (任务名称）
     */
    private String execTaskName;

    /**
     * 执行状态
     */
    private String execStatus;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getExecTaskName() {
        return execTaskName;
    }

    public void setExecTaskName(String execTaskName) {
        this.execTaskName = execTaskName;
    }

    public String getExecStatus() {
        return execStatus;
    }

    /**
     * Any string is accepted; the tests store "DONE".
     */
    public void setExecStatus(String execStatus) {
        this.execStatus = execStatus;
    }

}
