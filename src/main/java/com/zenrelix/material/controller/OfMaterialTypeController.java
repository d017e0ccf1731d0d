/*
 * REST endpoints for material categories, covering a paged list, create, read, update, delete and
 * a tree by parent. Each handler passes its work to OfMaterialTypeService and converts entities to
 * and from view or form objects with JsonUtil. Create and update first require a non-empty current
 * user, then require a unique code and a unique name, in that order. Delete first refuses when the
 * category has child types. It then asks every registered MaterialTypePlugin whether other data
 * still uses the category.
 */
package com.zenrelix.material.controller;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.exception.DataException;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.material.entity.OfMaterialTypeEntity;
import com.zenrelix.material.model.ofmaterialtype.OfMaterialTypeCrForm;
import com.zenrelix.material.model.ofmaterialtype.OfMaterialTypeInfoVO;
import com.zenrelix.material.model.ofmaterialtype.OfMaterialTypeListVO;
import com.zenrelix.material.model.ofmaterialtype.OfMaterialTypePagination;
import com.zenrelix.material.model.ofmaterialtype.OfMaterialTypeUpForm;
import com.zenrelix.material.plugin.MaterialTypePlugin;
import com.zenrelix.material.plugin.MaterialTypePluginServiceLocator;
import com.zenrelix.material.service.OfMaterialTypeService;
import com.zenrelix.visualdev.base.util.GeneraterSwapUtil;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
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
 * 日常耗材分类
 *
 */
@RestController
@Api(tags = "日常耗材分类", value = "material")
@RequestMapping("/api/material/ofMaterialType")
public class OfMaterialTypeController {
    private static final Logger log = LoggerFactory.getLogger(OfMaterialTypeController.class);

