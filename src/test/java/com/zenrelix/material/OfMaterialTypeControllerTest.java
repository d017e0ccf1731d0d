/*
 * Exercises the material type endpoints: listing with filters, code and name conflict checks on
 * create and update, the guards on delete, and the subtree query. Types are built with createType,
 * where "-1" marks a top-level parent. Outcomes are checked mostly through the answer's msg text.
 */
package com.zenrelix.material;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OfMaterialTypeControllerTest extends MaterialTestSupport {

    private static final String URL = API + "/ofMaterialType";

    @Test
    void listFiltersByParentAndName() throws Exception {
        String office = createType("-1", "T1", "办公用品");
        createType(office, "T11", "纸品");
        createType(office, "T12", "笔");

        // Only direct children of office match, so the result is T11 and T12, not office itself.
        JsonNode children = getJson(URL + "/getList?parentId=" + office);
        assertEquals(2, children.at("/data/pagination/total").asInt());
        assertEquals("笔", getJson(URL + "/getList?fullName=笔").at("/data/list/0/fullName").asText());
    }

    @Test
    void createRefusesTakenCodeOrName() throws Exception {
        createType("-1", "T1", "办公用品");

        // Code T1 is already taken, so the create is refused for the code even though the name is
        // free.
        assertEquals("编码冲突，新增失败", postJson(URL, Map.of("code", "T1", "fullName", "其他")).at("/msg").asText());
        assertEquals("名称冲突，新增失败", postJson(URL, Map.of("code", "T2", "fullName", "办公用品")).at("/msg").asText());
    }

    @Test
    void infoDetailAndUpdate() throws Exception {
        String id = createType("-1", "T1", "办公用品");
        createType("-1", "T2", "劳保用品");

        assertEquals("办公用品", getJson(URL + "/" + id).at("/data/fullName").asText());
        assertEquals("T1", getJson(URL + "/detail/" + id).at("/data/code").asText());

        // Keeping its own code T1 succeeds, so the conflict check leaves out the record being
        // updated.
        assertEquals("更新成功", putJson(URL + "/" + id, Map.of("id", id, "code", "T1", "fullName", "办公耗材")).at("/msg").asText());
        assertEquals("办公耗材", getJson(URL + "/" + id).at("/data/fullName").asText());
        // T2 belongs to the other type, so the update is refused on the code; the next line does
        // the same on the name.
        assertEquals("编码冲突，更新失败", putJson(URL + "/" + id, Map.of("id", id, "code", "T2", "fullName", "x")).at("/msg").asText());
        assertEquals("名称冲突，更新失败", putJson(URL + "/" + id, Map.of("id", id, "code", "T1", "fullName", "劳保用品")).at("/msg").asText());
        // An unknown id in the path is refused before any conflict check on T9.
        assertEquals("更新失败，数据不存在", putJson(URL + "/unknown", Map.of("code", "T9")).at("/msg").asText());
    }

    @Test
    void deleteRefusedWhileChildTypesOrMaterialsUseIt() throws Exception {
        String office = createType("-1", "T1", "办公用品");
        String paper = createType(office, "T11", "纸品");
        String material = createMaterial(paper, "M1", "A4纸", 1);

        // The child-type check fires for office, which has a child but no direct materials.
        assertEquals("存在下级类型，不允许删除", deleteJson(URL + "/" + office).at("/msg").asText());
        assertEquals("存在关联物资数据，不允许删除", deleteJson(URL + "/" + paper).at("/msg").asText());

        // The material must go first. Then the types are deleted child before parent, and the
        // table ends up empty.
        deleteJson(API + "/ofMaterial/" + material);
        assertEquals("删除成功", deleteJson(URL + "/" + paper).at("/msg").asText());
        assertEquals("删除成功", deleteJson(URL + "/" + office).at("/msg").asText());
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM OF_MATERIAL_TYPE", Integer.class));
    }

    @Test
    void treeFromParent() throws Exception {
        String office = createType("-1", "T1", "办公用品");
        String paper = createType(office, "T11", "纸品");
        createType(paper, "T111", "复印纸");
        createType("-1", "T2", "劳保用品");

        JsonNode tree = getJson(URL + "/getListTree/" + office).at("/data");
        assertEquals(1, tree.size());
        assertEquals("纸品", tree.at("/0/fullName").asText());
        assertEquals("复印纸", tree.at("/0/children/0/fullName").asText());
        // JsonNode.at gives a missing node, not a null one, for an absent field, so this checks
        // that the leaf's children are sent as an explicit JSON null.
        assertTrue(tree.at("/0/children/0/children").isNull());
        // From the top-level parent "-1" the tree starts with the two top-level types.
        assertEquals(2, getJson(URL + "/getListTree/-1").at("/data").size());
    }
}
