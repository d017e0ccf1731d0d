package com.zenrelix.material.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.entity.OfMaterialOrderItemEntity;
import com.zenrelix.material.model.ofMaterialOrder.MaterialQuery;
import com.zenrelix.material.model.ofMaterialOrder.MaterialVO;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderItemVo;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderPagination;
import com.zenrelix.material.model.ofmaterial.OfMaterialItemForm;
import com.zenrelix.workflow.engine.model.flowengine.FlowModel;

import java.util.List;

/**
 * Order service on IService, so basic save, update and page calls are inherited beside these.
 */
public interface OfMaterialOrderService extends IService<OfMaterialOrderEntity> {

    /**
     * 获取列表
     *
     * @param ofMaterialOrderPagination
     * @return
     */
    List<OfMaterialOrderEntity> getList(OfMaterialOrderPagination ofMaterialOrderPagination);

    /**
     * 按类型获取列表
     *
     * @param ofMaterialOrderPagination
     * @param type
     * @return
     */
    List<OfMaterialOrderEntity> getTypeList(OfMaterialOrderPagination ofMaterialOrderPagination, String type);

    /**
     * 获取信息
     *
     * @param id
     * @return
     */
    OfMaterialOrderEntity getInfo(String id);


    /**
     * 删除方法
     */
    void delete(OfMaterialOrderEntity entity);

    /**
     * 创建方法
     */
    void create(OfMaterialOrderEntity entity);

    /**
     * 修改方法
     */
    boolean update(String id, OfMaterialOrderEntity entity);

    /**
     * Looked up by the order id. Returns item entities, not the item views used by orderItemList.
     */
    List<OfMaterialOrderItemEntity>  getOfMaterialOrderItemList(String materialOrderId);

    void updateFlowTask(String id);

    /**
     * The current page and size of pages decide which rows come back. Filter values come from
     * ofMaterialItemForm.
     */
    IPage<OfMaterialOrderItemVo> orderItemList(Page<OfMaterialOrderItemVo> pages, OfMaterialItemForm ofMaterialItemForm);

    /**
     * Carries a FlowModel beside the mark. The audit service's shown version accepts only marks 2
     * and 5.
     */
    boolean updateEnableMarkById(String id, Integer enableMark, FlowModel model);
    /**
     * 查询物料信息及月度统计
     *
     */
    List<MaterialVO> getMaterialsWithMonthlyStats(MaterialQuery query);
}
