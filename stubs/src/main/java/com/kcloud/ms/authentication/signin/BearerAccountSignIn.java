/*
 * Stand-in for the outside sign-in service (not part of this project). It takes
 * "Authorization: Bearer <account name>", finds that account in v_user_account and signs its user
 * in for the request. No password or token is checked.
 */
package com.kcloud.ms.authentication.signin;

import com.calrenor.kduck.auth.AuthUserInfo;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.user.service.User;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.ValueMap;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AuthenticationConverter;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;
import org.springframework.stereotype.Component;

@Component
public class BearerAccountSignIn extends DefaultService implements AuthenticationConverter {

    private static final String BEARER = "Bearer ";

    @Override
    public Authentication convert(HttpServletRequest request) {
        String header = request.getHeader("Authorization");
        if (header == null || !header.startsWith(BEARER)) {
            return null;
        }
        SelectBuilder builder = new SelectBuilder(getEntityDef("v_user_account"),
                ParamMap.create("accountName", header.substring(BEARER.length()).trim()).toMap());
        builder.where("ACCOUNT_NAME", ConditionBuilder.ConditionType.EQUALS, "accountName");
        ValueMap account = get(builder.build());
        if (account == null) {
            return null;
        }
        return new PreAuthenticatedAuthenticationToken(new AuthUserInfo(new User(account)), null, Collections.emptyList());
    }
}
