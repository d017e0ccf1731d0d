package com.zenrelix.material.plugin;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.zenrelix.material.entity.OfMaterialOrderItemEntity;
import com.zenrelix.material.service.OfMaterialOrderItemService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 检查物资是否存在关联出入库单明细
 */
@Service
public class MaterialOfMaterialOrderPluginImpl implements MaterialPlugin {

    @Autowired
    private OfMaterialOrderItemService ofMaterialOrderItemService;

    /**
     * Returns a message when any order line still uses this material; an empty string means none
     * was found.
     */
    @Override
    public String checkMaterialExistData(String id) {
        if (ofMaterialOrderItemService.count(Wrappers.<OfMaterialOrderItemEntity>lambdaQuery()
                .eq(OfMaterialOrderItemEntity::getMaterialId, id)) > 0) {
            return "存在关联出入库单数据";
        }
        return "";
    }
}
