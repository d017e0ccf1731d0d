/*
 * Service for orders awaiting audit. It lists those orders and applies an audit decision, with its
 * flow model, to one order by id.
 */
package com.zenrelix.material.service;

import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderPagination;
import com.zenrelix.workflow.engine.model.flowengine.FlowModel;

import java.util.List;

public interface OfMaterialOrderAuditService {

    List<OfMaterialOrderEntity> getList(OfMaterialOrderPagination ofMaterialOrderPagination);

    boolean updateEnableMarkById(String id, Integer enableMark, FlowModel taskModel);
}
