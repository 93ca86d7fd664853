/*
 * Looks up users in K_USER by a list of ids and returns each matching row as a User.
 */
package com.calrenor.kduck.module.user.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.user.service.User;
import com.calrenor.kduck.module.user.service.UserService;
import com.calrenor.kduck.service.DefaultService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 用户实现
 */
@Service
public class UserServiceImpl extends DefaultService implements UserService {

    @Override
    public List<User> listUserByIds(String[] userIds) {
        // The id array is bound under the key userIds, and the IN condition on USER_ID refers to
        // that key.
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_USER), ParamMap.create("userIds", userIds).toMap());
        builder.where("USER_ID", ConditionBuilder.ConditionType.IN, "userIds");
        return super.listForBean(builder.build(), User::new);
    }
}
