package com.zenrelix.material.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;
import cn.afterturn.easypoi.excel.entity.params.ExcelExportEntity;

import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.UserInfo;
import com.zenrelix.common.base.vo.DownloadVO;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.config.ConfigValueUtil;
import com.zenrelix.common.exception.DataException;
import com.zenrelix.common.util.DateUtil;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UploaderUtil;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.common.util.XSSEscape;
import com.zenrelix.common.util.file.UploadUtil;
import com.zenrelix.material.entity.OfMaterialEntity;
import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.entity.OfMaterialOrderItemEntity;
import com.zenrelix.material.entity.OfMaterialTypeEntity;
import com.zenrelix.material.mapper.OfMaterialMapper;
import com.zenrelix.material.mapper.OfMaterialTypeMapper;
import com.zenrelix.material.model.ofMaterialOrder.MaterialQuery;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderCrForm;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderInfoVO;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderItemModel;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderItemVo;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderListVO;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderPagination;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderPaginationExportModel;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderUpForm;
import com.zenrelix.material.model.ofmaterial.OfMaterialItemForm;
import com.zenrelix.material.service.OfMaterialOrderItemService;
import com.zenrelix.material.service.OfMaterialOrderService;
import com.zenrelix.material.service.OfMaterialService;
import com.zenrelix.material.util.OrderStateEnum;
import com.zenrelix.system.base.exception.WorkFlowException;
import com.zenrelix.system.permission.util.BaseDataUtil;
import com.zenrelix.workflow.engine.util.FlowUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 物资出入库单
 */
@RestController
@Api(tags = "物资出入库单", value = "ofMaterialOrder")
@RequestMapping("/api/material/ofMaterialOrder")
public class OfMaterialOrderController {

    /**
     * Logger used only by the catch blocks of the template download and the two Excel builders to
     * record the failure message.
     */
    private static final Logger log = LoggerFactory.getLogger(OfMaterialOrderController.class);

    /**
     * Supplies the temporary directory where exported workbooks are written and the storage type
     * passed to UploadUtil when they are uploaded.
     */
    @Autowired
    private ConfigValueUtil configValueUtil;
    /**
     * Resolves the logged-in user; its user id, organize id, id and user name feed order creation,
     * the edit path and the download links of exported files.
     */
    @Autowired
    private UserProvider userProvider;
    /**
     * Service for the order header table: paged and typed lists, item-record paging, single
     * lookups, save, update, delete and the monthly material statistics.
     */
    @Autowired
    private OfMaterialOrderService ofMaterialOrderService;
    /**
     * Item rows are inserted one at a time by create and update, and removed in bulk by order id
     * in update and delete.
     */
    @Autowired
    private OfMaterialOrderItemService ofMaterialOrderItemService;
    /**
     * Turns stored organization and user ids into display values, and issues the bill number that
     * create stores as moCode.
     */
    @Autowired
    private BaseDataUtil baseDataUtil;
    /**
     * Looked up by material id to replace the materialId field with the material's full name in
     * item lists, the detail view and the item export.
     */
    @Autowired
    private OfMaterialMapper ofMaterialMapper;
    /**
     * Used only by info, where a lambda query by id fetches the material name for each item.
     */
    @Autowired
    private OfMaterialService ofMaterialService;
    /**
     * Used only by ExportItem to turn each record's materialTypeId into the type's full name.
     */
    @Autowired
    private OfMaterialTypeMapper ofMaterialTypeMapper;

