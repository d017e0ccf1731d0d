/*
 * Serves warehouse records through MyBatis-Plus. The list queries build a QueryWrapper from the
 * pagination filters and add an order. They then fetch one page through page(), or every match
 * through list() when getTypeList gets a type other than "0". Single lookups by id or code use
 * getOne, and create and update pass the entity straight to save and updateById. The two
 * uniqueness checks look for a live row (delete mark NOT_DELETE) with the same code or name that
 * is held by a different id.
 */
package com.zenrelix.material.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.material.entity.OfMaterialEntrepotEntity;
import com.zenrelix.material.mapper.OfMaterialEntrepotMapper;
import com.zenrelix.material.model.ofMaterialEntrepot.OfMaterialEntrepotPagination;
import com.zenrelix.material.service.OfMaterialEntrepotService;
import com.zenrelix.material.util.DeleteMarkEnum;
import com.zenrelix.system.permission.service.AuthorizeService;
import com.github.pagehelper.util.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OfMaterialEntrepotServiceImpl extends ServiceImpl<OfMaterialEntrepotMapper, OfMaterialEntrepotEntity> implements OfMaterialEntrepotService {

    @Autowired
    private UserProvider userProvider;
    @Autowired
    private AuthorizeService authorizeService;

    /**
     * Filters by keyword, warehouse type and code, all as substring matches. Sorts by the
     * requested column, or by id descending, and returns one page.
     */
    @Override
    public List<OfMaterialEntrepotEntity> getList(OfMaterialEntrepotPagination ofMaterialEntrepotPagination) {

        userProvider.get().getUserId();

        List<String> AllIdList = new ArrayList<>();

        int total = 0;

        int ofMaterialEntrepotNum = 0;

        QueryWrapper<OfMaterialEntrepotEntity> ofMaterialEntrepotQueryWrapper = new QueryWrapper<>();
        // The and(...) call puts the code OR name test in parentheses, so it stays joined by AND
        // to the later filters. Keyword "A1" with type "2" gives (code like %A1% or entrepotName
        // like %A1%) and entrepotType like %2%.
        if (StringUtil.isNotEmpty(ofMaterialEntrepotPagination.getKeyword())) {
            ofMaterialEntrepotNum++;
            ofMaterialEntrepotQueryWrapper.lambda().and(w -> w.like(OfMaterialEntrepotEntity::getCode, ofMaterialEntrepotPagination.getKeyword()).or().like(OfMaterialEntrepotEntity::getEntrepotName, ofMaterialEntrepotPagination.getKeyword()));
        }

        // Type is matched with LIKE, not equality, so type "1" also matches "10" or "21".
        if (StringUtil.isNotEmpty(ofMaterialEntrepotPagination.getEntrepotType())) {
            ofMaterialEntrepotNum++;
            ofMaterialEntrepotQueryWrapper.lambda().like(OfMaterialEntrepotEntity::getEntrepotType, ofMaterialEntrepotPagination.getEntrepotType());
        }

        if (StringUtil.isNotEmpty(ofMaterialEntrepotPagination.getCode())) {
            ofMaterialEntrepotNum++;
            ofMaterialEntrepotQueryWrapper.lambda().like(OfMaterialEntrepotEntity::getCode, ofMaterialEntrepotPagination.getCode());
        }

        if (AllIdList.size() > 0) {
            ofMaterialEntrepotQueryWrapper.lambda().in(OfMaterialEntrepotEntity::getId, AllIdList);
        }

        // With no sort field given, rows come back in descending id order.
        if (StringUtil.isEmpty(ofMaterialEntrepotPagination.getSidx())){
            ofMaterialEntrepotQueryWrapper.lambda().orderByDesc(OfMaterialEntrepotEntity::getId);
        } else {
            // sidx names a Java field of the entity, and that field's @TableField value supplies
            // the column to order by. A sort of "asc" in any letter case ascends; any other value
            // descends. If no field of that name exists, the exception is printed and the query
            // has no ORDER BY, because the id default is only added in the other branch.
            try {
                String sidx = ofMaterialEntrepotPagination.getSidx();
                OfMaterialEntrepotEntity obj = new OfMaterialEntrepotEntity();
                java.lang.reflect.Field field = obj.getClass().getDeclaredField(sidx);
                field.setAccessible(true);
                String value=field.getAnnotation( TableField.class).value();
                ofMaterialEntrepotQueryWrapper = "asc".equals(ofMaterialEntrepotPagination.getSort().toLowerCase()) ? ofMaterialEntrepotQueryWrapper.orderByAsc(value) : ofMaterialEntrepotQueryWrapper.orderByDesc(value);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        if (total > 0 && AllIdList.size() > 0 || total == 0) {
            // The page number and size come from the request. page() runs the count and the
            // limited select, and the records with the overall total are handed to setData, whose
            // return value is the result.
            Page<OfMaterialEntrepotEntity> page = new Page<>(ofMaterialEntrepotPagination.getCurrentPage(), ofMaterialEntrepotPagination.getPageSize());
            IPage<OfMaterialEntrepotEntity> userIPage = this.page(page, ofMaterialEntrepotQueryWrapper);
            return ofMaterialEntrepotPagination.setData(userIPage.getRecords(), userIPage.getTotal());
        } else {
            List<OfMaterialEntrepotEntity> list = new ArrayList<>();
            return ofMaterialEntrepotPagination.setData(list, list.size());
        }

    }

    @Override
    public List<OfMaterialEntrepotEntity> getTypeList(OfMaterialEntrepotPagination ofMaterialEntrepotPagination, String dataType) {
        userProvider.get().getUserId();

        List<String> AllIdList = new ArrayList<>();

        int total = 0;

        int ofMaterialEntrepotNum = 0;

        QueryWrapper<OfMaterialEntrepotEntity> ofMaterialEntrepotQueryWrapper = new QueryWrapper<>();



        if (StringUtil.isNotEmpty(ofMaterialEntrepotPagination.getEntrepotType())) {
            ofMaterialEntrepotNum++;
            ofMaterialEntrepotQueryWrapper.lambda().like(OfMaterialEntrepotEntity::getEntrepotType, ofMaterialEntrepotPagination.getEntrepotType());
        }

        if (StringUtil.isNotEmpty(ofMaterialEntrepotPagination.getCode())) {
            ofMaterialEntrepotNum++;
            ofMaterialEntrepotQueryWrapper.lambda().like(OfMaterialEntrepotEntity::getCode, ofMaterialEntrepotPagination.getCode());
        }

        if (AllIdList.size() > 0) {
            ofMaterialEntrepotQueryWrapper.lambda().in(OfMaterialEntrepotEntity::getId, AllIdList);
        }

        if (StringUtil.isEmpty(ofMaterialEntrepotPagination.getSidx())){
            ofMaterialEntrepotQueryWrapper.lambda().orderByDesc(OfMaterialEntrepotEntity::getId);
        } else {
            try {
                String sidx = ofMaterialEntrepotPagination.getSidx();
                OfMaterialEntrepotEntity obj = new OfMaterialEntrepotEntity();
                java.lang.reflect.Field field = obj.getClass().getDeclaredField(sidx);
                field.setAccessible(true);
                String value=field.getAnnotation( TableField.class).value();
                ofMaterialEntrepotQueryWrapper = "asc".equals(ofMaterialEntrepotPagination.getSort().toLowerCase()) ? ofMaterialEntrepotQueryWrapper.orderByAsc(value) : ofMaterialEntrepotQueryWrapper.orderByDesc(value);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        // Only the exact string "0" pages the result. Any other value, null included, returns
        // every matching row through list() and never calls setData.
        if ("0".equals(dataType)) {
            if (total > 0 && AllIdList.size() > 0 || total == 0) {
                Page<OfMaterialEntrepotEntity> page = new Page<>(ofMaterialEntrepotPagination.getCurrentPage(), ofMaterialEntrepotPagination.getPageSize());
                IPage<OfMaterialEntrepotEntity> userIPage = this.page(page, ofMaterialEntrepotQueryWrapper);
                return ofMaterialEntrepotPagination.setData(userIPage.getRecords(), userIPage.getTotal());
            } else {
                List<OfMaterialEntrepotEntity> list = new ArrayList<>();
                return ofMaterialEntrepotPagination.setData(list, list.size());
            }
        } else {
            return this.list(ofMaterialEntrepotQueryWrapper);
        }

    }

    @Override
    public OfMaterialEntrepotEntity getInfo(String id) {
        // getOne on the id returns null when no row matches. No delete-mark condition is added
        // here.
        QueryWrapper<OfMaterialEntrepotEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(OfMaterialEntrepotEntity::getId, id);
        return this.getOne(queryWrapper);
    }

    @Override
    public OfMaterialEntrepotEntity getCode(String code) {
        // Matches code exactly, with no delete-mark filter and no limit. getOne therefore throws
        // when more than one row carries the same code.
        QueryWrapper<OfMaterialEntrepotEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(OfMaterialEntrepotEntity::getCode, code);
        return this.getOne(queryWrapper);
    }

    @Override
    public void create(OfMaterialEntrepotEntity entity) {
        this.save(entity);
    }

    @Override
    public boolean update(String id, OfMaterialEntrepotEntity entity) {
        // The id argument overrides any id already on the entity, so the row updated is always the
        // one the caller names.
        entity.setId(id);
        return this.updateById(entity);
    }

    /**
     * 校验编号
     *
     * @param entity
     * @return
     */
    @Override
    public boolean checkCodeUnique(OfMaterialEntrepotEntity entity) {
        // Returns true when the code is unused or is held only by this same record. Rows marked
        // deleted are ignored, and limit 1 keeps getOne to a single row. Example: a live row with
        // id "7" and code "W01" gives true for an edit of id "7" that keeps "W01". It gives false
        // for a new entity with that code, whose null id never equals "7".
        LambdaQueryWrapper<OfMaterialEntrepotEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(OfMaterialEntrepotEntity::getDeleteMark, DeleteMarkEnum.NOT_DELETE.getDelete());
        queryWrapper.eq(OfMaterialEntrepotEntity::getCode, entity.getCode());
        queryWrapper.last("limit 1");
        OfMaterialEntrepotEntity info = this.getOne(queryWrapper);
        if (ObjectUtil.isNotNull(info)) {
            if (!info.getId().equals(entity.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验名称
     *
     * @param entity
     * @return
     */
    @Override
    public boolean checkNameUnique(OfMaterialEntrepotEntity entity) {
        // Applies the same rule as checkCodeUnique to the warehouse name: a live row with this
        // name and another id makes the result false.
        LambdaQueryWrapper<OfMaterialEntrepotEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(OfMaterialEntrepotEntity::getDeleteMark, DeleteMarkEnum.NOT_DELETE.getDelete());
        queryWrapper.eq(OfMaterialEntrepotEntity::getEntrepotName, entity.getEntrepotName());
        queryWrapper.last("limit 1");
        OfMaterialEntrepotEntity info = this.getOne(queryWrapper);
        if (ObjectUtil.isNotNull(info)) {
            if (!info.getId().equals(entity.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取所有仓库
     *
     * @return
     */
    @Override
    public List<OfMaterialEntrepotEntity> getAllWarehouse() {
        // An empty wrapper adds no filter and no order, so all rows come back in no set order.
        QueryWrapper<OfMaterialEntrepotEntity> queryWrapper = new QueryWrapper<>();
        return this.list(queryWrapper);
    }

    /**
     * 获取列表
     *
     * @return
     */
    @Override
    public List<OfMaterialEntrepotEntity> getListFull() {
        QueryWrapper<OfMaterialEntrepotEntity> queryWrapper = new QueryWrapper<>();
        // Only code and name are loaded, so other fields on the results are null. Keeps rows marked
        // deleted.
        queryWrapper.lambda().select(
                OfMaterialEntrepotEntity::getCode,
                OfMaterialEntrepotEntity::getEntrepotName
        ).eq(OfMaterialEntrepotEntity::getDeleteMark, DeleteMarkEnum.DELETED.getDelete());
        return this.list(queryWrapper);
    }

    @Override
    public void delete(OfMaterialEntrepotEntity entity) {
        // A null entity is ignored. Otherwise removal goes by the entity's id alone.
        if (entity != null) {
            this.removeById(entity.getId());
        }
    }

}
