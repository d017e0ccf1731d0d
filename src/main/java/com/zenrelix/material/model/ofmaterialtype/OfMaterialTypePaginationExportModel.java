package com.zenrelix.material.model.ofmaterialtype;

import com.zenrelix.common.base.Pagination;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 物料分类导出分页查询参数
 *
 */
@Data
@EqualsAndHashCode(callSuper=false)
@NoArgsConstructor
@ToString
public class OfMaterialTypePaginationExportModel extends Pagination {

    /**
     * 序列化反序列化获取前端对应的VO
     */
    private String selectKey;

    /**
     * 序列化后的结构显示json
     */
    private String json;


    /**
     * 数据权限
     */
    private String dataType;

    /**
     * 名称编号
     */
    private String fullName;

    /**
     * 状态
     */
    private String deleteMark;

}
