package com.zenrelix.material.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.material.entity.OfMaterialEntrepotEntity;
import com.zenrelix.material.model.ofMaterialEntrepot.OfMaterialEntrepotPagination;

import java.util.List;

/**
 * Warehouse service on MyBatis-Plus IService, so plain save, update, remove and page calls are
 * inherited. getList always returns one page and records the total on the pagination. getTypeList
 * pages only when type is "0". Any other type, including null, returns every matching row unpaged.
 * Delete removes by id and ignores a null entity.
 */
public interface OfMaterialEntrepotService extends IService<OfMaterialEntrepotEntity> {

    /**
     * 获取列表
     *
     * @param ofMaterialEntrepotPagination
     * @return
     */
    List<OfMaterialEntrepotEntity> getList(OfMaterialEntrepotPagination ofMaterialEntrepotPagination);

    /**
     * 按类型获取列表，type 为 "0" 时分页
     *
     * @param ofMaterialEntrepotPagination
     * @param type
     * @return
     */
    List<OfMaterialEntrepotEntity> getTypeList(OfMaterialEntrepotPagination ofMaterialEntrepotPagination, String type);

    /**
     * 获取信息
     *
     * @param id
     * @return
     */
    OfMaterialEntrepotEntity getInfo(String id);

    /**
     * 获取信息
     *
     * @param code
     * @return
     */
    OfMaterialEntrepotEntity getCode(String code);

    /**
     * 删除方法
     */
    void delete(OfMaterialEntrepotEntity entity);

    /**
     * 创建方法
     */
    void create(OfMaterialEntrepotEntity entity);

    /**
     * 修改方法
     */
    boolean update(String id, OfMaterialEntrepotEntity entity);

    /**
     * 校验编号
     *
     * @param entity
     * @return
     */
    boolean checkCodeUnique(OfMaterialEntrepotEntity entity);

    /**
     * 校验名称
     *
     * @param entity
     * @return
     */
    boolean checkNameUnique(OfMaterialEntrepotEntity entity);
    /**
     * 获取所有仓库
     *
     * @return
     */
    List<OfMaterialEntrepotEntity> getAllWarehouse();

    /**
     * 获取列表
     *
     * @return
     */
    List<OfMaterialEntrepotEntity> getListFull();

}
