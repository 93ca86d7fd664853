/*
 * Declares the service that returns a map of position types, lists benchmark post users for a
 * query map, checks them into ExceptionDesription entries, and saves them.
 */
package com.calrenor.kduck.module.position.service;

import com.calrenor.kduck.module.position.service.exception.ExceptionDesription;

import java.util.List;
import java.util.Map;

public interface OrganizationBenchmarkPostInitService {

    Map<String, String> getPositionTypeMap();

    List<BenchmarkPostUser> listOrganizationBenchmarkPost(Map<String, Object> queryEntity);

    List<ExceptionDesription> formatPostUsers(List<BenchmarkPostUser> benchmarkPostUsers) throws Exception;

    void addBenchmarkPostUser(List<BenchmarkPostUser> benchmarkPostUsers) throws Exception;

}
