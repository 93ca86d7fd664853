/*
 * Writes a new withdraw state to a list of inner message rows in one update statement.
 */
package com.calrenor.kduck.module.message.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;
import com.calrenor.kduck.module.message.service.InnerMessageService;
import com.calrenor.kduck.service.DefaultService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 站内消息实现
 */
@Service
public class InnerMessageServiceImpl extends DefaultService implements InnerMessageService {

    @Override
    public void updateWithdrawState(List<String> innerMessageIds, Integer withdrawState) {
        // A single map carries both the new withdrawState value and the id list that the where
        // clause reads under "innerMessageIds".
        UpdateBuilder builder = new UpdateBuilder(super.getEntityDef(TABLE_INNER_MESSAGE),
                ParamMap.create("withdrawState", withdrawState).set("innerMessageIds", innerMessageIds).toMap());
        // The IN condition covers every id in the list in one statement.
        builder.where("INNER_MESSAGE_ID", ConditionBuilder.ConditionType.IN, "innerMessageIds");
        super.executeUpdate(builder.build());
    }
}
