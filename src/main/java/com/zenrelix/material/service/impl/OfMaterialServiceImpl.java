/*
 * Serves the raw-material table through the MyBatis-Plus base service. The list methods build one
 * QueryWrapper from the pagination object's type, name and code filters and a sort, then either
 * page it or fetch every match. Single-row lookups, saves, updates and deletes go straight to the
 * inherited methods. The uniqueness checks look for another live row with the same code or name.
 * reduceInventory reads each material through getInfo and writes its reduced stock back.
 */
package com.zenrelix.material.service.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtil;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.material.entity.BaseEntity;
import com.zenrelix.material.entity.OfMaterialEntity;
import com.zenrelix.material.mapper.OfMaterialMapper;
import com.zenrelix.material.model.ofmaterial.MaintainMaterialVO;
import com.zenrelix.material.model.ofmaterial.OfMaterialPagination;
import com.zenrelix.material.service.OfMaterialService;
import com.zenrelix.material.util.DeleteMarkEnum;
import com.zenrelix.system.permission.service.AuthorizeService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 原材料管理
 */
@Service
public class OfMaterialServiceImpl extends ServiceImpl<OfMaterialMapper, OfMaterialEntity> implements OfMaterialService {

    @Autowired
    private UserProvider userProvider;
    @Autowired
    private AuthorizeService authorizeService;

    /**
     * Returns one page of matching materials. The pagination object receives the records and the
     * total through setData, and whatever setData returns is handed back.
     */
    @Override
    public List<OfMaterialEntity> getList(OfMaterialPagination ofMaterialPagination) {
        userProvider.get().getUserId();
        //过滤信息集合
        List<String> AllIdList = new ArrayList<>();
        //定义变量判断是否有查询条件
        int total = 0;
        int ofmaterialNum =0;
        QueryWrapper<OfMaterialEntity> ofmaterialQueryWrapper = new QueryWrapper<>();
        // Type id must match exactly, while name and code below are matched as substrings with
        // LIKE. An empty filter adds no condition, so with none set every row is eligible.
        if (StringUtil.isNotEmpty(ofMaterialPagination.getMaterialTypeId())) {
            ofmaterialNum++;
            ofmaterialQueryWrapper.lambda().eq(OfMaterialEntity::getMaterialTypeId, ofMaterialPagination.getMaterialTypeId());
        }
        if (StringUtil.isNotEmpty(ofMaterialPagination.getFullName())) {
            ofmaterialNum++;
            ofmaterialQueryWrapper.lambda().like(OfMaterialEntity::getFullName, ofMaterialPagination.getFullName());
        }
        if (StringUtil.isNotEmpty(ofMaterialPagination.getCode())) {
            ofmaterialNum++;
            ofmaterialQueryWrapper.lambda().like(OfMaterialEntity::getCode, ofMaterialPagination.getCode());
        }
        if (AllIdList.size() > 0) {
            ofmaterialQueryWrapper.lambda().in(OfMaterialEntity::getId, AllIdList);
        }
        //排序
        if(!StringUtil.isEmpty(ofMaterialPagination.getSidx())){
            // sidx is compared with the entity's Java field names, and the sort column comes from
            // the matching field's TableField annotation, so only fields declared on the entity
            // can be sort keys. If sidx matches no field, the loop ends without adding any ORDER
            // BY, not even the default one.
            String sidx=ofMaterialPagination.getSidx();
            OfMaterialEntity ofmaterialEntity = new OfMaterialEntity();
            Field[] allFields = ReflectUtil.getFields(ofmaterialEntity.getClass());
            for (Field allField : allFields) {
                if(sidx.equals(allField.getName())){
                    allField.setAccessible(true);
                    String value= allField.getAnnotation(TableField.class).value();
                    // Sort is lower-cased before the comparison, so "ASC" or "asc" gives ascending
                    // and any other value gives descending. getSort must be non-null whenever sidx
                    // is set.
                    ofmaterialQueryWrapper = "asc".equals(ofMaterialPagination.getSort().toLowerCase()) ?ofmaterialQueryWrapper.orderByAsc(value):ofmaterialQueryWrapper.orderByDesc(value);
                    break;
                }
            }
        }else{
            // Without sidx, the newest created rows come first.
            ofmaterialQueryWrapper.lambda().orderByDesc(OfMaterialEntity::getCreatorTime);
        }
        if ((total > 0 && AllIdList.size() > 0 )||total == 0) {
            // Page number and size come straight from the pagination object. this.page runs both
            // the count and the limited select for that page.
            Page<OfMaterialEntity> page = new Page<>(ofMaterialPagination.getCurrentPage(), ofMaterialPagination.getPageSize());
            IPage<OfMaterialEntity> userIPage = this.page(page, ofmaterialQueryWrapper);
            return ofMaterialPagination.setData(userIPage.getRecords(), userIPage.getTotal());
        }else {
            List<OfMaterialEntity> list = new ArrayList<>();
            return ofMaterialPagination.setData(list, list.size());
        }
    }

