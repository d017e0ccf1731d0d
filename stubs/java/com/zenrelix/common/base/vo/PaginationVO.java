package com.zenrelix.common.base.vo;

import lombok.Data;

/**
 * Stand-in for the platform's paging answer.
 */
@Data
public class PaginationVO {

    private Long currentPage;

    private Long pageSize;

    private Integer total;
}
