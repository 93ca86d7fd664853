package com.calrenor.security;

import com.calrenor.kduck.security.RoleAccessVoter;
import com.calrenor.kduck.security.principal.AuthUserHolder;

import java.util.Collection;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

@Component
public class BoeRoleAccessVoter implements RoleAccessVoter {
    @Override
    public boolean supports(ConfigAttribute configAttribute) {
        return true;
    }

    @Override
    public int vote(Authentication authentication, Object object, Collection collection) {
        return AuthUserHolder.getAuthUser() != null ? ACCESS_GRANTED : ACCESS_DENIED;
    }

    @Override
    public boolean supports(Class clazz) {
        return true;
    }
}
