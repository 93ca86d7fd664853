/*
 * Request models are read through checked, so a missing required value surfaces as a JsonException
 * before any service call. The out* list and tree endpoints share outItems. It resolves the
 * dictionary with getDictData, loads all its items, builds a tree, and flattens it in preorder
 * through collectItems while applying the enabled, level and leafOnly filters. Keyword and code
 * filters then run on that flat list. Tree endpoints turn Tree nodes into nested response objects
 * with convertTree. Partial updates drop null values, so the service changes only the fields the
 * caller sent.
 */
package com.calrenor.kduck.module.datadictionary.web;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.module.apidata.builder.ApiTreeBuilder;
import com.calrenor.kduck.module.apidata.builder.model.Tree;
import com.calrenor.kduck.module.datadictionary.service.DictData;
import com.calrenor.kduck.module.datadictionary.service.DictDataItem;
import com.calrenor.kduck.module.datadictionary.service.DictDataItemService;
import com.calrenor.kduck.module.datadictionary.service.DictDataService;
import com.calrenor.kduck.module.datadictionary.service.DictGroup;
import com.calrenor.kduck.module.datadictionary.service.DictGroupService;
import com.calrenor.kduck.module.datadictionary.web.json.pack1.OutGetListResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack10.DictItemSortResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack11.DeleteDictItemResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack12.ChangeDictItemStateResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack13.AddDictResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack14.UpdateDictResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack15.GetDictInfoResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack16.DeleteDictResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack17.GetGroupTreeResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack18.GetDictItemTreeResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack19.OutGetTreeResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack2.OutGetDictItemResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack20.OutGetRadioListResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack21.OutGetCheckboxListResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack3.GetDataDictListResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack4.GitDictGroupListResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack5.ChangeDictGroupResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack6.GetDictItemListResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack7.AddDictItemResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack8.UpdateDictItemResponse;
import com.calrenor.kduck.module.datadictionary.web.json.pack9.GetDictItemResponse;
import com.calrenor.kduck.module.datadictionary.web.model.AddDictItemModel;
import com.calrenor.kduck.module.datadictionary.web.model.AddDictModel;
import com.calrenor.kduck.module.datadictionary.web.model.ChangeDictGroupModel;
import com.calrenor.kduck.module.datadictionary.web.model.ChangeDictItemStateModel;
import com.calrenor.kduck.module.datadictionary.web.model.DictItemSortModel;
import com.calrenor.kduck.module.datadictionary.web.model.UpdateDictItemModel;
import com.calrenor.kduck.module.datadictionary.web.model.UpdateDictModel;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;
import com.calrenor.kduck.web.annotation.ModelResource;
import com.calrenor.kduck.web.exception.JsonException;
import com.calrenor.kduck.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 数据字典接口：字典分组、字典与字典子项的维护，以及供其它模块使用的out*接口（source为字典编码）。
 * 抛出的JsonException以code为-1的JsonObject返回给调用方
 */
@RestController
@RequestMapping("/datadictionary")
@Api(tags = {"数据字典"})
@ModelResource("数据字典")
public class DictController implements DictControllerProxy {

    // Spring injects these three services. They are the controller's only fields, so each request
    // works only through them.
    @Autowired
    private DictGroupService dictGroupService;
    @Autowired
    private DictDataService dictDataService;
    @Autowired
    private DictDataItemService dictDataItemService;

    // Catches a JsonException from any handler in this controller, including those raised by
    // checked and getDictData. It answers with a null data payload and the exception's message.
    @ExceptionHandler(JsonException.class)
    public JsonObject handleJsonException(JsonException e) {
        return new JsonObject(null, -1, e.getMessage());
    }

    @GetMapping("/outGetList")
    @ApiOperation("获取字典子项列表")
    @Override
    public List<OutGetListResponse> outGetList(String source, String keyword, Boolean enabled) throws JsonException {
        // Keyword matching runs on the flat preorder list. An item whose name lacks the keyword is
        // dropped, but its matching descendants stay, and items with a null name are dropped. A
        // null or empty keyword keeps every item. Only the enabled filter applies here, with no
        // level or leaf limit.
        return outItems(source, enabled, null, null).stream()
                .filter(item -> StringUtils.isEmpty(keyword) || StringUtils.contains(item.getItemName(), keyword))
                .map(item -> new OutGetListResponse(item.getDictItemId(), item.getParentId(), item.getItemCode(), item.getItemName()))
                .collect(Collectors.toList());
    }

