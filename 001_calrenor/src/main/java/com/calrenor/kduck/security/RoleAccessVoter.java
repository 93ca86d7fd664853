package com.calrenor.kduck.security;

import org.springframework.security.access.AccessDecisionVoter;

/**
 * 访问投票器：每个Web请求都交由所有RoleAccessVoter投票，有一个同意即可访问
 */
public interface RoleAccessVoter extends AccessDecisionVoter<Object> {
}
