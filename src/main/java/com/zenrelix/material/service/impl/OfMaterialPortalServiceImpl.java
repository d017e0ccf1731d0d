/*
 * Builds the material portal dashboard in one read-only call by querying the order, type and
 * material tables and packing the figures into an OfMaterialPortalVo. Orders are counted three
 * ways for each of the type codes RK, CK and CD. They are then counted again across all types by
 * state, with state codes taken from OrderStateEnum. Each material type whose parent id is "-1" is
 * paired with the count of its direct children, and the ten newest materials are attached as a
 * list. Nothing is kept between calls; every figure is read fresh from the database.
 */
package com.zenrelix.material.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.material.entity.OfMaterialEntity;
import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.entity.OfMaterialTypeEntity;
import com.zenrelix.material.mapper.OfMaterialMapper;
import com.zenrelix.material.mapper.OfMaterialOrderMapper;
import com.zenrelix.material.mapper.OfMaterialTypeMapper;
import com.zenrelix.material.model.ofmaterial.OfMaterialOrderTypeVo;
import com.zenrelix.material.model.ofmaterial.OfMaterialPortalVo;
import com.zenrelix.material.model.ofmaterial.OfMaterialTypeVo;
import com.zenrelix.material.service.OfMaterialPortalService;
import com.zenrelix.material.util.OrderStateEnum;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OfMaterialPortalServiceImpl extends ServiceImpl<OfMaterialMapper, OfMaterialEntity> implements OfMaterialPortalService {

    @Autowired
    private OfMaterialOrderMapper ofMaterialOrderMapper;
    @Autowired
    private OfMaterialTypeMapper ofMaterialTypeMapper;

    /**
     * Assembles every dashboard figure in one pass; each call runs nine list queries, one count
     * query per top-level type and five more count queries.
     */
    @Override
    public OfMaterialPortalVo ofMaterialPortalList() {
        // This wrapper is only executed at the end through this.list. last() appends the raw
        // MySQL-style clause, so it returns the ten newest materials by creator_time.
        QueryWrapper<OfMaterialEntity> ofMaterialEntityQueryWrapper = new QueryWrapper<>();
        ofMaterialEntityQueryWrapper.orderByDesc("creator_time");
        ofMaterialEntityQueryWrapper.last("limit 0,10");

        //1.采购的所有,已入库,待审核数量
        List<OfMaterialOrderEntity> rk = ofMaterialOrderMapper.selectList(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoType, "RK"));
        // Complete means the state equals RK's code "3". The CK and CD groups below use the same
        // "3" as their completed marker.
        List<OfMaterialOrderEntity> rkTotalComplete = ofMaterialOrderMapper.selectList(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoType, "RK").eq(OfMaterialOrderEntity::getMoState, OrderStateEnum.RK.getState()));
        // Not complete covers both AUDIT_PASS "2" and AUDIT_IN "1", so orders in "0" or "-2" count
        // toward the total but toward neither sub-count. For example, 10 RK orders with 4 in "3",
        // 3 in "1", 1 in "2" and 2 in "0" give 10, 4 and 4.
        List<OfMaterialOrderEntity> rkTotalNotComplete = ofMaterialOrderMapper.selectList(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoType, "RK").in(OfMaterialOrderEntity::getMoState, OrderStateEnum.AUDIT_PASS.getState(), OrderStateEnum.AUDIT_IN.getState()));

        //2.领用的所有,已入库,待审核数量
        List<OfMaterialOrderEntity> ck = ofMaterialOrderMapper.selectList(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoType, "CK"));
        List<OfMaterialOrderEntity> ckTotalComplete = ofMaterialOrderMapper.selectList(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoType, "CK").eq(OfMaterialOrderEntity::getMoState, OrderStateEnum.RK.getState()));
        List<OfMaterialOrderEntity> ckTotalNotComplete = ofMaterialOrderMapper.selectList(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoType, "CK").in(OfMaterialOrderEntity::getMoState, OrderStateEnum.AUDIT_PASS.getState(), OrderStateEnum.AUDIT_IN.getState()));

        //3.损耗的所有,已入库,待审核数量
        List<OfMaterialOrderEntity> cd = ofMaterialOrderMapper.selectList(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoType, "CD"));
        List<OfMaterialOrderEntity> cdTotalComplete = ofMaterialOrderMapper.selectList(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoType, "CD").eq(OfMaterialOrderEntity::getMoState, OrderStateEnum.RK.getState()));
        List<OfMaterialOrderEntity> cdTotalNotComplete = ofMaterialOrderMapper.selectList(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoType, "CD").in(OfMaterialOrderEntity::getMoState, OrderStateEnum.AUDIT_PASS.getState(), OrderStateEnum.AUDIT_IN.getState()));

        // The list keeps a fixed order of purchase, requisition and loss, matching the add calls
        // below.
        ArrayList<OfMaterialOrderTypeVo> ofMaterialOrderTypeVoList = new ArrayList<>();

        //订单类别
        OfMaterialOrderTypeVo orderTypeVo = new OfMaterialOrderTypeVo();
        orderTypeVo.setOrderType("采购");
        orderTypeVo.setTotalOrder(rk.size());
        orderTypeVo.setTotalComplete(rkTotalComplete.size());
        orderTypeVo.setTotalNotComplete(rkTotalNotComplete.size());

        OfMaterialOrderTypeVo orderTypeVo2 = new OfMaterialOrderTypeVo();
        orderTypeVo2.setOrderType("领用");
        orderTypeVo2.setTotalOrder(ck.size());
        orderTypeVo2.setTotalComplete(ckTotalComplete.size());
        orderTypeVo2.setTotalNotComplete(ckTotalNotComplete.size());

        OfMaterialOrderTypeVo orderTypeVo3 = new OfMaterialOrderTypeVo();
        orderTypeVo3.setOrderType("损耗");
        orderTypeVo3.setTotalOrder(cd.size());
        orderTypeVo3.setTotalComplete(cdTotalComplete.size());
        orderTypeVo3.setTotalNotComplete(cdTotalNotComplete.size());


        ofMaterialOrderTypeVoList.add(orderTypeVo);
        ofMaterialOrderTypeVoList.add(orderTypeVo2);
        ofMaterialOrderTypeVoList.add(orderTypeVo3);


        //获取以父节点-1
        List<OfMaterialTypeEntity> typeList = ofMaterialTypeMapper.selectList(new LambdaQueryWrapper<OfMaterialTypeEntity>().eq(OfMaterialTypeEntity::getParentId, "-1"));

        //物资类别统计数量
        List<OfMaterialTypeVo> ofMaterialType = new ArrayList<>();
        // Only direct children are counted, so grandchild types are not included. An empty
        // typeList yields an empty list.
        for (OfMaterialTypeEntity ofMaterialTypeEntity : typeList) {
            OfMaterialTypeVo ofMaterialTypeVo = new OfMaterialTypeVo();
            ofMaterialTypeVo.setName(ofMaterialTypeEntity.getFullName());
            // Math.toIntExact throws ArithmeticException if a count exceeds the int range.
            ofMaterialTypeVo.setValue(Math.toIntExact(ofMaterialTypeMapper.selectCount(new LambdaQueryWrapper<OfMaterialTypeEntity>().eq(OfMaterialTypeEntity::getParentId, ofMaterialTypeEntity.getId()))));
            ofMaterialType.add(ofMaterialTypeVo);
        }

        OfMaterialPortalVo vo = OfMaterialPortalVo.builder()
                .totalQuantity(Math.toIntExact(ofMaterialOrderMapper.selectCount(new LambdaQueryWrapper<OfMaterialOrderEntity>())))
                .numCompletion(Math.toIntExact(ofMaterialOrderMapper.selectCount(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoState, OrderStateEnum.RK.getState()))))
                .awaitNumber(Math.toIntExact(ofMaterialOrderMapper.selectCount(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoState, OrderStateEnum.AUDIT_IN.getState()))))
                .turnNumber(Math.toIntExact(ofMaterialOrderMapper.selectCount(new LambdaQueryWrapper<OfMaterialOrderEntity>().eq(OfMaterialOrderEntity::getMoState, OrderStateEnum.AUDIT_NO_PASS.getState()))))
                .ofMaterial(this.list(ofMaterialEntityQueryWrapper))
                .ofMaterialOrderTypeVos(ofMaterialOrderTypeVoList)
                .ofMaterialType(ofMaterialType)
                .build();
        return vo;
    }

}
