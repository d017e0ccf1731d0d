/*
 * Serves the stock-in and stock-out screen with a paged order list and an endpoint that completes
 * an order. The list is built like the audit list but reads from OfMaterialOrderPutStorageService.
 * Completion passes the audit form to the service's update only when the form's audit state equals
 * the value of DeleteMarkEnum.NOT_DELETE. The reply text is then chosen from the row count that
 * update returns.
 */
package com.zenrelix.material.controller;

import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.model.OfMaterialOrderAudit.OfMaterialOrderAuditForm;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderListVO;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderPagination;
import com.zenrelix.material.service.OfMaterialOrderPutStorageService;
import com.zenrelix.material.util.DeleteMarkEnum;
import com.zenrelix.system.permission.util.BaseDataUtil;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 采购入库/领出损耗出库
 *
 */
@Slf4j
@RestController
@Api(tags = "采购入库/领出损耗出库", value = "ofMaterialOrderPutStorage")
@RequestMapping("/api/material/ofMaterialOrderPutStorage")
public class OfMaterialOrderPutStorageController {

    @Autowired
    private OfMaterialOrderPutStorageService ofMaterialOrderPutStorageService;

    @Autowired
    private BaseDataUtil baseDataUtil;


    /**
     * 采购单列表
     *
     * @param ofMaterialOrderPagination
     * @return
     */
    @PostMapping("/getList")
    public ActionResult list(@RequestBody OfMaterialOrderPagination ofMaterialOrderPagination) {
        // Uses the same in-place id-to-name conversion as the audit list, finishId read as a user
        // id in both, so both lists show the same finish names.
        List<OfMaterialOrderEntity> list = ofMaterialOrderPutStorageService.getList(ofMaterialOrderPagination);
        //处理id字段转名称，若无需转或者为空可删除
        for (OfMaterialOrderEntity entity : list) {
            // Each setter replaces an id with the value from BaseDataUtil, and this has to happen
            // before the entities are copied into VOs below.
            entity.setMoOrganizeId(baseDataUtil.comSelectValues(entity.getMoOrganizeId()));
            entity.setFinishId(baseDataUtil.userSelectValue(entity.getFinishId()));
            entity.setCreatorUserId(baseDataUtil.userSelectValue(entity.getCreatorUserId()));
            entity.setLastModifyUserId(baseDataUtil.userSelectValue(entity.getLastModifyUserId()));
            entity.setMoUserId(baseDataUtil.userSelectValueNoAccount(entity.getMoUserId()));
        }
        List<OfMaterialOrderListVO> listVO = JsonUtil.getJsonToList(list, OfMaterialOrderListVO.class);
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // Taken from the request object after the query, so the reply carries whatever paging data
        // the service left on it.
        PaginationVO page = JsonUtil.getJsonToBean(ofMaterialOrderPagination, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 采购单完成
     *
     * @param ofMaterialOrderAuditForm
     * @return
     */
    @PutMapping("/ofMaterialOrderFinish")
    public ActionResult ofMaterialOrderAudit(@RequestBody OfMaterialOrderAuditForm ofMaterialOrderAuditForm) throws IOException {
        // Only this audit state reaches the service; any other value returns a success result with
        // the text 失败！ and no update.
        if (ofMaterialOrderAuditForm.getAuditState() == DeleteMarkEnum.NOT_DELETE.getDelete()) {
            // A return of 0 is read as not enough stock and any other count as done. Both come
            // back as success results, so a client has to read the message to tell them apart.
            int update = ofMaterialOrderPutStorageService.update(ofMaterialOrderAuditForm);
            if (update == 0) {
                return ActionResult.success("库存数量不足！");
            } else {
                return ActionResult.success("完成！");
            }
        } else {
            return ActionResult.success("失败！");
        }
    }
}
