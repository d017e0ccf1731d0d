/*
 * Serves the material-type table, whose rows form a tree through parentId. Paged and unpaged lists
 * build a QueryWrapper from name, parent and delete-mark filters plus a sort, defaulting to
 * sortCode ascending. getListTree starts from the live children of one parent. Through
 * recursionTree and getListByParentId, it then fills each node's children with its own live
 * children, one query per node. The uniqueness checks compare code or name against other live
 * rows, and selectTypeCount counts the direct children of a parent.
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
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.StringUtil;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.material.entity.BaseEntity;
import com.zenrelix.material.entity.OfMaterialTypeEntity;
import com.zenrelix.material.mapper.OfMaterialTypeMapper;
import com.zenrelix.material.model.ofmaterialtype.OfMaterialTypeInfoVO;
import com.zenrelix.material.model.ofmaterialtype.OfMaterialTypePagination;
import com.zenrelix.material.service.OfMaterialTypeService;
import com.zenrelix.material.util.DeleteMarkEnum;
import com.zenrelix.system.permission.service.AuthorizeService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 物料类型管理
 */
@Service
public class OfMaterialTypeServiceImpl extends ServiceImpl<OfMaterialTypeMapper, OfMaterialTypeEntity> implements OfMaterialTypeService {

    @Autowired
    private UserProvider userProvider;
    @Autowired
    private AuthorizeService authorizeService;

    /**
     * Returns one page of types. Name is a substring match, while parent id and delete mark must
     * match exactly, and each filter is skipped when empty.
     */
    @Override
    public List<OfMaterialTypeEntity> getList(OfMaterialTypePagination ofmaterialtypePagination) {
        userProvider.get().getUserId();
        //过滤信息集合
        List<String> AllIdList = new ArrayList<>();
        //定义变量判断是否有查询条件
        int total = 0;
        int ofmaterialtypeNum =0;
        QueryWrapper<OfMaterialTypeEntity> ofmaterialtypeQueryWrapper = new QueryWrapper<>();
        if (StringUtil.isNotEmpty(ofmaterialtypePagination.getFullName())) {
            ofmaterialtypeNum++;
            ofmaterialtypeQueryWrapper.lambda().like(OfMaterialTypeEntity::getFullName, ofmaterialtypePagination.getFullName());
        }
        if (StringUtil.isNotEmpty(ofmaterialtypePagination.getParentId())) {
            ofmaterialtypeNum++;
            ofmaterialtypeQueryWrapper.lambda().eq(OfMaterialTypeEntity::getParentId, ofmaterialtypePagination.getParentId());
        }
        // The delete mark is filtered only when the caller passes one, so without it deleted and
        // live types are listed together.
        if (StringUtil.isNotEmpty(ofmaterialtypePagination.getDeleteMark())) {
            ofmaterialtypeNum++;
            ofmaterialtypeQueryWrapper.lambda().eq(OfMaterialTypeEntity::getDeleteMark, ofmaterialtypePagination.getDeleteMark());
        }
        if (AllIdList.size() > 0) {
            ofmaterialtypeQueryWrapper.lambda().in(OfMaterialTypeEntity::getId, AllIdList);
        }
        //排序
        if(!StringUtil.isEmpty(ofmaterialtypePagination.getSidx())){
            // sidx picks the entity field whose TableField column becomes the sort column, and an
            // unknown sidx leaves the query unordered. When sidx is set, sort must be non-null:
            // "asc" in any case ascends and anything else descends.
            String sidx=ofmaterialtypePagination.getSidx();
            OfMaterialTypeEntity ofmaterialtypeEntity = new OfMaterialTypeEntity();
            Field[] allFields = ReflectUtil.getFields(ofmaterialtypeEntity.getClass());
            for (Field allField : allFields) {
                if(sidx.equals(allField.getName())){
                    allField.setAccessible(true);
                    String value= allField.getAnnotation(TableField.class).value();
                    ofmaterialtypeQueryWrapper = "asc".equals(ofmaterialtypePagination.getSort().toLowerCase()) ?ofmaterialtypeQueryWrapper.orderByAsc(value):ofmaterialtypeQueryWrapper.orderByDesc(value);
                    break;
                }
            }
        }else{
            // The default order is sortCode ascending, whereas materials default to newest first.
            ofmaterialtypeQueryWrapper.lambda().orderByAsc(OfMaterialTypeEntity::getSortCode);
        }
        if ((total > 0 && AllIdList.size() > 0 )||total == 0) {
            Page<OfMaterialTypeEntity> page = new Page<>(ofmaterialtypePagination.getCurrentPage(), ofmaterialtypePagination.getPageSize());
            IPage<OfMaterialTypeEntity> userIPage = this.page(page, ofmaterialtypeQueryWrapper);
            return ofmaterialtypePagination.setData(userIPage.getRecords(), userIPage.getTotal());
        }else {
            List<OfMaterialTypeEntity> list = new ArrayList<>();
            return ofmaterialtypePagination.setData(list, list.size());
        }
    }

