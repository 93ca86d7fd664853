/*
 * Exercises the message service against rows written directly with SQL: global send ways, remind
 * ways, config, blacklist, repeat policies, message objects, and call and send records. Each test
 * builds its ids from one nanoTime prefix. Because the global tables are shared, mine keeps only
 * result rows whose chosen field starts with that prefix. After a global change, several checks
 * read the full message object through getMessageObject to confirm that objects set to follow
 * global settings pick up the new values.
 */
package com.calrenor.kduck.module.message.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrenor.ServiceTest;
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

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

@ServiceTest
class MessageServiceTest {

    @Autowired
    private MessageService messageService;

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * Binds the single :id parameter, which the SQL text extends with || suffixes.
     */
    private void sql(String sql, String id) {
        jdbc.update(sql, Map.of("id", id));
    }

    /** 消息对象id为id，编码为id || 'c' */
    private void messageObject(String id, int globalLists) {
        // Name, group and code are the id plus n, g and c; both global flags take globalLists, and
        // urgency starts at 0.
        jdbc.update("INSERT INTO K_MSG_OBJECT (MSG_OBJECT_ID, MSG_OBJECT_CODE, MESSAGE_NAME, GROUP_NAME, IS_GLOBAL_BACK_LIST,"
                + " IS_GLOBAL_REPEAT_POLICY, URGENCY) VALUES (:id, :id || 'c', :id || 'n', :id || 'g', :g, :g, 0)", Map.of("id", id, "g", globalLists));
    }

    /**
     * Rows are treated as maps; String.valueOf turns a missing value into "null", which does not
     * match the prefix.
     */
    private static <T> List<T> mine(List<T> list, String id, String key) {
        return list.stream().filter(m -> String.valueOf(((Map<?, ?>) m).get(key)).startsWith(id)).collect(Collectors.toList());
    }

    private static List<Object> values(List<? extends Map<String, Object>> list, String key) {
        return list.stream().map(m -> m.get(key)).collect(Collectors.toList());
    }

    @Test
    void sendWaysRemindWaysAndConfigAreListedAndUpdated() {
        String id = "ms" + System.nanoTime();
        // Send way a is enabled with state 1, and b is disabled with state 0.
        sql("INSERT INTO K_MSG_GLOBAL_SEND_WAY VALUES (:id || 'a', '短信', 1), (:id || 'b', '邮件', 0)", id);
        sql("INSERT INTO K_MSG_GLOBAL_REMIND_WAY VALUES (:id || 'r', '弹窗', 0)", id);
        sql("INSERT INTO K_MSG_GLOBAL_CONFIG VALUES (:id, 'v1')", id);
        messageObject(id, 1);
        sql("INSERT INTO K_MSG_SEND_WAY (SEND_WAY_ID, MSG_OBJECT_ID, SEND_WAY_CODE, STATE) VALUES (:id, :id, :id || 'b', 0)", id);

        // With false only enabled ways are listed, so a alone; with true both are listed.
        assertEquals(List.of(id + "a"), values(mine(messageService.listSendWay(false), id, "sendWayCode"), "sendWayCode"));
        assertEquals(2, mine(messageService.listSendWay(true), id, "sendWayCode").size());
        // The remind way has state 0, so it appears only when all ways are asked for.
        assertEquals(List.of(), mine(messageService.listGlobalRemindWay(false), id, "remindWayCode"));
        assertEquals(1, mine(messageService.listGlobalRemindWay(true), id, "remindWayCode").size());
        assertEquals("短信", messageService.getSendWayByCode(id + "a").getSendWayName());
        assertEquals("v1", messageService.getGlobalConfig(id).get("configValue"));
        // The object's own send way row starts with state 0.
        assertEquals(0, messageService.getMessageObject(id).getSendWays().get(0).get("state"));

        MsgGlobalSendWayModel model = new MsgGlobalSendWayModel();
        // One call enables b and r and changes the config value to v2.
        model.setSendWayList(List.of(new GlobalSendWay(Map.of("sendWayCode", id + "b", "state", 1))));
        model.setRemindWayList(List.of(new GlobalRemindWay(Map.of("remindWayCode", id + "r", "state", 1))));
        model.setGlobalConfig(new GlobalConfig(Map.of("configKey", id, "configValue", "v2")));
        messageService.updateGlobalSendWayConfig(model);

        assertEquals(2, mine(messageService.listSendWay(false), id, "sendWayCode").size());
        assertEquals(1, mine(messageService.listGlobalRemindWay(false), id, "remindWayCode").size());
        assertEquals("v2", messageService.getGlobalConfig(id).get("configValue"));
        // 全局状态带到各消息对象的发送方式，缓存的完整消息对象也随之更新
        assertEquals(1, messageService.listMessageSendWay(new String[]{id}).get(0).get("state"));
        assertEquals(1, messageService.getMessageObject(id).getSendWays().get(0).get("state"));
    }

