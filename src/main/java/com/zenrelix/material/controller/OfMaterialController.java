/*
 * Serves the REST endpoints for material stock records: paged list, create, read, detail, update,
 * delete, Excel export and a template download link. Rows come from OfMaterialService and are
 * copied into view objects through JsonUtil, then stored ids are swapped for display names through
 * GeneraterSwapUtil and the material type service. Export builds the rows and hands them to
 * creatModelExcel, which picks the columns, writes a workbook to the temporary folder, uploads it
 * and returns a download link. Create and update run code and name uniqueness checks before
 * writing, and delete first asks every registered material plugin whether the record is still in
 * use.
 */
package com.zenrelix.material.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;
import cn.afterturn.easypoi.excel.entity.params.ExcelExportEntity;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.dynamic.datasource.annotation.DSTransactional;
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
import com.zenrelix.common.util.StringUtil;
import com.zenrelix.common.util.UploaderUtil;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.common.util.XSSEscape;
import com.zenrelix.common.util.file.UploadUtil;
import com.zenrelix.material.entity.OfMaterialEntity;
import com.zenrelix.material.model.ofmaterial.OfMaterialCrForm;
import com.zenrelix.material.model.ofmaterial.OfMaterialInfoVO;
import com.zenrelix.material.model.ofmaterial.OfMaterialListVO;
import com.zenrelix.material.model.ofmaterial.OfMaterialPagination;
import com.zenrelix.material.model.ofmaterial.OfMaterialPaginationExportModel;
import com.zenrelix.material.model.ofmaterial.OfMaterialUpForm;
import com.zenrelix.material.plugin.MaterialPlugin;
import com.zenrelix.material.plugin.MaterialPluginServiceLocator;
import com.zenrelix.material.service.OfMaterialService;
import com.zenrelix.material.service.OfMaterialTypeService;
import com.zenrelix.material.util.DeleteMarkEnum;
import com.zenrelix.visualdev.base.util.GeneraterSwapUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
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
 * 物资库存
 */
@RestController
@Api(tags = "物资库存列表", value = "material")
@RequestMapping("/api/material/ofMaterial")
public class OfMaterialController {

    /**
     * Used by the template download and the workbook writer to record failures before they answer
     * with a failure or an empty result.
     */
    private static final Logger log = LoggerFactory.getLogger(OfMaterialController.class);

    /**
     * Turns the stored picture JSON into file names and user ids into display names for the list,
     * detail and export views.
     */
    @Autowired
    private GeneraterSwapUtil generaterSwapUtil;
    @Autowired
    private ConfigValueUtil configValueUtil;
    @Autowired
    private UserProvider userProvider;
    @Autowired
    private OfMaterialService ofMaterialService;
    /**
     * Resolves a material type id to its record so list rows and details can show the type's full
     * name.
     */
    @Autowired
    private OfMaterialTypeService ofMaterialTypeService;
    /**
     * Supplies every registered material plugin; delete consults all of them before removing a
     * record.
     */
    @Autowired
    private MaterialPluginServiceLocator materialPluginServiceLocator;

