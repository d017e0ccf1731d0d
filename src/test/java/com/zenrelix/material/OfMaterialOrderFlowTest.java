/*
 * Follows material orders through their states over HTTP and direct service calls: draft,
 * submitted for audit, approved, finished into or out of stock, and rejected. Each test starts
 * with one category and two materials holding 10 and 20; orders are approved through
 * updateEnableMarkById with 2 and finished through the put-storage endpoint, then stock, order
 * state and the flow task are checked. States seen are "0" after saving a draft, "1" after
 * submission, "2" after approval, "3" after finishing and "-2" after rejection or a refused
 * finish.
 */
package com.zenrelix.material;

import com.fasterxml.jackson.databind.JsonNode;
import com.zenrelix.material.service.OfMaterialOrderAuditService;
import com.zenrelix.material.service.OfMaterialOrderService;
import com.zenrelix.workflow.engine.entity.FlowTaskEntity;
import com.zenrelix.workflow.engine.mapper.FlowTaskMapper;
import com.zenrelix.workflow.engine.model.flowengine.FlowModel;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OfMaterialOrderFlowTest extends MaterialTestSupport {

    private static final String URL = API + "/ofMaterialOrder";

    @Autowired
    private OfMaterialOrderService ofMaterialOrderService;
    @Autowired
    private OfMaterialOrderAuditService ofMaterialOrderAuditService;
    @Autowired
    private FlowTaskMapper flowTaskMapper;

    private String type;
    private String paper;
    private String pens;

    @BeforeEach
    void materials() throws Exception {
        type = createType("-1", "T1", "办公用品");
        paper = createMaterial(type, "M1", "A4纸", 10);
        pens = createMaterial(type, "M2", "签字笔", 20);
    }

    private Map<String, Object> line(String materialId, int planNum) {
        // Each line copies the material's current stock as its actual quantity and uses price
        // 2.50.
        return Map.of("materialTypeId", type, "materialId", materialId, "purchasePrice", "2.50", "planNum", planNum, "actualityNum", stockOf(materialId));
    }

    private Map<String, Object> order(String moType, String moState, Map<String, Object> line) {
        return Map.of("moType", moType, "moState", moState, "ofMaterialOrderItemList", List.of(line));
    }

    /**
     * Creates an order over HTTP and answers its id.
     */
    private String createOrder(String moType, String moState, Map<String, Object> line) throws Exception {
        postJson(URL, order(moType, moState, line));
        // Takes the newest order, breaking equal creation times by id, so it suits only calls that
        // create a single order.
        return jdbcTemplate.queryForObject("SELECT ID FROM OF_MATERIAL_ORDER ORDER BY CREATOR_TIME DESC, ID DESC LIMIT 1", String.class);
    }

    private String stateOf(String orderId) {
        return ofMaterialOrderService.getInfo(orderId).getMoState();
    }

    private FlowTaskEntity taskOf(String orderId) {
        // Scans all flow tasks for the one whose process id is the order id; null when the order
        // has none.
        return flowTaskMapper.selectList(null).stream().filter(task -> orderId.equals(task.getProcessId())).findFirst().orElse(null);
    }

    private JsonNode finish(String orderId, String moType, int auditState) throws Exception {
        // auditState 0 is the value that completes an order; another value is shown below to
        // change nothing.
        return putJson(API + "/ofMaterialOrderPutStorage/ofMaterialOrderFinish",
                Map.of("id", orderId, "moType", moType, "auditState", auditState, "auditorOpinion", "ok"));
    }

    @Test
    void purchaseGoesFromDraftThroughAuditToStorage() throws Exception {
        // Saving a draft creates a task with status 0 and stores the line's resulting stock, 10 +
        // 5 = 15, without touching the material; a draft is not visible to audit info.
        assertEquals("暂存成功", postJson(URL, order("RK", "0", line(paper, 5))).at("/msg").asText());
        String id = jdbcTemplate.queryForObject("SELECT ID FROM OF_MATERIAL_ORDER", String.class);
        assertEquals(0, taskOf(id).getStatus());
        assertEquals(15, jdbcTemplate.queryForObject("SELECT CURRENT_NUM FROM OF_MATERIAL_ORDER_ITEM", Integer.class));
        assertTrue(getJson(API + "/ofMaterialOrderAudit/" + id).at("/data/id").isNull());

        // Resubmitting replaces the single draft line with the two given lines and moves both
        // order and task to state 1.
        Map<String, Object> resubmit = Map.of("id", id, "moType", "RK", "moState", "1",
                "ofMaterialOrderItemList", List.of(line(paper, 4), line(pens, 6)));
        assertEquals("提交成功", putJson(URL + "/" + id, resubmit).at("/msg").asText());
        assertEquals("1", stateOf(id));
        assertEquals(1, taskOf(id).getStatus());
        assertEquals(2, ofMaterialOrderService.getOfMaterialOrderItemList(id).size());

        // A submitted order is listed for audit, and audit info returns the flow task's id.
        assertEquals(id, postJson(API + "/ofMaterialOrderAudit/getList", Map.of()).at("/data/list/0/id").asText());
        assertEquals(taskOf(id).getId(), getJson(API + "/ofMaterialOrderAudit/" + id).at("/data/id").asText());

        // Approving with 2 records the current user and a date as auditor, drops the order from
        // the audit list and puts it on the put-storage list; an empty moType means no type
        // filter.
        assertTrue(ofMaterialOrderService.updateEnableMarkById(id, 2, new FlowModel()));
        assertEquals("2", stateOf(id));
        assertEquals("admin", ofMaterialOrderService.getInfo(id).getAuditorId());
        assertNotNull(ofMaterialOrderService.getInfo(id).getAuditorDate());
        assertEquals(0, postJson(API + "/ofMaterialOrderAudit/getList", Map.of()).at("/data/list").size());
        assertEquals(id, postJson(API + "/ofMaterialOrderPutStorage/getList", Map.of("moType", "")).at("/data/list/0/id").asText());

        // Finishing an RK order adds each line's planned quantity, paper 10 + 4 = 14 and pens 20 +
        // 6 = 26, and the order leaves the put-storage list.
        assertEquals("完成！", finish(id, "RK", 0).at("/msg").asText());
        assertEquals("3", stateOf(id));
        assertEquals(14, stockOf(paper));
        assertEquals(26, stockOf(pens));
        assertEquals(0, postJson(API + "/ofMaterialOrderPutStorage/getList", Map.of("moType", "")).at("/data/list").size());
    }

    @Test
    void takeOutLowersStockOrIsRefusedWhenStockIsShort() throws Exception {
        String enough = createOrder("CK", "1", line(paper, 4));
        // Posted directly so one order holds two lines; its id is found by the unique planned
        // quantity 25.
        postJson(URL, Map.of("moType", "CK", "moState", "1", "ofMaterialOrderItemList", List.of(line(paper, 4), line(pens, 25))));
        String tooMany = jdbcTemplate.queryForObject("SELECT MATERIAL_ORDER_ID FROM OF_MATERIAL_ORDER_ITEM WHERE PLAN_NUM = 25", String.class);
        ofMaterialOrderService.updateEnableMarkById(enough, 2, new FlowModel());
        ofMaterialOrderService.updateEnableMarkById(tooMany, 2, new FlowModel());

        // Take-out subtracts the planned quantity: 10 - 4 = 6.
        assertEquals("完成！", finish(enough, "CK", 0).at("/msg").asText());
        assertEquals(6, stockOf(paper));
        assertEquals("3", stateOf(enough));

        // Pens hold 20 but 25 are asked, so the whole order is refused: the paper line is not
        // applied either, stock stays 6 and 20, and the order moves to -2.
        assertEquals("库存数量不足！", finish(tooMany, "CK", 0).at("/msg").asText());
        assertEquals(6, stockOf(paper));
        assertEquals(20, stockOf(pens));
        assertEquals("-2", stateOf(tooMany));
    }

    @Test
    void finishWithOtherAuditStateChangesNothing() throws Exception {
        String id = createOrder("RK", "1", line(paper, 4));
        ofMaterialOrderService.updateEnableMarkById(id, 2, new FlowModel());

        // auditState 1 answers a failure and leaves state 2 and stock 10 untouched.
        assertEquals("失败！", finish(id, "RK", 1).at("/msg").asText());
        assertEquals("2", stateOf(id));
        assertEquals(10, stockOf(paper));
    }

    @Test
    void auditRejectionAndFlowTaskUpdates() throws Exception {
        String id = createOrder("CD", "1", line(paper, 1));

        // Rejecting with 5 moves a submitted order to -2; a later call with 3 on the rejected
        // order returns false and changes nothing.
        assertTrue(ofMaterialOrderAuditService.updateEnableMarkById(id, 5, new FlowModel()));
        assertEquals("-2", stateOf(id));
        assertFalse(ofMaterialOrderAuditService.updateEnableMarkById(id, 3, new FlowModel()));
        assertEquals("-2", stateOf(id));

        String taskId = taskOf(id).getId();
        // The first call leaves the task at status 0; the second sets status 1 and completion 50.
        ofMaterialOrderService.updateFlowTask(taskId);
        assertEquals(0, flowTaskMapper.selectById(taskId).getStatus());
        ofMaterialOrderService.updateFlowTask(taskId);
        assertEquals(1, flowTaskMapper.selectById(taskId).getStatus());
        assertEquals(50, flowTaskMapper.selectById(taskId).getCompletion());
    }

    @Test
    void listFiltersByCodeStateAndType() throws Exception {
        String purchase = createOrder("RK", "1", line(paper, 1));
        createOrder("CK", "0", line(paper, 1));
        String code = ofMaterialOrderService.getInfo(purchase).getMoCode();
        // Generated order codes begin with "WZ".
        assertTrue(code.startsWith("WZ"));

        JsonNode byType = postJson(URL + "/getList", Map.of("moType", "RK"));
        assertEquals(1, byType.at("/data/pagination/total").asInt());
        // List rows show the user and organisation by name.
        assertEquals("管理员", byType.at("/data/list/0/moUserId").asText());
        assertEquals("总部", byType.at("/data/list/0/moOrganizeId").asText());
        // An empty moType disables the type filter, so state and code filters choose among all
        // orders; with no other filter both orders appear.
        assertEquals(purchase, postJson(URL + "/getList", Map.of("moType", "", "moState", "1")).at("/data/list/0/id").asText());
        assertEquals(1, postJson(URL + "/getList", Map.of("moType", "", "moCode", code)).at("/data/list").size());
        assertEquals(2, postJson(URL + "/getList", Map.of("moType", "")).at("/data/list").size());
    }

    @Test
    void listSortsByTheRequestedField() throws Exception {
        // Inserted directly so the creation times can be set afterwards: B1 gets the later one and
        // comes first by default, while sorting by moCode ascending puts A1 first.
        insertOrder("A1", "RK", "1", new Date(), ofMaterialMapper.selectById(paper), 1, "1");
        insertOrder("B1", "RK", "1", new Date(), ofMaterialMapper.selectById(paper), 1, "1");
        jdbcTemplate.update("UPDATE OF_MATERIAL_ORDER SET CREATOR_TIME = IF(ID = 'A1', '2026-01-01', '2026-02-01')");

        assertEquals("B1", postJson(URL + "/getList", Map.of("moType", "")).at("/data/list/0/id").asText());
        assertEquals("A1", postJson(URL + "/getList", Map.of("moType", "", "sidx", "moCode", "sort", "asc")).at("/data/list/0/id").asText());
    }

    @Test
    void updatedTakeOutStaysInTheTakeOutFlow() throws Exception {
        String id = createOrder("CK", "0", line(paper, 3));
        putJson(URL + "/" + id, Map.of("id", id, "moType", "CK", "moState", "1", "ofMaterialOrderItemList", List.of(line(paper, 4))));
        // A take-out order resubmitted after editing must keep its task on this fixed flow id.
        assertEquals("507548814421281285", taskOf(id).getFlowId());
    }

    @Test
    void infoAndDetailCarryLinesWithMaterialNames() throws Exception {
        String id = createOrder("CK", "1", line(paper, 3));

        JsonNode info = getJson(URL + "/" + id).at("/data");
        assertEquals("CK", info.at("/moType").asText());
        assertEquals("A4纸", info.at("/ofMaterialOrderItemList/0/material").asText());
        // Info names the line's material and shows the take-out's resulting stock, 10 - 3 = 7;
        // detail puts the name in materialId itself and shows user and organisation names.
        assertEquals(7, info.at("/ofMaterialOrderItemList/0/currentNum").asInt());

        JsonNode detail = getJson(URL + "/detail/" + id).at("/data");
        assertEquals("A4纸", detail.at("/ofMaterialOrderItemList/0/materialId").asText());
        assertEquals("管理员", detail.at("/moUserId").asText());
        assertEquals("总部", detail.at("/moOrganizeId").asText());
    }

    @Test
    void deleteRemovesOrderAndLines() throws Exception {
        String id = createOrder("RK", "0", line(paper, 3));

        // Deleting an order also removes its lines.
        assertEquals("删除成功", deleteJson(URL + "/" + id).at("/msg").asText());
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM OF_MATERIAL_ORDER", Integer.class));
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM OF_MATERIAL_ORDER_ITEM", Integer.class));
    }

    @Test
    void exportShowsStatesAndTypesByName() throws Exception {
        createOrder("RK", "1", line(paper, 3));

        // Exported cells show type, state and user by name, e.g. RK as 入库 and state 1 as 待审核.
        JsonNode result = getJson(URL + "/Actions/Export?selectKey=moType,moState,moUserId&dataType=1");
        List<List<String>> rows = exportedRows(result);
        assertEquals(List.of("类型", "状态", "申请人"), rows.get(0));
        assertEquals(List.of("入库", "待审核", "管理员"), rows.get(1));
        assertEquals("请选择导出字段", getJson(URL + "/Actions/Export").at("/msg").asText());
        assertTrue(getJson(URL + "/templateDownload").at("/data/url").asText().startsWith("/api/Common/DownloadModel?encryption="));
    }

    @Test
    void materialUsedByOrderLinesCannotBeDeleted() throws Exception {
        createOrder("RK", "0", line(paper, 3));

        // Even a draft order's line blocks deleting the material; the plugin's message gains a
        // suffix and stock stays 10.
        assertEquals("存在关联出入库单数据，不允许删除", deleteJson(API + "/ofMaterial/" + paper).at("/msg").asText());
        assertEquals(10, stockOf(paper));
    }
}
