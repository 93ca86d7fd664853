/*
 * Serves export and import of authorization data over HTTP. GET /authdata/export streams an XML
 * file from the export service straight into the response. POST /authdata/importXml passes an
 * uploaded file and a confirm flag to the import service. It then asks the operate service chosen
 * by the same flag for a list of differences and returns that list when it is non-empty. Import
 * failures become a JSON error with code -1 and the exception message.
 */
package com.calrenor.kduck.module.handover.web;

import com.calrenor.kduck.module.handover.service.AuthDataOperateFactory;
import com.calrenor.kduck.module.handover.service.DataExportService;
import com.calrenor.kduck.module.handover.service.DataImportService;
import com.calrenor.kduck.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/authdata")
@Api(tags = "授权数据迁移")
public class AuthDataController {

    @Autowired
    private DataExportService dataExportService;

    @Autowired
    private DataImportService dataImportService;

    @Autowired
    private AuthDataOperateFactory authDataOperateFactory;

    /**
     * Defaults to 0.0.1 when app.version is unset, which gives the download name
     * authorities-0.0.1.xml.
     */
    @Value("${app.version:0.0.1}")
    private String version;

    @ApiOperation("授权数据导出")
    @GetMapping(value = "/export",produces = "application/octet-stream")
    public void export(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String fileName = "authorities-" + version + ".xml";
        response.setContentType("application/octet-stream");
        // Firefox gets the UTF-8 bytes reread as ISO-8859-1, so the header carries them byte for
        // byte. Other browsers get a percent-encoded name. The two branches differ only when the
        // name holds non-ASCII characters.
        if("FF".equals(getBrowser(request))) {
            response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("UTF-8"), "iso-8859-1"));
        }else{
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
        }
        // Type and disposition headers are set before anything is written, because headers cannot
        // change once the body has started.
        dataExportService.export(response.getOutputStream());
    }

    @PostMapping("/importXml")
    @ApiOperation("授权数据导入")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "confirm",value = "确认导入",paramType = "query",dataTypeClass = Boolean.class)
    })
    public JsonObject uploadExcel(MultipartFile file, Boolean confirm) throws Exception {
        // A missing query parameter binds to null, so an absent confirm is passed on as false to
        // both the import and the diff lookup.
        if(confirm == null){
            confirm = false;
        }
        InputStream inputStream = file.getInputStream();
        try{
            dataImportService.importData(inputStream,confirm);
            // 检查是否有不匹配的菜单资源
            List<LinkedHashMap> diffInfo = authDataOperateFactory.getAuthDataOperateService(confirm).getDiffInfo();
            // A null or empty diff list falls through to the plain SUCCESS result.
            if(!CollectionUtils.isEmpty(diffInfo)){
                return new JsonObject(diffInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
            // The message can be null when the exception has none.
            return new JsonObject(null,-1,e.getMessage());
        }
        return JsonObject.SUCCESS;
    }

    /**
     * Checks the lower-cased User-Agent for msie, then firefox, then safari, and the first match
     * wins. It returns null when the header is absent or nothing matches. The caller only uses the
     * FF result.
     */
    private static String getBrowser(HttpServletRequest request){
        String UserAgent = request.getHeader("USER-AGENT");
        if (UserAgent != null) {
            UserAgent = UserAgent.toLowerCase();
            if (UserAgent.indexOf("msie") >= 0) {
                return "IE";
            }
            if (UserAgent.indexOf("firefox") >= 0) {
                return "FF";
            }
            if (UserAgent.indexOf("safari") >= 0) {
                return "SF";
            }
        }
        return null;
    }


}
