/*
 * Exposes HTTP endpoints under /position for managing posts within organizations: adding,
 * renaming, deleting, drag reordering, paged listing, copying to other organizations, creating
 * from benchmark posts, undoing the last add or copy, and building an organization-post tree. Each
 * handler passes its request parameters to PositionService and wraps the result in a JsonObject or
 * JsonPageObject. Service failures reach the client in two ways: as a returned EXIST_NAME state,
 * or as a caught exception whose message is returned with code -1.
 */
package com.calrenor.kduck.module.position.web;

import com.calrenor.kduck.module.position.service.BenchmarkPositionService;
import com.calrenor.kduck.module.position.service.Position;
import com.calrenor.kduck.module.position.service.PositionService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.TreeNodeUtils;
import com.calrenor.kduck.web.annotation.ModelOperate;
import com.calrenor.kduck.web.annotation.ModelResource;
import com.calrenor.kduck.web.json.JsonObject;
import com.calrenor.kduck.web.json.JsonPageObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

import static com.calrenor.kduck.web.json.JsonObject.SUCCESS;

/**
 * 系统导入岗位管理模块的远程接口集合。
 */
@RestController
@RequestMapping("/position")
@Api(tags = {"岗位管理"})
@ModelResource("岗位管理")
public class PositionController {

    // Performs every operation that these handlers expose.
    @Autowired
    private PositionService positionService;
    @Autowired
    private BenchmarkPositionService benchmarkPositionService;