    @Test
    void globalBlackListIsAddedListedWithAccountOrgAndPostsAndDeleted() {
        String id = "mb" + System.nanoTime();
        // User 1 gets an account, an organization and two positions; user 2 has none of these.
        sql("INSERT INTO K_USER (USER_ID, USER_NAME) VALUES (:id || '1', '张一'), (:id || '2', '张二')", id);
        sql("INSERT INTO K_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_NAME) VALUES (:id, :id || '1', :id || 'a')", id);
        sql("INSERT INTO K_ORGANIZATION (ORG_ID, ORG_NAME) VALUES (:id, '部门')", id);
        sql("INSERT INTO K_ORGANIZATION_USER (ORG_USER_ID, ORG_ID, USER_ID, USER_TYPE) VALUES (:id, :id, :id || '1', 1)", id);
        sql("INSERT INTO K_POSITION (POSITION_ID, POSITION_NAME, ORDER_NUM) VALUES (:id || 'p', '岗A', 1), (:id || 'q', '岗B', 2)", id);
        sql("INSERT INTO K_POSITION_USER VALUES (:id || 'p', :id || 'p', :id || '1'), (:id || 'q', :id || 'q', :id || '1')", id);
        messageObject(id, 1);
        // The object's flag is 1, so it follows the global blacklist, which is empty for these
        // users at first.
        assertEquals(List.of(), mine(messageService.getMessageObject(id).getBlackLists(), id, "userId"));

        messageService.addGlobalBackList(new String[]{id + "1", id + "2"});
        // 已在名单中的用户不再加入
        messageService.addGlobalBackList(new String[]{id + "1"});

        List<GlobalBlackList> list = mine(messageService.listGlobalBlackList(true, null), id, "userId");
        // Each user appears once despite the second add, in id order.
        assertEquals(List.of(id + "1", id + "2"), values(list, "userId"));
        // The account, the organization and the two position names joined with a comma all come
        // from the rows inserted above.
        assertEquals(List.of("张一", id + "a", "部门", "岗A,岗B"), List.of(list.get(0).getUserName(),
                list.get(0).get("accountName"), list.get(0).get("orgName"), list.get(0).get("positionName")));
        // The object that follows the global list now shows both users by name.
        assertEquals(List.of("张一", "张二"), values(mine(messageService.getMessageObject(id).getBlackLists(), id, "userId"), "name"));

        // Page size 1 returns one row, and the count is at least 2 because the shared table may
        // hold rows from other tests.
        Page page = new Page();
        page.setPageSize(1);
        assertEquals(1, messageService.listGlobalBlackList(false, page).size());
        assertTrue(page.getCount() >= 2);

        messageService.deleteGlobalBackList(new String[]{id + "1", id + "2"});
        assertEquals(List.of(), mine(messageService.listGlobalBlackList(true, null), id, "userId"));
        assertEquals(List.of(), mine(messageService.getMessageObject(id).getBlackLists(), id, "userId"));
    }

    @Test
    void globalRepeatPoliciesAreListedAndBatchUpdated() {
        String id = "mp" + System.nanoTime();
        // The policy contents are the strings '1' and '2'.
        sql("INSERT INTO K_MSG_GLOBAL_REPEAT_POLICY VALUES (:id || '1', '1'), (:id || '2', '2')", id);
        messageObject(id, 1);
        // The integer 10 is stored and read back as the string "10", and policy 2 is left
        // untouched.
        messageService.batchUpdateGlobalRepeatPolicy(Map.of(id + "1", 10));
        List<GlobalRepeatPolicy> policies = mine(messageService.listGlobalRepeatPolicy(), id, "policyRuleCode");
        assertEquals(List.of("10", "2"), values(policies, "policyRuleContent"));
        assertEquals("2", messageService.getMessageObject(id).getRepeatRule().getRules().get(id + "2"));

        // 全局策略变更后，采用全局策略的消息对象随之更新
        messageService.batchUpdateGlobalRepeatPolicy(Map.of(id + "2", 20));
        // Reading get(1) relies on the list order putting the id+"2" policy second.
        assertEquals("20", mine(messageService.listGlobalRepeatPolicy(), id, "policyRuleCode").get(1).getPolicyRuleContent());
        assertEquals("20", messageService.getMessageObject(id).getRepeatRule().getRules().get(id + "2"));
    }

