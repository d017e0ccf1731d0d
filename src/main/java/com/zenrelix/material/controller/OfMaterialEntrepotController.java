/*
 * Exposes REST endpoints to list, create, read, update and delete warehouse records, handing
 * storage to OfMaterialEntrepotService and wrapping every reply in ActionResult. The paged list
 * and the detail read replace the stored warehouse type code with its name from the "entrepot"
 * dictionary through BaseDataUtil, while the plain info read returns the raw code. Create and
 * update run the service's code and name uniqueness checks first and return a fail result without
 * writing when either fails. Delete asks OfMaterialService for materials that still point at the
 * warehouse id and refuses while any exist. Create, update and delete run under @DSTransactional.
 */
package com.zenrelix.material.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.exception.DataException;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.material.entity.OfMaterialEntity;
import com.zenrelix.material.entity.OfMaterialEntrepotEntity;
import com.zenrelix.material.model.ofMaterialEntrepot.OfMaterialEntrepotCrForm;
import com.zenrelix.material.model.ofMaterialEntrepot.OfMaterialEntrepotInfoVO;
import com.zenrelix.material.model.ofMaterialEntrepot.OfMaterialEntrepotListVO;
import com.zenrelix.material.model.ofMaterialEntrepot.OfMaterialEntrepotPagination;
import com.zenrelix.material.model.ofMaterialEntrepot.OfMaterialEntrepotUpForm;
import com.zenrelix.material.service.OfMaterialEntrepotService;
import com.zenrelix.material.service.OfMaterialService;
import com.zenrelix.system.permission.util.BaseDataUtil;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.util.List;

import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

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
 * 仓库管理
 *
 */
@Slf4j
@RestController
@Api(tags = "仓库管理", value = "OfMaterialEntrepot")
@RequestMapping("/api/material/OfMaterialEntrepot")
public class OfMaterialEntrepotController {

