/*
 * Handles the "elearning" code and, unlike its sibling classes, builds forward links as plain
 * path-plus-query URLs under system.code.elearningUrl instead of the '#' fragment form. Both
 * getForwardUrl overloads break the source link into a path and a parameter map with parseUrl,
 * append that path to the base address and write the parameters back out. The token overload also
 * encrypts the scope parameter and adds a token parameter. As with the other subclasses, matchCode
 * must succeed first because it stores the base address.
 */
package com.calrenor.kduck.utils.systemurl;

import com.calrenor.kduck.encrypt.EncryptUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ElearningUrl extends SystemUrl {
    @Value("${system.code.elearningUrl}")
    private String elearningUrl;

    private static final List<String> systemCodeMatch;
    static {
        List<String> systemCodeMatchList = new ArrayList<>();
        systemCodeMatchList.add("elearning");
        systemCodeMatch = Collections.unmodifiableList(systemCodeMatchList);
    }

    @Override
    public boolean matchCode(String systemCode) {
        if (systemCodeMatch.contains(systemCode)) {
            setSystemUrl(elearningUrl);
            return true;
        }
        return false;
    }

    /**
     * 推送的链接查找
     */
    @Override
    public String getForwardUrl(String scopeId, String sourceUrl, String accessToken) {
        // For "/course/view?id=7&scope=abc" this yields baseUrl "/course/view" and param {id=7,
        // scope=abc}.
        Map map = ElearningUrl.parseUrl(sourceUrl);
        String baseUrl = map.get("baseUrl").toString();
        Map<String, String> paramMap = (Map<String, String>) map.get("param");
        Map<String, String> newParam = new HashMap<>();

        paramMap.forEach((key, value) ->{
            if(key.equals("scope")){
                // Only the scope value is encrypted, keyed by the access token and prefixed with
                // EncryptUtil.HEAD; every other value is copied unchanged.
                newParam.put(key, EncryptUtil.HEAD + EncryptUtil.encrypt2Hex(value, accessToken));
            }else{
                newParam.put(key, value);
            }
        });
        // Always added, so the map is never empty and a '?' is always written below.
        newParam.put("token", accessToken);

        StringBuilder buffer = new StringBuilder();
        buffer.append(elearningUrl).append(baseUrl);
        if(!newParam.isEmpty()){
            buffer.append('?');
            newParam.forEach((key, value) ->{
                // Pairs come out in HashMap iteration order, not source order, and values are
                // written without URL encoding.
                buffer.append(String.format("%s=%s", key, value));
                buffer.append('&');
            });
            // Removes the '&' left after the last pair.
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    @Override
    public String getForwardUrl(String scopeId, String sourceUrl) {
        // Same rebuild without encryption or token, so a link with no query returns just base
        // address plus path.
        Map map = ElearningUrl.parseUrl(sourceUrl);
        String baseUrl = map.get("baseUrl").toString();
        Map<String, String> paramMap = (Map<String, String>) map.get("param");
        StringBuilder buffer = new StringBuilder();
        buffer.append(elearningUrl).append(baseUrl);
        if(!paramMap.isEmpty()){
            buffer.append('?');
            paramMap.forEach((key, value) ->{
                buffer.append(String.format("%s=%s", key, value));
                buffer.append('&');
            });
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    /**
     * Returns a raw map with "baseUrl" as a String and "param" as a Map<String,String>; for null
     * or empty input the map has neither key.
     */
    public static Map parseUrl(String url){
        Map map = new HashMap();
        if (StringUtils.isEmpty(url)) {
            return map;
        }
        // 根据 ？号分割链接
        String[] urlParts = url.split("\\?");
        map.put("baseUrl",urlParts[0]);
        // 没有？号等于没有参数
        if(urlParts.length == 1) {
            map.put("param",new HashMap<>());
            return map;
        }
        // 根据&分割参数
        String[] params = urlParts[1].split("&");
        Map<String,String> paramMap = new HashMap<>();

        for(String param : params) {
            // The limit of 2 keeps '=' inside values: "a=b=c" gives key "a", value "b=c". A
            // repeated key keeps its last value.
            String[] keyValue = param.split("=", 2);
            // 没有值的参数按空值处理
            paramMap.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        map.put("param",paramMap);
        return map;
    }
}
