/*
 * Contract for checks run against a material id, returning a message.
 */
package com.zenrelix.material.plugin;

public interface MaterialPlugin {

    String checkMaterialExistData(String id);
}