    /**
     * Builds the same filters and sort as getList. dataType "0" returns one page as getList does.
     * Any other value, null included, returns every matching row unpaged.
     */
    @Override
    public List<OfMaterialEntity> getTypeList(OfMaterialPagination ofMaterialPagination, String dataType) {
        userProvider.get().getUserId();
        //过滤信息集合
        List<String> AllIdList = new ArrayList<>();
        //定义变量判断是否有查询条件
        int total = 0;
        int ofmaterialNum =0;
        QueryWrapper<OfMaterialEntity> ofmaterialQueryWrapper = new QueryWrapper<>();
        if (StringUtil.isNotEmpty(ofMaterialPagination.getMaterialTypeId())) {
            ofmaterialNum++;
            ofmaterialQueryWrapper.lambda().eq(OfMaterialEntity::getMaterialTypeId, ofMaterialPagination.getMaterialTypeId());
        }
        if (StringUtil.isNotEmpty(ofMaterialPagination.getFullName())) {
            ofmaterialNum++;
            ofmaterialQueryWrapper.lambda().like(OfMaterialEntity::getFullName, ofMaterialPagination.getFullName());
        }
        if (StringUtil.isNotEmpty(ofMaterialPagination.getCode())) {
            ofmaterialNum++;
            ofmaterialQueryWrapper.lambda().like(OfMaterialEntity::getCode, ofMaterialPagination.getCode());
        }
        if (AllIdList.size() > 0) {
            ofmaterialQueryWrapper.lambda().in(OfMaterialEntity::getId, AllIdList);
        }
        //排序
        if(!StringUtil.isEmpty(ofMaterialPagination.getSidx())){
            String sidx=ofMaterialPagination.getSidx();
            OfMaterialEntity ofmaterialEntity = new OfMaterialEntity();
            Field[] allFields = ReflectUtil.getFields(ofmaterialEntity.getClass());
            for (Field allField : allFields) {
                if(sidx.equals(allField.getName())){
                    allField.setAccessible(true);
                    String value= allField.getAnnotation(TableField.class).value();
                    ofmaterialQueryWrapper = "asc".equals(ofMaterialPagination.getSort().toLowerCase()) ?ofmaterialQueryWrapper.orderByAsc(value):ofmaterialQueryWrapper.orderByDesc(value);
                    break;
                }
            }
        }else{
            ofmaterialQueryWrapper.lambda().orderByDesc(OfMaterialEntity::getCreatorTime);
        }
        if("0".equals(dataType)){
            if ((total > 0 && AllIdList.size() > 0 )||total == 0) {
                Page<OfMaterialEntity> page = new Page<>(ofMaterialPagination.getCurrentPage(), ofMaterialPagination.getPageSize());
                IPage<OfMaterialEntity> userIPage = this.page(page, ofmaterialQueryWrapper);
                return ofMaterialPagination.setData(userIPage.getRecords(), userIPage.getTotal());
            }else {
                List<OfMaterialEntity> list = new ArrayList<>();
                return ofMaterialPagination.setData(list, list.size());
            }
        }else{
            // The unpaged result keeps the chosen order but writes no data or total into the
            // pagination object.
            return this.list(ofmaterialQueryWrapper);
        }
    }