    @GetMapping("/outGetDictItem")
    @ApiOperation("按字典编码和项编码获取字典子项")
    @Override
    public OutGetDictItemResponse outGetDictItem(String source, String code) throws JsonException {
        // Throws when source is empty or names no dictionary, before any item lookup.
        DictData dictData = getDictData(source);
        // An empty code skips the query and falls through to the not-found exception. When several
        // items share the code, only the first row returned is used.
        ValueMapList items = StringUtils.isEmpty(code) ? new ValueMapList() : dictDataItemService.listDictDataItem(
                ParamMap.create("dictDataId", dictData.getDictDataId()).set("itemCode", code).toMapBean(ValueMap::new), null);
        if (items.isEmpty()) {
            throw new JsonException("字典子项" + code + "不存在");
        }
        DictDataItem item = new DictDataItem(items.get(0));
        return new OutGetDictItemResponse(item.getDictItemId(), item.getParentId(), item.getItemCode(), item.getItemName(),
                item.getItemInitials(), item.getItemAbbreviation(), item.getState(), item.getExtAbbreviation1(), item.getExtAbbreviation2());
    }

    @GetMapping("/getDataDictList")
    @ApiOperation("根据字典分组ID和字典名称查询字典列表")
    @Override
    public List<GetDataDictListResponse> getDataDictList(String dictGroupId, String keyword, String state, Integer pageNo,
                                                         Integer pageSize, @ApiIgnore Page page) throws JsonException {
        // The framework supplies the Page object. pageNo and pageSize overwrite its values only
        // when they are given.
        setPage(page, pageNo, pageSize);
        // Only dictGroupId and keyword reach the service. It matches the group exactly and the
        // dictionary name by containment.
        ValueMap condition = ParamMap.create("dictGroupId", dictGroupId).set("keyword", keyword).toMapBean(ValueMap::new);
        return dictDataService.listDictData(condition, page).convertList(DictData::new).stream()
                .map(d -> new GetDataDictListResponse(d.getDictDataId(), d.getDictCode(), d.getDictName(), d.getOpenLevel(), d.getItemTotal()))
                .collect(Collectors.toList());
    }

    @GetMapping("/gitDictGroupList")
    @ApiOperation("根据上级分组查询字典分组")
    @Override
    public List<GitDictGroupListResponse> gitDictGroupList(String parentId) throws JsonException {
        // Lists the groups whose parent matches parentId, without paging.
        ValueMap condition = ParamMap.create("parentId", parentId).toMapBean(ValueMap::new);
        return dictGroupService.listDictGroup(condition, null).convertList(DictGroup::new).stream()
                .map(g -> new GitDictGroupListResponse(g.getGroupName(), g.getDictGroupId(), g.getGroupType()))
                .collect(Collectors.toList());
    }

    @PutMapping("/changeDictGroup")
    @ApiOperation("字典转移分组")
    @Override
    public ChangeDictGroupResponse changeDictGroup(ChangeDictGroupModel model) throws JsonException {
        // Only the id and the new group are set, so the update touches just the group link. A
        // missing value in the model becomes a JsonException.
        DictData dictData = checked(() -> {
            DictData data = new DictData();
            data.setDictDataId(model.getDictDataId());
            data.setDictGroupId(model.getDictGroupId());
            return data;
        });
        dictDataService.updateDictData(dictData);
        return new ChangeDictGroupResponse(dictData.getDictDataId(), dictData.getDictGroupId());
    }

