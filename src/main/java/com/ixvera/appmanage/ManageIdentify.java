package com.ixvera.appmanage;

/**
 * 用于配置 Redis 中应用管理相关的标识
 *
 */
public class ManageIdentify {

    /**
     * 各应用列表 - 标识
     */
    public static final String IXVERA_MANAGE_SERVICE_LIST = "__ixvera_manage.ixvera_manage_service_list__";

    /**
     * 各应用状态列表 - 标识
     */
    public static final String IXVERA_MANAGE_SERVICE_STATUS_LIST = "__ixvera_manage_service_Status_list__";

    /**
     * 对外提供的服务列表- 标识
     */
    public static final String HESSIAN_SERVICE_LIST_PREFIX = "__hessian_service_list_prefix__.";

    /**
     * 所有定时任务集合
     */
    public static final String ALL_SCHEDULE_JOB = "__all_schedule_job__";

    /**
     * 各定时任务
     */
    public static final String SCHEDULE_JOB_PREFIX = "__schedule_job_prefix__.";

    /**
     * 平台（公共）参数
     */
    public static final String PLATFORM_CONFIG = "__platform_config__";

}
