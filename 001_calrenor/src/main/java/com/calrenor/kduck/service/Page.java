/*
 * Holds the paging request (current page, page size) and the figures a query fills in (total
 * count, page count). PageUtils.calculate stores the total, derives the page count and clamps the
 * current page, and getFirstResult then turns that page into a zero-based row offset.
 */
package com.calrenor.kduck.service;

/**
 * 分页信息：currentPage从1开始，查询后填入总数count与总页数maxPage
 */
public class Page {

    private int currentPage = 1;

    /**
     * Values below 1 are reset to 10 by calculate.
     */
    private int pageSize = 10;

    private long count;

    private int maxPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getCount() {
        return count;
    }

    public int getMaxPage() {
        return maxPage;
    }

    /**
     * 当前页第一条记录的位置（从0开始）
     */
    public int getFirstResult() {
        // Page 3 with size 10 starts at row (3 - 1) * 10 = 20.
        return (currentPage - 1) * pageSize;
    }

    public static class PageUtils {

        /**
         * 按总数计算总页数，并把当前页限制在1到总页数之间，须在读取getFirstResult之前调用
         */
        public static void calculate(Page page, long totalCount) {
            if (page.pageSize < 1) {
                page.pageSize = 10;
            }
            page.count = totalCount;
            // Ceiling division: 25 rows at size 10 gives (25 + 9) / 10 = 3 pages, and 0 rows gives
            // 0 pages.
            page.maxPage = (int) ((totalCount + page.pageSize - 1) / page.pageSize);
            // With 0 rows maxPage is 0, so the page first drops to 0 and the next check lifts it
            // back to 1.
            if (page.currentPage > page.maxPage) {
                page.currentPage = page.maxPage;
            }
            if (page.currentPage < 1) {
                page.currentPage = 1;
            }
        }
    }
}