    @GetMapping("/getDictItemList")
    @ApiOperation("获取字典子项列表")
    @Override
    public List<GetDictItemListResponse> getDictItemList(String dictItemId, String itemCode, String keyword, String parentId,
                                                         String state, Integer pageNo, Integer pageSize, String action,
                                                         String dataId, String code, @ApiIgnore Page page) throws JsonException {
        setPage(page, pageNo, pageSize);
        // Request names are mapped to service keys here: dataId becomes dictDataId, and code
        // becomes dictCode.
        ValueMap condition = ParamMap.create("dictItemId", dictItemId).set("itemCode", itemCode).set("keyword", keyword)
                .set("parentId", parentId).set("state", state).set("dictDataId", dataId).set("dictCode", code)
                .toMapBean(ValueMap::new);
        return dictDataItemService.listDictDataItem(condition, page).convertList(DictDataItem::new).stream()
                .map(i -> new GetDictItemListResponse(i.getDictItemId(), i.getDictDataId(), i.getParentId(), i.getItemCode(),
                        i.getItemName(), i.getItemAbbreviation(), i.getCanSelect(), i.getState(), i.getItemInitials(),
                        i.getExtAbbreviation1(), i.getExtAbbreviation2()))
                .collect(Collectors.toList());
    }

    @PostMapping("/addDictItem")
    @ApiOperation("新增字典子项")
    @Override
    public AddDictItemResponse addDictItem(AddDictItemModel model) throws JsonException {
        // The model's getters run inside checked, so a missing required field aborts before
        // anything is stored. The service, not this method, sets the order number and the ACTIVE
        // state.
        DictDataItem item = checked(() -> {
            DictDataItem dictDataItem = new DictDataItem();
            dictDataItem.setDictDataId(model.getDictDataId());
            dictDataItem.setParentId(model.getParentId());
            dictDataItem.setItemCode(model.getItemCode());
            dictDataItem.setItemName(model.getItemName());
            dictDataItem.setCanSelect(model.getCanSelect());
            dictDataItem.setItemInitials(model.getItemInitials());
            dictDataItem.setItemAbbreviation(model.getItemAbbreviation());
            dictDataItem.setExtAbbreviation1(model.getExtAbbreviation1());
            dictDataItem.setExtAbbreviation2(model.getExtAbbreviation2());
            return dictDataItem;
        });
        dictDataItemService.addDictDataItem(item);
        // This method never sets dictItemId. The response reads it from the same object after the
        // add, so it depends on the add writing the new id back.
        return new AddDictItemResponse(item.getDictItemId());
    }

    @PutMapping("/updateDictItem")
    @ApiOperation("修改字典子项")
    @Override
    public UpdateDictItemResponse updateDictItem(UpdateDictItemModel model) throws JsonException {
        // itemCode and dictDataId are not copied, so this endpoint cannot change an item's code or
        // its dictionary.
        DictDataItem item = checked(() -> {
            DictDataItem dictDataItem = new DictDataItem();
            dictDataItem.setDictItemId(model.getDictItemId());
            dictDataItem.setItemName(model.getItemName());
            dictDataItem.setCanSelect(model.getCanSelect());
            dictDataItem.setItemInitials(model.getItemInitials());
            dictDataItem.setItemAbbreviation(model.getItemAbbreviation());
            dictDataItem.setExtAbbreviation1(model.getExtAbbreviation1());
            dictDataItem.setExtAbbreviation2(model.getExtAbbreviation2());
            return dictDataItem;
        });
        // 未传的选填项保持原值
        item.values().removeIf(Objects::isNull);
        dictDataItemService.updateDictDataItem(item);
        return new UpdateDictItemResponse(item.getDictItemId());
    }

    @GetMapping("/getDictItem")
    @ApiOperation("获取字典子项")
    @Override
    public GetDictItemResponse getDictItem(String dictItemId) throws JsonException {
        DictDataItem i = dictDataItemService.getDictDataItem(dictItemId);
        if (i == null) {
            throw new JsonException("字典子项" + dictItemId + "不存在");
        }
        return new GetDictItemResponse(i.getDictItemId(), i.getParentId(), i.getItemCode(), i.getItemName(), i.getItemInitials(),
                i.getItemAbbreviation(), i.getCanSelect(), i.getState(), i.getOrderNum(), i.getDictDataId(),
                i.getExtAbbreviation1(), i.getExtAbbreviation2());
    }

