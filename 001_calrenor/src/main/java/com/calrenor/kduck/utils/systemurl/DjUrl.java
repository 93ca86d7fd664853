/*
 * Claims the system codes "dangjian" and "YWX01". A successful matchCode stores the
 * system.code.djUrl property as the inherited base address, which the SystemUrl link builders then
 * put in front of every link, so matchCode must run before any of them.
 */
package com.calrenor.kduck.utils.systemurl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DjUrl extends SystemUrl {
    @Value("${system.code.djUrl}")
    private String djUrl;

    private static final List<String> systemCodeMatch;
    static {
        List<String> systemCodeMatchList = new ArrayList<>();
        systemCodeMatchList.add("dangjian");
        systemCodeMatchList.add("YWX01");
        systemCodeMatch = Collections.unmodifiableList(systemCodeMatchList);
    }
    @Override
    public boolean matchCode(String systemCode) {
        // Matching uses List.contains, so codes must match exactly and case-sensitively; a null
        // code simply fails.
        if (systemCodeMatch.contains(systemCode)) {
            setSystemUrl(djUrl);
            return true;
        }
        return false;
    }
}
