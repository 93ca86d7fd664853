/*
 * Bundles the global send ways, the global remind ways and the global configuration into one bean,
 * so all three can be passed or returned together. Each field is independent and stays null until
 * its setter is called.
 */
package com.calrenor.kduck.module.message.web.model;

import com.calrenor.kduck.module.message.service.valuemap.GlobalConfig;
import com.calrenor.kduck.module.message.service.valuemap.GlobalRemindWay;
import com.calrenor.kduck.module.message.service.valuemap.GlobalSendWay;

import java.util.List;

public class MsgGlobalSendWayModel {

    private List<GlobalSendWay> sendWayList;
    private List<GlobalRemindWay> remindWayList;
    private GlobalConfig globalConfig;

    public List<GlobalSendWay> getSendWayList() {
        return sendWayList;
    }

    /**
     * The list is stored by reference, not copied.
     */
    public void setSendWayList(List<GlobalSendWay> sendWayList) {
        this.sendWayList = sendWayList;
    }

    public List<GlobalRemindWay> getRemindWayList() {
        return remindWayList;
    }

    public void setRemindWayList(List<GlobalRemindWay> remindWayList) {
        this.remindWayList = remindWayList;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public void setGlobalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }
}
