/*
 * Query parameters for listing material categories: a name-or-code filter, a status value and a
 * menu id, added to the inherited paging fields.
 */
package com.zenrelix.material.model.ofmaterialtype;

import com.zenrelix.common.base.Pagination;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 物料分类查询参数
 *
 */
@Data
@EqualsAndHashCode(callSuper=false)
@NoArgsConstructor
@ToString
public class OfMaterialTypeListQuery  extends Pagination {

    /**
     * 物料编号或名称
     */
    private String fullName;
    /**
     * 状态
     */
    private String deleteMark;

    private String menuId;


}