    @Test
    void messageObjectIsListedGotWholeAndUpdatedWithItsSettings() {
        String id = "mo" + System.nanoTime();
        // Flag 0 means the object follows neither global lists nor global policies.
        messageObject(id, 0);
        sql("INSERT INTO K_MSG_GLOBAL_SEND_WAY VALUES (:id, '短信', 1)", id);
        sql("INSERT INTO K_MSG_GLOBAL_REPEAT_POLICY VALUES (:id, '1')", id);
        sql("INSERT INTO K_USER (USER_ID, USER_NAME) VALUES (:id, '丙')", id);
        sql("INSERT INTO K_MSG_ACTION VALUES (:id, :id, '查看', '/a')", id);
        // A null query lists all objects, which are then filtered here to this prefix.
        assertEquals(1, mine(messageService.listMessageObject(null), id, "msgObjectId").size());
        assertEquals(List.of(id), values(messageService.listMessageObject(new MessageObjectQuery(Map.of("msgObjectCode", id + "c"))), "msgObjectId"));
        // No send way rows exist for the object yet, so the list is empty.
        assertEquals(List.of(), messageService.getMessageObject(id).getSendWays());

        // 不带编码的对象只更新给出的属性；没有全局发送方式的编码被略去
        MessageObject object = new MessageObject(Map.of("msgObjectId", id, "messageName", "新名称", "isGlobalRepeatPolicy", 0, "isGlobalBackList", 0));
        MessageSendWay sendWay = new MessageSendWay(Map.of("sendWayCode", id, "remindWay", "r", "msgTemplate", "t"));
        messageService.updateMessageObject(id, object, List.of(sendWay, new MessageSendWay(Map.of("sendWayCode", id + "x"))),
                List.of(new MessageRepeatPolicy(Map.of("policyRuleCode", id, "policyRuleContent", "3"))),
                List.of(new MessageBlackList(Map.of("userId", id))), List.of(new MsgAction(Map.of("actionId", id, "actionName", "处理"))));
        // The value true is stored as urgency 1.
        messageService.updateUrgency(id, true);

        FullMessageObject full = messageService.getMessageObjectByCode(id + "c");
        // The group name was not part of the update and stays the id plus g.
        assertEquals(List.of("新名称", 1, id + "g"), List.of(full.getMessageObject().getMessageName(),
                full.getMessageObject().getUrgency(), full.getMessageObject().getGroupName()));
        // The send way name and state come from the global send way with the same code, giving
        // name 短信 and state 1.
        assertEquals(List.of(List.of(id, "短信", "r", "t", 1)), full.getSendWays().stream().map(w -> List.of(w.getSendWayCode(),
                w.get("sendWayName"), w.getRemindWay(), w.getMsgTemplate(), w.get("state"))).collect(Collectors.toList()));
        // The object's own repeat rules replace the global ones, giving just this code with 3.
        assertEquals(Map.of(id, "3"), full.getRepeatRule().getRules());
        assertEquals(List.of("丙"), values(full.getBlackLists(), "name"));
        assertEquals(List.of("处理"), values(full.getActionList(), "actionName"));
        // Only the send way whose code has a global entry was stored.
        assertEquals(1, messageService.listMessageSendWay(new String[]{id}).size());
    }

