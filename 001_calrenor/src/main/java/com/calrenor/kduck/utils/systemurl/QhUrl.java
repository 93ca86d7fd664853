/*
 * Claims the codes "qihua" and "YWX06". A successful matchCode stores system.code.qhUrl as the
 * base address that the inherited SystemUrl builders prefix, so it must be called before them.
 */
package com.calrenor.kduck.utils.systemurl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class QhUrl extends SystemUrl {
    @Value("${system.code.qhUrl}")
    private String qhUrl;

    private static final List<String> systemCodeMatch;
    static {
        List<String> systemCodeMatchList = new ArrayList<>();
        systemCodeMatchList.add("qihua");
        systemCodeMatchList.add("YWX06");
        systemCodeMatch = Collections.unmodifiableList(systemCodeMatchList);
    }
    @Override
    public boolean matchCode(String systemCode) {
        // Exact match only; a failed match leaves the stored base address unchanged.
        if (systemCodeMatch.contains(systemCode)) {
            setSystemUrl(qhUrl);
            return true;
        }
        return false;
    }
}
