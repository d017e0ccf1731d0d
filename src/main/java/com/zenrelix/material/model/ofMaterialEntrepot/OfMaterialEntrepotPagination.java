package com.zenrelix.material.model.ofMaterialEntrepot;

import com.zenrelix.common.base.Pagination;
import lombok.Data;

/**
 * 仓库查询参数
 */
@Data
public class OfMaterialEntrepotPagination extends Pagination {
    /**
     * 编码或名称
     */
    private String keyword;
    /**
     * 仓库类型
     */
    private String entrepotType;
    /**
     * 编码
     */
    private String code;
}
