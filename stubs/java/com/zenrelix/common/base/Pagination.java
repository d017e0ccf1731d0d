package com.zenrelix.common.base;

import lombok.Data;

import java.util.List;

/**
 * Stand-in for the platform's paging parameters.
 */
@Data
public class Pagination {

    private long currentPage = 1;

    private long pageSize = 20;

    private String sidx;

    private String sort = "desc";

    private long total;

    /**
     * Records the total and hands the data back.
     */
    public <T> List<T> setData(List<T> data, long total) {
        this.total = total;
        return data;
    }
}
