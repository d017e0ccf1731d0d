package com.zenrelix.common.base.vo;

import lombok.Data;

import java.util.List;

/**
 * Stand-in for the platform's page of a list.
 */
@Data
public class PageListVO<T> {

    private List<T> list;

    private PaginationVO pagination;
}
