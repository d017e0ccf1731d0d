/*
 * Paged list filter that adds order code, state and menu id to Pagination's settings.
 */
package com.zenrelix.material.model.ofMaterialOrder;

import com.zenrelix.common.base.Pagination;
import lombok.Data;

@Data
public class OfMaterialOrderListQuery extends Pagination {
    private String moCode;
    private String moState;
    private String menuId;
}
