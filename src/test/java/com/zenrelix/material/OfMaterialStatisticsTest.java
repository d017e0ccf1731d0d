/*
 * Tests the material order statistics endpoints: the paged list of order items and its filters,
 * the item export, the per-month take-out totals and the portal dashboard. Before each test a
 * top-level type is created and its id kept in office. Each test builds materials and orders
 * through the support helpers, calls the endpoint and reads the JSON answer by pointer. The
 * expected figures are worked out by hand from the inserted orders.
 */
package com.zenrelix.material;

import com.fasterxml.jackson.databind.JsonNode;
import com.zenrelix.material.entity.OfMaterialEntity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class OfMaterialStatisticsTest extends MaterialTestSupport {

    private static final String URL = API + "/ofMaterialOrder";

    /**
     * Midnight of an ISO date in the JVM's default zone; for example, day("2025-03-10") is the
     * start of 10 March local time. The range test below sends these millis as bounds.
     */
    private static Date day(String date) {
        return Date.from(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private String office;

    @BeforeEach
    void officeType() throws Exception {
        office = createType("-1", "T1", "办公用品");
    }

    private OfMaterialEntity material(String code, String name) throws Exception {
        // createMaterial answers with the new id, so the row is read back to hand a full entity to
        // insertOrder.
        return ofMaterialMapper.selectById(createMaterial(office, code, name, 50));
    }

    @Test
    void itemRecordsFilterByCodeTypeAndDate() throws Exception {
        OfMaterialEntity paper = material("M1", "A4纸");
        insertOrder("CK-A", "CK", "3", day("2025-03-10"), paper, 1, "1.00");
        insertOrder("CK-B", "CK", "3", day("2025-03-20"), paper, 2, "1.00");
        insertOrder("RK-C", "RK", "3", day("2025-03-15"), paper, 3, "1.00");
        insertOrder("CK-D", "CK", "1", day("2025-05-01"), paper, 4, "1.00");

        // Three of the four orders are CK, so the total is 3, and a page size of 2 returns only
        // two rows.
        JsonNode takeOuts = postJson(URL + "/orderItemList", Map.of("moType", "CK", "pageSize", 2));
        assertEquals(3, takeOuts.at("/data/pagination/total").asInt());
        assertEquals(2, takeOuts.at("/data/list").size());
        // Newest date first: CK-D (1 May) comes before CK-B (20 March), and CK-A falls to the
        // second page.
        assertEquals("CK-D", takeOuts.at("/data/list/0/moCode").asText());
        assertEquals("CK-B", takeOuts.at("/data/list/1/moCode").asText());
        // The list answer carries the material's name and the user's display name in the id
        // fields, not the raw ids.
        assertEquals("A4纸", takeOuts.at("/data/list/0/materialId").asText());
        assertEquals("管理员", takeOuts.at("/data/list/0/moUserId").asText());

        // Filtering by code "RK" finds the one RK order whatever its type.
        assertEquals("RK-C", postJson(URL + "/orderItemList", Map.of("moCode", "RK")).at("/data/list/0/moCode").asText());

        long from = day("2025-03-10").getTime();
        long to = day("2025-03-15").getTime();
        // The two bounds are midnight of 10 and 15 March, and both days count. CK-A (10th) and
        // RK-C (15th) match, while CK-B (20th) and CK-D (May) don't. No moType is sent, so both
        // kinds appear.
        JsonNode inRange = postJson(URL + "/orderItemList", Map.of("startTime", List.of(from, to)));
        assertEquals(2, inRange.at("/data/pagination/total").asInt());
        // Again newest first: RK-C on the 15th comes before CK-A on the 10th.
        assertEquals("RK-C", inRange.at("/data/list/0/moCode").asText());
        assertEquals("CK-A", inRange.at("/data/list/1/moCode").asText());
    }

    @Test
    void itemRecordsExport() throws Exception {
        OfMaterialEntity paper = material("M1", "A4纸");
        insertOrder("CK-A", "CK", "3", day("2025-03-10"), paper, 7, "1.00");
        insertOrder("RK-B", "RK", "3", day("2025-03-11"), paper, 8, "1.00");

        // selectKey picks the columns and their order, and moType=CK leaves out RK-B.
        JsonNode result = getJson(URL + "/Actions/ExportItem?selectKey=moCode,materialTypeId,materialId,moType,planNum&moType=CK");
        List<List<String>> rows = exportedRows(result);
        // The header row holds the labels of the chosen fields in the order they were asked for.
        assertEquals(List.of("申请单号", "物资类型", "物资名称", "申请单类型", "出入库数量"), rows.get(0));
        // The type id becomes the type's name and the CK code becomes its label; the quantity 7
        // comes out as text.
        assertEquals(List.of("CK-A", "办公用品", "A4纸", "出库", "7"), rows.get(1));
        assertEquals(2, rows.size());

        // With no selectKey the export is refused with a message instead of a file.
        assertEquals("请选择导出字段", getJson(URL + "/Actions/ExportItem").at("/msg").asText());
    }

    @Test
    void monthlyStatsSumStoredTakeOutsOfTheYear() throws Exception {
        OfMaterialEntity paper = material("M1", "A4纸");
        // A second material with no orders must still get a row of twelve zero months.
        material("M2", "签字笔");
        insertOrder("CK-1", "CK", "3", day("2025-03-10"), paper, 2, "2.50");
        insertOrder("CK-2", "CK", "3", day("2025-03-20"), paper, 3, "1.10");
        insertOrder("CK-3", "CK", "3", day("2025-07-01"), paper, 1, "9.99");
        // RK-4 (kind RK), CK-5 (state "2") and CK-6 (year 2024) each carry 100, so counting any of
        // them would break the sums below.
        insertOrder("RK-4", "RK", "3", day("2025-03-15"), paper, 100, "1.00");
        insertOrder("CK-5", "CK", "2", day("2025-03-12"), paper, 100, "1.00");
        insertOrder("CK-6", "CK", "3", day("2024-03-10"), paper, 100, "1.00");

        JsonNode stats = postJson(URL + "/materials/stats", Map.of("year", "2025")).at("/data");
        // One row for each material in the year's statistics, including M2, which has no orders.
        assertEquals(2, stats.size());
        for (JsonNode material : stats) {
            JsonNode months = material.at("/monthlyStatistics");
            assertEquals(12, months.size());
            assertEquals("办公用品", material.at("/materialType").asText());
            for (int month = 1; month <= 12; month++) {
                // Months are listed in order from January, so index month - 1 holds month number
                // month as text.
                JsonNode figures = months.get(month - 1);
                assertEquals(String.valueOf(month), figures.at("/month").asText());
                boolean paperRow = "A4纸".equals(material.at("/materialName").asText());
                // March sums CK-1 and CK-2 for 2 + 3 = 5 units at 2 × 2.50 + 3 × 1.10 = 8.30. July
                // holds only CK-3: 1 unit at 9.99.
                int quantity = paperRow && month == 3 ? 5 : paperRow && month == 7 ? 1 : 0;
                // Values are compared as text, so zero months must read "0.00", with two decimals.
                String value = paperRow && month == 3 ? "8.30" : paperRow && month == 7 ? "9.99" : "0.00";
                assertEquals(quantity, figures.at("/totalInQuantity").asInt(), material + " month " + month);
                assertEquals(value, figures.at("/totalInValue").asText(), material + " month " + month);
            }
        }
    }

    @Test
    void dashboardCountsOrdersMaterialsAndTypes() throws Exception {
        createType(office, "T11", "纸品");
        createType(office, "T12", "笔");
        createType("-1", "T2", "劳保用品");
        for (int i = 0; i < 11; i++) {
            // Eleven materials, one more than the ten the dashboard lists as newest.
            createMaterial(office, "M" + i, "物资" + i, 10);
        }
        OfMaterialEntity paper = ofMaterialMapper.selectById(idOf("OF_MATERIAL", "CODE", "M0"));
        // Five purchase orders with mixed states. Together with the two CK orders and the CD
        // order, this gives eight orders, three of them in state "3".
        String[] purchaseStates = {"3", "3", "2", "1", "0"};
        for (int i = 0; i < purchaseStates.length; i++) {
            insertOrder("RK-" + i, "RK", purchaseStates[i], new Date(), paper, 1, "1.00");
        }
        insertOrder("CK-1", "CK", "-2", new Date(), paper, 1, "1.00");
        insertOrder("CK-2", "CK", "1", new Date(), paper, 1, "1.00");
        insertOrder("CD-1", "CD", "3", new Date(), paper, 1, "1.00");

        JsonNode portal = getJson(API + "/ofMaterialPortal/getList").at("/data");
        // All eight orders count towards the total, whatever their kind or state.
        assertEquals(8, portal.at("/totalQuantity").asInt());
        // Exactly the three orders in state "3" count as completed.
        assertEquals(3, portal.at("/numCompletion").asInt());
        assertEquals(2, portal.at("/awaitNumber").asInt());
        assertEquals(1, portal.at("/turnNumber").asInt());

        JsonNode byType = portal.at("/ofMaterialOrderTypeVos");
        // Purchases: 5 orders, 2 complete, yet only 2 not complete, so one of the states "2", "1"
        // and "0" is counted in neither figure.
        assertEquals(List.of("采购", 5, 2, 2), typeFigures(byType.get(0)));
        assertEquals(List.of("领用", 2, 0, 1), typeFigures(byType.get(1)));
        assertEquals(List.of("损耗", 1, 1, 0), typeFigures(byType.get(2)));

        JsonNode newest = portal.at("/ofMaterial");
        // Only ten of the eleven materials are listed, newest first: M10 leads and the
        // first-created M0 is left out.
        assertEquals(10, newest.size());
        assertEquals("M10", newest.at("/0/code").asText());
        newest.forEach(material -> assertFalse("M0".equals(material.at("/code").asText())));

        JsonNode types = portal.at("/ofMaterialType");
        // Only the two types under "-1" are listed. 办公用品 shows 2, matching its two child types,
        // not its eleven materials.
        assertEquals(2, types.size());
        types.forEach(type -> assertEquals("办公用品".equals(type.at("/name").asText()) ? 2 : 0, type.at("/value").asInt()));
    }

    private List<Object> typeFigures(JsonNode type) {
        // Flattens a type entry into one list so a single assertEquals checks all four figures.
        // The numbers are boxed Integers, so they equal the int literals in the expected List.of.
        return List.of(type.at("/orderType").asText(), type.at("/totalOrder").asInt(), type.at("/totalComplete").asInt(), type.at("/totalNotComplete").asInt());
    }
}
