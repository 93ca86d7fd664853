/*
 * Serves the message module's stored data: the global blacklist, global repeat policies, global
 * send and remind ways and config, per-message-object settings, send and call records, and
 * withdrawal state. Reads and writes go through the inherited DefaultService helpers, addressed by
 * query classes or table names, and the returned ValueMaps are wrapped into typed objects.
 * getMessageObject builds a FullMessageObject from the object row, its send ways, its blacklist
 * and repeat rule (global or per-object, chosen by flags on the row) and its actions, then caches
 * it under the object id. Writes that change data held in those cached objects evict that id, or
 * every object id through evictMessageObjects. The global repeat policy list has its own cache
 * entry, which is evicted when policies are updated.
 */
package com.calrenor.kduck.module.message.service.impl;

import com.calrenor.kduck.cache.CacheHelper;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;
import com.calrenor.kduck.module.message.query.GlobalBlackListQuery;
import com.calrenor.kduck.module.message.query.GlobalConfigQuery;
import com.calrenor.kduck.module.message.query.GlobalRemindWayListQuery;
import com.calrenor.kduck.module.message.query.GlobalRepeatPolicyListQuery;
import com.calrenor.kduck.module.message.query.GlobalSendWayListQuery;
import com.calrenor.kduck.module.message.query.MessageBlackListQuery;
import com.calrenor.kduck.module.message.query.MessageObjectListQuery;
import com.calrenor.kduck.module.message.query.MessageRepeatPolicyListQuery;
import com.calrenor.kduck.module.message.query.MessageSendRecordListQuery;
import com.calrenor.kduck.module.message.query.MessageSendWayListQuery;
import com.calrenor.kduck.module.message.query.MsgActionQuery;
import com.calrenor.kduck.module.message.query.MsgCallRecordListQuery;
import com.calrenor.kduck.module.message.service.FullMessageObject;
import com.calrenor.kduck.module.message.service.InnerMessageService;
import com.calrenor.kduck.module.message.service.MessageRepeatRule;
import com.calrenor.kduck.module.message.service.MessageService;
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
import com.calrenor.kduck.module.orguseraccount.service.OrgUserAccount;
import com.calrenor.kduck.module.orguseraccount.service.OrgUserAccountService;
import com.calrenor.kduck.module.position.service.Position;
import com.calrenor.kduck.module.position.service.PositionUserService;
import com.calrenor.kduck.module.user.service.User;
import com.calrenor.kduck.module.user.service.UserService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Table names passed to the inherited helpers ("k_msg_object", "k_msg_send_way" and so on) select
 * which entity each call reads or writes.
 */
@Service
public class MessageServiceImpl extends DefaultService implements MessageService {

    /**
     * Used to look up user names when blacklist entries are created, both globally and per message
     * object.
     */
    @Autowired
    private UserService userService;
    /**
     * Supplies account and organisation names that are added to global blacklist entries for
     * display.
     */
    @Autowired
    private OrgUserAccountService orgUserAccountService;
    /**
     * Supplies the positions held by blacklisted users, which are joined into one display string.
     */
    @Autowired
    private PositionUserService positionUserService;
    /**
     * Receives withdrawal state changes for the inner messages linked to send records.
     */
    @Autowired
    private InnerMessageService innerMessageService;

    /**
     * Cache key for the whole global repeat policy list, shared by listGlobalRepeatPolicy and
     * batchUpdateGlobalRepeatPolicy.
     */
    final static String CACHE_KEY_POLICY = "globalRepeatPolicy";