    @PutMapping("/dictItemSort")
    @ApiOperation("拖拽字典子项顺序")
    @Override
    public DictItemSortResponse dictItemSort(DictItemSortModel model) throws JsonException {
        String sourceId = checked(model::getSourceId);
        Integer orderNum = dictDataItemService.updateOrder(sourceId, checked(model::getTargetId));
        // updateOrder returns null when either id names no item, so one message covers both cases.
        // On success the response carries the source item's new order.
        if (orderNum == null) {
            throw new JsonException("字典子项不存在");
        }
        return new DictItemSortResponse(sourceId, orderNum);
    }

    @DeleteMapping("/deleteDictItem")
    @ApiOperation("删除字典子项及其下级子项")
    @Override
    public DeleteDictItemResponse deleteDictItem(@RequestParam("dictItemIds") List<String> dictItemIds) throws JsonException {
        // The returned list holds the requested ids that existed plus all their descendants, in
        // deletion order. Ids that matched nothing are left out.
        return new DeleteDictItemResponse(dictDataItemService.deleteDictDataItem(dictItemIds.toArray(new String[0])));
    }

    @PutMapping("/changeDictItemState")
    @ApiOperation("修改字典子项状态")
    @Override
    public ChangeDictItemStateResponse changeDictItemState(ChangeDictItemStateModel model) throws JsonException {
        // Both values are required. The state is passed to the service as given, and the response
        // echoes the request rather than re-reading the rows.
        List<String> dictItemIds = checked(model::getDictItemIds);
        Integer state = checked(model::getState);
        dictDataItemService.updateState(dictItemIds.toArray(new String[0]), state);
        return new ChangeDictItemStateResponse(dictItemIds, state);
    }

    @PostMapping("/addDict")
    @ApiOperation("新增字典")
    @Override
    public AddDictResponse addDict(AddDictModel model) throws JsonException {
        // Sets code, name, open level and group. The service sets itemTotal to 0 before the
        // insert.
        DictData dictData = checked(() -> {
            DictData data = new DictData();
            data.setDictCode(model.getDictCode());
            data.setDictName(model.getDictName());
            data.setOpenLevel(model.getOpenLevel());
            data.setDictGroupId(model.getDictGroupId());
            return data;
        });
        dictDataService.addDictData(dictData);
        // As with items, the response reads the id back from the object after the insert.
        return new AddDictResponse(dictData.getDictDataId());
    }

    @PutMapping("/updateDict")
    @ApiOperation("修改字典")
    @Override
    public UpdateDictResponse updateDict(UpdateDictModel model) throws JsonException {
        // Code and group cannot change here; group moves go through changeDictGroup. Nulls are
        // dropped next, so only the fields sent are updated.
        DictData dictData = checked(() -> {
            DictData data = new DictData();
            data.setDictDataId(model.getDictDataId());
            data.setDictName(model.getDictName());
            data.setOpenLevel(model.getOpenLevel());
            return data;
        });
        dictData.values().removeIf(Objects::isNull);
        dictDataService.updateDictData(dictData);
        return new UpdateDictResponse(dictData.getDictDataId());
    }

    @GetMapping("/getDictInfo")
    @ApiOperation("按字典编码获取字典")
    @Override
    public GetDictInfoResponse getDictInfo(String source) throws JsonException {
        // source is a dictionary code. A missing or unknown code yields a JsonException from
        // getDictData.
        DictData d = getDictData(source);
        return new GetDictInfoResponse(d.getDictDataId(), d.getDictCode(), d.getDictName(), d.getOpenLevel(), d.getItemTotal(), d.getDictGroupId());
    }

    @DeleteMapping("/deleteDict")
    @ApiOperation("删除字典及其子项")
    @Override
    public DeleteDictResponse deleteDict(@RequestParam("ids") List<String> ids) throws JsonException {
        // The response echoes the requested ids whether or not they existed.
        dictDataService.deleteDictData(ids.toArray(new String[0]));
        return new DeleteDictResponse(ids);
    }