    /**
     * 获取物资库存列表
     *
     * @param ofMaterialPagination
     * @return
     * @throws IOException
     */
    @GetMapping("/getList")
    public ActionResult list(OfMaterialPagination ofMaterialPagination) throws IOException {
        // The same pagination object is reused below to build the page info, so any fields the
        // service fills in on it during the query reach the response.
        List<OfMaterialEntity> list = ofMaterialService.getList(ofMaterialPagination);
        // 处理id字段转名称
        List<OfMaterialListVO> listVO = JsonUtil.getJsonToList(list, OfMaterialListVO.class);
        // Pictures are converted for every row, but a user name is looked up only when the
        // matching user id is non-empty, so rows without a creator or modifier keep a null name.
        for (OfMaterialListVO ofMaterialVO : listVO) {
            ofMaterialVO.setPictures(generaterSwapUtil.getFileNameInJson(ofMaterialVO.getPictures()));
            if (StringUtil.isNotEmpty(ofMaterialVO.getCreatorUserId())) {
                ofMaterialVO.setCreatorUserName(generaterSwapUtil.userSelectValue(ofMaterialVO.getCreatorUserId()));
            }
            if (StringUtil.isNotEmpty(ofMaterialVO.getLastModifyUserId())) {
                ofMaterialVO.setLastModifyUserName(generaterSwapUtil.userSelectValue(ofMaterialVO.getLastModifyUserId()));
            }
        }

        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // Page info is copied from the request's pagination object after getList has run, not
        // before.
        PaginationVO page = JsonUtil.getJsonToBean(ofMaterialPagination, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 新建物资库存
     *
     * @param ofMaterialCrForm
     * @return
     */
    @PostMapping
    @DSTransactional
    public ActionResult create(@RequestBody @Valid OfMaterialCrForm ofMaterialCrForm) throws DataException {
        // The id is generated up front but only assigned after both uniqueness checks pass, so a
        // rejected request writes nothing.
        String mainId = RandomUtil.uuId();
        UserInfo userInfo = userProvider.get();
        // Without a current user the request is refused before the form is even converted.
        if (ObjectUtil.isEmpty(userInfo)) {
            return ActionResult.fail("获取用户信息为空，新增失败");
        }
        // The form is copied into an entity by JSON field names, so only properties with matching
        // names carry over.
        OfMaterialEntity entity = JsonUtil.getJsonToBean(ofMaterialCrForm, OfMaterialEntity.class);
        // 校验 编码唯一性
        if (!ofMaterialService.checkCodeUnique(entity)) return ActionResult.fail("编码冲突，新增失败");
        // 校验 名称唯一性
        if (!ofMaterialService.checkNameUnique(entity)) return ActionResult.fail("名称冲突，新增失败");
        // The generated id overwrites any id that came in through the form.
        entity.setId(mainId);
        ofMaterialService.save(entity);
        return ActionResult.success("创建成功");
    }


    /**
     * 模板下载
     *
     * @return
     */
    @ApiOperation("模板下载")
    @GetMapping("/templateDownload")
    public ActionResult<DownloadVO> TemplateDownload() {
        // If there is no current user, getId throws. The catch below then logs it and answers a failure.
        UserInfo userInfo = userProvider.get();
        // The link is returned with the fixed workbook name and a URL built from the user id, that
        // name and the Temporary tag joined with '#'.
        DownloadVO vo = DownloadVO.builder().build();
        try {
            vo.setName("职员信息.xlsx");
            vo.setUrl(UploaderUtil.uploaderFile("/api/Common/DownloadModel?encryption=", userInfo.getId() + "#" + "职员信息.xlsx" + "#" + "Temporary"));
        } catch (Exception e) {
            log.error("信息导出Excel错误:{}", e.getMessage());
            return ActionResult.fail("模板下载失败");
        }
        return ActionResult.success(vo);
    }


    /**
     * 导出Excel
     *
     * @return
     */
    @ApiOperation("导出Excel")
    @GetMapping("/Actions/Export")
    public ActionResult Export(OfMaterialPaginationExportModel ofMaterialPaginationExportModel) throws IOException {
        // An empty selectKey means no columns, so the export is refused instead of producing an
        // empty sheet.
        if (StringUtil.isEmpty(ofMaterialPaginationExportModel.getSelectKey())) {
            return ActionResult.fail("请选择导出字段");
        }
        // 查询的数据
        OfMaterialPagination ofmaterialPagination = JsonUtil.getJsonToBean(ofMaterialPaginationExportModel, OfMaterialPagination.class);
        // The export model is converted into a normal pagination object and passed with its
        // dataType to getTypeList, which picks the rows to export.
        List<OfMaterialEntity> list = ofMaterialService.getTypeList(ofmaterialPagination, ofMaterialPaginationExportModel.getDataType());
        // 转换为展示对象
        List<OfMaterialListVO> listVO = JsonUtil.getJsonToList(list, OfMaterialListVO.class);
        // Maps each deleteMark value to its enum. Every non-null mark in the result is looked up
        // here as a number, so each one has to be a key of this map.
        Map<Integer, DeleteMarkEnum> allToMap = DeleteMarkEnum.getAllToMap();
        // Each row gets every display field the column mapping can ask for: type name, delete mark
        // text, picture names and user names.
        for (OfMaterialListVO ofMaterialVO : listVO) {
            // The type name is fetched once per row, so exporting many rows of the same type
            // repeats the same lookup.
            if (StringUtil.isNotEmpty(ofMaterialVO.getMaterialTypeId())) {
                ofMaterialVO.setMaterialTypeName(ofMaterialTypeService.getInfo(ofMaterialVO.getMaterialTypeId()).getFullName());
            }
            // deleteMark is parsed as an integer before the lookup, so it has to hold a plain
            // number.
            if (ofMaterialVO.getDeleteMark() != null) {
                ofMaterialVO.setDeleteMarkDesc(allToMap.get(Integer.valueOf(ofMaterialVO.getDeleteMark())).getDesc());
            }
            ofMaterialVO.setPictures(generaterSwapUtil.getFileNameInJson(ofMaterialVO.getPictures()));
            if (StringUtil.isNotEmpty(ofMaterialVO.getCreatorUserId())) {
                ofMaterialVO.setCreatorUserName(generaterSwapUtil.userSelectValue(ofMaterialVO.getCreatorUserId()));
            }
            if (StringUtil.isNotEmpty(ofMaterialVO.getLastModifyUserId())) {
                ofMaterialVO.setLastModifyUserName(generaterSwapUtil.userSelectValue(ofMaterialVO.getLastModifyUserId()));
            }
        }
        // Dates are written as text in yyyy-MM-dd HH:mm:ss before the rows become maps, and the
        // map keys are the property names that the column definitions below refer to.
        List<Map<String, Object>> mapList = JsonUtil.getJsonToListMap(JsonUtil.getObjectToStringDateFormat(listVO, "yyyy-MM-dd HH:mm:ss"));
        //excel表头数据
        String[] keys = !StringUtil.isEmpty(ofMaterialPaginationExportModel.getSelectKey()) ? ofMaterialPaginationExportModel.getSelectKey().split(",") : new String[]{};
        // The current user is needed only to build the download link for the written file.
        UserInfo userInfo = userProvider.get();
        DownloadVO vo = creatModelExcel(configValueUtil.getTemporaryFilePath(), mapList, keys, userInfo);
        // creatModelExcel leaves the URL null when writing or uploading fails, which is how a
        // failed export is told apart here.
        return vo.getUrl() == null ? ActionResult.fail("导出失败") : ActionResult.success(vo);
    }

    /**
     * Builds one column per recognised key, in the order the keys were given, writes the rows to
     * an .xlsx file in the temporary folder, uploads it and returns its name and link; on any
     * exception the returned object has no URL.
     */
    public DownloadVO creatModelExcel(String path, List<Map<String, Object>> list, String[] keys, UserInfo userInfo) {
        DownloadVO vo = DownloadVO.builder().build();
        List<ExcelExportEntity> entitys = new ArrayList<>();
        if (keys.length > 0) {
            for (String key : keys) {
                // For example, keys code,creatorUserId,foo give two columns: the code column fed
                // by code and the creator column fed by creatorUserName; foo is dropped.
                switch (key) {
                    // The key names the stored id, but the column reads materialTypeName, which
                    // Export filled in for each row.
                    case "materialTypeId":
                        entitys.add(new ExcelExportEntity("物资分类", "materialTypeName"));
                        break;
                    case "fullName":
                        entitys.add(new ExcelExportEntity("物资名称", "fullName"));
                        break;
                    case "code":
                        entitys.add(new ExcelExportEntity("物资编码", "code"));
                        break;
                    case "supplier":
                        entitys.add(new ExcelExportEntity("供应商", "supplier"));
                        break;
                    case "price":
                        entitys.add(new ExcelExportEntity("单价", "price"));
                        break;
                    case "number":
                        entitys.add(new ExcelExportEntity("库存数量", "number"));
                        break;
                    case "alertNumber":
                        entitys.add(new ExcelExportEntity("预警数量", "alertNumber"));
                        break;
                    case "matUnit":
                        entitys.add(new ExcelExportEntity("计量单位", "matUnit"));
                        break;
                    case "pictures":
                        entitys.add(new ExcelExportEntity("物资照片", "pictures"));
                        break;
                    case "description":
                        entitys.add(new ExcelExportEntity("备注", "description"));
                        break;
                    // Like the type and last-modifier keys, this one maps an id key onto the
                    // resolved name field.
                    case "creatorUserId":
                        entitys.add(new ExcelExportEntity("创建用户", "creatorUserName"));
                        break;
                    case "creatorTime":
                        entitys.add(new ExcelExportEntity("创建时间", "creatorTime"));
                        break;
                    case "lastModifyUserId":
                        entitys.add(new ExcelExportEntity("修改用户", "lastModifyUserName"));
                        break;
                    case "lastModifyTime":
                        entitys.add(new ExcelExportEntity("修改时间", "lastModifyTime"));
                        break;
                    // Unknown keys add no column and raise no error.
                    default:
                        break;
                }
            }
        }
        // No title row is set; the second argument names the sheet.
        ExportParams exportParams = new ExportParams(null, "物资库存信息");
        // 导出类型
        exportParams.setType(ExcelType.XSSF);
        try {
            // Starts as an empty workbook so that, when no key matched any column, an empty file
            // is still written and a link returned.
            Workbook workbook = new XSSFWorkbook();
            try {
                // When columns exist, the exported workbook replaces the empty one, and that is
                // the one closed in the finally block.
                if (entitys.size() > 0) {
                    workbook = ExcelExportUtil.exportExcel(exportParams, entitys, list);
                }
                //构造给前台的返回信息
                String name = "物资库存信息" + DateUtil.dateNow("yyyyMMdd") + "_" + RandomUtil.uuId() + ".xlsx";
                // The file name carries today's date and a random id, so repeated exports do not
                // overwrite each other.
                String fileName = configValueUtil.getTemporaryFilePath() + name;
                // The path goes through XSSEscape.escapePath before the stream is opened.
                try (FileOutputStream output = new FileOutputStream(XSSEscape.escapePath(fileName))) {
                    workbook.write(output);
                    // The file is uploaded only after the whole workbook has been written to the
                    // stream.
                    UploadUtil.uploadFile(configValueUtil.getFileType(), fileName, "temporary", name);
                    vo.setName(name);
                    // Name and URL are set only after the upload returns, so any earlier exception
                    // leaves the URL null.
                    vo.setUrl(UploaderUtil.uploaderFile(userInfo.getId() + "#" + name + "#" + "Temporary"));
                }
            } finally {
                workbook.close();
            }
        } catch (Exception e) {
            // The exception is logged and swallowed; the caller sees only the missing URL.
            log.error("信息导出Excel错误:{}", e.getMessage());
            e.printStackTrace();
        }
        return vo;
    }


    /**
     * 获取物资库存信息
     *
     * @param id 主键值
     * @return
     */
    @GetMapping("/{id}")
    public ActionResult<OfMaterialInfoVO> info(@PathVariable("id") String id) {
        // Returns the stored fields as they are, with no name lookups, unlike detailInfo.
        OfMaterialEntity entity = ofMaterialService.getInfo(id);
        OfMaterialInfoVO vo = JsonUtil.getJsonToBean(entity, OfMaterialInfoVO.class);
        return ActionResult.success(vo);
    }

    /**
     * 获取物资库存详情信息
     *
     * @param id 主键值
     * @return
     */
    @GetMapping("/detail/{id}")
    public ActionResult<OfMaterialInfoVO> detailInfo(@PathVariable("id") String id) {
        OfMaterialEntity entity = ofMaterialService.getInfo(id);
        // A missing record gives a failure here, before any field is read.
        if (entity == null) {
            return ActionResult.fail("数据不存在");
        }
        // 处理id字段转名称
        OfMaterialInfoVO vo = JsonUtil.getJsonToBean(entity, OfMaterialInfoVO.class);
        // Type, pictures and user names are resolved the same way as in the list and export, so
        // the detail view shows the same display values.
        if (StringUtil.isNotEmpty(vo.getMaterialTypeId())) {
            vo.setMaterialTypeName(ofMaterialTypeService.getInfo(vo.getMaterialTypeId()).getFullName());
        }
        vo.setPictures(generaterSwapUtil.getFileNameInJson(vo.getPictures()));
        if (StringUtil.isNotEmpty(vo.getCreatorUserId())) {
            vo.setCreatorUserName(generaterSwapUtil.userSelectValue(vo.getCreatorUserId()));
        }
        if (StringUtil.isNotEmpty(vo.getLastModifyUserId())) {
            vo.setLastModifyUserName(generaterSwapUtil.userSelectValue(vo.getLastModifyUserId()));
        }
        return ActionResult.success(vo);
    }


    /**
     * 更新物资库存
     *
     * @param id               主键值
     * @param ofMaterialUpForm 模型
     * @return
     */
    @PutMapping("/{id}")
    @DSTransactional
    public ActionResult update(@PathVariable("id") String id, @RequestBody @Valid OfMaterialUpForm ofMaterialUpForm) throws DataException {
        UserInfo userInfo = userProvider.get();
        if (ObjectUtil.isEmpty(userInfo)) {
            return ActionResult.fail("获取用户信息为空，更新失败");
        }
        // The record must exist before the form is checked; otherwise the request fails without
        // running the uniqueness checks.
        OfMaterialEntity entity = ofMaterialService.getInfo(id);
        if (entity != null) {
            // The form becomes a fresh entity rather than being merged into the loaded one, so
            // update receives only the values sent in the form.
            OfMaterialEntity subentity = JsonUtil.getJsonToBean(ofMaterialUpForm, OfMaterialEntity.class);
            // 校验 编码唯一性
            if (!ofMaterialService.checkCodeUnique(subentity)) return ActionResult.fail("编码冲突，更新失败");
            // 校验 名称唯一性
            if (!ofMaterialService.checkNameUnique(subentity)) return ActionResult.fail("名称冲突，更新失败");
            // Both audit fields are cleared on the copied entity so any values sent in the request
            // body are not passed on to update.
            subentity.setLastModifyTime(null);
            subentity.setLastModifyUserId(null);
            // The path id, not the form, identifies which record is changed.
            ofMaterialService.update(id, subentity);
            return ActionResult.success("更新成功");
        }
        return ActionResult.fail("更新失败，数据不存在");
    }

    /**
     * 删除物资库存
     *
     * @param id 主键值
     * @return
     */
    @DeleteMapping("/{id}")
    @DSTransactional
    public ActionResult delete(@PathVariable("id") String id) {
        // When no record has this id the method skips all checks and still reports success.
        OfMaterialEntity entity = ofMaterialService.getInfo(id);
        if (entity != null) {
            // Collects one message per plugin that reports the material still in use.
            String checkResultStr = "";

            Map<String, MaterialPlugin> serviceLocatorAll = materialPluginServiceLocator.getAll();
            // 获取 Map 的 entrySet
            Set<Map.Entry<String, MaterialPlugin>> entries = serviceLocatorAll.entrySet();

            // Every plugin is asked even after one has objected, so the reply lists every reason
            // at once.
            for (Map.Entry<String, MaterialPlugin> entry : entries) {
                String tempStr = entry.getValue().checkMaterialExistData(id);
                if (StringUtils.isNotEmpty(tempStr)) {
                    checkResultStr = checkResultStr + tempStr + "，";
                }
            }
            // For example, plugins answering A and B give the message A，B，不允许删除 and nothing is
            // deleted.
            if (StringUtils.isNotEmpty(checkResultStr)) {
                return ActionResult.fail(checkResultStr + "不允许删除");
            }

            // Reached only when no plugin returned a message, and runs inside the method's
            // transaction.
            ofMaterialService.delete(entity);
        }
        return ActionResult.success("删除成功");
    }


}
