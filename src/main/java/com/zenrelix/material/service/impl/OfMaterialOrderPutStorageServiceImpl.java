/*
 * Lists approved material orders waiting for the storage step, and then carries out that step.
 * update marks an order finished in state RK. It then walks the order's items, adding each item's
 * planned quantity to the material's stock for RK orders and subtracting it for any other type.
 * All writes run in one Spring transaction. A savepoint taken after the order header is written
 * lets a short-stock outflow undo only the item and stock changes, and the order is then set to
 * not passed.
 */
package com.zenrelix.material.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.base.UserInfo;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.material.entity.OfMaterialEntity;
import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.entity.OfMaterialOrderItemEntity;
import com.zenrelix.material.mapper.OfMaterialMapper;
import com.zenrelix.material.mapper.OfMaterialOrderItemMapper;
import com.zenrelix.material.mapper.OfMaterialOrderMapper;
import com.zenrelix.material.model.OfMaterialOrderAudit.OfMaterialOrderAuditForm;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderPagination;
import com.zenrelix.material.service.OfMaterialOrderPutStorageService;
import com.zenrelix.material.service.OfMaterialService;
import com.zenrelix.material.util.DeleteMarkEnum;
import com.zenrelix.material.util.OrderStateEnum;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 原材料入库单
 *
 */

@Service
public class OfMaterialOrderPutStorageServiceImpl extends ServiceImpl<OfMaterialOrderMapper, OfMaterialOrderEntity> implements OfMaterialOrderPutStorageService {

    @Autowired
    private OfMaterialOrderMapper ofMaterialOrderMapper;
    @Autowired
    private OfMaterialOrderItemMapper ofMaterialOrderItemMapper;
    @Autowired
    private OfMaterialMapper ofMaterialMapper;
    /**
     * Material stock rows are written back through this service's updateById, while order and item
     * rows go through the mappers.
     */
    @Autowired
    private OfMaterialService ofMaterialService;
    /**
     * Supplies the current user, whose id is stored as the finisher in update.
     */
    @Autowired
    private UserProvider userProvider;

    @Override
    public List<OfMaterialOrderEntity> getList(OfMaterialOrderPagination ofMaterialOrderPagination) {

        QueryWrapper<OfMaterialOrderEntity> ofMaterialOrderQueryWrapper = new QueryWrapper<>();
        //按单据类型过滤
        if (!ofMaterialOrderPagination.getMoType().isEmpty()) {
            // Any type other than RK or CK is filtered as CD, so an unrecognised value still
            // narrows the list instead of being ignored.
            ofMaterialOrderQueryWrapper.lambda().eq(OfMaterialOrderEntity::getMoType,
                    ofMaterialOrderPagination.getMoType().equals("RK") ? "RK" : ofMaterialOrderPagination.getMoType().equals("CK") ? "CK" : "CD");
        }
        // Both branches keep only AUDIT_PASS orders; a non-empty code only adds a substring match
        // on moCode.
        if (StringUtils.isNotEmpty(ofMaterialOrderPagination.getMoCode())) {
            ofMaterialOrderQueryWrapper.lambda().like(OfMaterialOrderEntity::getMoCode, ofMaterialOrderPagination.getMoCode())
                    .eq(OfMaterialOrderEntity::getMoState, OrderStateEnum.AUDIT_PASS.getState())
                    .ne(OfMaterialOrderEntity::getMoState,OrderStateEnum.RK.getState());
        }else {
            ofMaterialOrderQueryWrapper.lambda().eq(OfMaterialOrderEntity::getMoState, OrderStateEnum.AUDIT_PASS.getState())
                    .ne(OfMaterialOrderEntity::getMoState,OrderStateEnum.RK.getState());
        }
        ofMaterialOrderQueryWrapper.lambda().orderByDesc(OfMaterialOrderEntity::getCreatorTime);
        // Each list call runs the query again: the pagination object receives the full unpaged
        // result and its size, and the method returns another fresh list.
        ofMaterialOrderPagination.setData(list(ofMaterialOrderQueryWrapper), list(ofMaterialOrderQueryWrapper).size());
        return list(ofMaterialOrderQueryWrapper);
    }

