/*
 * MyBatis-Plus service bound to the order item mapper and entity. It provides the generic CRUD
 * methods of ServiceImpl and adds nothing.
 */
package com.zenrelix.material.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.material.entity.OfMaterialOrderItemEntity;
import com.zenrelix.material.mapper.OfMaterialOrderItemMapper;
import com.zenrelix.material.service.OfMaterialOrderItemService;

import org.springframework.stereotype.Service;

@Service
public class OfMaterialOrderItemServiceImpl extends ServiceImpl<OfMaterialOrderItemMapper, OfMaterialOrderItemEntity> implements OfMaterialOrderItemService {
}
