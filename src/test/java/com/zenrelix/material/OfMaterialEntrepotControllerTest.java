/*
 * Drives the warehouse endpoints over HTTP: keyword and type search, code and name uniqueness on
 * create and update, stored versus named type in info and detail, deletion blocked while a
 * material is stored there, and the unpaged full list. List queries here are POSTs with a JSON
 * body, unlike the material list.
 */
package com.zenrelix.material;

import com.fasterxml.jackson.databind.JsonNode;
import com.zenrelix.material.entity.OfMaterialEntity;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OfMaterialEntrepotControllerTest extends MaterialTestSupport {

    private static final String URL = API + "/OfMaterialEntrepot";

    /**
     * Every warehouse is created at the same location; its id is read back by its unique code.
     */
    private String createEntrepot(String code, String name, String type) throws Exception {
        postJson(URL, Map.of("code", code, "entrepotName", name, "entrepotType", type, "location", "一楼"));
        return idOf("OF_MATERIAL_ENTREPOT", "CODE", code);
    }

    @Test
    void listByKeywordAndTypeShowsTypeName() throws Exception {
        createEntrepot("CK01", "东区仓库", "raw");
        createEntrepot("CK02", "西区仓库", "finished");
        createEntrepot("XK03", "南区库房", "raw");

        // The keyword matches inside names: "区仓" hits 东区仓库 and 西区仓库 but not 南区库房, so the total is
        // 2.
        JsonNode byKeyword = postJson(URL + "/getList", Map.of("keyword", "区仓"));
        assertEquals(2, byKeyword.at("/data/pagination/total").asInt());

        JsonNode byType = postJson(URL + "/getList", Map.of("entrepotType", "finished"));
        assertEquals(1, byType.at("/data/list").size());
        // List rows show the type's display name rather than the stored key; keyword "CK" plus
        // type finished leaves only CK02.
        assertEquals("成品仓", byType.at("/data/list/0/entrepotType").asText());
        assertEquals(1, postJson(URL + "/getList", Map.of("keyword", "CK", "entrepotType", "finished")).at("/data/list").size());
    }

    @Test
    void createRefusesTakenCodeOrName() throws Exception {
        createEntrepot("CK01", "东区仓库", "raw");

        assertEquals("编码冲突，新增失败", postJson(URL, Map.of("code", "CK01", "entrepotName", "其他")).at("/msg").asText());
        assertEquals("名称冲突，新增失败", postJson(URL, Map.of("code", "CK02", "entrepotName", "东区仓库")).at("/msg").asText());
    }

    @Test
    void infoDetailAndUpdate() throws Exception {
        String id = createEntrepot("CK01", "东区仓库", "raw");
        createEntrepot("CK02", "西区仓库", "raw");

        // Info keeps the stored type key while detail shows its display name.
        assertEquals("raw", getJson(URL + "/" + id).at("/data/entrepotType").asText());
        assertEquals("原料仓", getJson(URL + "/detail/" + id).at("/data/entrepotType").asText());

        assertEquals("更新成功", putJson(URL + "/" + id, Map.of("id", id, "code", "CK01", "entrepotName", "东区大仓库")).at("/msg").asText());
        assertEquals("东区大仓库", getJson(URL + "/" + id).at("/data/entrepotName").asText());
        // Taking another warehouse's code is refused with a conflict message and the row keeps its
        // code.
        assertEquals("编码冲突，新增失败", putJson(URL + "/" + id, Map.of("id", id, "code", "CK02", "entrepotName", "x")).at("/msg").asText());
        assertEquals("更新失败，数据不存在", putJson(URL + "/unknown", Map.of("code", "CK9")).at("/msg").asText());
    }

    @Test
    void deleteRefusedWhileAMaterialIsStoredThere() throws Exception {
        String id = createEntrepot("CK01", "东区仓库", "raw");
        String material = createMaterial(createType("-1", "T1", "纸品"), "M1", "A4纸", 1);
        // The material is linked to the warehouse through the mapper, since the create helper sets
        // no warehouse.
        OfMaterialEntity stored = ofMaterialMapper.selectById(material);
        stored.setEntrepotId(id);
        ofMaterialMapper.updateById(stored);

        assertEquals("仓库下有物料，不能删除", deleteJson(URL + "/" + id).at("/msg").asText());

        // Deleting the material first removes the link, after which the warehouse can be deleted.
        deleteJson(API + "/ofMaterial/" + material);
        assertEquals("删除成功", deleteJson(URL + "/" + id).at("/msg").asText());
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM OF_MATERIAL_ENTREPOT", Integer.class));
    }

    @Test
    void allWarehouses() throws Exception {
        createEntrepot("CK01", "东区仓库", "raw");
        createEntrepot("CK02", "西区仓库", "finished");

        // An empty body still returns every warehouse as a plain array under data.
        assertEquals(2, postJson(URL + "/getAllList", Map.of()).at("/data").size());
    }
}
