package com.zenrelix.material.service;

import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.model.OfMaterialOrderAudit.OfMaterialOrderAuditForm;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderPagination;

import java.util.List;

/**
 * Not an IService, so only these two operations are offered.
 */
public interface OfMaterialOrderPutStorageService {
    List<OfMaterialOrderEntity> getList(OfMaterialOrderPagination pagination);

    /**
     * 修改
     * Works from an audit form rather than an order entity.
     *
     * @param ofMaterialOrderAuditForm 实体对象
     * @return
     */
    int  update(OfMaterialOrderAuditForm ofMaterialOrderAuditForm);
}
