/*
 * Gathers every MaterialTypePlugin bean from the Spring context, keyed by bean name, so callers
 * can run each category check; the material-count check above is one of them.
 */
package com.zenrelix.material.plugin;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 收集容器中所有的物料分类插件
 */
@Component
public class MaterialTypePluginServiceLocator implements ApplicationContextAware {

    private Map<String, MaterialTypePlugin> basMaterialTypePluginMap;

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        basMaterialTypePluginMap = applicationContext.getBeansOfType(MaterialTypePlugin.class);
    }

    /**
     * Returns the field itself, not a copy. It stays null until Spring has injected the context.
     */
    public Map<String, MaterialTypePlugin> getAll() {
        return this.basMaterialTypePluginMap;
    }

    private MaterialTypePlugin getByName(String beanName) {
        return this.basMaterialTypePluginMap.get(beanName);
    }
}