    @Override
    public List<GlobalBlackList> listGlobalBlackList(Boolean queryAll,Page page) {
        ValueMapList list = null;
        // queryAll true loads every row and ignores page; addGlobalBackList and getMessageObject
        // call it this way with a null page.
        if(queryAll) {
            list = super.list(super.getQuery(GlobalBlackListQuery.class, new HashMap<>()));
        }else {
            list = super.list(super.getQuery(GlobalBlackListQuery.class, new HashMap<>()),page);
        }
        List<GlobalBlackList> result = list.stream().map(value -> new GlobalBlackList(value)).collect(Collectors.toList());
        // Skipping enrichment on an empty result avoids account and position lookups with an empty
        // id array.
        if(!result.isEmpty()){
            List<String> userIds = result.stream().map(GlobalBlackList::getUserId).collect(Collectors.toList());
            // One bulk lookup for all listed user ids, matched to entries in memory below rather
            // than one query per entry.
            List<OrgUserAccount> orgUserAccountList = orgUserAccountService.listOrgUserAccount(null, userIds.toArray(new String[0]), null, null, 1, null);
            List<Position> positionList = positionUserService.listByUserIds(userIds.toArray(new String[0]));
            result.forEach(black ->{
                //补充账号和部门
                Optional<OrgUserAccount> findFirst = orgUserAccountList.stream().filter(account -> account.get("userId").toString().equals(black.getUserId())).findFirst();
                if(findFirst.isPresent()){
                    black.setValue("accountName",findFirst.get().getAccountName());
                    black.setValue("orgName",findFirst.get().getOrgName());
                }
                //补充岗位
                List<Position> positions = positionList.stream().filter(position -> position.get("userId").toString().equals(black.getUserId())).collect(Collectors.toList());
                if(!positions.isEmpty()){
                    black.setValue("positionName",String.join(",",positions.stream().map(Position::getPositionName).collect(Collectors.toList())));
                }
            });
        }

        return result;
    }



    @Override
    public void addGlobalBackList(String[] userIds) {
        //已有的全局黑单员工id
        List<GlobalBlackList> globalBlackList = listGlobalBlackList(true,null);
        // Ids already on the global blacklist are dropped from the request, so re-adding a listed
        // user creates no second row.
        List<String> oldUserIds = globalBlackList.stream().map(GlobalBlackList::getUserId).collect(Collectors.toList());
        List<String> newUserIds = new ArrayList<>();
        for (String userId : userIds) {
            if(!oldUserIds.contains(userId)){
                newUserIds.add(userId);
            }
        }
        if(newUserIds.isEmpty()){
            // Nothing new to add means nothing to write and no cache eviction.
            return;
        }
        List<User> userList = userService.listUserByIds(newUserIds.toArray(new String[0]));
        // Rows are built from the users the lookup returns, so a requested id with no user record
        // is skipped, and the stored name is the user's name at the time of adding.
        List<GlobalBlackList> blackLists = userList.stream().map(user -> new GlobalBlackList(user.getUserId(),user.getUserName())).collect(Collectors.toList());
        super.batchAdd("k_msg_global_black_list",blackLists);
        // Cached message objects that use the global blacklist hold a copy of it, so all of them
        // are evicted.
        evictMessageObjects();
    }

    @Override
    public void deleteGlobalBackList(String[] globalBlackListUserIds) {
        // The ids passed are used as the table's keys for deletion; every cached message object is
        // then evicted because it may embed the old list.
        super.delete("k_msg_global_black_list",globalBlackListUserIds);
        evictMessageObjects();
    }

    @Override
    public List<GlobalRepeatPolicy> listGlobalRepeatPolicy() {
        //优先从缓存获取
        List<GlobalRepeatPolicy> obj = CacheHelper.getForList(CACHE_KEY_POLICY, GlobalRepeatPolicy.class);
        if(obj != null){
            return obj;
        }
        ValueMapList list = super.list(super.getQuery(GlobalRepeatPolicyListQuery.class, new HashMap<>()));
        List<GlobalRepeatPolicy> result = list.stream().map(value -> new GlobalRepeatPolicy(value)).collect(Collectors.toList());
        CacheHelper.put(CACHE_KEY_POLICY,result);
        return result;
    }

    @Override
    @Transactional
    public void batchUpdateGlobalRepeatPolicy(Map<String, Object> policyMap) {
        // Each map entry updates the row whose policyRuleCode equals the key, setting its content
        // to the value's string form; a null value makes toString throw, rolling back the
        // transaction.
        policyMap.forEach((code,content) -> {
            Map<String, String> entity = new HashMap<>();
            entity.put("policyRuleCode", code);
            entity.put("policyRuleContent",content.toString());
            super.update("k_msg_global_repeat_policy", "policyRuleCode", entity);
        });
        // Evicting the policy list forces the next read to reload it, and message objects are
        // evicted because those using global policies embed a rule map built from it.
        CacheHelper.evict(CACHE_KEY_POLICY);
        evictMessageObjects();
    }

    @Override
    public List<MessageObject> listMessageObject(MessageObjectQuery query) {
        // A null query becomes an empty parameter map, so the query runs without filters;
        // evictMessageObjects relies on this to reach every object.
        Map<String, Object> map = query == null ? ParamMap.create().toMap() : query;
        ValueMapList list = super.list(super.getQuery(MessageObjectListQuery.class, map));
        return list.stream().map(value -> new MessageObject(value)).collect(Collectors.toList());
    }

