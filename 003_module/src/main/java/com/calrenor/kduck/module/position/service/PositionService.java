/*
 * Declares operations on positions stored in the k_position table, including adding, updating,
 * deleting, ordering, listing and copying them. It also creates positions from benchmark positions
 * for organizations and builds an organization and post tree, and holds two undo calls that
 * reverse the last add and the last copy. Its int constants name status codes and type codes.
 */
package com.calrenor.kduck.module.position.service;

import com.calrenor.kduck.module.organization.service.Organization;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.TreeNodeUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface PositionService {

	String TABLE_POSITION = "k_position";

	/**
	 * Status codes declared beside the int-returning addPosition and updatePosition.
	 */
	int SUCCESS = 1;
	int EXIST_NAME = 2;

	/**
	 * Integer type codes that a Position can carry in positionType.
	 */
	int TYPE_BENCHMARK = 1;
	int TYPE_CUSTOM = 2;

	int addPosition(Position position);

	int updatePosition(String positionId, Position position);

	int deletePosition(String[] positionIds) throws Exception;

	Position getPosition(String primaryKey);

	/**
	 * Takes an org and several names at once; the overload below takes arguments in a different
	 * order (name, org, position id).
	 */
	boolean exist(String orgId, String[] positionNames);

	boolean exist(String positionName, String orgId, String positionId);

	/**
	 * One overload takes an explicit new order number; the other takes only the neighbouring
	 * position id.
	 */
	void updateOrder(String positionId, String nextPositionId,Integer newOrderNum);

	void updateOrder(String positionId, String nextPositionId);

	List<Position> listPosition(Map condition, Page page);

    int batchCopyPosition(String[] from, String[] to);

	List<Position> listByPositionIds(String[] positionIds);

	List<Position> listByOrgIds(String[] orgIds);

	void addPositionByBenchmark(String[] positionIds, String[] orgIds) throws Exception;

	List<Position> checkPositionByBenchmark(String[] orgIds, String[] benchmarkIds) throws Exception;

	boolean existInBenchmarkIds(String[] orgIds);

	void deletePositionByOrgIds(String[] orgIds) throws Exception;

	boolean existOrgPost(Serializable[] ids);

	List<TreeNodeUtils.Node<ValueMap>> treeOrgPost(String orgId);

	void updatePostNameByBenchmark(String benchmarkId,String positionName);

	void addBenchmarkPositionByOrgId(String benchmarkId, String orgId);

    void batchAddBenchmarkPosition(List<Organization> organization);

	void undoLastAdd() throws Exception;

	void undoLastCopy() throws Exception;
}
