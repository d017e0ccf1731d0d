/*
 * Shared base for the module's integration tests: it boots the whole application with a mock HTTP
 * layer and clears the module's tables before every test. Its helpers call the REST API and parse
 * the JSON answer, create categories and materials over HTTP, insert orders directly through the
 * mappers, and read exported workbooks back from the temporary folder. Tests build their data with
 * these helpers, then assert on JSON bodies or on rows queried with JdbcTemplate.
 */
package com.zenrelix.material;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenrelix.common.config.ConfigValueUtil;
import com.zenrelix.material.entity.OfMaterialEntity;
import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.entity.OfMaterialOrderItemEntity;
import com.zenrelix.material.mapper.OfMaterialMapper;
import com.zenrelix.material.mapper.OfMaterialOrderItemMapper;
import com.zenrelix.material.mapper.OfMaterialOrderMapper;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Starts the module as the platform stand-in does, on its own MariaDB database, emptied before each test.
 */
@SpringBootTest
@AutoConfigureMockMvc
@TestPropertySource(properties = {"DB_NAME=material_test", "TEMPORARY_FILE_PATH=target/test-temporary/"})
public abstract class MaterialTestSupport {

    // Base path of every endpoint the tests call; subclasses append their controller's path.
    protected static final String API = "/api/material";

    // One mapper serves both for writing request bodies and for parsing responses.
    protected final ObjectMapper json = new ObjectMapper();

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected JdbcTemplate jdbcTemplate;
    @Autowired
    protected ConfigValueUtil configValueUtil;
    @Autowired
    protected OfMaterialMapper ofMaterialMapper;
    @Autowired
    protected OfMaterialOrderMapper ofMaterialOrderMapper;
    @Autowired
    protected OfMaterialOrderItemMapper ofMaterialOrderItemMapper;

    @BeforeEach
    void emptyTables() {
        // Each table, including the workflow task table, is emptied so counts and ids asserted in
        // one test never see rows from another; FLOW_TASK must go too because submitting an order
        // creates a task there.
        for (String table : new String[]{"OF_MATERIAL", "OF_MATERIAL_TYPE", "OF_MATERIAL_ENTREPOT", "OF_MATERIAL_ORDER", "OF_MATERIAL_ORDER_ITEM", "FLOW_TASK"}) {
            jdbcTemplate.update("DELETE FROM " + table);
        }
    }

    protected JsonNode getJson(String url) throws Exception {
        return call(get(url));
    }

    protected JsonNode postJson(String url, Object body) throws Exception {
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)));
    }

    protected JsonNode putJson(String url, Object body) throws Exception {
        return call(put(url).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)));
    }

    protected JsonNode deleteJson(String url) throws Exception {
        return call(delete(url));
    }

    private JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
        // Every call must answer HTTP 200; refused operations still come back as 200 with a
        // message in "msg", which is why tests read "/msg". The body is decoded as UTF-8 so the
        // Chinese text survives.
        String body = mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return json.readTree(body);
    }

    /**
     * The id of the one row of a table with the given column value.
     */
    protected String idOf(String table, String column, String value) {
        // queryForObject throws when no row or more than one row matches, so a refused create
        // makes a helper fail at once instead of returning a missing id.
        return jdbcTemplate.queryForObject("SELECT ID FROM " + table + " WHERE " + column + " = ?", String.class, value);
    }

    protected String createType(String parentId, String code, String fullName) throws Exception {
        // Map.of rejects null values, so every argument must be non-null; the sort code is always
        // 1.
        postJson(API + "/ofMaterialType", Map.of("parentId", parentId, "code", code, "fullName", fullName, "sortCode", 1));
        return idOf("OF_MATERIAL_TYPE", "CODE", code);
    }

    protected String createMaterial(String typeId, String code, String fullName, int number) throws Exception {
        // Every material gets price 2.50 and two pictures; list and detail views later show their
        // names joined as "a.png,b.png".
        postJson(API + "/ofMaterial", Map.of("materialTypeId", typeId, "code", code, "fullName", fullName,
                "price", "2.50", "number", number, "pictures", "[{\"name\":\"a.png\",\"url\":\"/a\"},{\"name\":\"b.png\",\"url\":\"/b\"}]"));
        return idOf("OF_MATERIAL", "CODE", code);
    }

    protected int stockOf(String materialId) {
        // Reads straight from the table, bypassing the API; a missing row makes selectById return
        // null and the call throws.
        return ofMaterialMapper.selectById(materialId).getNumber();
    }

    /**
     * An order with one line, written straight to the tables.
     */
    protected String insertOrder(String code, String type, String state, Date date, OfMaterialEntity material, int planNum, String price) {
        // Skips the controller and service, so no order code is generated; the id doubles as the
        // code, e.g. "A1" gives order A1 with line "A1-1".
        OfMaterialOrderEntity order = new OfMaterialOrderEntity();
        order.setId(code);
        order.setMoCode(code);
        order.setMoType(type);
        order.setMoState(state);
        order.setMoDate(date);
        order.setMoUserId("admin");
        ofMaterialOrderMapper.insert(order);
        OfMaterialOrderItemEntity item = new OfMaterialOrderItemEntity();
        item.setId(code + "-1");
        item.setMaterialOrderId(code);
        item.setMaterialId(material.getId());
        item.setMaterialTypeId(material.getMaterialTypeId());
        item.setPlanNum(planNum);
        // The actual quantity records the material's stock as it was when the entity was loaded.
        item.setActualityNum(material.getNumber());
        // new BigDecimal needs numeric text such as "1"; anything else throws
        // NumberFormatException.
        item.setPurchasePrice(new BigDecimal(price));
        ofMaterialOrderItemMapper.insert(item);
        return code;
    }

    /**
     * The rows of an exported workbook in the temporary folder, each cell as shown.
     */
    protected List<List<String>> exportedRows(JsonNode result) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        // The export answer's data.name is a file name relative to the configured temporary path;
        // only the first sheet is read.
        try (Workbook workbook = new XSSFWorkbook(new FileInputStream(configValueUtil.getTemporaryFilePath() + result.at("/data/name").asText()))) {
            for (Row row : workbook.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                // DataFormatter returns each cell as displayed, so a stock of 5 reads "5"; the row
                // iterator visits only cells that exist.
                row.forEach(cell -> cells.add(formatter.formatCellValue(cell)));
                rows.add(cells);
            }
        }
        return rows;
    }
}
