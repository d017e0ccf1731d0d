/*
 * Handles events for the action key "material" by converting the event payload into
 * MaintainMaterialVO records and passing them to OfMaterialService.reduceInventory.
 */
package com.zenrelix.material.strategy;

import com.alibaba.fastjson.JSON;
import com.zenrelix.common.event.GeneralEvent;
import com.zenrelix.common.event.strategy.ActionStrategy;
import com.zenrelix.material.model.ofmaterial.MaintainMaterialVO;
import com.zenrelix.material.service.OfMaterialService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 维护业务方法
 *
 * @className: MaintainServiceImpl
 */
@Component
public class MaintainServiceImpl implements ActionStrategy {

    @Autowired
    private OfMaterialService ofMaterialService;

    @Override
    public String actionMethod() {
        // This is the key under which this strategy identifies itself.
        return "material";
    }

    @Override
    public void handler(GeneralEvent generalEvent) {
        Object data = generalEvent.getData();
        // Serialising and then parsing turns whatever object the event carries, such as a list of
        // maps, into typed records. The payload must serialise to a JSON array for parseArray to
        // accept it.
        String jsonString = JSON.toJSONString(data);
        List<MaintainMaterialVO> maintainMaterialVOS = JSON.parseArray(jsonString, MaintainMaterialVO.class);
        ofMaterialService.reduceInventory(maintainMaterialVOS);
    }
}