    // The Position argument is filled by Spring from request parameters that match its properties.
    // @ApiIgnore keeps it out of the API docs, which list those fields one by one instead.
    @PostMapping
    @ApiOperation(value="添加岗位")
    @ModelOperate(name="添加岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name="positionName", value="岗位名称", paramType="query", required=true),
            @ApiImplicitParam(name="positionType", value="岗位类型", paramType="query", required=false),
            @ApiImplicitParam(name="benchmarkId", value="基准岗位主键", paramType="query", required=false),
            @ApiImplicitParam(name="orgId", value="机构主键", paramType="query", required=true),
            @ApiImplicitParam(name="createUserId", value="创建人主键", paramType="query", required=true),
    })
    public JsonObject addPosition(@ApiIgnore Position position) {
        // The service reports a duplicate name through its return value rather than an exception;
        // any other value counts as success.
        int state = positionService.addPosition(position);
        if(state == PositionService.EXIST_NAME){
            return new JsonObject(null, -1, "岗位名称重复");
        }
        return SUCCESS;
    }

    @PutMapping
    @ApiOperation(value="更新岗位")
    @ModelOperate(name="更新岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name="positionId", value="岗位主键", paramType="query", required=true),
            @ApiImplicitParam(name="positionName", value="岗位名称", paramType="query", required=true)
    })
    public JsonObject updatePosition(@RequestParam("positionId")String positionId,
                                     @RequestParam("positionName")String positionName) {
        // Only the name is set, so this update carries just the new name for the given positionId.
        Position position = new Position();
        position.setPositionName(positionName);
        int state = positionService.updatePosition(positionId, position);

        if(state == PositionService.EXIST_NAME){
            return new JsonObject(null, -1, "岗位名称重复");
        }
        return SUCCESS;
    }

    @DeleteMapping
    @ApiOperation(value="删除岗位")
    @ModelOperate(name="删除岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name="positionIds", value="岗位主键", paramType="query", required=true, allowMultiple=true)
    })
    public JsonObject deletePosition(@RequestParam("positionIds") String[] positionIds) throws Exception {
        // Any exception from the service becomes a code -1 response carrying its message, so the
        // client sees the service's own error text rather than a server error.
        try {
            positionService.deletePosition(positionIds);
        } catch (Exception e){
            return new JsonObject(null, -1, e.getMessage());
        }
        return SUCCESS;
    }

    @GetMapping("/existNames")
    @ApiOperation(value="判断机构下是否有重名的岗位")
    @ModelOperate(name="判断机构下是否有重名的岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name="destOrgId", value="机构主键", paramType="query", required=true),
            @ApiImplicitParam(name="positionNames", value="岗位名称", paramType="query", required=true, allowMultiple=true)
    })
    public JsonObject exist(@RequestParam("destOrgId")String orgId, String[] positionNames) {
        // positionNames has no @RequestParam, so Spring binds it by parameter name and treats it
        // as optional. The response payload is the boolean alone.
        boolean exist = positionService.exist(orgId, positionNames);
        return new JsonObject(exist);
    }

    @PutMapping("/updateOrder")
    @ApiOperation(value="拖动更新排序")
    @ModelOperate(name="拖动更新排序")
    @ApiImplicitParams({
            @ApiImplicitParam(name="sourceId", value="拖动主键", paramType="query", required=true),
            @ApiImplicitParam(name="targetId", value="目标主键", paramType="query", required=true)
    })
    public JsonObject updateOrder(@RequestParam("sourceId") String sourceId, @RequestParam("targetId") String targetId) {
        // sourceId is the dragged post and targetId the post it was dropped on; the service works
        // out the resulting order.
        positionService.updateOrder(sourceId, targetId);
        return SUCCESS;
    }

    @GetMapping
    @ApiOperation(value="分页查询岗位列表")
    @ModelOperate(name="分页查询岗位列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name="orgId", value="机构主键", paramType="query", required=true),
            @ApiImplicitParam(name="positionName", value="岗位名称", paramType="query", required=false),
            @ApiImplicitParam(name="positionType", value="岗位类型", paramType="query", required=false),
            @ApiImplicitParam(name="benchmarkId", value="基准岗位主键", paramType="query", required=false),
    })
    public JsonPageObject listPosition(@ApiIgnore @RequestParam Map paramMap, @ApiIgnore Page page) {
        // Every query parameter lands in paramMap, while Page is bound separately from the same
        // request. That same page object goes to the service and then into the JsonPageObject
        // alongside the list.
        List<Position> positions = positionService.listPosition(paramMap, page);
        return new JsonPageObject(page, positions);
    }

    @PutMapping("/copyPosition")
    @ApiOperation(value="批量复制岗位")
    @ModelOperate(name="批量复制岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "destOrgIds", value = "目标机构主键", paramType = "query", required = true, allowMultiple = true),
            @ApiImplicitParam(name = "positionIds", value = "岗位主键数组", paramType = "query", required = true, allowMultiple = true)
    })
    public JsonObject copyPosition(String[] destOrgIds, String[] positionIds){
        // The service takes the post IDs first and the target organizations second, the reverse of
        // this method's parameter order.
        positionService.batchCopyPosition(positionIds, destOrgIds);
        return SUCCESS;
    }

    @PostMapping("/addByBenchmark")
    @ApiOperation(value = "添加基准岗位")
    @ModelOperate(name = "添加基准岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "benchmarkIds", value = "基准岗位主键数组", paramType = "query", required = true, allowMultiple = true),
            @ApiImplicitParam(name = "orgIds", value = "要添加的组织机构主键数组", paramType = "query", required = true, allowMultiple = true)
    })
    public JsonObject addByBenchmark(@RequestParam String[] benchmarkIds, @RequestParam String[] orgIds) throws Exception{
        try {
            // Both arrays are required request parameters; a failure while creating the posts is
            // returned as code -1 with its message.
            positionService.addPositionByBenchmark(benchmarkIds, orgIds);
        } catch (Exception e){
            return new JsonObject(null, -1, e.getMessage());
        }
        return SUCCESS;
    }

    @DeleteMapping("/undoLastAdd")
    @ApiOperation(value = "撤销上次添加")
    @ModelOperate(name = "撤销上次添加")
    public JsonObject undoLastAdd(){
        try {
            // The endpoint takes no parameters, so which earlier add gets undone is decided
            // entirely inside the service.
            positionService.undoLastAdd();
        } catch (Exception e){
            return new JsonObject(null, -1, e.getMessage());
        }
        return SUCCESS;
    }

    @DeleteMapping("/undoLastCopy")
    @ApiOperation(value = "撤销上次复制")
    @ModelOperate(name = "撤销上次复制")
    public JsonObject undoLastCopy(){
        try {
            // Like undoLastAdd, this takes no parameters and leaves the choice of which copy to
            // undo to the service.
            positionService.undoLastCopy();
        } catch (Exception e){
            return new JsonObject(null, -1, e.getMessage());
        }
        return SUCCESS;
    }

    @DeleteMapping("/deletePositionByOrgIds")
    @ApiOperation(value = "删除机构下基准岗位")
    @ModelOperate(name = "删除机构下基准岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orgIds", value = "机构主键", paramType = "query", required = true, allowMultiple = true)
    })
    public JsonObject deletePositionByOrgIds(@RequestParam("orgIds") String[] orgIds) throws Exception{
        try {
            // Failures are reported the same way as in deletePosition, with code -1 and the
            // exception's message.
            positionService.deletePositionByOrgIds(orgIds);
        } catch (Exception e){
            return new JsonObject(null, -1, e.getMessage());
        }
        return SUCCESS;
    }

    @GetMapping("/treeOrgPost")
    @ApiOperation(value = "查询机构岗位树")
    @ModelOperate(name = "查询机构岗位树")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orgId", value = "机构主键", paramType = "query", required = true),
    })
    public JsonObject treeOrgPost(@RequestParam("orgId") String orgId){
        // The service builds the tree nodes, each holding a ValueMap, for the given organization,
        // and they are returned unchanged as the payload.
        List<TreeNodeUtils.Node<ValueMap>> nodes = positionService.treeOrgPost(orgId);
        return new JsonObject(nodes);
    }
}