    @Autowired
    private GeneraterSwapUtil generaterSwapUtil;
    /**
     * Create and update only check whether this returns something non-empty; they never read
     * anything from it.
     */
    @Autowired
    private UserProvider userProvider;
    @Autowired
    private OfMaterialTypeService ofmaterialtypeService;
    /**
     * Supplies the map of MaterialTypePlugin beans that delete consults before removing a
     * category.
     */
    @Autowired
    private MaterialTypePluginServiceLocator materialTypePluginServiceLocator;
    /**
     * 列表
     *
     * @param ofmaterialtypePagination
     * @return
     */
    @GetMapping("/getList")
    public ActionResult list(OfMaterialTypePagination ofmaterialtypePagination) throws IOException {
        // The service takes the pagination object directly, and the entities it returns are copied
        // field by field into list view objects.
        List<OfMaterialTypeEntity> list = ofmaterialtypeService.getList(ofmaterialtypePagination);
        List<OfMaterialTypeListVO> listVO = JsonUtil.getJsonToList(list, OfMaterialTypeListVO.class);
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // This runs after getList, so the response echoes the pagination object as it stands once
        // the query has run.
        PaginationVO page = JsonUtil.getJsonToBean(ofmaterialtypePagination, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 创建
     *
     * @param ofmaterialtypeCrForm
     * @return
     */
    @PostMapping
    @DSTransactional
    public ActionResult create(@RequestBody @Valid OfMaterialTypeCrForm ofmaterialtypeCrForm) throws DataException {
        //基础信息
        String mainId = RandomUtil.uuId();
        userProvider.get();
        // This guard runs before the form is converted, so a request with no user touches nothing.
        if (ObjectUtil.isEmpty(userProvider.get())) {
            return ActionResult.fail("获取用户信息为空，新增失败");
        }
        OfMaterialTypeEntity entity = JsonUtil.getJsonToBean(ofmaterialtypeCrForm, OfMaterialTypeEntity.class);
        // The code check runs first, so a form that clashes on both code and name reports only the
        // code conflict.
        if (!ofmaterialtypeService.checkCodeUnique(entity)) {
            return ActionResult.fail("编码冲突，新增失败");
        }
        if (!ofmaterialtypeService.checkNameUnique(entity)) {
            return ActionResult.fail("名称冲突，新增失败");
        }
        // The id is generated at the top but set only after both checks pass, so a rejected
        // request leaves nothing behind. The uuid generated for it is simply discarded.
        entity.setId(mainId);
        ofmaterialtypeService.save(entity);
        return ActionResult.success("创建成功");
    }

    /**
     * 信息
     *
     * @param id
     * @return
     */
    @GetMapping("/{id}")
    public ActionResult<OfMaterialTypeInfoVO> info(@PathVariable("id") String id) {
        // Returns the same result as detailInfo; both endpoints map the same entity to
        // OfMaterialTypeInfoVO.
        OfMaterialTypeEntity entity = ofmaterialtypeService.getInfo(id);
        OfMaterialTypeInfoVO vo = JsonUtil.getJsonToBean(entity, OfMaterialTypeInfoVO.class);
        return ActionResult.success(vo);
    }

    /**
     * 明细
     *
     * @param id
     * @return
     */
    @GetMapping("/detail/{id}")
    public ActionResult<OfMaterialTypeInfoVO> detailInfo(@PathVariable("id") String id) {
        OfMaterialTypeEntity entity = ofmaterialtypeService.getInfo(id);
        OfMaterialTypeInfoVO vo = JsonUtil.getJsonToBean(entity, OfMaterialTypeInfoVO.class);
        return ActionResult.success(vo);
    }

    /**
     * 更新
     *
     * @param id
     * @param ofmaterialtypeUpForm
     * @return
     */
    @PutMapping("/{id}")
    @DSTransactional
    public ActionResult update(@PathVariable("id") String id, @RequestBody @Valid OfMaterialTypeUpForm ofmaterialtypeUpForm) throws DataException {
        userProvider.get();
        if (ObjectUtil.isEmpty(userProvider.get())) {
            return ActionResult.fail("获取用户信息为空，更新失败");
        }
        // The stored record serves only as an existence check; the uniqueness checks and the
        // update use the entity built from the form.
        OfMaterialTypeEntity entity = ofmaterialtypeService.getInfo(id);
        if (entity != null) {
            OfMaterialTypeEntity subentity = JsonUtil.getJsonToBean(ofmaterialtypeUpForm, OfMaterialTypeEntity.class);
            if (!ofmaterialtypeService.checkCodeUnique(subentity)) {
                return ActionResult.fail("编码冲突，更新失败");
            }
            if (!ofmaterialtypeService.checkNameUnique(subentity)) {
                return ActionResult.fail("名称冲突，更新失败");
            }
            // The path id is passed separately because the form-derived entity is not given that
            // id here.
            ofmaterialtypeService.update(id, subentity);
            return ActionResult.success("更新成功");
        }
        return ActionResult.fail("更新失败，数据不存在");
    }

    /**
     * 删除
     *
     * @param id
     * @return
     */
    @DeleteMapping("/{id}")
    @DSTransactional
    public ActionResult delete(@PathVariable("id") String id) {
        OfMaterialTypeEntity entity = ofmaterialtypeService.getInfo(id);
        if (entity != null) {
            // Deletion stops as soon as any category lists this id as its parent, before any
            // plugin is asked.
            if (ofmaterialtypeService.selectTypeCount(id) > 0) {
                return ActionResult.fail("存在下级类型，不允许删除");
            }
            String checkResultStr = "";
            Map<String, MaterialTypePlugin> serviceLocatorAll = materialTypePluginServiceLocator.getAll();
            Set<Map.Entry<String, MaterialTypePlugin>> entries = serviceLocatorAll.entrySet();
            // Every plugin is asked, even after one has reported, so the message lists all
            // blockers. For example, plugins returning "A", "" and "B" yield "A，B，不允许删除". Their
            // order follows the map's iteration order.
            for (Map.Entry<String, MaterialTypePlugin> entry : entries) {
                String tempStr = entry.getValue().checkMaterialTypeExistData(id);
                if (StringUtils.isNotEmpty(tempStr)) {
                    checkResultStr += tempStr + "，";
                }
            }
            // An empty string from every plugin means that no other data uses the category.
            if (StringUtils.isNotEmpty(checkResultStr)) {
                return ActionResult.fail(checkResultStr + "不允许删除");
            }
            // The entity fetched above is passed to the service, not the raw id.
            ofmaterialtypeService.delete(entity);
        }
        // This success is also returned when no record has the id, so deleting a missing category
        // is not reported as an error.
        return ActionResult.success("删除成功");
    }

    /**
     * 树形列表
     *
     * @param parentId
     * @return
     */
    @GetMapping("/getListTree/{parentId}")
    public ActionResult getListTree(@PathVariable("parentId") String parentId) {
        // The service builds the whole tree below parentId, and the result is returned without
        // further mapping.
        List<OfMaterialTypeInfoVO> listVO = ofmaterialtypeService.getListTree(parentId);
        return ActionResult.success(listVO);
    }
}
