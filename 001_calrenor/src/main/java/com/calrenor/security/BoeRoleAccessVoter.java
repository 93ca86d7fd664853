/*
 * Access voter that denies a request when Spring's RoleVoter denies it or, for web requests, when
 * the expression voter denies it, and otherwise grants only if AuthUserHolder has a current user.
 */
package com.calrenor.security;

import com.calrenor.kduck.security.RoleAccessVoter;
import com.calrenor.kduck.security.principal.AuthUserHolder;

import java.util.Collection;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.vote.RoleVoter;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.expression.WebExpressionVoter;
import org.springframework.stereotype.Component;

@Component
public class BoeRoleAccessVoter implements RoleAccessVoter {
    // 请求配置的角色属性（ROLE_前缀）及访问表达式，均须由当前用户满足
    private final RoleVoter roleVoter = new RoleVoter();
    private final WebExpressionVoter expressionVoter = new WebExpressionVoter();

    /**
     * Claims every attribute, leaving it to the delegate voters to pick the ones they handle.
     */
    @Override
    public boolean supports(ConfigAttribute configAttribute) {
        return true;
    }

    @Override
    public int vote(Authentication authentication, Object object, Collection collection) {
        // && binds tighter than ||, so the expression check runs only for FilterInvocation
        // objects; a delegate that abstains does not cause a denial.
        if (roleVoter.vote(authentication, object, collection) == ACCESS_DENIED || object instanceof FilterInvocation
                && expressionVoter.vote(authentication, (FilterInvocation) object, collection) == ACCESS_DENIED) {
            return ACCESS_DENIED;
        }
        return AuthUserHolder.getAuthUser() != null ? ACCESS_GRANTED : ACCESS_DENIED;
    }

    @Override
    public boolean supports(Class clazz) {
        return true;
    }
}