    /**
     * Same as getList without the parent filter, so it covers types under every parent. dataType
     * "0" gives one page, and any other value, null included, returns all matches unpaged.
     */
    @Override
    public List<OfMaterialTypeEntity> getTypeList(OfMaterialTypePagination ofmaterialtypePagination, String dataType) {
        userProvider.get().getUserId();
        //过滤信息集合
        List<String> AllIdList = new ArrayList<>();
        //定义变量判断是否有查询条件
        int total = 0;
        int ofmaterialtypeNum =0;
        QueryWrapper<OfMaterialTypeEntity> ofmaterialtypeQueryWrapper = new QueryWrapper<>();
        if (StringUtil.isNotEmpty(ofmaterialtypePagination.getFullName())) {
            ofmaterialtypeNum++;
            ofmaterialtypeQueryWrapper.lambda().like(OfMaterialTypeEntity::getFullName, ofmaterialtypePagination.getFullName());
        }

        if (StringUtil.isNotEmpty(ofmaterialtypePagination.getDeleteMark())) {
            ofmaterialtypeNum++;
            ofmaterialtypeQueryWrapper.lambda().eq(OfMaterialTypeEntity::getDeleteMark, ofmaterialtypePagination.getDeleteMark());
        }
        if (AllIdList.size() > 0) {
            ofmaterialtypeQueryWrapper.lambda().in(OfMaterialTypeEntity::getId, AllIdList);
        }
        //排序
        if(!StringUtil.isEmpty(ofmaterialtypePagination.getSidx())){
            String sidx=ofmaterialtypePagination.getSidx();
            OfMaterialTypeEntity ofmaterialtypeEntity = new OfMaterialTypeEntity();
            Field[] allFields = ReflectUtil.getFields(ofmaterialtypeEntity.getClass());
            for (Field allField : allFields) {
                if(sidx.equals(allField.getName())){
                    allField.setAccessible(true);
                    String value= allField.getAnnotation(TableField.class).value();
                    ofmaterialtypeQueryWrapper = "asc".equals(ofmaterialtypePagination.getSort().toLowerCase()) ?ofmaterialtypeQueryWrapper.orderByAsc(value):ofmaterialtypeQueryWrapper.orderByDesc(value);
                    break;
                }
            }
        }else{
            ofmaterialtypeQueryWrapper.lambda().orderByAsc(OfMaterialTypeEntity::getSortCode);
        }
        if("0".equals(dataType)){
            if ((total > 0 && AllIdList.size() > 0 )||total == 0) {
                Page<OfMaterialTypeEntity> page = new Page<>(ofmaterialtypePagination.getCurrentPage(), ofmaterialtypePagination.getPageSize());
                IPage<OfMaterialTypeEntity> userIPage = this.page(page, ofmaterialtypeQueryWrapper);
                return ofmaterialtypePagination.setData(userIPage.getRecords(), userIPage.getTotal());
            }else {
                List<OfMaterialTypeEntity> list = new ArrayList<>();
                return ofmaterialtypePagination.setData(list, list.size());
            }
        }else{
            // The unpaged list keeps the chosen order but leaves the pagination object's data and
            // total unset.
            return this.list(ofmaterialtypeQueryWrapper);
        }
    }

    /**
     * Returns direct children only, and only live ones whose delete mark equals NOT_DELETE. Both
     * the tree builders rely on it.
     */
    @Override
    public List<OfMaterialTypeEntity> getListByParentId(String parentId) {
        QueryWrapper<OfMaterialTypeEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(OfMaterialTypeEntity::getParentId, parentId);
        queryWrapper.lambda().eq(BaseEntity::getDeleteMark,DeleteMarkEnum.NOT_DELETE.getDelete());
        return this.list(queryWrapper);
    }

