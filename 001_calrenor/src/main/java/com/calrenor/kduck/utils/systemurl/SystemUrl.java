/*
 * Shared link builder for the per-system subclasses, which only decide in matchCode whether a code
 * is theirs and store their base address through setSystemUrl. Links are assembled as base address
 * + '#' + route. Links containing "http" are either kept as they are (tab=1/tab=2) or wrapped as
 * the encoded url parameter of an external to-do route. Other links are rewritten by the
 * SourceUrlProcess list from LoadSourceProcessBean. Scope id and access token are appended when
 * given, and typeOuter from msg.system.url usually ends the link. systemUrl is null until a
 * matchCode call succeeds.
 */
package com.calrenor.kduck.utils.systemurl;

import com.calrenor.kduck.encrypt.EncryptUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.ObjectUtils;

public class SystemUrl implements SystemUrlFactory{
    /**
     * Puts the route after '#', in the URL fragment of the base address.
     */
    private static final char SPLICE = '#';
    /**
     * Read by every builder; if none has been set, StringBuilder writes "null" in its place.
     */
    protected String systemUrl;
    @Value("${msg.system.url}")
    private String typeOuter;
    @Autowired
    private LoadSourceProcessBean loadSourceProcessBean;
    // 站外链接要拼接这个字段
    private static final String externalUrl = "/index/toDoProcessing?url=";

    @Override
    public boolean matchCode(String systemCode) {
        return false;
    }

    // 值需要加密的参数名
    String[] encryption = {"orgId=", "currentOrgId="};

    /**
     * 推送的链接查找
     */
    @Override
    public String getForwardUrl(String scopeId, String sourceUrl, String accessToken) {
        StringBuilder buffer = new StringBuilder();
        // A plain substring test, so "https" links and any link containing "http" anywhere take
        // this branch.
        if (sourceUrl.contains("http")){
            // tab=1、tab=2的链接直接使用原地址
            if(sourceUrl.contains("tab=1") || sourceUrl.contains("tab=2")){
                buffer.append(sourceUrl)
                        .append("&").append("currentAuthScopeId=").append(EncryptUtil.HEAD+ EncryptUtil.encrypt2Hex(scopeId, accessToken))
                        .append("&").append("access_token=").append(accessToken);
            }else{
                // The scope id is encrypted with the access token and prefixed with
                // EncryptUtil.HEAD before it is appended.
                buffer.append(systemUrl).append(SPLICE).append(externalUrl).append(encoder(sourceUrl))
                        .append("&").append("currentAuthScopeId=").append(EncryptUtil.HEAD+ EncryptUtil.encrypt2Hex(scopeId, accessToken))
                        .append("&").append("access_token=").append(accessToken)
                        .append('&').append(typeOuter);
            }
        }
        else {
            // If no processor's judge accepts the link, str stays "" and the result is just base,
            // '#', and the trailing parameters.
            List<SourceUrlProcess> sourceUrlProcessList = loadSourceProcessBean.getSourceUrlProcessList();
            String str = "";
            for (SourceUrlProcess sourceUrlProcess:sourceUrlProcessList){
                if(sourceUrlProcess.judge(sourceUrl)){
                    // Each accepting processor starts from the original link, so when several
                    // accept, str holds only the last one's output.
                    str = sourceUrlProcess.before(sourceUrl);
                }
            }
            for (SourceUrlProcess sourceUrlProcess : sourceUrlProcessList) {
                // judge is still asked about the original link, but after works on str, so
                // accepting processors chain here in list order.
                if (sourceUrlProcess.judge(sourceUrl)) {
                    str = sourceUrlProcess.after(str);
                }
            }
            // 判断字符串是否包含某些字段，如果包含，对其值进行加密
            for (String s : encryption) {
                if (str.contains(s)) {
                    // For str "/a?orgId=12&x=1" this gives ["/a?", "12&x=1"]; "12" is encrypted
                    // and the link is rebuilt as "/a?orgId=" + encrypted value + "&x=1". A '&'
                    // must follow the value, or indexOf returns -1 and substring throws.
                    String[] split = str.split(s);
                    // 取到下一个&之前的字段值
                    String orgId = split[1].substring(0,split[1].indexOf('&'));
                    orgId = EncryptUtil.HEAD + EncryptUtil.encrypt2Hex(orgId, accessToken);
                    str = split[0] + s + orgId + split[1].substring(split[1].indexOf('&'));
                }
            }

            // 加密currentAuthScopeId
            String scope = EncryptUtil.HEAD + EncryptUtil.encrypt2Hex(scopeId, accessToken);

            // No separator is added before currentAuthScopeId, so the processed route has to end
            // in '?' or '&' to start a new parameter.
            buffer.append(systemUrl).append(SPLICE).append(str)
                    .append("currentAuthScopeId=").append(scope)
                    .append("&").append("access_token=").append(accessToken)
                    .append('&').append(typeOuter);
        }
        return buffer.toString();
    }

