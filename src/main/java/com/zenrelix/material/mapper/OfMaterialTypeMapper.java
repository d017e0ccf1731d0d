package com.zenrelix.material.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.material.entity.OfMaterialTypeEntity;

/**
 * 物料分类
 */
public interface OfMaterialTypeMapper extends BaseMapper<OfMaterialTypeEntity> {

}