    @Transactional
    @Override
    public int update(OfMaterialOrderAuditForm ofMaterialOrderAuditForm) {

        UserInfo userInfo = userProvider.get();
        OfMaterialOrderEntity ofMaterialOrderEntity = ofMaterialOrderMapper.selectById(ofMaterialOrderAuditForm.getId());

        // Only an audit state equal to NOT_DELETE's value does any work; any other state skips
        // every write and returns DELETED's value, which is also what a completed storage step
        // returns.
        if (ofMaterialOrderAuditForm.getAuditState() == DeleteMarkEnum.NOT_DELETE.getDelete()) {
            //已审核
            ofMaterialOrderEntity.setFinishId(userInfo.getUserId());
            ofMaterialOrderEntity.setFinishDate(new Date());
            ofMaterialOrderEntity.setFinishOpinion(ofMaterialOrderAuditForm.getAuditorOpinion());
            ofMaterialOrderEntity.setMoState(OrderStateEnum.RK.getState());
            //已入库
            ofMaterialOrderMapper.updateById(ofMaterialOrderEntity);

            // The header update happens before the savepoint below is created, so a rollback to
            // that savepoint keeps the finish fields on the order and only the later state
            // overwrite changes it. The savepoint calls need the transaction opened by
            // @Transactional through the Spring proxy.
            List<OfMaterialOrderItemEntity> ofMaterialOrderItemEntities = ofMaterialOrderItemMapper.selectList(new LambdaQueryWrapper<OfMaterialOrderItemEntity>()
                    .eq(OfMaterialOrderItemEntity::getMaterialOrderId, ofMaterialOrderAuditForm.getId()));
            // 按明细更新库存
            Object beforeItems = TransactionAspectSupport.currentTransactionStatus().createSavepoint();
            for (OfMaterialOrderItemEntity ofMaterialOrderItemEntity : ofMaterialOrderItemEntities) {
                OfMaterialEntity ofMaterialEntity = ofMaterialMapper.selectById(ofMaterialOrderItemEntity.getMaterialId());
                // The direction comes from the form's moType, not the stored order's type. Example
                // for RK: stock 10 and planNum 4 give actualityNum 10, currentNum 14 and a new
                // stock of 14.
                if (ofMaterialOrderAuditForm.getMoType().equals("RK")) {
                    ofMaterialOrderItemEntity.setActualityNum(ofMaterialEntity.getNumber());
                    ofMaterialOrderItemEntity.setCurrentNum(ofMaterialEntity.getNumber() + ofMaterialOrderItemEntity.getPlanNum());
                    ofMaterialOrderItemMapper.updateById(ofMaterialOrderItemEntity);
                    //更新原材料
                    ofMaterialEntity.setNumber(ofMaterialEntity.getNumber() + ofMaterialOrderItemEntity.getPlanNum());
                }else {
                    //出库
                    if(ofMaterialEntity.getNumber() < ofMaterialOrderItemEntity.getPlanNum()){
                        // Stock and item changes from earlier items in the loop are undone; the
                        // order is then written as not passed.
                        TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(beforeItems);
                        // The rejection state is written after the rollback, so it survives while
                        // the item and stock changes do not.
                        ofMaterialOrderEntity.setMoState(OrderStateEnum.AUDIT_NO_PASS.getState());
                        ofMaterialOrderMapper.updateById(ofMaterialOrderEntity);
                        // Returns NOT_DELETE's value so the caller can tell a short-stock
                        // rejection from success. Example: stock 10 with planNum 12 ends here,
                        // while planNum 4 would give currentNum 6 and a new stock of 6.
                        return DeleteMarkEnum.NOT_DELETE.getDelete();
                    }
                    ofMaterialOrderItemEntity.setActualityNum(ofMaterialEntity.getNumber());
                    ofMaterialOrderItemEntity.setCurrentNum(ofMaterialEntity.getNumber() - ofMaterialOrderItemEntity.getPlanNum());
                    ofMaterialOrderItemMapper.updateById(ofMaterialOrderItemEntity);
                    //更新原材料
                    ofMaterialEntity.setNumber(ofMaterialEntity.getNumber() - ofMaterialOrderItemEntity.getPlanNum());
                }
                // Runs in both directions once the stock number has been adjusted in memory, so
                // each item row is written before its material.
                ofMaterialService.updateById(ofMaterialEntity);
            }
        }
        return DeleteMarkEnum.DELETED.getDelete();
    }
}