    @Override
    public OfMaterialEntity getInfo(String id) {
        // getOne yields null when no row has this id, and callers such as reduceInventory receive
        // that null.
        QueryWrapper<OfMaterialEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(OfMaterialEntity::getId, id);
        return this.getOne(queryWrapper);
    }

    @Override
    public void create(OfMaterialEntity entity) {
        this.save(entity);
    }

    @Override
    public boolean update(String id, OfMaterialEntity entity) {
        // The id argument overwrites any id carried in the body, so updateById always targets that
        // id.
        entity.setId(id);
        return this.updateById(entity);
    }

    @Override
    public void delete(OfMaterialEntity entity) {
        // A null entity, such as getInfo returns for an unknown id, is ignored rather than
        // failing.
        if(entity!=null){
            this.removeById(entity.getId());
        }
    }

    @Override
    public boolean checkCodeUnique(OfMaterialEntity entity) {
        // Only live rows count, meaning the delete mark equals NOT_DELETE. limit 1 keeps getOne to
        // a single row even when several rows share the code.
        LambdaQueryWrapper<OfMaterialEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getDeleteMark,DeleteMarkEnum.NOT_DELETE.getDelete());
        queryWrapper.eq(OfMaterialEntity::getCode,entity.getCode());
        queryWrapper.last("limit 1");
        OfMaterialEntity info = this.getOne(queryWrapper);
        // Only a match with a different id is a clash. Editing record A without changing its code
        // finds A itself and returns true. A new entity with a null id clashes with any match,
        // because equals(null) is false.
        if(ObjectUtil.isNotNull(info) && !info.getId().equals(entity.getId())){
            return false;
        }
        return true;
    }

    @Override
    public boolean checkNameUnique(OfMaterialEntity entity) {
        LambdaQueryWrapper<OfMaterialEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getDeleteMark,DeleteMarkEnum.NOT_DELETE.getDelete());
        // Same rule as checkCodeUnique, applied to the exact full name instead of the code.
        queryWrapper.eq(OfMaterialEntity::getFullName,entity.getFullName());
        queryWrapper.last("limit 1");
        OfMaterialEntity info = this.getOne(queryWrapper);
        if(ObjectUtil.isNotNull(info) && !info.getId().equals(entity.getId())){
            return false;
        }
        return true;
    }

    @Override
    public long selectMaterialByMaterialTypeIdCount(String materialTypeId) {
        // Counts every row with this type id; no delete-mark condition is added here.
        QueryWrapper<OfMaterialEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(OfMaterialEntity::getMaterialTypeId, materialTypeId);
        return this.count(queryWrapper);
    }

    /**
     * Each listed material's stock goes down by its useNum.
     */
    @Override
    public void reduceInventory(List<MaintainMaterialVO> maintainMaterialVOS) {
        // Each entry is read and written on its own, so two entries for one material both apply.
        // For example, stock 10 with useNum 3 and then 2 ends at 5, since the second getInfo reads
        // the already reduced value.
        for (MaintainMaterialVO maintainMaterialVO : maintainMaterialVOS) {
            OfMaterialEntity ofMaterialEntity = this.getInfo(maintainMaterialVO.getMaterialId());
            // The new number is computed from the value just read, then updateById writes the
            // entity back.
            ofMaterialEntity.setNumber(ofMaterialEntity.getNumber() - maintainMaterialVO.getUseNum());
            this.updateById(ofMaterialEntity);
        }
    }
}
