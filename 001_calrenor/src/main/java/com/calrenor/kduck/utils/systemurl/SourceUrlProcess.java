/*
 * Hook for rewriting relative links: judge tests a link; before and after return rewritten text.
 */
package com.calrenor.kduck.utils.systemurl;

/**
 * 特殊链接的处理
 */
public interface SourceUrlProcess {

    Boolean judge(String sourceUrl);
    String before(String sourceUrl);
    String after(String sourceUrl);
}
