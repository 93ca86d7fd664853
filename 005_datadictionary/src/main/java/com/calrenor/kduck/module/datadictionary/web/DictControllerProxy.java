/*
 * Declares the calls that sit behind the data dictionary's web endpoints. They cover public
 * lookups by source or code, management of groups, dictionaries and items, and tree, radio and
 * checkbox listings. Reads take plain request parameters, and writes take a model object that
 * carries the whole change. Each call returns a response object or a list of them and may throw
 * JsonException.
 */
package com.calrenor.kduck.module.datadictionary.web;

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
import com.calrenor.kduck.web.exception.JsonException;

import java.util.List;

public interface DictControllerProxy {
    /**
     * enabled is a Boolean wrapper, so it can arrive as null as well as true or false; the Boolean
     * and Integer parameters of the later listing methods work the same way.
     */
    List<OutGetListResponse> outGetList(String source, String keyword, Boolean enabled)throws JsonException;

    OutGetDictItemResponse outGetDictItem(String source, String code)throws JsonException;

    /**
     * Paging arrives twice, as pageNo and pageSize and again as a Page object. Both must stay in
     * the signature, since implementations receive all of them in this order.
     */
    List<GetDataDictListResponse> getDataDictList(String dictGroupId, String keyword, String state, Integer pageNo, Integer pageSize, Page page)throws JsonException;

    List<GitDictGroupListResponse> gitDictGroupList(String parentId)throws JsonException;

    /**
     * model carries the complete change.
     */
    ChangeDictGroupResponse changeDictGroup(ChangeDictGroupModel model)throws JsonException;

    /**
     * Eight String filters in a fixed positional order; swapping two still compiles, so keep
     * argument order aligned with implementations.
     */
    List<GetDictItemListResponse> getDictItemList(String dictItemId, String itemCode, String keyword, String parentId, String state, Integer pageNo, Integer pageSize, String action, String dataId, String code, Page page)throws JsonException;

    /**
     * Each write takes one model and returns one response. Add, update, sort and state change for
     * items follow the same pattern as add and update for dictionaries further down.
     */
    AddDictItemResponse addDictItem(AddDictItemModel model)throws JsonException;

    UpdateDictItemResponse updateDictItem(UpdateDictItemModel model)throws JsonException;

    GetDictItemResponse getDictItem(String dictItemId)throws JsonException;

    DictItemSortResponse dictItemSort(DictItemSortModel model)throws JsonException;

    /**
     * The delete calls take a list of ids, so one request can remove several items or several
     * dictionaries.
     */
    DeleteDictItemResponse deleteDictItem(List<String> dictItemIds)throws JsonException;

    ChangeDictItemStateResponse changeDictItemState(ChangeDictItemStateModel model)throws JsonException;

    AddDictResponse addDict(AddDictModel model)throws JsonException;

    UpdateDictResponse updateDict(UpdateDictModel model)throws JsonException;

    GetDictInfoResponse getDictInfo(String source)throws JsonException;

    DeleteDictResponse deleteDict(List<String> ids)throws JsonException;

    List<GetGroupTreeResponse> getGroupTree()throws JsonException;

    /**
     * The dictionary tree is selected by dataId, while the public lookups and the group tree use
     * source or no argument at all.
     */
    List<GetDictItemTreeResponse> getDictItemTree(String dataId)throws JsonException;

    List<OutGetTreeResponse> outGetTree(String source, Boolean enabled, Boolean leafOnly, Integer level, String keyword)throws JsonException;

    /**
     * The radio and checkbox listings share source, enabled, leafOnly and level with outGetTree.
     * They replace its keyword with a list of codes, so the two signatures line up except for the
     * last parameter.
     */
    List<OutGetRadioListResponse> outGetRadioList(String source, Boolean enabled, Boolean leafOnly, Integer level, List<String> codes)throws JsonException;

    List<OutGetCheckboxListResponse> outGetCheckboxList(String source, Boolean enabled, Boolean leafOnly, Integer level, List<String> codes)throws JsonException;
}