    @Override
    public OfMaterialTypeEntity getInfo(String id) {
        // getOne yields null when no row has this id.
        QueryWrapper<OfMaterialTypeEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(OfMaterialTypeEntity::getId, id);
        return this.getOne(queryWrapper);
    }

    @Override
    public void create(OfMaterialTypeEntity entity) {
        this.save(entity);
    }

    @Override
    public boolean update(String id, OfMaterialTypeEntity entity) {
        // The id argument overrides any id in the body, so updateById always targets that id.
        entity.setId(id);
        return this.updateById(entity);
    }

    @Override
    public void delete(OfMaterialTypeEntity entity) {
        // A null entity is ignored. Only this row is passed to removeById; its children are not
        // touched here.
        if(entity!=null){
            this.removeById(entity.getId());
        }
    }

    @Override
    public List<OfMaterialTypeInfoVO> getListTree(String parentId) {
        // The top level of the tree is the live children of parentId.
        List<OfMaterialTypeEntity> list = this.getListByParentId(parentId);
        if(!CollectionUtils.isEmpty(list)) {
            // JsonUtil converts the entities to VOs, and children are attached to these VOs rather
            // than to the entities.
            List<OfMaterialTypeInfoVO> listVO = JsonUtil.getJsonToList(list, OfMaterialTypeInfoVO.class);
            this.recursionTree(listVO);
            return listVO;
        }
        // No children yields null rather than an empty list, so callers must null-check the
        // result.
        return null;
    }

    /**
     * Fills the tree depth-first: for each node it queries that node's live children, attaches
     * them and recurses into them. A root with two leaves costs three queries here, since leaves
     * are queried too. Parent links must form no cycle, because nothing stops the recursion from
     * revisiting a node.
     */
    public void recursionTree(List<OfMaterialTypeInfoVO> returnList){
        returnList.stream().forEach(item -> {
            List<OfMaterialTypeEntity> listChild = this.getListByParentId(item.getId());
            // An empty child list leaves children unset instead of setting an empty list.
            if(!ObjectUtil.isEmpty(listChild)) {
                List<OfMaterialTypeInfoVO> listVO = JsonUtil.getJsonToList(listChild, OfMaterialTypeInfoVO.class);
                item.setChildren(listVO);
                recursionTree(listVO);
            }
        });
    }
    @Override
    public boolean checkCodeUnique(OfMaterialTypeEntity entity) {
        // A live type with the same code and a different id means the code is taken. Editing a
        // type that keeps its own code finds itself and passes, while a new type with no id fails
        // on any match. limit 1 keeps getOne to a single row.
        LambdaQueryWrapper<OfMaterialTypeEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getDeleteMark,DeleteMarkEnum.NOT_DELETE.getDelete());
        queryWrapper.eq(OfMaterialTypeEntity::getCode,entity.getCode());
        queryWrapper.last("limit 1");
        OfMaterialTypeEntity info = this.getOne(queryWrapper);
        if(ObjectUtil.isNotNull(info) && !info.getId().equals(entity.getId())){
            return false;
        }
        return true;
    }

    @Override
    public boolean checkNameUnique(OfMaterialTypeEntity entity) {
        // Same rule as checkCodeUnique, applied to the exact full name.
        LambdaQueryWrapper<OfMaterialTypeEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseEntity::getDeleteMark,DeleteMarkEnum.NOT_DELETE.getDelete());
        queryWrapper.eq(OfMaterialTypeEntity::getFullName,entity.getFullName());
        queryWrapper.last("limit 1");
        OfMaterialTypeEntity info = this.getOne(queryWrapper);
        if(ObjectUtil.isNotNull(info) && !info.getId().equals(entity.getId())){
            return false;
        }
        return true;
    }

    @Override
    public long selectTypeCount(String parentId) {
        // Counts the direct children of parentId with no delete-mark condition, so rows marked
        // deleted still add to the count.
        QueryWrapper<OfMaterialTypeEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(OfMaterialTypeEntity::getParentId, parentId);
        return this.count(queryWrapper);
    }
}
