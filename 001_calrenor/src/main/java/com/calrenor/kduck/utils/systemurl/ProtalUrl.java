/*
 * Claims only the code "portal". A successful matchCode stores system.code.portalUrl as the base
 * address for the inherited SystemUrl builders, so it must precede any link-building call.
 */
package com.calrenor.kduck.utils.systemurl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ProtalUrl extends SystemUrl {
    @Value("${system.code.portalUrl}")
    private String portalUrl;

    private static final List<String> systemCodeMatch;
    static {
        List<String> systemCodeMatchList = new ArrayList<>();
        systemCodeMatchList.add("portal");
        systemCodeMatch = Collections.unmodifiableList(systemCodeMatchList);
    }
    @Override
    public boolean matchCode(String systemCode) {
        // A code with different case or spacing does not match.
        if (systemCodeMatch.contains(systemCode)) {
            setSystemUrl(portalUrl);
            return true;
        }
        return false;
    }
}