    /**
     * Turns dictionary codes into display names for the list and detail replies.
     */
    @Autowired
    private BaseDataUtil baseDataUtil;
    @Autowired
    private UserProvider userProvider;
    @Autowired
    private OfMaterialEntrepotService ofMaterialEntrepotService;
    /**
     * Called only by delete, to find materials stored in a warehouse before it is removed.
     */
    @Autowired
    private OfMaterialService ofMaterialService;
    /**
     * 仓库管理列表
     *
     * @param ofMaterialEntrepotPagination
     * @return
     * @throws IOException
     */
    @PostMapping("/getList")
    public ActionResult list(@RequestBody OfMaterialEntrepotPagination ofMaterialEntrepotPagination) throws IOException {
        // The pagination object goes to the service here and is copied into the reply further
        // down, so whatever the query sets on it is what the client sees.
        List<OfMaterialEntrepotEntity> list=ofMaterialEntrepotService.getList(ofMaterialEntrepotPagination);
        //处理id字段转名称，若无需转或者为空可删除
        List<OfMaterialEntrepotListVO> listVO= JsonUtil.getJsonToList(list, OfMaterialEntrepotListVO.class);
        //获取列表中需要转换的数据
        for(OfMaterialEntrepotListVO ofMaterialEntrepotVO:listVO){
            //仓库类型（字典）
            ofMaterialEntrepotVO.setEntrepotType(baseDataUtil.getDictName(ofMaterialEntrepotVO.getEntrepotType(),"entrepot"));
        }
        PageListVO vo=new PageListVO();
        vo.setList(listVO);
        // Built from the request object after getList has run, not from the list itself, so the
        // page data comes from the pagination object's state after the query.
        PaginationVO page= JsonUtil.getJsonToBean(ofMaterialEntrepotPagination, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 仓库管理创建
     *
     * @param ofMaterialEntrepotCrForm
     * @return
     */
    @PostMapping()
    @DSTransactional
    public ActionResult create(@RequestBody @Valid OfMaterialEntrepotCrForm ofMaterialEntrepotCrForm) throws DataException {
        // The id is generated here rather than taken from the form, and it is assigned only after
        // both uniqueness checks pass.
        String mainId = RandomUtil.uuId();
        userProvider.get();
        OfMaterialEntrepotEntity entity = JsonUtil.getJsonToBean(ofMaterialEntrepotCrForm, OfMaterialEntrepotEntity.class);
        // Both checks see the entity before its id is set. The code check runs first, so a record
        // that clashes on both code and name reports the code conflict, and either failure returns
        // before save.
        if (!ofMaterialEntrepotService.checkCodeUnique(entity)) {
            return ActionResult.fail("编码冲突，新增失败");
        }
        if (!ofMaterialEntrepotService.checkNameUnique(entity)) {
            return ActionResult.fail("名称冲突，新增失败");
        }
        entity.setId(mainId);
        ofMaterialEntrepotService.save(entity);
        return ActionResult.success("创建成功");
    }


    /**
     * 仓库管理信息
     *
     * @param id
     * @return
     */
    @GetMapping("/{id}")
    public ActionResult<OfMaterialEntrepotInfoVO> info(@PathVariable("id") String id){
        // Unlike detailInfo there is no null check or dictionary lookup here, so the type field
        // carries the stored code.
        OfMaterialEntrepotEntity entity=ofMaterialEntrepotService.getInfo(id);
        OfMaterialEntrepotInfoVO vo= JsonUtil.getJsonToBean(entity, OfMaterialEntrepotInfoVO.class);
        return ActionResult.success(vo);
    }
    
    /**
     * 仓库管理信息详情
     *
     * @param id
     * @return
     */
    @GetMapping("/detail/{id}")
    public ActionResult<OfMaterialEntrepotInfoVO> detailInfo(@PathVariable("id") String id){
        OfMaterialEntrepotEntity entity = ofMaterialEntrepotService.getInfo(id);
		// A missing record returns a fail result instead of a VO, which also keeps the dictionary
		// lookup below from running on a null entity.
		if (entity == null) {
			return ActionResult.fail("数据不存在");
		}
		OfMaterialEntrepotInfoVO vo = JsonUtil.getJsonToBean(entity, OfMaterialEntrepotInfoVO.class);

		// Replaces the code with its "entrepot" dictionary name, the same translation the list
		// applies.
		vo.setEntrepotType(baseDataUtil.getDictName(vo.getEntrepotType(),"entrepot"));
		return ActionResult.success(vo);
	}
    
    /**
     * 仓库管理更新
     *
     * @param id
     * @param ofMaterialEntrepotUpForm
     * @return
     */
    @PutMapping("/{id}")
    @DSTransactional
    public ActionResult update(@PathVariable("id") String id, @RequestBody @Valid OfMaterialEntrepotUpForm ofMaterialEntrepotUpForm) throws DataException {
        userProvider.get();
        // The stored record is loaded only to confirm it exists; its values are not merged, and
        // the update uses the form's fields together with the path id.
        OfMaterialEntrepotEntity entity = ofMaterialEntrepotService.getInfo(id);
        if(entity!=null){
            //此处做验证，若不需验证可删除该验证
            OfMaterialEntrepotEntity subentity= JsonUtil.getJsonToBean(ofMaterialEntrepotUpForm, OfMaterialEntrepotEntity.class);
            // Same order as create, code before name, each check returning before any write.
            if (!ofMaterialEntrepotService.checkCodeUnique(subentity)) {
                return ActionResult.fail("编码冲突，新增失败");
            }
            if (!ofMaterialEntrepotService.checkNameUnique(subentity)) {
                return ActionResult.fail("名称冲突，新增失败");
            }
            ofMaterialEntrepotService.update(id, subentity);
            return ActionResult.success("更新成功");
        }else{
            return ActionResult.fail("更新失败，数据不存在");
        }
    }
    
    /**
     * 仓库管理删除
     *
     * @param id
     * @return
     */
    @DeleteMapping("/{id}")
    @DSTransactional
	public ActionResult delete(@PathVariable("id") String id) {
        // Loaded before the material check but used only afterwards, to decide whether there is a
        // record to delete.
        OfMaterialEntrepotEntity entity = ofMaterialEntrepotService.getInfo(id);
        
        //如果仓库下有物料，不能删除
		List<OfMaterialEntity> ofMaterialEntities = ofMaterialService.list(Wrappers.<OfMaterialEntity>lambdaQuery()
				.eq(OfMaterialEntity::getEntrepotId, id));
        
        // Any material whose entrepot id equals the path id blocks deletion, and this check runs
        // even when no warehouse with that id exists.
        if (CollectionUtil.isNotEmpty(ofMaterialEntities)) {
			return ActionResult.fail("仓库下有物料，不能删除");
		}
        
        // A missing warehouse is skipped rather than reported, so once the material check passes
        // the reply is a success either way.
        if (entity != null) {
            ofMaterialEntrepotService.delete(entity);
        }
        return ActionResult.success("删除成功");
	}

    /**
     * 仓库管理列表无分页
     *
     * @param ofMaterialEntrepotPagination
     * @return
     */
    @PostMapping("/getAllList")
    public ActionResult getAllList(@RequestBody OfMaterialEntrepotPagination ofMaterialEntrepotPagination) {
        // The request body is accepted but not passed on; getAllWarehouse supplies the list, which
        // is returned as raw entities without the type-name translation.
        List<OfMaterialEntrepotEntity> list=ofMaterialEntrepotService.getAllWarehouse();
        return ActionResult.success(list);
    }
}
