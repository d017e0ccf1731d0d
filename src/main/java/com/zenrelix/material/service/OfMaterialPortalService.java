/*
 * Supplies the material portal view object, built without any arguments.
 */
package com.zenrelix.material.service;

import com.zenrelix.material.model.ofmaterial.OfMaterialPortalVo;

public interface OfMaterialPortalService {
    OfMaterialPortalVo ofMaterialPortalList();
}