    @Override
    public List<MessageSendWay> listMessageSendWay(String[] messageObjectIds) {
        // The array is bound as one parameter, so all send ways for several objects come back from
        // a single query.
        Map<String, Object> map = ParamMap.create("messageObjectIds",messageObjectIds).toMap();
        ValueMapList list = super.list(super.getQuery(MessageSendWayListQuery.class, map));
        return list.stream().map(value -> new MessageSendWay(value)).collect(Collectors.toList());
    }

    @Override
    public FullMessageObject getMessageObject(String id) {
        //从缓存读取
        FullMessageObject object = CacheHelper.get(id, FullMessageObject.class);
        if(object != null){
            return object;
        }
        FullMessageObject result = new FullMessageObject();
        ValueMap valueMap = super.get("k_msg_object", id);
        MessageObject messageObject = new MessageObject(valueMap);
        result.setMessageObject(messageObject);
        List<MessageSendWay> messageSendWayList = listMessageSendWay(new String[]{id});
        result.setSendWays(messageSendWayList);
        // Flag 1 means the object uses the global blacklist, converted to MessageBlackList
        // entries; any other value loads the object's own list.
        if(messageObject.getIsGlobalBackList() == 1){
            result.setBlackLists(listGlobalBlackList(true,null).stream().map(item -> new MessageBlackList(item)).collect(Collectors.toList()));
        }else {
            result.setBlackLists(listMessageBlackList(id));
        }
        if(messageObject.getIsGlobalRepeatPolicy() == 1){
            List<GlobalRepeatPolicy> listGlobalRepeatPolicy = listGlobalRepeatPolicy();
            // The rule is built from a code-to-content map; two policies with the same code would
            // make Collectors.toMap throw IllegalStateException.
            result.setRepeatRule(new MessageRepeatRule(listGlobalRepeatPolicy.stream().collect(Collectors.toMap(GlobalRepeatPolicy::getPolicyRuleCode,GlobalRepeatPolicy::getPolicyRuleContent))));
        }else {
            // Per-object policies are used whenever the flag is not 1; an object with no rows gets
            // a rule built from an empty map.
            List<MessageRepeatPolicy> listMessageRepeatPolicy = listMessageRepeatPolicy(id);
            result.setRepeatRule(new MessageRepeatRule(listMessageRepeatPolicy.stream().collect(Collectors.toMap(MessageRepeatPolicy::getPolicyRuleCode,MessageRepeatPolicy::getPolicyRuleContent))));
        }
        result.setActionList(listMsgAction(id));
        
       //增加入缓存
        CacheHelper.put(id,result);
        return result;
    }

    /**
     * Loads the object's own repeat policies, used by getMessageObject when the object does not
     * use the global policy.
     */
    private List<MessageRepeatPolicy> listMessageRepeatPolicy(String messageObjectId){
        Map<String, Object> map = ParamMap.create("messageObjectId",messageObjectId).toMap();
        ValueMapList list = super.list(super.getQuery(MessageRepeatPolicyListQuery.class, map));
        return list.stream().map(value -> new MessageRepeatPolicy(value)).collect(Collectors.toList());
    }

    /**
     * Loads the object's actions through listForBean, which builds MsgAction beans directly with
     * the given constructor.
     */
    private List<MsgAction> listMsgAction(String messageObjectId){
        Map<String, Object> map = ParamMap.create("messageObjectId",messageObjectId).toMap();
        return super.listForBean(super.getQuery(MsgActionQuery.class, map),MsgAction::new);
    }

    /**
     * Loads the object's own blacklist, used by getMessageObject when the global blacklist flag is
     * not 1.
     */
    private List<MessageBlackList> listMessageBlackList(String messageObjectId){
        Map<String, Object> map = ParamMap.create("messageObjectId",messageObjectId).toMap();
        ValueMapList list = super.list(super.getQuery(MessageBlackListQuery.class, map));
        return list.stream().map(value -> new MessageBlackList(value)).collect(Collectors.toList());
    }

