/*
 * Entry point for building links by system code. Each getSystemUrl overload walks the injected
 * SystemUrlFactory beans in list order and stops at the first whose matchCode accepts the code. It
 * then delegates to that bean's matching getForwardUrl overload or to getSystemUrl. An unmatched
 * code gives null. Because matchCode stores the base address on the bean it matches, the check and
 * the build run back to back on the same bean.
 */
package com.calrenor.kduck.utils.systemurl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SystemUrlUtils {
    @Autowired
    private List<SystemUrlFactory> systemUrlFactory;
    // 推送链接
    public String getSystemUrl(String systemCode, String scopeId, String sourceUrl, String accessToken){
        // With scope id and access token, the bean's token-taking getForwardUrl is used.
        for (SystemUrlFactory urlFactory : systemUrlFactory) {
            if(urlFactory.matchCode(systemCode))
                return urlFactory.getForwardUrl(scopeId, sourceUrl, accessToken);
        }
        return null;
    }
    public String getSystemUrl(String systemCode, String scopeId, String sourceUrl){
        for (SystemUrlFactory urlFactory : systemUrlFactory) {
            if(urlFactory.matchCode(systemCode))
                return urlFactory.getForwardUrl(scopeId, sourceUrl);
        }
        return null;
    }
    public String getSystemUrl(String systemCode, String sourceUrl){
        for (SystemUrlFactory urlFactory : systemUrlFactory) {
            if(urlFactory.matchCode(systemCode))
                return urlFactory.getForwardUrl(sourceUrl);
        }
        return null;
    }
    // 主页链接
    public String getSystemUrl(String systemCode){
        for (SystemUrlFactory urlFactory : systemUrlFactory) {
            if(urlFactory.matchCode(systemCode))
                return urlFactory.getSystemUrl(systemCode);
        }
        return null;
    }
}
