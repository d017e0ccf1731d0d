/*
 * Gives generic MyBatis-Plus CRUD for OfMaterialEntrepotEntity through BaseMapper and adds no
 * custom queries.
 */
package com.zenrelix.material.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.material.entity.OfMaterialEntrepotEntity;

public interface OfMaterialEntrepotMapper extends BaseMapper<OfMaterialEntrepotEntity> {
}
