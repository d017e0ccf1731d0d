/*
 * Filter criteria for a paged material list search, adding delete mark, category, name, code and
 * menu id to the paging fields inherited from Pagination.
 */
package com.zenrelix.material.model.ofmaterial;

import com.zenrelix.common.base.Pagination;
import lombok.Data;

@Data
public class OfMaterialListQuery extends Pagination {
    /**
    * 删除标记
    */
    private String deleteMark;
    /**
    * 物资类别
    */
    private String materialTypeId;
    /**
    * 物资名称
    */
    private String fullName;
    /**
    * 物资编号
    */
    private String code;
    /**
     * 菜单id
     */
    private String menuId;
}
