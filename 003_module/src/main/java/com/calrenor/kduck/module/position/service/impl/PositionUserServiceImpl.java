/*
 * Lists the positions held by a group of users by joining the position-user link table to the
 * position table.
 */
package com.calrenor.kduck.module.position.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.position.service.Position;
import com.calrenor.kduck.module.position.service.PositionService;
import com.calrenor.kduck.module.position.service.PositionUserService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.stereotype.Service;

/**
 * 岗位人员实现
 */
@Service
public class PositionUserServiceImpl extends DefaultService implements PositionUserService {

    @Override
    public List<Position> listByUserIds(String[] userIds) {
        // Returns an empty list before querying, because an empty IN condition would be dropped
        // and match every link.
        if (ArrayUtils.isEmpty(userIds)) {
            return new ArrayList<>();
        }
        BeanEntityDef positionUser = super.getEntityDef(TABLE_POSITION_USER);
        BeanEntityDef position = super.getEntityDef(PositionService.TABLE_POSITION);
        SelectBuilder builder = new SelectBuilder(ParamMap.create("userIds", userIds).toMap());
        // Every position field is bound, plus userId from the link. Each row then carries which
        // user it belongs to, and a position held by several of the users appears once per user.
        builder.bindFields("p", position.getFieldList()).bindFields("pu", BeanDefUtils.includeField(positionUser.getFieldList(), "userId"));
        builder.from("pu", positionUser).innerJoinOn("p", position, "positionId");
        // Rows are ordered by the position's ORDER_NUM only, so positions from different
        // organizations and users are interleaved.
        builder.where("pu.USER_ID", ConditionBuilder.ConditionType.IN, "userIds").orderBy().asc("p.ORDER_NUM");
        return super.listForBean(builder.build(), Position::new);
    }
}
