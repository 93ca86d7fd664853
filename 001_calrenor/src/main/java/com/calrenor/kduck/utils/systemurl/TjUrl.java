/*
 * Claims the codes "tuanjian" and "YWX04". A successful matchCode stores system.code.tjUrl as the
 * base address for the inherited SystemUrl builders, so it must be called before any link is
 * built.
 */
package com.calrenor.kduck.utils.systemurl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TjUrl extends SystemUrl {
    @Value("${system.code.tjUrl}")
    private String tjUrl;

    private static final List<String> systemCodeMatch;
    static {
        List<String> systemCodeMatchList = new ArrayList<>();
        systemCodeMatchList.add("tuanjian");
        systemCodeMatchList.add("YWX04");
        systemCodeMatch = Collections.unmodifiableList(systemCodeMatchList);
    }
    @Override
    public boolean matchCode(String systemCode) {
        // Exact match only; a failed match leaves the stored base address unchanged.
        if (systemCodeMatch.contains(systemCode)) {
            setSystemUrl(tjUrl);
            return true;
        }
        return false;
    }
}
