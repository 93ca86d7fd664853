/*
 * Exercises the Excel template export and the bulk import that assigns people to organization
 * posts. Two nested organizations, a benchmark-based post and a custom post are set up. The
 * exported workbook is then checked for its three sheets and for the row of the benchmark post.
 * Workbooks built by file() are imported next: an import containing a bad row fails with no user
 * created, and a valid import creates one user holding both posts.
 */
package com.calrenor.kduck.module.position.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.cache.CacheHelper;
import com.calrenor.kduck.module.organization.service.OrgNamePathService;
import com.calrenor.kduck.module.position.service.Position;
import com.calrenor.kduck.module.position.service.PositionService;
import com.calrenor.kduck.module.position.service.PositionUserService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

@ServiceTest
class OrganizationBenchmarkPostInitControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private PositionService positionService;

    @Autowired
    private PositionUserService positionUserService;

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * Row 0 holds the header, so data entry i goes to sheet row i + 1. The second entry sits at
     * index 2 and is reported as rowNum 3.
     */
    private MockMultipartFile file(String[]... rows) throws Exception {
        XSSFWorkbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet("机构岗位人员");
        sheet.createRow(0).createCell(0).setCellValue("姓名（必填）");
        for (int i = 0; i < rows.length; i++) {
            // 为null的行不写入
            if (rows[i] == null) {
                continue;
            }
            // A skipped null entry still advances i, which leaves a gap row that was never
            // created.
            Row row = sheet.createRow(i + 1);
            for (int j = 0; j < rows[i].length; j++) {
                // 数字如在表格中键入，存为数值单元格
                if (rows[i][j].matches("\\d+")) {
                    // Phone and ID numbers therefore arrive as numeric cells, and the stored PHONE
                    // and ID_CARD_NUM checks show they are read back as the same digit text.
                    row.createCell(j).setCellValue(Double.parseDouble(rows[i][j]));
                } else {
                    row.createCell(j).setCellValue(rows[i][j]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        return new MockMultipartFile("file", "t.xlsx", null, out.toByteArray());
    }

    @Test
    void templateIsExportedAndAssignmentsImported() throws Exception {
        String tag = "ob" + System.nanoTime(), root = tag + "r", dept = tag + "d";
        Map<String, String> p = Map.of("r", root, "d", dept, "b", tag);
        // The name path root/dept built below is what the template shows in column 3 for these
        // organizations.
        jdbc.update("INSERT INTO K_ORGANIZATION (ORG_ID, PARENT_ID, ORG_NAME, DATA_PATH) VALUES (:r, '-1', :r, :r), (:d, :r, :d, :d)", p);
        jdbc.update("INSERT INTO K_BENCHMARK_POSITION (BENCHMARK_ID, POSITION_NAME, ORGANIZATION_TYPE) VALUES (:b, :b, '2')", p);
        // The name-path cache is evicted so the export sees the organizations just inserted.
        CacheHelper.evict(OrgNamePathService.CACHE_KEY);
        positionService.addPositionByBenchmark(new String[]{tag}, new String[]{dept});
        Position custom = new Position();
        custom.setPositionName("自定义" + tag);
        custom.setOrgId(dept);
        positionService.addPosition(custom);

        byte[] xlsx = mockMvc.perform(get("/position/orgbenchpost/exportTemplate").header("Authorization", "Bearer admin"))
                .andReturn().getResponse().getContentAsByteArray();
        XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(xlsx));
        assertEquals(3, workbook.getNumberOfSheets());
        assertEquals(List.of("机构岗位人员", "机构类型参考", "职位类型参考"),
                List.of(workbook.getSheetName(0), workbook.getSheetName(1), workbook.getSheetName(2)));
        String path = root + "/" + dept;
        List<String> cells = new ArrayList<>();
        workbook.getSheetAt(0).forEach(row -> {
            // Only rows whose column 3 holds this path contribute, each adding the text in columns
            // 4 to 6.
            for (int i = 4; i < 7 && path.equals(row.getCell(3).getStringCellValue()); i++) {
                cells.add(row.getCell(i).getStringCellValue());
            }
        });
        assertEquals(List.of(tag, "部门", "基准岗位"), cells);

        String name = "张" + tag;
        // good puts the person on the benchmark post; second is the same person on the custom post
        // with blank type columns.
        String[] good = {name, "13900000003", "110101900101123", path, tag, "部门", "基准岗位"};
        String[] second = {name, "13900000003", "110101900101123", path, "自定义" + tag, "", ""};
        // The second row names a post that the organization lacks, so the import fails and reports
        // rowNum 3.
        mockMvc.perform(multipart("/position/orgbenchpost/importExcel").file(file(good, new String[]{name, "", "", path, "无此岗位"}))
                        .header("Authorization", "Bearer admin"))
                .andExpect(jsonPath("$.code").value(-1))
                .andExpect(jsonPath("$.data[0].rowNum").value(3))
                .andExpect(jsonPath("$.data[0].description").value("机构下没有岗位：无此岗位"));
        // 从未写入的空行按空行检查
        mockMvc.perform(multipart("/position/orgbenchpost/importExcel").file(file(good, null, good)).header("Authorization", "Bearer admin"))
                .andExpect(jsonPath("$.code").value(-1))
                .andExpect(jsonPath("$.data[0].rowNum").value(3))
                .andExpect(jsonPath("$.data[0].description").value("姓名不能为空"));
        // Neither rejected import left a user with this name.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM K_USER WHERE USER_NAME = :n", Map.of("n", name), Integer.class));

        mockMvc.perform(multipart("/position/orgbenchpost/importExcel").file(file(good, second)).header("Authorization", "Bearer admin"))
                .andExpect(jsonPath("$.code").value(0));
        // queryForObject fails on more than one row, so this also proves the two rows created a
        // single user.
        String userId = jdbc.queryForObject("SELECT USER_ID FROM K_USER WHERE USER_NAME = :n", Map.of("n", name), String.class);
        assertEquals(List.of("13900000003", "110101900101123"), new ArrayList<>(jdbc.queryForMap("SELECT PHONE, ID_CARD_NUM FROM K_USER WHERE USER_ID = :u",
                Map.of("u", userId)).values()));
        // Rows for user '1' are filtered out; the custom post is expected before the benchmark
        // post.
        List<Position> posts = positionUserService.listByUserIds(new String[]{userId, "1"});
        assertEquals(List.of("自定义" + tag, tag), posts.stream().filter(post -> userId.equals(post.get("userId")))
                .map(Position::getPositionName).collect(Collectors.toList()));
    }
}
