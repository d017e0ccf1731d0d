package com.zenrelix.material.model.ofMaterialOrder;

import com.zenrelix.common.base.Pagination;
import lombok.Data;

/**
 * 生产通知单表
 *
 */
@Data
public class OfMaterialOrderPagination extends Pagination{
    /**
     * 生产通知单号
     */
    private String moCode;
    /**
     * 业务员
     */
    private String moUser;
    /**
     * 单据状态
     */
    private String moState;
    /**
     * 菜单id
     */
    private String menuId;
    /**
     * 订单类型
     */
    private String moType;

}
