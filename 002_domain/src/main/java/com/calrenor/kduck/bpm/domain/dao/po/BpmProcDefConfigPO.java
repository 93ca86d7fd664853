/*
 * The row of a process-definition configuration, stored as a ValueMap under camelCase key
 * constants. Its getters convert each stored value on read, so callers get typed values whatever
 * the data layer put in the map.
 */
package com.calrenor.kduck.bpm.domain.dao.po;

import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.ConversionUtils;

import java.util.Map;

/**
 * <b>Description: 流程定义配置数据库对象（表bpm_proc_def_config）</b><br>
 */
public class BpmProcDefConfigPO extends ValueMap {
    /**
     * These constants are the map keys, and the same names are used wherever rows are built or
     * read.
     */
    public static final String PROC_DEF_CONFIG_CODE = "procDefConfigCode";
    public static final String PROCESS_NAME = "processName";
    public static final String PROC_DEF_KEY = "procDefKey";
    public static final String HANDLER_TYPE = "handlerType";
    public static final String PROCESS_TITLE = "processTitle";
    /**
     * Both flags are read through ConversionUtils as Boolean.
     */
    public static final String AUTO_COMPLETE_FIRST_TASK = "autoCompleteFirstTask";
    public static final String SMART_COMPLETE_TASK = "smartCompleteTask";
    public static final String PROCESS_DEF_CONFIG_STATE = "processDefConfigState";

    public BpmProcDefConfigPO() {
        super();
    }

    public BpmProcDefConfigPO(Map<String, Object> map) {
        super(map);
    }

    /**
     * 方法: 获取：流程定义配置编码（主键）
     *
     * @return: java.lang.String
     */
    public String getProcDefConfigCode() {
        return super.getValueAsString(PROC_DEF_CONFIG_CODE);
    }

    /**
     * 方法: 获取：流程名称
     *
     * @return: java.lang.String
     */
    public String getProcessName() {
        return super.getValueAsString(PROCESS_NAME);
    }

    /**
     * 方法: 获取：流程定义KEY
     *
     * @return: java.lang.String
     */
    public String getProcDefKey() {
        return super.getValueAsString(PROC_DEF_KEY);
    }

    /**
     * 方法: 获取：处理类型
     *
     * @return: java.lang.String
     */
    public String getHandlerType() {
        return super.getValueAsString(HANDLER_TYPE);
    }

    /**
     * 方法: 获取：流程标题
     *
     * @return: java.lang.String
     */
    public String getProcessTitle() {
        return super.getValueAsString(PROCESS_TITLE);
    }

    /**
     * 方法: 获取：自动完成第一个任务
     *
     * @return: java.lang.Boolean
     */
    public Boolean getAutoCompleteFirstTask() {
        // Stored true, 1, "1" or "TRUE" all read as true. A missing value reads as null, not
        // false.
        return (Boolean) ConversionUtils.convert(super.get(AUTO_COMPLETE_FIRST_TASK), Boolean.class);
    }

    /**
     * 方法: 获取：智能完成任务
     *
     * @return: java.lang.Boolean
     */
    public Boolean getSmartCompleteTask() {
        return (Boolean) ConversionUtils.convert(super.get(SMART_COMPLETE_TASK), Boolean.class);
    }

    /**
     * 方法: 获取：流程定义配置状态
     *
     * @return: java.lang.Integer
     */
    public Integer getProcessDefConfigState() {
        // A stored "2" or 2L reads as Integer 2, and a non-numeric string throws
        // NumberFormatException.
        return super.getValueAsInteger(PROCESS_DEF_CONFIG_STATE);
    }
}
