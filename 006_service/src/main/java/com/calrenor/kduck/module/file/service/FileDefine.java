/*
 * Wraps a key-value map as a file definition record, giving typed getters and setters over fixed
 * string keys. Each setter writes through ValueMap.setValue and each getter reads back with a
 * typed conversion, so the object keeps no state beyond the inherited map. FileDefineServiceImpl
 * builds instances with FileDefine::new and passes them back whole to add and update.
 */
package com.calrenor.kduck.module.file.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class FileDefine extends ValueMap {
    /**
     * The setter and getter of each property share one of these keys, so changing a key string
     * leaves values stored under the old key unreachable through the getter.
     */
    private static final String FILE_DEFINE_ID = "fileDefineId";
    private static final String FILE_DEFINE_NAME = "fileDefineName";
    private static final String DEFINE_RULE_CLASS = "defineRuleClass";
    private static final String MATCH_RULE = "matchRule";
    private static final String FILE_DEFINE_CONFIG = "fileDefineConfig";
    /**
     * priority, defaultRule and state are held as Integer. FileDefineServiceImpl sets state to the
     * ENABLE, DISABLE or HISTORY codes of FileDefineService and defaultRule to DEFAULT or
     * NOT_DEFAULT.
     */
    private static final String PRIORITY = "priority";
    private static final String DEFAULT_RULE = "defaultRule";
    private static final String STATE = "state";
    /**
     * historyId ties a definition to the HISTORY rows that updateConfig leaves behind.
     * addFileDefine gives each new definition a fresh UUID here.
     */
    private static final String HISTORY_ID = "historyId";
    private static final String CREATE_TIME = "createTime";

    public FileDefine() {
    }

    /**
     * Loads a definition from an existing row map.
     */
    public FileDefine(Map<String, Object> map) {
        super(map);
    }

    public void setFileDefineId(String fileDefineId) {
        super.setValue(FILE_DEFINE_ID, fileDefineId);
    }

    public String getFileDefineId() {
        return super.getValueAsString(FILE_DEFINE_ID);
    }

    public void setFileDefineName(String fileDefineName) {
        super.setValue(FILE_DEFINE_NAME, fileDefineName);
    }

    public String getFileDefineName() {
        return super.getValueAsString(FILE_DEFINE_NAME);
    }

    public void setDefineRuleClass(String defineRuleClass) {
        super.setValue(DEFINE_RULE_CLASS, defineRuleClass);
    }

    public String getDefineRuleClass() {
        return super.getValueAsString(DEFINE_RULE_CLASS);
    }

    public void setMatchRule(String matchRule) {
        super.setValue(MATCH_RULE, matchRule);
    }

    public String getMatchRule() {
        return super.getValueAsString(MATCH_RULE);
    }

    public void setFileDefineConfig(String fileDefineConfig) {
        super.setValue(FILE_DEFINE_CONFIG, fileDefineConfig);
    }

    public String getFileDefineConfig() {
        return super.getValueAsString(FILE_DEFINE_CONFIG);
    }

    public void setPriority(Integer priority) {
        super.setValue(PRIORITY, priority);
    }

    /**
     * Lower values list first, since listFileDefine sorts ascending by priority.
     */
    public Integer getPriority() {
        return super.getValueAsInteger(PRIORITY);
    }

    public void setDefaultRule(Integer defaultRule) {
        super.setValue(DEFAULT_RULE, defaultRule);
    }

    public Integer getDefaultRule() {
        return super.getValueAsInteger(DEFAULT_RULE);
    }

    public void setState(Integer state) {
        super.setValue(STATE, state);
    }

    public Integer getState() {
        return super.getValueAsInteger(STATE);
    }

    public void setHistoryId(String historyId) {
        super.setValue(HISTORY_ID, historyId);
    }

    public String getHistoryId() {
        return super.getValueAsString(HISTORY_ID);
    }

    public void setCreateTime(Date createTime) {
        super.setValue(CREATE_TIME, createTime);
    }

    public Date getCreateTime() {
        return super.getValueAsDate(CREATE_TIME);
    }

}