    @Override
    public FullMessageObject getMessageObjectByCode(String msgObjectCode) {
        // The code lookup always reads the database to find the id; only the assembly in
        // getMessageObject can come from the cache.
        Map<String, Object> map = ParamMap.create("msgObjectCode", msgObjectCode).toMap();
        ValueMap valueMap = super.get(super.getQuery(MessageObjectListQuery.class, map));
        MessageObject messageObject = new MessageObject(valueMap);
        return getMessageObject(messageObject.getMsgObjectId());
    }

    @Override
    @Transactional
    public void updateMessageObject(String id, MessageObject messageObject, List<MessageSendWay> sendWays, List<MessageRepeatPolicy> repeatPolicies, List<MessageBlackList> blackLists,List<MsgAction> actionList) {
        //消息对象更新
        super.update("k_msg_object",messageObject);
        //删除消息对象所有旧发送方式
        super.delete("k_msg_send_way","msgObjectId",new String[]{id});
        //批量插入新发送方式
        if(!sendWays.isEmpty()){
            List<String> sendWayCodes = sendWays.stream().map(MessageSendWay::getSendWayCode).collect(Collectors.toList());
            // New rows are copied from the global send ways with matching codes, so a code not in
            // the global table is dropped; only remind way and template come from the caller's
            // entry.
            List<GlobalSendWay> globalSendWayList = listGlobalSendWayByCode(sendWayCodes.toArray(new String[0]));
            List<MessageSendWay> sendWayList = globalSendWayList.stream().map(sendWay -> new MessageSendWay(sendWay)).collect(Collectors.toList());
            sendWayList.stream().forEach(sendWay->{
                sendWay.setMsgObjectId(id);
                // If the caller sent the same code twice, the first entry's remind way and
                // template win.
                Optional<MessageSendWay> findFirst = sendWays.stream().filter(item -> item.getSendWayCode().equals(sendWay.getSendWayCode())).findFirst();
                if(findFirst.isPresent()){
                    sendWay.setRemindWay(findFirst.get().getRemindWay());
                    sendWay.setMsgTemplate(findFirst.get().getMsgTemplate());
                }
            });
            super.batchAdd("k_msg_send_way",sendWayList);
        }
        //删除旧重复策略
        super.delete("k_msg_repeat_policy","msgObjectId",new String[]{id});
        //批量插入新重复策略(按策略编码取全局策略)
        if(!repeatPolicies.isEmpty() && messageObject.getIsGlobalRepeatPolicy() == 0){
            List<String> policyRuleCodes = repeatPolicies.stream().map(MessageRepeatPolicy::getPolicyRuleCode).collect(Collectors.toList());
            List<GlobalRepeatPolicy> globalRepeatPolicyList = listGlobalRepeatPolicyByCode(policyRuleCodes.toArray(new String[0]));
            List<MessageRepeatPolicy> messageRepeatPolicyList = globalRepeatPolicyList.stream().map(repeat -> new MessageRepeatPolicy(repeat)).collect(Collectors.toList());
            messageRepeatPolicyList.stream().forEach(repeat ->{
                repeat.setMsgObjectId(id);
                // Each global policy here was fetched by one of the caller's codes, so a matching
                // caller entry exists; its content replaces the global content.
                repeat.setPolicyRuleContent(repeatPolicies.stream().filter(item -> repeat.getPolicyRuleCode().equals(item.getPolicyRuleCode())).findFirst().get().getPolicyRuleContent());
            });
            super.batchAdd("k_msg_repeat_policy",messageRepeatPolicyList);
        }
        //删除旧黑名单
        super.delete("k_msg_back_list","msgObjectId",new String[]{id});
        //插入新黑名单(全局黑单标识为0)
        if(!blackLists.isEmpty() && messageObject.getIsGlobalBackList() == 0){
            List<String> userIds = blackLists.stream().map(MessageBlackList::getUserId).collect(Collectors.toList());
            List<User> userList = userService.listUserByIds(userIds.toArray(new String[0]));
            blackLists.forEach(item ->{
                item.setMsgObjectId(id);
                // Names come from the user table; a blacklisted id with no user makes get() throw
                // NoSuchElementException, rolling back the whole update.
                item.setName(userList.stream().filter(user -> user.getUserId().equals(item.getUserId())).findFirst().get().getUserName());
            });
            super.batchAdd("k_msg_back_list",blackLists);
        }

        //更新消息动作表
        actionList.forEach(item -> super.update("k_msg_action", item));

        //删除缓存
        CacheHelper.evict(id);
    }

