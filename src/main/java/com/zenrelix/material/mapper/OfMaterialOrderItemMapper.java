/*
 * Gives generic MyBatis-Plus CRUD for OfMaterialOrderItemEntity through BaseMapper and adds no
 * custom queries.
 */
package com.zenrelix.material.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.material.entity.OfMaterialOrderItemEntity;

public interface OfMaterialOrderItemMapper extends BaseMapper<OfMaterialOrderItemEntity> {
}
