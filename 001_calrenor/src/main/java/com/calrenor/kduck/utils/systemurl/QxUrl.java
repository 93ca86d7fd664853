/*
 * Claims the codes "qixuan" and "YWX05". A successful matchCode stores system.code.qxUrl as the
 * base address prefixed by the inherited SystemUrl builders, so it must come first.
 */
package com.calrenor.kduck.utils.systemurl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class QxUrl extends SystemUrl {
    @Value("${system.code.qxUrl}")
    private String qxUrl;

    private static final List<String> systemCodeMatch;
    static {
        List<String> systemCodeMatchList = new ArrayList<>();
        systemCodeMatchList.add("qixuan");
        systemCodeMatchList.add("YWX05");
        systemCodeMatch = Collections.unmodifiableList(systemCodeMatchList);
    }
    @Override
    public boolean matchCode(String systemCode) {
        // Exact match only; a failed match leaves the stored base address unchanged.
        if (systemCodeMatch.contains(systemCode)) {
            setSystemUrl(qxUrl);
            return true;
        }
        return false;
    }
}