    /**
     * Cached FullMessageObjects embed the global blacklist, policies and send way states, so a
     * change to those evicts every object entry.
     */
    private void evictMessageObjects(){
        // Lists every message object with no filter, then evicts each id in turn.
        listMessageObject(null).forEach(item -> CacheHelper.evict(item.getMsgObjectId()));
    }

    /**
     * Looks up global send ways by a set of codes, used to copy global settings into per-object
     * send ways.
     */
    private List<GlobalSendWay> listGlobalSendWayByCode(String[] codes){
        Map<String, Object> map = ParamMap.create("sendWayCodes",codes).toMap();
        ValueMapList list = super.list(super.getQuery(GlobalSendWayListQuery.class, map));
        return list.stream().map(item -> new GlobalSendWay(item)).collect(Collectors.toList());
    }

    /**
     * Looks up global repeat policies by a set of codes, used as the templates for per-object
     * policy rows.
     */
    private List<GlobalRepeatPolicy> listGlobalRepeatPolicyByCode(String[] codes){
        Map<String, Object> map = ParamMap.create("policyRuleCodes",codes).toMap();
        ValueMapList list = super.list(super.getQuery(GlobalRepeatPolicyListQuery.class, map));
        return list.stream().map(item -> new GlobalRepeatPolicy(item)).collect(Collectors.toList());
    }

    @Override
    public void sendMessage(String msgObjectCode, boolean async) {

    }

    @Override
    public List<GlobalSendWay> listSendWay(boolean state) {
        Map<String, Object> map = ParamMap.create().toMap();
        if(!state){
            map.put("notEqualsState", GlobalSendWay.STATE_NO);
        }
        ValueMapList list = super.list(super.getQuery(GlobalSendWayListQuery.class, map));
        return list.stream().map(item -> new GlobalSendWay(item)).collect(Collectors.toList());
    }

    @Override
    public void updateUrgency(String msgObjectId, boolean urgencyState) {
        Map<String, Object> map = ParamMap.create("msgObjectId", msgObjectId).toMap();
        if (urgencyState) {
            // The boolean is stored as 1 or 0 in the urgency column.
            map.put("urgency", 1);
        } else {
            map.put("urgency", 0);
        }
         super.update("k_msg_object", "msgObjectId", map);
         // The object row changed, so its cached copy is evicted.
         CacheHelper.evict(msgObjectId);
    }

    @Override
    @Transactional
    public void saveMsgSendRecords(List<MessageSendRecord> messageSendRecords) {
        // Runs in a transaction so that either the whole batch is saved or none of it is.
        super.batchAdd("k_msg_send_record", messageSendRecords);
    }

    @Override
    public void readMsgSendRecord(String[] sendRecordIds) {
        // One map carries both the new state value and the id array that the IN condition binds by
        // the name "sendRecordIds".
        Map<String, Object> map = ParamMap.create("state", MessageSendRecord.STATE_READ).set("sendRecordIds", sendRecordIds).toMap();
        BeanEntityDef entityDef = super.getEntityDef("k_msg_send_record");
        UpdateBuilder builder = new UpdateBuilder(entityDef, map);
        // Only rows whose SEND_RECORD_ID is among the given ids are marked read, in a single
        // statement.
        builder.where("SEND_RECORD_ID", ConditionBuilder.ConditionType.IN, "sendRecordIds");
        super.executeUpdate(builder.build());
    }

    @Override
    public List<MessageSendRecord> listRecordByLink(String[] linkMessageCodes) {
        // Returns send records whose link message code is among the given codes.
        Map<String, Object> map = ParamMap.create("linkMessageCodes", linkMessageCodes).toMap();
        ValueMapList list = super.list(super.getQuery(MessageSendRecordListQuery.class, map));
        return list.stream().map(item -> new MessageSendRecord(item)).collect(Collectors.toList());
    }

