package com.zenrelix.material.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.material.entity.OfMaterialEntity;

/**
 * 物料
 */
public interface OfMaterialMapper extends BaseMapper<OfMaterialEntity> {

}
