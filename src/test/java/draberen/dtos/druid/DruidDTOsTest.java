/*
 * Checks that Jackson reads Druid transaction events and combined WIP results, mapping snake_case
 * JSON names onto the DTO fields. It also checks that fields missing from the input stay null
 * instead of taking defaults. Events are compared with values made by the builder, so the tests
 * depend on value equality of the DTOs.
 */
package draberen.dtos.druid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DruidDTOsTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void readsTransactionEvents() throws Exception {
        // The second event carries only two fields, so all its other properties must read as null
        // for the builder comparison below to hold.
        DruidDTOs.TransactionObject transaction = mapper.readValue("""
                {"data": [
                  {"transaction_id": "tx1", "quantity": 12, "color": "red", "size": "M", "style": "st1",
                   "wip_clear": 1, "buyer": "b1", "po": "po1", "product_type": "pt", "product_category": "pc",
                   "order_ref": "or1", "search_id": "se1", "bundle_no": "bn1", "cut_no": "c1", "res_dn": "r1",
                   "grouped_timing": "g1"},
                  {"transaction_id": "tx2", "quantity": 3}
                ]}""", DruidDTOs.TransactionObject.class);

        assertEquals(DruidDTOs.Event.builder().transactionId("tx1").quantity(12).color("red").size("M").style("st1")
                .wipClear(1).buyer("b1").po("po1").productType("pt").productCategory("pc").orderRef("or1")
                .searchId("se1").bundleNo("bn1").cutNo("c1").resDn("r1").groupedTiming("g1").build(),
                transaction.getData().get(0));
        assertEquals(DruidDTOs.Event.builder().transactionId("tx2").quantity(3).build(), transaction.getData().get(1));
    }

    @Test
    void readsWipResultKeepingRowsAndFilters() throws Exception {
        // Rows and filters are free-form objects; each is expected to equal a plain map of its
        // keys, with the nested values array read as a list.
        DruidDTOs.WipDataCombinedResult result = mapper.readValue("""
                {"data": [{"style": "st1", "wip": 40}, {"style": "st2", "wip": 7}],
                 "filters": [{"name": "buyer", "values": ["b1", "b2"]}]}""", DruidDTOs.WipDataCombinedResult.class);

        assertEquals(2, result.getData().length);
        assertEquals(Map.of("style", "st2", "wip", 7), result.getData()[1]);
        assertEquals(Map.of("name", "buyer", "values", List.of("b1", "b2")), result.getFilters()[0]);
    }

    @Test
    void missingDataAndQuantityStayNull() throws Exception {
        // A missing data array stays null rather than empty, and a missing quantity is null, which
        // needs a boxed numeric type.
        assertNull(mapper.readValue("{}", DruidDTOs.TransactionObject.class).getData());
        assertNull(mapper.readValue("{\"transaction_id\": \"tx1\"}", DruidDTOs.Event.class).getQuantity());
    }
}
