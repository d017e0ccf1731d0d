package com.zenrelix.material.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.material.entity.OfMaterialEntity;
import com.zenrelix.material.model.ofmaterial.MaintainMaterialVO;
import com.zenrelix.material.model.ofmaterial.OfMaterialPagination;

import java.util.List;

/**
 * 物料
 */
public interface OfMaterialService extends IService<OfMaterialEntity> {

    List<OfMaterialEntity> getList(OfMaterialPagination pagination);

    /**
     * Same query as getList. Only a dataType of "0" pages; any other value returns every match.
     */
    List<OfMaterialEntity> getTypeList(OfMaterialPagination pagination,String dataType);

    OfMaterialEntity getInfo(String id);

    void delete(OfMaterialEntity entity);

    void create(OfMaterialEntity entity);

    /**
     * The boolean reports whether the update went through.
     */
    boolean update(String id, OfMaterialEntity entity);

    /**
     * Both uniqueness checks take the whole entity rather than a single code or name value.
     */
    boolean checkCodeUnique(OfMaterialEntity entity);

    boolean checkNameUnique(OfMaterialEntity entity);

    /**
     * 关联物资数统计
     * @param materialTypeId 物料分类
     */
    long selectMaterialByMaterialTypeIdCount(String materialTypeId);

    /**
     * 扣减库存
     * @param maintainMaterialVOS 物料及投入数量
     */
    void reduceInventory(List<MaintainMaterialVO> maintainMaterialVOS);

}
