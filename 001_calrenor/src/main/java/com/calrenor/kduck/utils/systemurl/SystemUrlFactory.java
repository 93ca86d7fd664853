/*
 * Contract that SystemUrlUtils iterates: matchCode picks an implementation for a code, and the
 * other methods then build its links.
 */
package com.calrenor.kduck.utils.systemurl;

public interface SystemUrlFactory {
    boolean matchCode(String systemCode);
    String getForwardUrl(String scopeId, String sourceUrl, String accessToken);

    String getForwardUrl(String scopeId, String sourceUrl);
    String getForwardUrl(String sourceUrl);

    String getSystemUrl(String systemCode);
}
