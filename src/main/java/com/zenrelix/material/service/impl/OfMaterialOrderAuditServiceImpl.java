/*
 * Lists orders in the audit-pending state and records audit results on them. getList narrows by
 * order type and code, always keeps only AUDIT_IN orders, sorts newest first, and fills the
 * pagination with the whole result. updateEnableMarkById loads one order through the mapper and
 * stamps the current user and time as auditor. It then sets the pass or no-pass state and writes
 * the row back.
 */
package com.zenrelix.material.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.base.UserInfo;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.mapper.OfMaterialOrderMapper;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderPagination;
import com.zenrelix.material.service.OfMaterialOrderAuditService;
import com.zenrelix.material.util.OrderStateEnum;
import com.zenrelix.workflow.engine.model.flowengine.FlowModel;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OfMaterialOrderAuditServiceImpl extends ServiceImpl<OfMaterialOrderMapper, OfMaterialOrderEntity> implements OfMaterialOrderAuditService {
    @Autowired
    private OfMaterialOrderMapper ofMaterialOrderMapper;
    @Autowired
    private UserProvider userProvider;


    @Override
    public List<OfMaterialOrderEntity> getList(OfMaterialOrderPagination ofMaterialOrderPagination) {

        QueryWrapper<OfMaterialOrderEntity> ofMaterialOrderQueryWrapper = new QueryWrapper<>();

        // Types "RK" and "CK" pass through unchanged. Any other non-empty value is treated as
        // "CD", so "XX" filters on CD.
        if (StringUtils.isNotEmpty(ofMaterialOrderPagination.getMoType())) {
            ofMaterialOrderQueryWrapper.lambda().eq(OfMaterialOrderEntity::getMoType, ofMaterialOrderPagination.getMoType().equals("RK") ? "RK" : (ofMaterialOrderPagination.getMoType().equals("CK") ? "CK" : "CD"));
        }
        // Both branches keep the AUDIT_IN state filter. A code only adds a substring match on top
        // of it.
        if (StringUtils.isNotEmpty(ofMaterialOrderPagination.getMoCode())) {
            ofMaterialOrderQueryWrapper.lambda().like(OfMaterialOrderEntity::getMoCode, ofMaterialOrderPagination.getMoCode()).eq(OfMaterialOrderEntity::getMoState, OrderStateEnum.AUDIT_IN.getState());
        } else {
            ofMaterialOrderQueryWrapper.lambda().eq(OfMaterialOrderEntity::getMoState, OrderStateEnum.AUDIT_IN.getState());
        }
        ofMaterialOrderQueryWrapper.lambda().orderByDesc(OfMaterialOrderEntity::getCreatorTime);

        // No paging is applied: setData gets the full list and its size as the total. Each list
        // call here runs the query again.
        ofMaterialOrderPagination.setData(this.list(ofMaterialOrderQueryWrapper), this.list(ofMaterialOrderQueryWrapper).size());
        return this.list(ofMaterialOrderQueryWrapper);


    }

    @Override
    public boolean updateEnableMarkById(String id, Integer enableMark, FlowModel taskModel) {
        UserInfo userInfo = userProvider.get();
        OfMaterialOrderEntity ofMaterialOrderEntity = ofMaterialOrderMapper.selectById(id);
        // Mark 2 approves and mark 5 rejects, and both record the auditor. Any other mark writes
        // nothing and returns false, and an update that changes no row also returns false.
        if (enableMark == 2) {

            ofMaterialOrderEntity.setAuditorId(userInfo.getUserId());
            ofMaterialOrderEntity.setAuditorDate(new Date());
            ofMaterialOrderEntity.setMoState(OrderStateEnum.AUDIT_PASS.getState());
            int i = ofMaterialOrderMapper.updateById(ofMaterialOrderEntity);
            if (i != 0) {
                return true;
            }
        } else if (enableMark == 5) {

            ofMaterialOrderEntity.setAuditorId(userInfo.getUserId());
            ofMaterialOrderEntity.setAuditorDate(new Date());
            ofMaterialOrderEntity.setMoState(OrderStateEnum.AUDIT_NO_PASS.getState());
            int i = ofMaterialOrderMapper.updateById(ofMaterialOrderEntity);
            if (i != 0) {
                return true;
            }

        }
        return false;
    }
}
