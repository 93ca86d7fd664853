package com.calrenor.kduck.module.position.service;

import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;

import java.util.List;

public interface BenchmarkPositionService {

    String TABLE_BENCHMARK_POSITION = "k_benchmark_position";

    /**
     * 新增对标岗位
     * @param benchmarkPosition
     * @throws Exception
     */
    void addBenchmarkPosition(BenchmarkPosition benchmarkPosition) throws Exception;

    /**
     * 删除对标岗位
     * @param benchmarkPositionIds
     * @throws Exception
     */
    void deleteBenchmarkPosition(String[] benchmarkPositionIds) throws Exception;

    /**
     * 修改对标岗位
     * @param benchmarkPosition
     * @throws Exception
     */
    void updateBenchmarkPosition(BenchmarkPosition benchmarkPosition) throws Exception;

    /**
     * 获取对标岗位
     * @param benchmarkPositionId
     * @return
     */
    BenchmarkPosition getBenchmarkPosition(String benchmarkPositionId);

    /**
     * 列表查询对标岗位
     * @param benchmarkPositionQuery
     * @return
     */
    List<BenchmarkPosition> listBenchmarkPosition(BenchmarkPositionQuery benchmarkPositionQuery, Page page);

    /**
     * 列表查询对标岗位内设置了岗位的查询
     * @param benchmarkId
     * @return
     */
    List<ValueMap> listOrgAndUserByBenchmarkPosition(String benchmarkId);

    /**
     * 调整对标岗位排序
     * @param benchmarkId
     * @param orderNum
     */
    void updateOrder(String benchmarkId, Integer orderNum);

    /**
     * 调整对标岗位排序
     * @param benchmarkId
     * @param nextBenchmarkId
     */
    void updateOrder(String benchmarkId, String nextBenchmarkId);


    List<BenchmarkPosition> listBenchmarkPositionByIds(String[] benchmarkIds);

    /**
     * 复制对标岗位信息到对应的组织
     * @param benchmarkId 对标岗位ID
     * @param organizationIds 组织机构ID
     * @return 新增的数量
     */
    int copyBenchmarkPosition(String benchmarkId, String[] organizationIds);

    List<OrganizaitonPost> listOrgPost(String orgId);

    /**
     * 批量添加岗位
     * @param positionInitList
     * @throws Exception
     */
    void initOrganizationPosition(PositionInitParam.PositionInit[] positionInitList) throws Exception;

}
