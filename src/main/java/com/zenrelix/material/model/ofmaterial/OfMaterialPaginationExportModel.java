/*
 * Holds the filters for a paged material export, all as strings, on top of the paging fields
 * inherited from Pagination.
 */
package com.zenrelix.material.model.ofmaterial;

import com.zenrelix.common.base.Pagination;
import lombok.Data;

/**
 * Lombok's generated equals and hashCode compare only the fields declared here, not the inherited
 * paging fields.
 */
@Data
public class OfMaterialPaginationExportModel extends Pagination {
    /*
    using数据筛选
     */
    private  String selectKey;
    /*
    using传参
     */
    private  String json;
    /*
    using数据类型
     */
    private String dataType;
    /*
    using物料种类Id
     */
    private String materialTypeId;
    /*
    using品名
     */
    private String fullName;
    /*
    using物料编号
     */
    private String code;
    /*
    using逻辑删除
     */
    private String deleteMark;
}
