/*
 * MyBatis-Plus service for order item entities that adds nothing to the generic CRUD methods.
 */
package com.zenrelix.material.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.material.entity.OfMaterialOrderItemEntity;

public interface OfMaterialOrderItemService extends IService<OfMaterialOrderItemEntity> {
}