    @Override
    public List<MsgCallRecord> listMsgSendHistory(MsgSendHistoryQuery query, Page page) {
        // Text filters are copied from the query as they are; date bounds are added below only
        // when present.
        Map<String, Object> map = ParamMap.create("messageName", query.getMessageName())
                .set("sendWay", query.getSendWay())
                .set("sendNum", query.getSendNum())
                .set("sendState", query.getSendState())
                .set("groupName", query.getGroupName())
                .set("withdrawState",query.getWithdrawState())
                .toMap();
        // A new formatter is created on every call because SimpleDateFormat is not thread-safe.
        // Bounds are parsed with this pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both bounds share one try. A bound that does not match the pattern fails the query.
        try {
            if (query.getSendDateStart() != null) {
                map.put("sendDateStart", simpleDateFormat.parse(query.getSendDateStart()));
            }
            if (query.getSendDateEnd() != null) {
                map.put("sendDateEnd", simpleDateFormat.parse(query.getSendDateEnd()));
            }
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // Paged results are built directly as MsgCallRecord beans.
        List<MsgCallRecord> result = super.listForBean(super.getQuery(MsgCallRecordListQuery.class, map), page, MsgCallRecord::new);
        //补充发送方式
        List<GlobalSendWay> sendWayList = listSendWay(true);
        result.forEach(item ->{
            if(StringUtils.isNotEmpty(item.getSendWay())){
                StringBuffer buffer = new StringBuffer();
                sendWayList.forEach(sendWay->{
                    // Matching uses substring containment on the stored value; for a stored value
                    // containing codes "a" and "b" with names "Email" and "SMS", the buffer
                    // becomes "Email,SMS,".
                    if(item.getSendWay().contains(sendWay.getSendWayCode())){
                        buffer.append(sendWay.getSendWayName());
                        buffer.append(",");
                    }
                });
                if(buffer.length() > 0){
                    // The trailing comma is removed, giving "Email,SMS"; if no code matched, the
                    // stored codes are left unchanged.
                    item.setSendWay(buffer.toString().substring(0,buffer.length()-1));
                }
            }
        });
        return result;
    }

    @Override
    public List<MessageSendRecord> listSendHistoryDetails(HistorySendDetailsQuery query, Page page) {
        // The query object is passed directly as the parameter map, and results come back one page
        // at a time.
        ValueMapList list = super.list(super.getQuery(MessageSendRecordListQuery.class,query),page);
        return list.stream().map(item -> new MessageSendRecord(item)).collect(Collectors.toList());
    }

    @Override
    public GlobalSendWay getSendWayByCode(String sendWayCode) {
        Map<String, Object> map = ParamMap.create("sendWayCode",sendWayCode).toMap();
        // Returns the single global send way matching the code.
        ValueMap valueMap = super.get(super.getQuery(GlobalSendWayListQuery.class, map));
        return new GlobalSendWay(valueMap);
    }

    @Override
    public void addMsgCallRecord(MsgCallRecord msgCallRecord) {
        // Adds one call record row; no cache entry depends on it.
        super.add("k_msg_call_record",msgCallRecord);
    }

    @Override
    public List<MsgCallRecord> listCallRecord(String sendGroup) {
        // Returns every call record in the given send group, unpaged.
        Map<String, Object> map = ParamMap.create("sendGroup", sendGroup).toMap();
        ValueMapList list = super.list(super.getQuery(MsgCallRecordListQuery.class, map));
        return list.stream().map(item -> new MsgCallRecord(item)).collect(Collectors.toList());
    }

    @Override
    public GlobalConfig getGlobalConfig(String configKey) {
        Map<String, Object> map = ParamMap.create("configKey", configKey).toMap();
        // Returns the configuration entry for the given key as a GlobalConfig bean.
        return super.getForBean(super.getQuery(GlobalConfigQuery.class, map),GlobalConfig::new);
    }

    @Override
    public List<GlobalRemindWay> listGlobalRemindWay(boolean state) {
        Map<String, Object> map = ParamMap.create().toMap();
        // Same state filter as listSendWay: false adds notEqualsState set to
        // GlobalRemindWay.STATE_NO.
        if(!state){
            map.put("notEqualsState", GlobalRemindWay.STATE_NO);
        }
        ValueMapList list = super.list(super.getQuery(GlobalRemindWayListQuery.class, map));
        return list.stream().map(item -> new GlobalRemindWay(item)).collect(Collectors.toList());
    }

    @Override
    @Transactional
    public void updateGlobalSendWayConfig(MsgGlobalSendWayModel model) {
        //更新全局配置
        GlobalConfig globalConfig = model.getGlobalConfig();
        // Config, remind ways and send ways are written in that order within one transaction, and
        // caches are evicted only after all of them.
        updateGlobalConfig(globalConfig);
        //更新提醒方式
        List<GlobalRemindWay> remindWayList = model.getRemindWayList();
        remindWayList.forEach(item -> updateRemindWay(item));
        //更新发送方式
        List<GlobalSendWay> sendWayList = model.getSendWayList();
        sendWayList.forEach(item -> updateSendWay(item));
        // Cached message objects carry send way states copied by updateSendWay, so all of them are
        // evicted.
        evictMessageObjects();
    }

    @Transactional
    private void updateSendWay(GlobalSendWay sendWay) {
        super.update("k_msg_global_send_way",sendWay);
        // The send way's state is also copied to every per-object send way row with the same code,
        // so turning a global send way off reaches all objects that use it.
        super.update("k_msg_send_way","sendWayCode",ParamMap.create("state",sendWay.getState()).set("sendWayCode",sendWay.getSendWayCode()).toMap());
    }

    @Transactional
    private void updateRemindWay(GlobalRemindWay remindWay){
        // Updates one global remind way row from the bean's fields.
        super.update("k_msg_global_remind_way",remindWay);
    }

    @Transactional
    private void updateGlobalConfig(GlobalConfig config){
        // Updates the global config row from the bean's fields.
        super.update("k_msg_global_config",config);
    }

    @Override
    @Transactional
    public void updateWithdrawState(Integer type, Integer withdrawState, String[] ids) {
        //更新消息调用主表状态
        if(type == 1){
            //更新消息调用主表
            Map<String, Object> valueMap = ParamMap.create("callRecordIds", ids).set("withdrawState", withdrawState).toMap();
            BeanEntityDef callRecordDef = super.getEntityDef("k_msg_call_record");
            UpdateBuilder callRecordUpdateBuiler = new UpdateBuilder(callRecordDef, valueMap);
            callRecordUpdateBuiler.where("CALL_RECORD_ID", ConditionBuilder.ConditionType.IN, "callRecordIds");
            // Sets the new withdrawal state on all listed call records in one statement.
            super.executeUpdate(callRecordUpdateBuiler.build());

            //更新站内消息发送明细
            valueMap.put("sendWay","inner:msg");
            BeanEntityDef sendRecordDef = super.getEntityDef("k_msg_send_record");
            UpdateBuilder sendRecordUpdateBuiler = new UpdateBuilder(sendRecordDef, valueMap);
            sendRecordUpdateBuiler.where("CALL_RECORD_ID", ConditionBuilder.ConditionType.IN, "callRecordIds")
                    .and("SEND_WAY_CODE", ConditionBuilder.ConditionType.EQUALS,"sendWay");
            super.executeUpdate(sendRecordUpdateBuiler.build());
            //更新站内消息
            List<MessageSendRecord> recordList = super.listForBean(super.getQuery(MessageSendRecordListQuery.class, ParamMap.create("callRecordIds", ids).set("sendWayCode","inner:msg").toMap()), MessageSendRecord::new);
            // Duplicate link codes are removed so each inner message is updated only once.
            List<String> innerMessageIds = recordList.stream().map(MessageSendRecord::getLinkMessageCode).distinct().collect(Collectors.toList());
            // With no linked inner messages, the inner message service is not called.
            if(!innerMessageIds.isEmpty()){
                innerMessageService.updateWithdrawState(innerMessageIds,withdrawState);
            }

        }else {
            //更新站内消息发送明细
            Map<String, Object> valueMap = ParamMap.create("sendRecordIds", ids).set("withdrawState", withdrawState).set("sendWay","inner:msg").toMap();
            BeanEntityDef sendRecordDef = super.getEntityDef("k_msg_send_record");
            UpdateBuilder sendRecordUpdateBuiler = new UpdateBuilder(sendRecordDef, valueMap);
            sendRecordUpdateBuiler.where("SEND_RECORD_ID", ConditionBuilder.ConditionType.IN, "sendRecordIds")
                    .and("SEND_WAY_CODE", ConditionBuilder.ConditionType.EQUALS,"sendWay");
            super.executeUpdate(sendRecordUpdateBuiler.build());

            //更新站内消息
            List<MessageSendRecord> recordList = super.listForBean(super.getQuery(MessageSendRecordListQuery.class, ParamMap.create("sendRecordIds", ids).set("sendWayCode","inner:msg").toMap()), MessageSendRecord::new);
            List<String> innerMessageIds = recordList.stream().map(MessageSendRecord::getLinkMessageCode).distinct().collect(Collectors.toList());
            if(!innerMessageIds.isEmpty()){
                innerMessageService.updateWithdrawState(innerMessageIds,withdrawState);
            }
        }
    }
}
