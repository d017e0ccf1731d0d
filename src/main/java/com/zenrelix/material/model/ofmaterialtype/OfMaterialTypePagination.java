package com.zenrelix.material.model.ofmaterialtype;

import com.zenrelix.common.base.Pagination;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 物料分类分页查询参数
 *
 */
@Data
@EqualsAndHashCode(callSuper=false)
@NoArgsConstructor
@ToString
public class OfMaterialTypePagination extends Pagination {

    /**
     * 名称或编号
     */
    private String fullName;
    /**
     * 父级分类
     */
    private String parentId;
    /**
     * 状态
     */
    private String deleteMark;
    /**
     * 菜单id
     */
    private String menuId;


}
