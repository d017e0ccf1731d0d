/*
 * Gathers every MaterialPlugin bean from the Spring context when the context is set, keyed by bean
 * name, and hands that map to callers.
 */
package com.zenrelix.material.plugin;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 收集容器中所有的物料插件
 */
@Component
public class MaterialPluginServiceLocator implements ApplicationContextAware {

    private Map<String, MaterialPlugin> basMaterialPluginMap;

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // getBeansOfType also picks up beans whose classes implement the interface. Until Spring
        // calls this setter, the map is null.
        basMaterialPluginMap = applicationContext.getBeansOfType(MaterialPlugin.class);
    }

    public Map<String, MaterialPlugin> getAll() {
        return this.basMaterialPluginMap;
    }

    private MaterialPlugin getByName(String beanName) {
        return this.basMaterialPluginMap.get(beanName);
    }
}
