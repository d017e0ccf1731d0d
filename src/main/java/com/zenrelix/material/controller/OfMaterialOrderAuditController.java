/*
 * Serves the order audit screen for purchase, requisition and loss orders. It offers a paged order
 * list from OfMaterialOrderAuditService and a lookup of the workflow task linked to an order. The
 * list endpoint rewrites the id fields of each entity in place into display values through
 * BaseDataUtil. It then converts the entities to list VOs and pairs them with pagination data
 * copied from the request object. The task lookup queries FlowTaskMapper directly and returns a
 * FlowBeforeVo whose id stays unset when no task matches.
 */
package com.zenrelix.material.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.model.FlowBeforeVo;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderListVO;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderPagination;
import com.zenrelix.material.service.OfMaterialOrderAuditService;
import com.zenrelix.system.permission.util.BaseDataUtil;
import com.zenrelix.workflow.engine.entity.FlowTaskEntity;
import com.zenrelix.workflow.engine.mapper.FlowTaskMapper;
import com.zenrelix.workflow.engine.mapper.FlowTaskNodeMapper;
import com.zenrelix.workflow.engine.mapper.FlowTaskOperatorMapper;

import io.swagger.annotations.Api;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 采购/领用/损耗审核
 *
 */
@Slf4j
@RestController
@Api(tags = "采购/领用/损耗审核", value = "ofMaterialOrderAudit")
@RequestMapping("/api/material/ofMaterialOrderAudit")
public class OfMaterialOrderAuditController {

    @Autowired
    private OfMaterialOrderAuditService ofMaterialOrderAuditService;
    @Autowired
    private BaseDataUtil baseDataUtil;
    @Autowired
    private FlowTaskMapper flowTaskMapper;
    @Autowired
    private FlowTaskNodeMapper flowTaskNodeMapper;

    @Autowired
    private FlowTaskOperatorMapper flowTaskOperatorMapper;



    /**
     * 采购/领用/损耗单列表
     *
     * @param ofMaterialOrderPagination
     * @return
     */
    @PostMapping("/getList")
    public ActionResult list(@RequestBody OfMaterialOrderPagination ofMaterialOrderPagination) {
        // Entities are changed in place, so the conversions below must run before getJsonToList
        // copies them into VOs.
        List<OfMaterialOrderEntity> list = ofMaterialOrderAuditService.getList(ofMaterialOrderPagination);
        //处理id字段转名称，若无需转或者为空可删除
        for (OfMaterialOrderEntity entity : list) {
            // Organisation ids go through comSelectValues, user ids through userSelectValue and
            // the order user through userSelectValueNoAccount. Each call overwrites the id field
            // with the value it returns, so the VO fields with these names carry display values,
            // not ids.
            entity.setMoOrganizeId(baseDataUtil.comSelectValues(entity.getMoOrganizeId()));
            entity.setFinishId(baseDataUtil.userSelectValue(entity.getFinishId()));
            entity.setCreatorUserId(baseDataUtil.userSelectValue(entity.getCreatorUserId()));
            entity.setLastModifyUserId(baseDataUtil.userSelectValue(entity.getLastModifyUserId()));
            entity.setMoUserId(baseDataUtil.userSelectValueNoAccount(entity.getMoUserId()));
        }
        List<OfMaterialOrderListVO> listVO = JsonUtil.getJsonToList(list, OfMaterialOrderListVO.class);
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // Copied after the service call, so the page data is whatever the query left on the
        // pagination object.
        PaginationVO page = JsonUtil.getJsonToBean(ofMaterialOrderPagination, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    @GetMapping("/{id}")
    public ActionResult<FlowBeforeVo> getFlowTaskId(@PathVariable("id")String id){
        // Matches tasks whose process id equals the order id from the path and whose status is 1.
        List<FlowTaskEntity> flowTaskEntities=flowTaskMapper.selectList(new LambdaQueryWrapper<FlowTaskEntity>().eq(FlowTaskEntity::getProcessId,id)
                .eq(FlowTaskEntity::getStatus,1));
        FlowBeforeVo flowBeforeVo=new FlowBeforeVo();
        // With several matches only the first one the mapper returns is used. With none the id
        // stays unset and the call still returns success.
        if(!flowTaskEntities.isEmpty()){
            flowBeforeVo.setId(flowTaskEntities.get(0).getId());
        }
        return ActionResult.success(flowBeforeVo);
    }


}