    /**
     * 列表
     *
     * @param ofMaterialOrderPagination 查询实体
     * @return
     */
    @PostMapping("/getList")
    public ActionResult list(@RequestBody OfMaterialOrderPagination ofMaterialOrderPagination) throws IOException {
        //模糊查询
        List<OfMaterialOrderEntity> list = ofMaterialOrderService.getList(ofMaterialOrderPagination);
        // Each entity's id fields are overwritten in place with display values before the VO
        // conversion, so the returned rows carry names, not ids; here creator and last modifier go
        // through the NoAccount variant, unlike in Export.
        for (OfMaterialOrderEntity entity : list) {
            entity.setMoOrganizeId(baseDataUtil.comSelectValues(entity.getMoOrganizeId()));
            entity.setFinishId(baseDataUtil.userSelectValue(entity.getFinishId()));
            entity.setAuditorId(baseDataUtil.userSelectValue(entity.getAuditorId()));
            entity.setMoUserId(baseDataUtil.userSelectValueNoAccount(entity.getMoUserId()));
            entity.setCreatorUserId(baseDataUtil.userSelectValueNoAccount(entity.getCreatorUserId()));
            entity.setLastModifyUserId(baseDataUtil.userSelectValueNoAccount(entity.getLastModifyUserId()));
        }
        //处理数据
        List<OfMaterialOrderListVO> listVO = JsonUtil.getJsonToList(list, OfMaterialOrderListVO.class);
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // The pagination block is copied through JSON from the same query object that getList
        // received, so it returns whatever paging fields that object holds after the query.
        PaginationVO page = JsonUtil.getJsonToBean(ofMaterialOrderPagination, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * Pages item records joined with their order fields; the MyBatis-Plus Page is built from the
     * form's currentPage and pageSize, and the service fills its records and total.
     */
    @PostMapping("/orderItemList")
    public ActionResult orderItemList(@RequestBody OfMaterialItemForm ofMaterialItemForm) throws IOException {
        Page<OfMaterialOrderItemVo> pages = new Page<>(ofMaterialItemForm.getCurrentPage(), ofMaterialItemForm.getPageSize());
        IPage<OfMaterialOrderItemVo> r_page = ofMaterialOrderService.orderItemList(pages, ofMaterialItemForm);
        for (OfMaterialOrderItemVo entity : r_page.getRecords()) {
            entity.setMoUserId(baseDataUtil.userSelectValueNoAccount(entity.getMoUserId()));
            // One selectById per record, so a page of 20 records issues 20 material lookups;
            // afterwards materialId holds the full name, not the id.
            OfMaterialEntity ofMaterialEntity = ofMaterialMapper.selectById(entity.getMaterialId());
            entity.setMaterialId(ofMaterialEntity.getFullName());
            entity.setFinishId(baseDataUtil.userSelectValue(entity.getFinishId()));
            entity.setAuditorId(baseDataUtil.userSelectValue(entity.getAuditorId()));
        }
        //处理数据
        PageListVO vo = new PageListVO();
        vo.setList(r_page.getRecords());
        PaginationVO page = JsonUtil.getJsonToBean(ofMaterialItemForm, PaginationVO.class);
        // IPage reports the total as a long; toIntExact throws ArithmeticException if it exceeds
        // the int range instead of silently truncating it.
        page.setTotal(Math.toIntExact(r_page.getTotal()));
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 添加
     *
     * @param crData 入参
     * @return
     * @throws DataException
     * @throws WorkFlowException
     */
    @PostMapping
    @DSTransactional
    public ActionResult create(@RequestBody @Valid Map<String, Object> crData) throws DataException, WorkFlowException {
        // The raw request map is converted to the create form through JSON, so only keys that
        // match form fields survive.
        OfMaterialOrderCrForm ofMaterialOrderCrForm = JsonUtil.getJsonToBean(crData, OfMaterialOrderCrForm.class);
        // Status is parsed from the moState string; a null or non-numeric moState makes
        // Integer.valueOf throw NumberFormatException before anything is saved.
        ofMaterialOrderCrForm.setStatus(Integer.valueOf(ofMaterialOrderCrForm.getMoState()));
        // Chooses the flow id handed to FlowUtil: one fixed value when moType is "RK" and the
        // other for any other type; a null moType throws NullPointerException here.
        String visualId = "";
        if (ofMaterialOrderCrForm.getMoType().equals("RK")) {
            visualId = "505269037375174341";
        } else {
            visualId = "507548814421281285";
        }
        //获取当前登录人
        String mainId = RandomUtil.uuId();
        UserInfo userInfo = userProvider.get();
        // Applicant, department and date come from the current user and the clock, overwriting
        // anything the client sent; moDate is stored as epoch milliseconds.
        ofMaterialOrderCrForm.setMoUserId(userInfo.getUserId());
        ofMaterialOrderCrForm.setMoOrganizeId(userInfo.getOrganizeId());
        ofMaterialOrderCrForm.setMoDate(new Date().getTime());
        OfMaterialOrderEntity entity = JsonUtil.getJsonToBean(ofMaterialOrderCrForm, OfMaterialOrderEntity.class);
        entity.setId(mainId);
        // moCode comes from the bill number rule keyed "ofMaterialOrder" and is set on the entity
        // after conversion, so a client-supplied code is replaced.
        entity.setMoCode(baseDataUtil.getBillNumber("ofMaterialOrder", false));
        // The header is saved before its items, each of which points back to it through
        // materialOrderId.
        ofMaterialOrderService.save(entity);
        List<OfMaterialOrderItemEntity> ofMaterialOrderItemList = JsonUtil.getJsonToList(ofMaterialOrderCrForm.getOfMaterialOrderItemList(), OfMaterialOrderItemEntity.class);
        // Each item gets a fresh id and its currentNum is computed on the server from the
        // submitted numbers rather than taken from the client.
        for (OfMaterialOrderItemEntity entitys : ofMaterialOrderItemList) {
            entitys.setId(RandomUtil.uuId());
            entitys.setMaterialOrderId(entity.getId());
            //计算变化后库存
            //入库
            if (ofMaterialOrderCrForm.getMoType().equals("RK")) {
                // Inbound: currentNum = actualityNum + planNum, e.g. 40 in stock plus 15 received
                // gives 55; any other type subtracts, so 40 − 15 gives 25.
                entitys.setCurrentNum(entitys.getActualityNum() + entitys.getPlanNum());
            } else {//出库
                entitys.setCurrentNum(entitys.getActualityNum() - entitys.getPlanNum());
            }
            ofMaterialOrderItemService.save(entitys);
        }
        // The flow call runs after the order and its items are written and inside the same
        // @DSTransactional method, so an exception thrown here propagates out of it.
        FlowUtil.saveOrSubmit(ofMaterialOrderCrForm.getTaskId(), visualId, ofMaterialOrderCrForm.getTemplateId(), mainId, ofMaterialOrderCrForm, ofMaterialOrderCrForm.getStatus());
        // A status of 0 returns the draft message; every other status returns the submitted
        // message.
        if (ofMaterialOrderCrForm.getStatus() == 0) {
            return ActionResult.success("暂存成功");
        }
        return ActionResult.success("提交成功");
    }

    @ApiOperation("模板下载")
    @GetMapping("/templateDownload")
    public ActionResult<DownloadVO> TemplateDownload() {
        // The current user's id is embedded in the link so the download is tied to the requesting
        // user.
        UserInfo userInfo = userProvider.get();
        DownloadVO vo = DownloadVO.builder().build();
        try {
            vo.setName("职员信息.xlsx");
            // The encrypted payload joins user id, file name and the "Temporary" marker with '#',
            // the same layout the export builders use for their links.
            vo.setUrl(UploaderUtil.uploaderFile("/api/Common/DownloadModel" + "?encryption=", userInfo.getId() + "#职员信息.xlsx" + "#Temporary"));
        } catch (Exception e) {
            // Any failure while building the link is logged and turned into a fail result instead
            // of propagating.
            log.error("信息导出Excel错误:{}", e.getMessage());
            return ActionResult.fail("模板下载失败");
        }
        return ActionResult.success(vo);
    }

    /**
     * 导出Excel
     *
     * @param ofMaterialOrderPaginationExportModel
     * @return
     */
    @ApiOperation("导出Excel")
    @GetMapping("/Actions/Export")
    public ActionResult Export(OfMaterialOrderPaginationExportModel ofMaterialOrderPaginationExportModel) throws IOException {
        // selectKey is a comma-separated list of field names; the request is rejected before any
        // query if it is empty.
        if (StringUtils.isEmpty(ofMaterialOrderPaginationExportModel.getSelectKey())) {
            return ActionResult.fail("请选择导出字段");
        }
        // The export model is converted to the list query object through JSON, carrying over its
        // matching filter and paging fields.
        OfMaterialOrderPagination ofMaterialOrderPagination = JsonUtil.getJsonToBean(ofMaterialOrderPaginationExportModel, OfMaterialOrderPagination.class);
        // getTypeList receives dataType alongside the query; how dataType narrows the rows is
        // decided inside the service.
        List<OfMaterialOrderEntity> list = ofMaterialOrderService.getTypeList(ofMaterialOrderPagination, ofMaterialOrderPaginationExportModel.getDataType());
        // Ids and codes become display text for the sheet: organization and users via
        // baseDataUtil, moState via moStates, moType via moType.
        for (OfMaterialOrderEntity entity : list) {
            //处理id字段转名称，若无需转或者为空可删除
            entity.setMoOrganizeId(baseDataUtil.comSelectValues(entity.getMoOrganizeId()));
            entity.setFinishId(baseDataUtil.userSelectValue(entity.getFinishId()));
            entity.setCreatorUserId(baseDataUtil.userSelectValue(entity.getCreatorUserId()));
            entity.setLastModifyUserId(baseDataUtil.userSelectValue(entity.getLastModifyUserId()));
            entity.setMoState(moStates(entity.getMoState()));
            entity.setMoUserId(baseDataUtil.userSelectValueNoAccount(entity.getMoUserId()));
            entity.setMoType(moType(entity.getMoType()));

        }
        //设置导出字段
        List<OfMaterialOrderListVO> listVO = JsonUtil.getJsonToList(list, OfMaterialOrderListVO.class);
        // The VOs are serialized with the date pattern and parsed back into maps, so dates become
        // "yyyy-MM-dd HH:mm:ss" strings and each row is a map keyed by field name, which is what
        // EasyPOI reads by key.
        List<Map<String, Object>> mapList = JsonUtil.getJsonToListMap(JsonUtil.getObjectToStringDateFormat(listVO, "yyyy-MM-dd HH:mm:ss"));
        // Because an empty selectKey already returned above, the split branch is taken here;
        // "moCode,moType" becomes ["moCode", "moType"].
        String[] keys = !StringUtils.isEmpty(ofMaterialOrderPaginationExportModel.getSelectKey()) ? ofMaterialOrderPaginationExportModel.getSelectKey().split(",") : new String[]{};
        //创建导出文件
        UserInfo userInfo = userProvider.get();
        // The builder returns a DownloadVO whose url is set only after the file has been written
        // and uploaded.
        DownloadVO vo = creatModelExcel(configValueUtil.getTemporaryFilePath(), mapList, keys, userInfo);
        // A null url means the builder caught an exception, so the endpoint reports failure.
        return vo.getUrl() == null ? ActionResult.fail("导出失败") : ActionResult.success(vo);
    }

    /**
     * Maps "RK" and "CK" to their labels; any other value, null included, gets the third label,
     * and the constant-first equals keeps null from throwing.
     */
    public String moType(String state) {
        if ("RK".equals(state)) {
            return "入库";
        } else if ("CK".equals(state)) {
            return "出库";
        } else {
            return "冲抵";
        }
    }

    /**
     * Checks four OrderStateEnum states in order and returns the matching description; any
     * unmatched value, null included, falls through to the AUDIT_NO_PASS description.
     */
    public String moStates(String state) {
        if (OrderStateEnum.ZC.getState().equals(state)) {
            return OrderStateEnum.ZC.getDesc();
        } else if (OrderStateEnum.AUDIT_IN.getState().equals(state)) {
            return OrderStateEnum.AUDIT_IN.getDesc();
        } else if (OrderStateEnum.AUDIT_PASS.getState().equals(state)) {
            return OrderStateEnum.AUDIT_PASS.getDesc();
        } else if (OrderStateEnum.RK.getState().equals(state)) {
            return OrderStateEnum.RK.getDesc();
        } else {
            return OrderStateEnum.AUDIT_NO_PASS.getDesc();
        }
    }

    /**
     * 创建模板Excel
     *
     * @param path
     * @param list
     * @param keys
     */
    public DownloadVO creatModelExcel(String path, List<Map<String, Object>> list, String[] keys, UserInfo userInfo) {
        // Builds the header columns in the order the keys arrive: a key outside the 17 known
        // fields is skipped, and a repeated key yields a repeated column, so
        // ["moType","moCode","x"] gives two columns, type then code.
        DownloadVO vo = DownloadVO.builder().build();
        //title
        List<ExcelExportEntity> entitys = new ArrayList<>();
        if (keys.length > 0) {
            for (String key : keys) {
                switch (key) {
                    case "moCode":
                        entitys.add(new ExcelExportEntity("申请单号", "moCode"));
                        break;
                    case "moOrganizeId":
                        entitys.add(new ExcelExportEntity("申请部门", "moOrganizeId"));
                        break;
                    case "moUserId":
                        entitys.add(new ExcelExportEntity("申请人", "moUserId"));
                        break;
                    case "moDate":
                        entitys.add(new ExcelExportEntity("申请日期", "moDate"));
                        break;
                    case "description":
                        entitys.add(new ExcelExportEntity("备注", "description"));
                        break;
                    case "moType":
                        entitys.add(new ExcelExportEntity("类型", "moType"));
                        break;
                    case "moState":
                        entitys.add(new ExcelExportEntity("状态", "moState"));
                        break;
                    case "auditorId":
                        entitys.add(new ExcelExportEntity("审核人", "auditorId"));
                        break;
                    case "auditorDate":
                        entitys.add(new ExcelExportEntity("审核日期", "auditorDate"));
                        break;
                    case "auditorOpinion":
                        entitys.add(new ExcelExportEntity("审核意见", "auditorOpinion"));
                        break;
                    case "finishId":
                        entitys.add(new ExcelExportEntity("完成人", "finishId"));
                        break;
                    case "finishDate":
                        entitys.add(new ExcelExportEntity("结束日期", "finishDate"));
                        break;
                    case "finishOpinion":
                        entitys.add(new ExcelExportEntity("完成意见", "finishOpinion"));
                        break;
                    case "creatorUserId":
                        entitys.add(new ExcelExportEntity("创建人", "creatorUserId"));
                        break;
                    case "creatorTime":
                        entitys.add(new ExcelExportEntity("创建时间", "creatorTime"));
                        break;
                    case "lastModifyUserId":
                        entitys.add(new ExcelExportEntity("修改人", "lastModifyUserId"));
                        break;
                    case "lastModifyTime":
                        entitys.add(new ExcelExportEntity("修改时间", "lastModifyTime"));
                        break;
                }
            }
        }
        // The sheet has no title row and a fixed sheet name; XSSF produces the .xlsx format
        // matching the file extension.
        ExportParams exportParams = new ExportParams(null, "表单信息");
        exportParams.setType(ExcelType.XSSF);
        try {
            // A blank workbook is the fallback when no key matched, so an empty file is still
            // written and uploaded; otherwise it is replaced by EasyPOI's result built from the
            // columns and row maps.
            Workbook workbook = new XSSFWorkbook();
            try {
                if (entitys.size() > 0) {
                    workbook = ExcelExportUtil.exportExcel(exportParams, entitys, list);
                }
                // The name combines a fixed prefix, today's yyyyMMdd and a UUID, so two exports on
                // the same day never share a file.
                String name = "表单信息" + DateUtil.dateNow("yyyyMMdd") + "_" + RandomUtil.uuId() + ".xlsx";
                String fileName = configValueUtil.getTemporaryFilePath() + name;
                // The file is written to the local temporary path, escaped with XSSEscape, and
                // then uploaded to the "temporary" area; try-with-resources closes the stream
                // after the upload.
                try (FileOutputStream output = new FileOutputStream(XSSEscape.escapePath(fileName))) {
                    workbook.write(output);
                    UploadUtil.uploadFile(configValueUtil.getFileType(), fileName, "temporary", name);
                    vo.setName(name);
                    // The url is set only after the write and the upload both succeed, which is
                    // what lets the caller treat a null url as failure.
                    vo.setUrl(UploaderUtil.uploaderFile(userInfo.getId() + "#" + name + "#Temporary"));
                }
            } finally {
                // The finally block closes whichever workbook the variable holds at that point,
                // blank or exported.
                workbook.close();
            }
        } catch (Exception e) {
            // Every exception is logged and swallowed, so the caller gets a DownloadVO with a null
            // url instead of an error.
            log.error("信息导出Excel错误:{}", e.getMessage());
            e.printStackTrace();
        }
        return vo;

    }

    /**
     * 导出Excel
     *
     * @param ofMaterialOrderPaginationExportModel
     * @return
     */
    @ApiOperation("导出Excel")
    @GetMapping("/Actions/ExportItem")
    public ActionResult ExportItem(OfMaterialOrderPaginationExportModel ofMaterialOrderPaginationExportModel) throws IOException {
        // Same flow as Export but for item records; it rejects an empty selectKey before querying.
        if (StringUtils.isEmpty(ofMaterialOrderPaginationExportModel.getSelectKey())) {
            return ActionResult.fail("请选择导出字段");
        }

        // Only the page given by currentPage and pageSize is exported, not every matching record.
        Page<OfMaterialOrderItemVo> pages = new Page<>(ofMaterialOrderPaginationExportModel.getCurrentPage(), ofMaterialOrderPaginationExportModel.getPageSize());
        // The export model is copied into the item query form through JSON, so filters with
        // matching names carry over.
        OfMaterialItemForm ofMaterialItemForm = JsonUtil.getJsonToBean(ofMaterialOrderPaginationExportModel, OfMaterialItemForm.class);
        IPage<OfMaterialOrderItemVo> list = ofMaterialOrderService.orderItemList(pages, ofMaterialItemForm);
        for (OfMaterialOrderItemVo entity : list.getRecords()) {
            //处理id字段转名称，若无需转或者为空可删除
            entity.setFinishId(baseDataUtil.userSelectValue(entity.getFinishId()));
            entity.setCreatorUserId(baseDataUtil.userSelectValue(entity.getCreatorUserId()));
            entity.setLastModifyUserId(baseDataUtil.userSelectValue(entity.getLastModifyUserId()));
            entity.setMoUserId(baseDataUtil.userSelectValueNoAccount(entity.getMoUserId()));
            entity.setMoType(moType(entity.getMoType()));
            // Two lookups per record, one for the material and one for its type; their full names
            // replace materialId and materialTypeId in the exported rows.
            OfMaterialEntity ofMaterialEntity = ofMaterialMapper.selectById(entity.getMaterialId());
            OfMaterialTypeEntity ofMaterialTypeEntity = ofMaterialTypeMapper.selectById(entity.getMaterialTypeId());
            entity.setMaterialId(ofMaterialEntity.getFullName());
            entity.setMaterialTypeId(ofMaterialTypeEntity.getFullName());
        }
        //设置导出字段
        List<OfMaterialOrderItemVo> listVO = JsonUtil.getJsonToList(list.getRecords(), OfMaterialOrderItemVo.class);
        List<Map<String, Object>> mapList = JsonUtil.getJsonToListMap(JsonUtil.getObjectToStringDateFormat(listVO, "yyyy-MM-dd HH:mm:ss"));
        String[] keys = !StringUtils.isEmpty(ofMaterialOrderPaginationExportModel.getSelectKey()) ? ofMaterialOrderPaginationExportModel.getSelectKey().split(",") : new String[]{};
        //创建导出文件
        UserInfo userInfo = userProvider.get();
        // A null url in the result means the item workbook failed somewhere in writing or
        // uploading.
        DownloadVO vo = creatModelItemExcel(configValueUtil.getTemporaryFilePath(), mapList, keys, userInfo);
        return vo.getUrl() == null ? ActionResult.fail("导出失败") : ActionResult.success(vo);
    }

    /**
     * 创建模板Excel
     *
     * @param path
     * @param list
     * @param keys
     */
    public DownloadVO creatModelItemExcel(String path, List<Map<String, Object>> list, String[] keys, UserInfo userInfo) {
        // Same build, write and upload sequence as creatModelExcel, but with a different sheet and
        // file prefix and the 13 item fields as the recognized keys.
        DownloadVO vo = DownloadVO.builder().build();
        //title
        List<ExcelExportEntity> entitys = new ArrayList<>();
        if (keys.length > 0) {
            for (String key : keys) {
                switch (key) {
                    case "moCode":
                        entitys.add(new ExcelExportEntity("申请单号", "moCode"));
                        break;
                    case "materialTypeId":
                        entitys.add(new ExcelExportEntity("物资类型", "materialTypeId"));
                        break;
                    case "materialId":
                        entitys.add(new ExcelExportEntity("物资名称", "materialId"));
                        break;
                    case "moUserId":
                        entitys.add(new ExcelExportEntity("申请人", "moUserId"));
                        break;
                    case "moDate":
                        entitys.add(new ExcelExportEntity("申请日期", "moDate"));
                        break;
                    case "auditorId":
                        entitys.add(new ExcelExportEntity("审核人", "auditorId"));
                        break;
                    case "auditorDate":
                        entitys.add(new ExcelExportEntity("审核日期", "auditorDate"));
                        break;
                    case "actualityNum":
                        entitys.add(new ExcelExportEntity("起始数量", "actualityNum"));
                        break;
                    case "moType":
                        entitys.add(new ExcelExportEntity("申请单类型", "moType"));
                        break;
                    case "planNum":
                        entitys.add(new ExcelExportEntity("出入库数量", "planNum"));
                        break;
                    case "currentNum":
                        entitys.add(new ExcelExportEntity("变化后库存", "currentNum"));
                        break;
                    case "finishId":
                        entitys.add(new ExcelExportEntity("执行人", "finishId"));
                        break;
                    case "finishDate":
                        entitys.add(new ExcelExportEntity("出入库日期", "finishDate"));
                        break;
                }
            }
        }
        ExportParams exportParams = new ExportParams(null, "物资出入记录信息");
        exportParams.setType(ExcelType.XSSF);
        try {
            Workbook workbook = new XSSFWorkbook();
            try {
                if (entitys.size() > 0) {
                    // EasyPOI fills columns from each row map by the key given in the
                    // ExcelExportEntity, so the numeric and date fields appear exactly as
                    // formatted earlier.
                    workbook = ExcelExportUtil.exportExcel(exportParams, entitys, list);
                }
                String name = "物资出入记录信息" + DateUtil.dateNow("yyyyMMdd") + "_" + RandomUtil.uuId() + ".xlsx";
                String fileName = configValueUtil.getTemporaryFilePath() + name;
                try (FileOutputStream output = new FileOutputStream(XSSEscape.escapePath(fileName))) {
                    workbook.write(output);
                    UploadUtil.uploadFile(configValueUtil.getFileType(), fileName, "temporary", name);
                    vo.setName(name);
                    vo.setUrl(UploaderUtil.uploaderFile(userInfo.getId() + "#" + name + "#Temporary"));
                }
            } finally {
                workbook.close();
            }
        } catch (Exception e) {
            log.error("信息导出Excel错误:{}", e.getMessage());
            e.printStackTrace();
        }
        return vo;

    }

    /**
     * 信息
     *
     * @param id 主键
     * @return
     */
    @GetMapping("/{id}")
    public ActionResult<OfMaterialOrderInfoVO> info(@PathVariable("id") String id) {
        // Returns the order in editable form: item materialId stays an id, and the name goes into
        // a separate material field.
        OfMaterialOrderEntity entity = ofMaterialOrderService.getInfo(id);
        if (entity == null) {
            return ActionResult.fail("数据不存在");
        }
        //转换对象
        OfMaterialOrderInfoVO vo = JsonUtil.getJsonToBean(entity, OfMaterialOrderInfoVO.class);
        // Only creator and last modifier are converted to display values; organization, applicant,
        // finisher and auditor keep their ids for the edit form.
        vo.setCreatorUserId(baseDataUtil.userSelectValue(vo.getCreatorUserId()));
        vo.setLastModifyUserId(baseDataUtil.userSelectValue(vo.getLastModifyUserId()));
        List<OfMaterialOrderItemEntity> ofMaterialOrderItemList = ofMaterialOrderService.getOfMaterialOrderItemList(id);
        List<OfMaterialOrderItemModel> orderItemModels = JsonUtil.getJsonToList(ofMaterialOrderItemList, OfMaterialOrderItemModel.class);
        orderItemModels.forEach(o -> {
            // One query per item matching the material id with getOne.
            OfMaterialEntity materialEntity = ofMaterialService.getOne(Wrappers.<OfMaterialEntity>lambdaQuery().eq(OfMaterialEntity::getId, o.getMaterialId()));
            o.setMaterial(materialEntity.getFullName());
        });
        vo.setOfMaterialOrderItemList(orderItemModels);
        return ActionResult.success(vo);
    }

    /**
     * 信息
     *
     * @param id 主键
     * @return
     */
    @GetMapping("/detail/{id}")
    public ActionResult<OfMaterialOrderInfoVO> detailInfo(@PathVariable("id") String id) {
        // Read-only detail view: unlike info, ids are replaced by display names and each item's
        // currentNum is recomputed.
        OfMaterialOrderEntity entity = ofMaterialOrderService.getInfo(id);
        if (entity == null) {
            return ActionResult.fail("数据不存在");
        }
        // Applicant, finisher and auditor are converted on the entity before the VO copy, so the
        // VO receives names.
        entity.setMoUserId(baseDataUtil.userSelectValueNoAccount(entity.getMoUserId()));
        entity.setFinishId(baseDataUtil.userSelectValue(entity.getFinishId()));
        entity.setAuditorId(baseDataUtil.userSelectValue(entity.getAuditorId()));
        //转换对象
        OfMaterialOrderInfoVO vo = JsonUtil.getJsonToBean(entity, OfMaterialOrderInfoVO.class);
        List<OfMaterialOrderItemEntity> ofMaterialOrderItemList = ofMaterialOrderService.getOfMaterialOrderItemList(id);

        List<OfMaterialOrderItemModel> ofMaterialOrderItemModelList = JsonUtil.getJsonToList(ofMaterialOrderItemList, OfMaterialOrderItemModel.class);
        for (OfMaterialOrderItemModel ofMaterialOrderItemModel : ofMaterialOrderItemModelList) {
            //入库
            if (entity.getMoType().equals("RK")) {
                ofMaterialOrderItemModel.setCurrentNum(ofMaterialOrderItemModel.getActualityNum() + ofMaterialOrderItemModel.getPlanNum());
            } else {//出库
                ofMaterialOrderItemModel.setCurrentNum(ofMaterialOrderItemModel.getActualityNum() - ofMaterialOrderItemModel.getPlanNum());
            }
            OfMaterialEntity ofMaterialEntity = ofMaterialMapper.selectById(ofMaterialOrderItemModel.getMaterialId());
            // Here materialId itself is overwritten with the material's full name, so detail items
            // carry no material id.
            ofMaterialOrderItemModel.setMaterialId(ofMaterialEntity.getFullName());
        }
        vo.setOfMaterialOrderItemList(ofMaterialOrderItemModelList);

        // Organization, creator and last modifier are converted on the VO after the items are
        // attached.
        vo.setMoOrganizeId(baseDataUtil.comSelectValues(vo.getMoOrganizeId()));
        vo.setCreatorUserId(baseDataUtil.userSelectValue(vo.getCreatorUserId()));
        vo.setLastModifyUserId(baseDataUtil.userSelectValue(vo.getLastModifyUserId()));
        return ActionResult.success(vo);
    }

    /**
     * 修改
     *
     * @param id                        主键值
     * @param ofMaterialOrderUpForm 更新实体
     * @return
     * @throws WorkFlowException
     */
    @PutMapping("/{id}")
    @DSTransactional
    public ActionResult update(@PathVariable("id") String id, @RequestBody @Valid OfMaterialOrderUpForm ofMaterialOrderUpForm) throws WorkFlowException {
        // The default is the flow id create uses for "RK"; it is switched when the stored order's
        // type is not "RK", so the type comes from the database, not from the form.
        String flowEngineId = "505269037375174341";
        UserInfo userInfo = userProvider.get();
        //获取表单数据
        OfMaterialOrderEntity entity = ofMaterialOrderService.getInfo(id);
        if (entity != null) {
            if (!entity.getMoType().equals("RK")) {
                flowEngineId = "507548814421281285";
            }
            // The header update uses the form converted into an entity and keyed by the path id.
            OfMaterialOrderEntity subentity = JsonUtil.getJsonToBean(ofMaterialOrderUpForm, OfMaterialOrderEntity.class);
            // Status is set on the form after the entity copy, so it reaches FlowUtil through the
            // form.
            ofMaterialOrderUpForm.setStatus(Integer.valueOf(ofMaterialOrderUpForm.getMoState()));
            ofMaterialOrderService.update(id, subentity);
            //修改子表
            QueryWrapper<OfMaterialOrderItemEntity> ofMaterialOrderItemqueryWrapper = new QueryWrapper<>();
            ofMaterialOrderItemqueryWrapper.lambda().eq(OfMaterialOrderItemEntity::getMaterialOrderId, entity.getId());
            ofMaterialOrderItemService.remove(ofMaterialOrderItemqueryWrapper);
            List<OfMaterialOrderItemEntity> ofMaterialOrderItemList = JsonUtil.getJsonToList(ofMaterialOrderUpForm.getOfMaterialOrderItemList(), OfMaterialOrderItemEntity.class);
            for (OfMaterialOrderItemEntity entitys : ofMaterialOrderItemList) {
                entitys.setId(RandomUtil.uuId());
                entitys.setMaterialOrderId(entity.getId());
                //计算变化后库存
                if (entity.getMoType().equals("RK")) {
                    entitys.setCurrentNum(entitys.getActualityNum() + entitys.getPlanNum());
                } else {//出库
                    entitys.setCurrentNum(entitys.getActualityNum() - entitys.getPlanNum());
                }
                entity.setLastModifyUserId(userInfo.getUserName());
                ofMaterialOrderItemService.save(entitys);
            }
            // The path id is the flow's business key, the same key create passes as mainId.
            FlowUtil.saveOrSubmit(ofMaterialOrderUpForm.getTaskId(), flowEngineId, ofMaterialOrderUpForm.getTemplateId(), id, ofMaterialOrderUpForm, ofMaterialOrderUpForm.getStatus());

            // The message depends only on whether moState equals the AUDIT_IN state: the submitted
            // message when it does, the draft message otherwise.
            if (OrderStateEnum.AUDIT_IN.getState().equals(ofMaterialOrderUpForm.getMoState())) {
                entity.setLastModifyUserId(userInfo.getUserName());
                return ActionResult.success("提交成功");
            } else {
                return ActionResult.success("暂存成功");
            }
        }
        // An unknown id skips every write and the flow call and returns a failure.
        return ActionResult.fail("更新失败，数据不存在");
    }

    /**
     * 删除
     *
     * @param id 主键
     * @return
     */
    @DeleteMapping("/{id}")
    @DSTransactional
    public ActionResult delete(@PathVariable("id") String id) {
        // The header is deleted first, then all items carrying its id; an unknown id changes
        // nothing but still returns the success message.
        OfMaterialOrderEntity entity = ofMaterialOrderService.getInfo(id);
        if (entity != null) {
            ofMaterialOrderService.delete(entity);
            //删除子表
            QueryWrapper<OfMaterialOrderItemEntity> queryWrapperOfMaterialOrderItem = new QueryWrapper<>();
            queryWrapperOfMaterialOrderItem.lambda().eq(OfMaterialOrderItemEntity::getMaterialOrderId, entity.getId());
            ofMaterialOrderItemService.remove(queryWrapperOfMaterialOrderItem);

        }
        return ActionResult.success("删除成功");
    }

    /**
     * materials/stats
     *
     * @param materialQuery 查询实体
     * @return
     */
    @PostMapping("/materials/stats")
    public ActionResult getMaterialsStats(@RequestBody MaterialQuery materialQuery) {
        // Delegates entirely to the service, which builds the per-material monthly statistics from
        // the query.
        return ActionResult.success(ofMaterialOrderService.getMaterialsWithMonthlyStats(materialQuery));
    }
}