    @GetMapping("/getGroupTree")
    @ApiOperation("字典分组树")
    @Override
    public List<GetGroupTreeResponse> getGroupTree() throws JsonException {
        // An empty ValueMap lists every group without paging. The whole set becomes one forest,
        // linked by dictGroupId and parentId.
        List<DictGroup> groups = dictGroupService.listDictGroup(new ValueMap(), null).convertList(DictGroup::new);
        return convertTree(ApiTreeBuilder.baseTreeBuilder().buildBaseTree(groups, DictGroup::getDictGroupId, DictGroup::getGroupName,
                DictGroup::getParentId), (tree, children) -> {
            DictGroup g = tree.getData();
            GetGroupTreeResponse response = new GetGroupTreeResponse(g.getDictGroupId(), g.getGroupName(), g.getGroupType(), g.getParentId());
            response.setChildren(children);
            return response;
        });
    }

    @GetMapping("/getDictItemTree")
    @ApiOperation("字典子项树")
    @Override
    public List<GetDictItemTreeResponse> getDictItemTree(String dataId) throws JsonException {
        // Every item of the dictionary is included regardless of state, unlike the out* endpoints.
        List<DictDataItem> items = dictDataItemService.listDictDataItem(ParamMap.create("dictDataId", dataId).toMapBean(ValueMap::new), null)
                .convertList(DictDataItem::new);
        return convertTree(buildItemTree(items), (tree, children) -> {
            DictDataItem i = tree.getData();
            GetDictItemTreeResponse response = new GetDictItemTreeResponse(i.getDictItemId(), i.getParentId(), i.getItemCode(),
                    i.getItemName(), i.getCanSelect(), i.getState(), i.getOrderNum());
            response.setChildren(children);
            return response;
        });
    }

    @GetMapping("/outGetTree")
    @ApiOperation("获取字典子项树")
    @Override
    public List<OutGetTreeResponse> outGetTree(String source, Boolean enabled, Boolean leafOnly, Integer level, String keyword) throws JsonException {
        // The keyword filter runs before the tree is rebuilt. The tree, and the level and leaf
        // values in the response, are computed only from the items that remain after outItems and
        // the keyword filter, not from the full dictionary.
        List<DictDataItem> items = outItems(source, enabled, leafOnly, level).stream()
                .filter(item -> StringUtils.isEmpty(keyword) || StringUtils.contains(item.getItemName(), keyword))
                .collect(Collectors.toList());
        return convertTree(buildItemTree(items), (tree, children) -> {
            DictDataItem i = tree.getData();
            OutGetTreeResponse response = new OutGetTreeResponse(i.getDictItemId(), i.getParentId(), i.getItemCode(), i.getItemName(),
                    i.getCanSelect(), tree.getLevel(), tree.getLeaf());
            response.setChildren(children);
            return response;
        });
    }

    @GetMapping("/outGetRadioList")
    @ApiOperation("获取字典单选列表")
    @Override
    public List<OutGetRadioListResponse> outGetRadioList(String source, Boolean enabled, Boolean leafOnly, Integer level,
                                                         @RequestParam(required = false) List<String> codes) throws JsonException {
        // A null or empty codes list keeps every item. Otherwise an item stays only when its
        // itemCode is in the list, and the preorder from outItems is kept.
        return outItems(source, enabled, leafOnly, level).stream()
                .filter(item -> codes == null || codes.isEmpty() || codes.contains(item.getItemCode()))
                .map(item -> new OutGetRadioListResponse(item.getItemCode(), item.getItemName(), item.getCanSelect()))
                .collect(Collectors.toList());
    }

    @GetMapping("/outGetCheckboxList")
    @ApiOperation("获取字典多选列表")
    @Override
    public List<OutGetCheckboxListResponse> outGetCheckboxList(String source, Boolean enabled, Boolean leafOnly, Integer level,
                                                               @RequestParam(required = false) List<String> codes) throws JsonException {
        // Filters exactly as outGetRadioList does; only the response type differs.
        return outItems(source, enabled, leafOnly, level).stream()
                .filter(item -> codes == null || codes.isEmpty() || codes.contains(item.getItemCode()))
                .map(item -> new OutGetCheckboxListResponse(item.getItemCode(), item.getItemName(), item.getCanSelect()))
                .collect(Collectors.toList());
    }

    /**
     * 请求模型的必填项为null时其getter抛出RuntimeException，转为JsonException返回给调用方
     */
    private static <T> T checked(Supplier<T> supplier) throws JsonException {
        // Converts any RuntimeException, including one thrown by a setter inside the lambda, and
        // keeps only its message.
        try {
            return supplier.get();
        } catch (RuntimeException e) {
            throw new JsonException(e.getMessage());
        }
    }

