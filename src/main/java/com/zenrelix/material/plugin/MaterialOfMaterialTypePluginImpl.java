/*
 * Answers the category check by counting, through the material service, the materials that carry
 * the given category id. A positive count yields a message; zero yields an empty string.
 */
package com.zenrelix.material.plugin;

import com.zenrelix.material.service.OfMaterialService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 检查物料分类下是否存在关联物资
 */
@Service
public class MaterialOfMaterialTypePluginImpl implements MaterialTypePlugin {

    @Autowired
    private OfMaterialService ofMaterialService;

    @Override
    public String checkMaterialTypeExistData(String id) {
        if (ofMaterialService.selectMaterialByMaterialTypeIdCount(id)>0){
            return "存在关联物资数据";
        }
        return "";

    }
}
