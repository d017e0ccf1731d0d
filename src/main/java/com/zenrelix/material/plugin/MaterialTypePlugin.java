/*
 * Contract for checks run against a material category id, returning a message.
 */
package com.zenrelix.material.plugin;

public interface MaterialTypePlugin {
    String checkMaterialTypeExistData(String id);
}