    // Applies only the values the client sent and keeps the Page's existing values for the rest.
    private static void setPage(Page page, Integer pageNo, Integer pageSize) {
        if (pageNo != null) {
            page.setCurrentPage(pageNo);
        }
        if (pageSize != null) {
            page.setPageSize(pageSize);
        }
    }

    private DictData getDictData(String dictCode) throws JsonException {
        // An empty code skips the query and falls into the same not-found exception. Codes are
        // matched exactly, and the first row is used if several match.
        ValueMapList dictDatas = StringUtils.isEmpty(dictCode) ? new ValueMapList()
                : dictDataService.listDictData(ParamMap.create("dictCode", dictCode).toMapBean(ValueMap::new), null);
        if (dictDatas.isEmpty()) {
            throw new JsonException("字典" + dictCode + "不存在");
        }
        return new DictData(dictDatas.get(0));
    }

    // Links items by dictItemId and parentId and labels each node with itemName. Every item tree
    // in this controller is built here.
    private static List<Tree<DictDataItem>> buildItemTree(List<DictDataItem> items) {
        return ApiTreeBuilder.baseTreeBuilder().buildBaseTree(items, DictDataItem::getDictItemId, DictDataItem::getItemName,
                DictDataItem::getParentId);
    }

    /**
     * 字典dictCode的子项按树的先序排列。enabled为true时略过停用的子项及其下级，level限定最大层级（根为1），
     * leafOnly为true时只取叶子子项
     */
    private List<DictDataItem> outItems(String dictCode, Boolean enabled, Boolean leafOnly, Integer level) throws JsonException {
        // An unknown or empty dictCode throws here, so every out* endpoint reports a missing
        // dictionary the same way.
        DictData dictData = getDictData(dictCode);
        List<DictDataItem> items = dictDataItemService.listDictDataItem(
                ParamMap.create("dictDataId", dictData.getDictDataId()).toMapBean(ValueMap::new), null).convertList(DictDataItem::new);
        List<DictDataItem> result = new ArrayList<>();
        // The result is filled in preorder, each parent before its children, with siblings in the
        // order buildBaseTree gives them.
        collectItems(buildItemTree(items), enabled, leafOnly, level, result);
        return result;
    }

    private static void collectItems(List<Tree<DictDataItem>> trees, Boolean enabled, Boolean leafOnly, Integer level,
                                     List<DictDataItem> result) {
        // A null child list ends the recursion.
        if (trees == null) {
            return;
        }
        for (Tree<DictDataItem> tree : trees) {
            // When enabled is true, only items whose state equals the ACTIVE code pass, and a null
            // state fails. When enabled is null or false, every item passes.
            boolean active = !Boolean.TRUE.equals(enabled)
                    || Integer.valueOf(DictDataItem.StateEnum.ACTIVE.getValue()).equals(tree.getData().getState());
            // A failing node prunes its whole subtree. With level 2 and A>B>C, A and B are added
            // and C is skipped. If A is inactive and enabled is true, B and C are skipped too,
            // even when they are active.
            if (active && (level == null || tree.getLevel() <= level)) {
                // leafOnly decides only whether the node itself is added; the walk still descends
                // into non-leaf nodes. With A>B>C and leafOnly true, only C is added.
                if (!Boolean.TRUE.equals(leafOnly) || tree.getLeaf()) {
                    result.add(tree.getData());
                }
                collectItems(tree.getChildren(), enabled, leafOnly, level, result);
            }
        }
    }

    /**
     * 把树逐层转换为接口输出，没有子节点时children为null
     */
    private static <T, R> List<R> convertTree(List<Tree<T>> trees, BiFunction<Tree<T>, List<R>, R> converter) {
        if (trees == null) {
            return null;
        }
        // Children are converted first, and the finished list is passed to the converter, so each
        // response is built with its subtree already in place. An empty child list stays an empty
        // list, not null.
        return trees.stream().map(tree -> converter.apply(tree, convertTree(tree.getChildren(), converter)))
                .collect(Collectors.toList());
    }
}
