/*
 * Exercises the material endpoints end to end: listing with filters, paging and sorting, create
 * and update with code and name uniqueness, info versus detail views, deletion, Excel export, the
 * template link, and the stock decrease driven by a general event. Each test seeds categories and
 * materials through the base helpers and checks the JSON answers or the table.
 */
package com.zenrelix.material;

import com.fasterxml.jackson.databind.JsonNode;
import com.zenrelix.common.event.GeneralEvent;
import com.zenrelix.material.strategy.MaintainServiceImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OfMaterialControllerTest extends MaterialTestSupport {

    private static final String URL = API + "/ofMaterial";

    @Autowired
    private MaintainServiceImpl maintainService;

    @Test
    void listFiltersPagesAndSorts() throws Exception {
        String paper = createType("-1", "T1", "纸品");
        String pens = createType("-1", "T2", "笔");
        createMaterial(paper, "M-A4", "A4纸", 5);
        createMaterial(paper, "M-A3", "A3纸", 7);
        createMaterial(pens, "M-PEN", "签字笔", 9);

        // Sorting M-A3 and M-A4 ascending by code puts M-A3 first; the pen sits in another
        // category and is filtered out, leaving a total of 2.
        JsonNode byType = getJson(URL + "/getList?materialTypeId=" + paper + "&sidx=code&sort=asc");
        assertEquals(2, byType.at("/data/pagination/total").asInt());
        assertEquals("M-A3", byType.at("/data/list/0/code").asText());
        // Stored pictures JSON is shown as its file names joined by a comma, and the creator as
        // name/account.
        assertEquals("a.png,b.png", byType.at("/data/list/0/pictures").asText());
        assertEquals("管理员/admin", byType.at("/data/list/0/creatorUserName").asText());

        // Name and code filters match part of the value: "签字" finds 签字笔 and "A4" finds only M-A4.
        assertEquals("签字笔", getJson(URL + "/getList?fullName=签字").at("/data/list/0/fullName").asText());
        assertEquals(1, getJson(URL + "/getList?code=A4").at("/data/pagination/total").asInt());

        // Descending by stock the order is 9, 7, 5; with two per page the second page holds only
        // the 5, while the total still counts all three.
        JsonNode secondPage = getJson(URL + "/getList?currentPage=2&pageSize=2&sidx=number&sort=desc");
        assertEquals(3, secondPage.at("/data/pagination/total").asInt());
        assertEquals(1, secondPage.at("/data/list").size());
        assertEquals(5, secondPage.at("/data/list/0/number").asInt());
    }

    @Test
    void createRefusesTakenCodeOrName() throws Exception {
        String type = createType("-1", "T1", "纸品");
        createMaterial(type, "M1", "A4纸", 5);

        // A taken code is reported as a code conflict, and a fresh code with a taken name as a
        // name conflict; neither row is written, so the count stays 1.
        assertEquals("编码冲突，新增失败", postJson(URL, Map.of("code", "M1", "fullName", "其他")).at("/msg").asText());
        assertEquals("名称冲突，新增失败", postJson(URL, Map.of("code", "M2", "fullName", "A4纸")).at("/msg").asText());
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM OF_MATERIAL", Integer.class));
    }

    @Test
    void infoAndDetail() throws Exception {
        String type = createType("-1", "T1", "纸品");
        String id = createMaterial(type, "M1", "A4纸", 5);

        JsonNode info = getJson(URL + "/" + id).at("/data");
        assertEquals("A4纸", info.at("/fullName").asText());
        // Info returns stored values such as the price "2.50"; detail also resolves the category
        // name, picture names and creator.
        assertEquals("2.50", info.at("/price").asText());

        JsonNode detail = getJson(URL + "/detail/" + id).at("/data");
        assertEquals("纸品", detail.at("/materialTypeName").asText());
        assertEquals("a.png,b.png", detail.at("/pictures").asText());
        assertEquals("管理员/admin", detail.at("/creatorUserName").asText());

        // An unknown id answers with null data rather than an error status.
        assertTrue(getJson(URL + "/unknown").at("/data").isNull());
    }

    @Test
    void updateKeepsOwnCodeAndRefusesAnother() throws Exception {
        String type = createType("-1", "T1", "纸品");
        String id = createMaterial(type, "M1", "A4纸", 5);
        createMaterial(type, "M2", "A3纸", 5);

        // Saving under its own code is allowed because the row being updated is not counted as a
        // conflict; the change and the modifier's name then show in detail.
        JsonNode same = putJson(URL + "/" + id, Map.of("id", id, "code", "M1", "fullName", "A4复印纸", "number", 8));
        assertEquals("更新成功", same.at("/msg").asText());
        JsonNode updated = getJson(URL + "/detail/" + id).at("/data");
        assertEquals("A4复印纸", updated.at("/fullName").asText());
        assertEquals(8, updated.at("/number").asInt());
        assertEquals("管理员/admin", updated.at("/lastModifyUserName").asText());

        // Another row's code or name is refused, and an id with no row gives the not-found
        // message.
        assertEquals("编码冲突，更新失败", putJson(URL + "/" + id, Map.of("id", id, "code", "M2", "fullName", "x")).at("/msg").asText());
        assertEquals("名称冲突，更新失败", putJson(URL + "/" + id, Map.of("id", id, "code", "M1", "fullName", "A3纸")).at("/msg").asText());
        assertEquals("更新失败，数据不存在", putJson(URL + "/unknown", Map.of("code", "M9")).at("/msg").asText());
    }

    @Test
    void deleteRemovesTheMaterial() throws Exception {
        String id = createMaterial(createType("-1", "T1", "纸品"), "M1", "A4纸", 5);

        assertEquals("删除成功", deleteJson(URL + "/" + id).at("/msg").asText());
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM OF_MATERIAL", Integer.class));
    }

    @Test
    void exportWritesChosenColumns() throws Exception {
        createMaterial(createType("-1", "T1", "纸品"), "M1", "A4纸", 5);

        // Only the fields listed in selectKey are exported, in that order, with Chinese headings,
        // and the category id is written as the category name; the download link carries the admin
        // account in its encryption parameter.
        JsonNode result = getJson(URL + "/Actions/Export?selectKey=fullName,materialTypeId,number&dataType=1");
        assertTrue(result.at("/data/url").asText().contains("encryption=admin%23"));
        List<List<String>> rows = exportedRows(result);
        assertEquals(List.of("物资名称", "物资分类", "库存数量"), rows.get(0));
        assertEquals(List.of("A4纸", "纸品", "5"), rows.get(1));

        // Without selectKey the export is refused with a prompt to choose fields.
        assertEquals("请选择导出字段", getJson(URL + "/Actions/Export").at("/msg").asText());
    }

    @Test
    void templateDownloadAddress() throws Exception {
        // The template is served under a fixed file name through the common download endpoint.
        JsonNode data = getJson(URL + "/templateDownload").at("/data");
        assertEquals("职员信息.xlsx", data.at("/name").asText());
        assertTrue(data.at("/url").asText().startsWith("/api/Common/DownloadModel?encryption=admin%23"));
    }

    @Test
    void materialEventLowersStock() throws Exception {
        String type = createType("-1", "T1", "纸品");
        String paper = createMaterial(type, "M1", "A4纸", 10);
        String pens = createMaterial(type, "M2", "笔", 20);

        // The event payload is a list of maps with materialId and useNum; each material's stock
        // drops by its useNum, 10 - 3 = 7 and 20 - 5 = 15.
        maintainService.handler(new GeneralEvent(List.of(Map.of("materialId", paper, "useNum", 3), Map.of("materialId", pens, "useNum", 5))));

        assertEquals(7, stockOf(paper));
        assertEquals(15, stockOf(pens));
    }
}
