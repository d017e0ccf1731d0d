/*
 * Adds three material order queries to the BaseMapper CRUD: a paged item listing, an item count
 * that takes the same OfMaterialItemForm conditions, and a list of materials with monthly
 * statistics. The interface holds no SQL. The bound statements reach their condition fields
 * through the @Param names form and query, so renaming either breaks those statements.
 */
package com.zenrelix.material.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.model.ofMaterialOrder.MaterialQuery;
import com.zenrelix.material.model.ofMaterialOrder.MaterialVO;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderItemVo;
import com.zenrelix.material.model.ofmaterial.OfMaterialItemForm;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OfMaterialOrderMapper extends BaseMapper<OfMaterialOrderEntity> {

    /**
     * 分页获取物料单明细
     * @param page 分页参数
     * @param form 查询条件
     * @return 物料单明细分页数据
     */
    IPage<OfMaterialOrderItemVo> ofMaterialOrderItemList(Page<OfMaterialOrderItemVo> page,
                                                         @Param("form") OfMaterialItemForm form);

    /**
     * 统计物料单明细数量
     * @param form 查询条件
     * @return 明细数量
     */
    Integer ofMaterialOrderItemCount(@Param("form") OfMaterialItemForm form);

    /**
     * 获取物料及其月度统计数据列表
     * @param query 查询条件
     * @return 物料月度统计数据列表
     */
    List<MaterialVO> getMaterialsWithMonthlyStats(@Param("query") MaterialQuery query);
}
