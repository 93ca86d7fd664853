-- Rows the service cannot run without.

-- ===== 001_calrenor: the administrator, who signs in as "admin" =====
INSERT INTO K_USER (USER_ID, USER_NAME, USER_TYPE) VALUES ('1', '管理员', 1);
INSERT INTO K_ACCOUNT (ACCOUNT_ID, USER_ID, DISPLAY_NAME, ACCOUNT_NAME, ACCOUNT_STATE, ENABLE_MFA)
VALUES ('1', '1', '管理员', 'admin', 1, 0);

-- ===== 006_service: the default storage rule (content kept in K_FILE_BLOB by the bean blobRuleResolver) =====
INSERT INTO K_FILE_DEFINE (FILE_DEFINE_ID, FILE_DEFINE_NAME, DEFINE_RULE_CLASS, MATCH_RULE, FILE_DEFINE_CONFIG, PRIORITY,
    DEFAULT_RULE, STATE, HISTORY_ID, CREATE_TIME)
VALUES ('1', '数据库存储', 'blobRuleResolver', '.jpg,.jpeg,.png,.gif,.bmp,.txt,.pdf,.doc,.docx,.xls,.xlsx,.zip', '', 0, 1, 1, '1',
    CURRENT_TIMESTAMP);

-- ===== 003_module: the top menu, under which every menu is added =====
INSERT INTO K_MENU (MENU_ID, PARENT_ID, MENU_NAME, DATA_PATH, ORDER_NUM) VALUES ('-1', '-2', '顶级菜单', '/-1/', 0);

-- ===== 003_module: the organization types (dictionary orgType), read by the post template export =====
INSERT INTO K_DICTIONARY (DICT_ID, DICT_NAME, DICT_CODE, GROUP_NAME, ORDER_NUM) VALUES ('orgType', '机构类型', 'orgType', '机构', 0);
INSERT INTO K_DICTIONARY_ITEM (ITEM_ID, DICT_ID, ITEM_NAME, ITEM_CODE, STATE, ORDER_NUM) VALUES ('orgType1', 'orgType', '公司', '1', 1, 0);
INSERT INTO K_DICTIONARY_ITEM (ITEM_ID, DICT_ID, ITEM_NAME, ITEM_CODE, STATE, ORDER_NUM) VALUES ('orgType2', 'orgType', '部门', '2', 1, 1);

-- ===== 003_module: messages, the inner message send way that the message service names =====
INSERT INTO K_MSG_GLOBAL_SEND_WAY (SEND_WAY_CODE, SEND_WAY_NAME, STATE) VALUES ('inner:msg', '站内消息', 1);
