/*
 * Declares the message module's operations in three areas. The first is global settings: black
 * list, repeat policies, send ways, remind ways and configuration. The second is message objects
 * with their send ways, repeat policies, black lists and actions. The third is call records and
 * send records, including read marking and withdraw.
 */
package com.calrenor.kduck.module.message.service;

import com.calrenor.kduck.module.message.service.valuemap.GlobalBlackList;
import com.calrenor.kduck.module.message.service.valuemap.GlobalConfig;
import com.calrenor.kduck.module.message.service.valuemap.GlobalRemindWay;
import com.calrenor.kduck.module.message.service.valuemap.GlobalRepeatPolicy;
import com.calrenor.kduck.module.message.service.valuemap.GlobalSendWay;
import com.calrenor.kduck.module.message.service.valuemap.MessageBlackList;
import com.calrenor.kduck.module.message.service.valuemap.MessageObject;
import com.calrenor.kduck.module.message.service.valuemap.MessageRepeatPolicy;
import com.calrenor.kduck.module.message.service.valuemap.MessageSendRecord;
import com.calrenor.kduck.module.message.service.valuemap.MessageSendWay;
import com.calrenor.kduck.module.message.service.valuemap.MsgAction;
import com.calrenor.kduck.module.message.service.valuemap.MsgCallRecord;
import com.calrenor.kduck.module.message.service.valuemap.query.HistorySendDetailsQuery;
import com.calrenor.kduck.module.message.service.valuemap.query.MessageObjectQuery;
import com.calrenor.kduck.module.message.service.valuemap.query.MsgSendHistoryQuery;
import com.calrenor.kduck.module.message.web.model.MsgGlobalSendWayModel;
import com.calrenor.kduck.service.Page;

import java.util.List;
import java.util.Map;

/**
 * 消息：全局设置、消息对象及其调用和发送记录
 */
public interface MessageService {

    /**
     * 全局黑名单，补充账号、部门和岗位名称；queryAll为true时不分页
     */
    List<GlobalBlackList> listGlobalBlackList(Boolean queryAll, Page page);

    /**
     * Takes an array of user ids.
     */
    void addGlobalBackList(String[] userIds);

    /**
     * The ids passed here identify the global black list rows to remove. The GlobalBlackList key
     * is the user id.
     */
    void deleteGlobalBackList(String[] globalBlackListUserIds);

    /**
     * Returns GlobalRepeatPolicy rows, each a policy rule code with its content.
     */
    List<GlobalRepeatPolicy> listGlobalRepeatPolicy();

    /**
     * @param policyMap 策略规则编码 -> 策略内容
     */
    void batchUpdateGlobalRepeatPolicy(Map<String, Object> policyMap);

    /**
     * Filtering comes from a MessageObjectQuery.
     */
    List<MessageObject> listMessageObject(MessageObjectQuery query);

    /**
     * Returns send ways for several message objects at once.
     */
    List<MessageSendWay> listMessageSendWay(String[] messageObjectIds);

    /**
     * Looks up by msgObjectId and returns the object together with its related lists, the repeat
     * rule and the actions.
     */
    FullMessageObject getMessageObject(String id);

    /**
     * Same result shape as getMessageObject, but located by msgObjectCode.
     */
    FullMessageObject getMessageObjectByCode(String msgObjectCode);

    /**
     * The object and all four child lists are passed in one call, together with the id of the
     * object they belong to.
     */
    void updateMessageObject(String id, MessageObject messageObject, List<MessageSendWay> sendWays,
                             List<MessageRepeatPolicy> repeatPolicies, List<MessageBlackList> blackLists,
                             List<MsgAction> actionList);

    /**
     * Identifies the object by its code. The async flag chooses between sending asynchronously or
     * not.
     */
    void sendMessage(String msgObjectCode, boolean async);

    /**
     * @param state true为全部，false只取未停用的
     */
    List<GlobalSendWay> listSendWay(boolean state);

    /**
     * urgencyState is a boolean here, while MessageObject keeps urgency as the Integer 1 or 0.
     */
    void updateUrgency(String msgObjectId, boolean urgencyState);

    void saveMsgSendRecords(List<MessageSendRecord> messageSendRecords);

    /**
     * Takes the ids of the send records to mark as read. MessageSendRecord.STATE_READ is the read
     * value.
     */
    void readMsgSendRecord(String[] sendRecordIds);

    /**
     * Matches on linkMessageCode, which for inner messages is the inner message id.
     */
    List<MessageSendRecord> listRecordByLink(String[] linkMessageCodes);

    /**
     * Paged send history of call records, filtered by a MsgSendHistoryQuery.
     */
    List<MsgCallRecord> listMsgSendHistory(MsgSendHistoryQuery query, Page page);

    /**
     * Paged send records, filtered by a HistorySendDetailsQuery.
     */
    List<MessageSendRecord> listSendHistoryDetails(HistorySendDetailsQuery query, Page page);

    GlobalSendWay getSendWayByCode(String sendWayCode);

    void addMsgCallRecord(MsgCallRecord msgCallRecord);

    /**
     * Returns the call records of one send group.
     */
    List<MsgCallRecord> listCallRecord(String sendGroup);

    /**
     * Returns the GlobalConfig row for one configKey.
     */
    GlobalConfig getGlobalConfig(String configKey);

    /**
     * @param state true为全部，false只取未停用的
     */
    List<GlobalRemindWay> listGlobalRemindWay(boolean state);

    /**
     * Takes a web layer model, MsgGlobalSendWayModel, as its input.
     */
    void updateGlobalSendWayConfig(MsgGlobalSendWayModel model);

    /**
     * 撤回：type为1时ids为调用记录id，否则为发送记录id；其中站内消息的发送记录及站内消息一并撤回
     */
    void updateWithdrawState(Integer type, Integer withdrawState, String[] ids);
}
