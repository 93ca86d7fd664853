/*
 * Claims the codes "gongjian" and "YWX03". A successful matchCode stores system.code.ghUrl as the
 * base address used by the inherited SystemUrl builders, so it has to be called before building
 * any link.
 */
package com.calrenor.kduck.utils.systemurl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class GhUrl extends SystemUrl {
    @Value("${system.code.ghUrl}")
    private String ghUrl;

    private static final List<String> systemCodeMatch;
    static {
        List<String> systemCodeMatchList = new ArrayList<>();
        systemCodeMatchList.add("gongjian");
        systemCodeMatchList.add("YWX03");
        systemCodeMatch = Collections.unmodifiableList(systemCodeMatchList);
    }
    @Override
    public boolean matchCode(String systemCode) {
        // Exact string match; any other code leaves the stored base address untouched.
        if (systemCodeMatch.contains(systemCode)) {
            setSystemUrl(ghUrl);
            return true;
        }
        return false;
    }

}
