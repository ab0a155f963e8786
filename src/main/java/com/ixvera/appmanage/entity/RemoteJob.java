/*
 * Holds one job request for another service: a task name, the handler name, parameters as a JSON
 * string and the address to run at. The fields are plain strings with no checks, so null or empty
 * values pass through unchanged. RemoteJobUtils.addRemoteJob sends an instance as a Redis message.
 */
package com.ixvera.appmanage.entity;

import java.io.Serializable;

public class RemoteJob implements Serializable {

    /**
     * Fixed so that serialized instances still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 7062818650381180059L;

    /**
     * 定时任务描述 (任务名称）
     */
    private String execTaskName;

    /**
     * 任务处理器名称
     */
    private String handlerName;

    /**
     * 任务执行参数，json格式
     */
    private String paramsJson;

    /**
     * 执行地址
     */
    private String execAddr;

    public String getExecTaskName() {
        return execTaskName;
    }

    public void setExecTaskName(String execTaskName) {
        this.execTaskName = execTaskName;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public String getExecAddr() {
        return execAddr;
    }

    public void setExecAddr(String execAddr) {
        this.execAddr = execAddr;
    }

}