    @Override
    public String getForwardUrl(String scopeId, String sourceUrl) {
        StringBuilder buffer = new StringBuilder();
        if (sourceUrl.contains("http")){
            // tab=1、tab=2的链接直接使用原地址
            if(sourceUrl.contains("tab=1") || sourceUrl.contains("tab=2")){
                // Unlike the token overload, the scope id is appended as plain text.
                buffer.append(sourceUrl)
                        .append("&").append("currentAuthScopeId=").append(scopeId);
            }else{
                buffer.append(systemUrl).append(SPLICE).append(externalUrl).append(encoder(sourceUrl))
                        .append("&").append("currentAuthScopeId=").append(scopeId)
                        .append('&').append(typeOuter);
            }
        }
        else {
            // Here judge is not consulted: every processor's before runs, then every after, each
            // on the previous output.
            List<SourceUrlProcess> sourceUrlProcessList = loadSourceProcessBean.getSourceUrlProcessList();
            for (SourceUrlProcess sourceUrlProcess:sourceUrlProcessList){
                sourceUrl = sourceUrlProcess.before(sourceUrl);
            }
            for (SourceUrlProcess sourceUrlProcess:sourceUrlProcessList){
                sourceUrl = sourceUrlProcess.after(sourceUrl);
            }
            buffer.append(systemUrl).append(SPLICE).append(sourceUrl).append("currentAuthScopeId=").append(scopeId)
                    .append('&').append(typeOuter);
        }
        return buffer.toString();
    }

    @Override
    public String getForwardUrl(String sourceUrl) {
        // Same routing as the other overloads but with no scope id or token appended.
        StringBuilder buffer = new StringBuilder();
        if (sourceUrl.contains("http")){
            // tab=1、tab=2的链接直接使用原地址
            if(sourceUrl.contains("tab=1") || sourceUrl.contains("tab=2")){
                buffer.append(sourceUrl);
            }else{
                buffer.append(systemUrl).append(SPLICE).append(externalUrl).append(encoder(sourceUrl))
                        .append('&').append(typeOuter);
            }
        }
        else {
            List<SourceUrlProcess> sourceUrlProcessList = loadSourceProcessBean.getSourceUrlProcessList();
            for (SourceUrlProcess sourceUrlProcess:sourceUrlProcessList){
                sourceUrl = sourceUrlProcess.before(sourceUrl);
            }
            for (SourceUrlProcess sourceUrlProcess:sourceUrlProcessList){
                sourceUrl = sourceUrlProcess.after(sourceUrl);
            }
            buffer.append(systemUrl).append(SPLICE).append(sourceUrl)
                    .append('&').append(typeOuter);
        }
        return buffer.toString();
    }
    /**
     * 首页链接的查找
     */
    @Override
    public String getSystemUrl(String systemCode) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(systemUrl).append(SPLICE).append("/");
        return buffer.toString();
    }

    /**
     * 子类记得设置值
     */
    protected void setSystemUrl(final String systemUrl) {
        this.systemUrl = systemUrl;
    }

    /**
     * Returns null for null or empty input; otherwise form-encodes with UTF-8, so a space becomes
     * '+' and '/', '?' and '&' become percent escapes.
     */
    public static String encoder(String encodedText) {
        try {
            if (ObjectUtils.isEmpty(encodedText)) {
                return null;
            }
            return URLEncoder.encode(encodedText, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            throw new RuntimeException("加密异常:" + encodedText, e);

        }
    }
}
