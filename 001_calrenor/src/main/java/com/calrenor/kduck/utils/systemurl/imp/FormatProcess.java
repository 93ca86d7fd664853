/*
 * Normalizes a source URL in two stages so query parameters can be appended uniformly: before
 * gives it a leading path and a '?', and after ends it with '&' unless it still ends with '?'.
 */
package com.calrenor.kduck.utils.systemurl.imp;

import com.calrenor.kduck.utils.systemurl.SourceUrlProcess;

import java.nio.charset.StandardCharsets;

import org.springframework.stereotype.Component;

/**
 * URL格式化处理类
 *
 */
@Component
public class FormatProcess implements SourceUrlProcess {

    /**
     * 任何URL都可以进行格式处理
     * @param sourceUrl 源URL
     * @return true
     */
    @Override
    public Boolean judge(String sourceUrl) {
        // 由于必定会进行格式处理，则直接返回true
        return Boolean.TRUE;
    }

    /**
     * URL格式处理逻辑（URL为空时原样返回）：
     * 1、若URL第一个字符不为“/”，当第2至第6个字符等于index时，在URL前加“/”；否则添加"/index/"路径前缀;
     * 2、若URL中不含“?”，则在末尾追加“?”
     * @param sourceUrl 源URL
     * @return 格式处理后的URL
     */
    @Override
    public String before(String sourceUrl) {
        // Null and empty URLs skip both steps and come back unchanged, since a non-empty string
        // always has at least one UTF-8 byte.
        if (sourceUrl != null && sourceUrl.getBytes(StandardCharsets.UTF_8).length >= 1) {
            if (sourceUrl.charAt(0) != '/') {
                // Checks characters two to six, e.g. "user/list" has "ser/l" there and becomes
                // "/index/user/list", then "/index/user/list?" below.
                if (sourceUrl.length() >= 6 && sourceUrl.substring(1, 6).equals("index")) {
                    sourceUrl = "/" + sourceUrl;
                } else {
                    sourceUrl = "/index/" + sourceUrl;
                }
            }
            if (!sourceUrl.contains("?")) {
                sourceUrl = sourceUrl + "?"; //追加"?"号，便于统一处理构建合理的URL Query参数
            }
        }
        return sourceUrl;
    }

    /**
     * 保证URL末尾追加"&"，便于下一环节追加参数
     * @param sourceUrl 源URL
     * @return URL
     */
    @Override
    public String after(String sourceUrl) {
        // Reads the last character directly, so the URL passed in must be non-empty.
        char targetCh = sourceUrl.charAt(sourceUrl.length() - 1);
        if (targetCh != '?') {
            sourceUrl = sourceUrl + "&"; //追加"&"号，便于统一处理构建合理的URL Query参数
        }
        return sourceUrl;
    }
}
