/*
 * Holds one message black list entry, linking a user to a message object. It can be created from a
 * global black list row.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 消息对象的黑名单（k_msg_back_list），主键blackListId
 */
public class MessageBlackList extends ValueMap {

    private static final String MSG_OBJECT_ID = "msgObjectId";
    private static final String USER_ID = "userId";
    private static final String NAME = "name";

    public MessageBlackList() {
    }

    public MessageBlackList(Map<String, Object> map) {
        super(map);
    }

    /**
     * Copies userId from the global entry and stores userName under "name". msgObjectId is left
     * unset, so call setMsgObjectId to tie the entry to a message object.
     */
    public MessageBlackList(GlobalBlackList globalBlackList) {
        setValue(USER_ID, globalBlackList.getUserId());
        setName(globalBlackList.getUserName());
    }

    public void setMsgObjectId(String msgObjectId) {
        super.setValue(MSG_OBJECT_ID, msgObjectId);
    }

    public String getUserId() {
        return super.getValueAsString(USER_ID);
    }

    public void setName(String name) {
        super.setValue(NAME, name);
    }
}
