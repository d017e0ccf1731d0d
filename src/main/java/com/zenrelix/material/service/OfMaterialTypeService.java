package com.zenrelix.material.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.material.entity.OfMaterialTypeEntity;
import com.zenrelix.material.model.ofmaterialtype.OfMaterialTypeInfoVO;
import com.zenrelix.material.model.ofmaterialtype.OfMaterialTypePagination;

import java.util.List;

/**
 * 物料分类
 */
public interface OfMaterialTypeService extends IService<OfMaterialTypeEntity> {

    List<OfMaterialTypeEntity> getList(OfMaterialTypePagination pagination);

    /**
     * Query like getList. Only a dataType of "0" pages; any other value returns every match.
     */
    List<OfMaterialTypeEntity> getTypeList(OfMaterialTypePagination pagination, String dataType);

    /**
     * Looks up types by their parent id.
     */
    List<OfMaterialTypeEntity> getListByParentId(String parentId);

    OfMaterialTypeEntity getInfo(String id);

    void delete(OfMaterialTypeEntity entity);

    void create(OfMaterialTypeEntity entity);

    /**
     * The boolean reports whether the update went through.
     */
    boolean update(String id, OfMaterialTypeEntity entity);

    /**
     * Builds tree-shaped view objects from the children of the given parent id.
     */
    List<OfMaterialTypeInfoVO> getListTree(String parentId);

    /**
     * Code and name checks take the whole entity rather than one field value.
     */
    boolean checkCodeUnique(OfMaterialTypeEntity entity);

    boolean checkNameUnique(OfMaterialTypeEntity entity);

    /**
     * 关联分类统计
     * @param id 物料分类id
     */
    long selectTypeCount(String id);
}
