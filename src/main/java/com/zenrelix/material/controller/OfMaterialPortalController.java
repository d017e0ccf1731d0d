/*
 * Exposes one GET endpoint that returns the material portal data assembled by
 * OfMaterialPortalService, wrapped in a success ActionResult.
 */
package com.zenrelix.material.controller;

import com.zenrelix.common.base.ActionResult;
import com.zenrelix.material.model.ofmaterial.OfMaterialPortalVo;
import com.zenrelix.material.service.OfMaterialPortalService;

import io.swagger.annotations.Api;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 物资门户
 *
 */
@Slf4j
@RestController
@Api(tags = "物资门户", value = "materialPortal")
@RequestMapping("/api/material/ofMaterialPortal")
public class OfMaterialPortalController {
    @Autowired
    private OfMaterialPortalService ofMaterialPortalService;

    /**
     * 物资门户数据
     *
     * @throws IOException
     */
    @GetMapping("/getList")
    public ActionResult list( ) throws IOException {
        // No parameters are taken. The service builds the whole VO, and the controller adds no
        // filtering or conversion before returning it.
        OfMaterialPortalVo vo=ofMaterialPortalService.ofMaterialPortalList();
        return ActionResult.success(vo);
    }

}