    @Test
    void callRecordsAndPagedSendHistoryWithDateBoundsAndDetails() {
        String id = "mh" + System.nanoTime();
        messageObject(id, 0);
        sql("INSERT INTO K_MSG_GLOBAL_SEND_WAY VALUES (:id, '短信', 1)", id);
        // Two call records are made for the object, and their send way field lists inner:msg and
        // the prefix code.
        for (String[] r : new String[][]{{"1", "2026-01-10 10:00:00"}, {"2", "2026-03-01 10:00:00"}}) {
            messageService.addMsgCallRecord(new MsgCallRecord(Map.of("callRecordId", id + r[0], "msgObjectId", id, "sendGroup", id,
                    "sendWay", "inner:msg," + id, "sendDate", Timestamp.valueOf(r[1]))));
        }
        // Both send records hang on the first call record.
        messageService.saveMsgSendRecords(List.of(new MessageSendRecord(Map.of("callRecordId", id + "1", "sendWayCode", id)),
                new MessageSendRecord(Map.of("callRecordId", id + "1", "sendWayCode", "inner:msg"))));
        // Given the object id, listCallRecord finds both call records.
        assertEquals(2, messageService.listCallRecord(id).size());

        Page page = new Page();
        // The group name and date bounds keep only the first call record, and its stored send way
        // codes come back as display names.
        List<MsgCallRecord> history = messageService.listMsgSendHistory(new MsgSendHistoryQuery(Map.of("groupName", id + "g",
                "sendDateStart", "2026-01-01 00:00:00", "sendDateEnd", "2026-01-31 23:59:59")), page);
        assertEquals(List.of(List.of(id + "1", "站内消息,短信", id + "n")), history.stream()
                .map(h -> List.of(h.get("callRecordId"), h.getSendWay(), h.get("messageName"))).collect(Collectors.toList()));
        assertEquals(1, page.getCount());
        // The details for the first call record list its two send records.
        assertEquals(2, messageService.listSendHistoryDetails(new HistorySendDetailsQuery(Map.of("callRecordId", id + "1")), new Page()).size());
    }

    @Test
    void sendRecordsAreReadFoundByLinkAndWithdrawnWithTheirInnerMessages() {
        String id = "mw" + System.nanoTime();
        // Sets up one call record and two inner messages, i and j, all with withdraw state 0.
        sql("INSERT INTO K_MSG_CALL_RECORD (CALL_RECORD_ID, WITHDRAW_STATE) VALUES (:id, 0)", id);
        sql("INSERT INTO K_MSG_INNER_MESSAGE VALUES (:id || 'i', 0), (:id || 'j', 0)", id);
        // 站内消息及另一发送方式的记录，后者的关联编码恰与另一条站内消息相同
        messageService.saveMsgSendRecords(List.of(
                new MessageSendRecord(Map.of("sendRecordId", id + "i", "callRecordId", id, "sendWayCode", "inner:msg", "state", 0, "withdrawState", 0, "linkMessageCode", id + "i")),
                new MessageSendRecord(Map.of("sendRecordId", id + "s", "callRecordId", id, "sendWayCode", "sms", "state", 0, "withdrawState", 0, "linkMessageCode", id + "j"))));
        // Reading record i sets it to STATE_READ, while the sms record found by link j keeps state
        // 0.
        messageService.readMsgSendRecord(new String[]{id + "i"});
        assertEquals(List.of(MessageSendRecord.STATE_READ), values(messageService.listRecordByLink(new String[]{id + "i"}), "state"));
        assertEquals(List.of(0), values(messageService.listRecordByLink(new String[]{id + "j"}), "state"));

        // Withdrawing by call record id sets 1 on the call record, the inner-message record i and
        // inner message i, while the sms record and message j stay 0 even though they share link
        // code j.
        messageService.updateWithdrawState(1, 1, new String[]{id});
        assertEquals(List.of(1, 1, 0, 1, 0), withdrawStates(id));
        // Withdrawing by send record ids i and s sets 2 on record i and inner message i only, and
        // the sms record stays 0.
        messageService.updateWithdrawState(2, 2, new String[]{id + "i", id + "s"});
        assertEquals(List.of(1, 2, 0, 2, 0), withdrawStates(id));
    }

    /** 调用记录、站内与其它发送记录、两条站内消息的撤回状态 */
    private List<Object> withdrawStates(String id) {
        List<Object> states = jdbc.queryForList("SELECT WITHDRAW_STATE FROM K_MSG_CALL_RECORD WHERE CALL_RECORD_ID = :id", Map.of("id", id), Object.class);
        states.addAll(jdbc.queryForList("SELECT WITHDRAW_STATE FROM K_MSG_SEND_RECORD WHERE CALL_RECORD_ID = :id ORDER BY SEND_RECORD_ID", Map.of("id", id), Object.class));
        // LIKE id || '_' matches the prefix plus exactly one character, here i and j, so the list
        // has five entries.
        states.addAll(jdbc.queryForList("SELECT WITHDRAW_STATE FROM K_MSG_INNER_MESSAGE WHERE INNER_MESSAGE_ID LIKE :id || '_' ORDER BY INNER_MESSAGE_ID", Map.of("id", id), Object.class));
        return states;
    }
}
