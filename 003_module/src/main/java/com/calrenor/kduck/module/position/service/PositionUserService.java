/*
 * Contract for position memberships that also publishes the membership table name, which other
 * services use in their joins.
 */
package com.calrenor.kduck.module.position.service;

import java.util.List;

/**
 * 岗位人员
 */
public interface PositionUserService {

    /**
     * Entity code that callers pass to getEntityDef when joining memberships.
     */
    String TABLE_POSITION_USER = "k_position_user";

    /**
     * 用户所在的岗位，每个岗位带有其用户的userId（一个用户在几个岗位时有几行）
     *
     * @param userIds
     * @return
     */
    List<Position> listByUserIds(String[] userIds);
}
