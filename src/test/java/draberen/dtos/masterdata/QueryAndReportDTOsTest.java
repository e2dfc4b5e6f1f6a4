/*
 * Checks that stored queries and report display-name configs are read from Mongo-style JSON, with
 * an {$oid} id reduced to its hex string and subject_key mapped to factoryId. It also checks that
 * writing a query emits _id and subject_key as plain strings and leaves out null properties.
 */
package draberen.dtos.masterdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.Test;

class QueryAndReportDTOsTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void readsStoredQueryAndWritesItWithoutNulls() throws Exception {
        QueryDTOs.Query query = mapper.readValue("""
                {"_id": {"$oid": "5f0c1a2b3c4d5e6f7a8b9c0d"}, "query": ["{\\"$match\\": {}}"], "collection": "wip",
                 "database": "factory", "query_type": "aggregate", "query_name": "wip_by_line",
                 "subject_key": "t1-siteA-f9"}""", QueryDTOs.Query.class);

        // Each JSON field maps to its builder property, and the escaped query stage stays an
        // unparsed string inside the list.
        assertEquals(QueryDTOs.Query.builder().id("5f0c1a2b3c4d5e6f7a8b9c0d").query(List.of("{\"$match\": {}}"))
                .collection("wip").database("factory").queryType("aggregate").queryName("wip_by_line")
                .factoryId("t1-siteA-f9").build(), query);
        JsonNode written = mapper.valueToTree(query);
        assertEquals("5f0c1a2b3c4d5e6f7a8b9c0d", written.get("_id").asText());
        assertEquals("t1-siteA-f9", written.get("subject_key").asText());
        // data_tunnel was never set, so its absence shows that null properties are left out of the
        // output.
        assertFalse(written.has("data_tunnel"));
    }

    @Test
    void readsPlainStringId() throws Exception {
        // A plain string _id is taken as it is.
        assertEquals("q1", mapper.readValue("{\"_id\": \"q1\"}", QueryDTOs.Query.class).getId());
    }

    @Test
    void readsReportDisplayNameConfig() throws Exception {
        ReportDisplayNameConfigDTOs.ReportNameConfig config = mapper.readValue("""
                {"_id": {"$oid": "5f0c1a2b3c4d5e6f7a8b9c0e"}, "tags": ["wip"], "master_type": "CONFIGURATION",
                 "master_name": "report_names", "subject_key": "t1-siteA-f9",
                 "master_data": [{"field_name": "wip_clear", "name": "WIP Clear", "sk": ["wip", "clear"],
                                  "type": "number", "component_type": "column"}]}""",
                ReportDisplayNameConfigDTOs.ReportNameConfig.class);

        // master_data is read into metaData, and each element keeps its sk list and
        // component_type.
        assertEquals(ReportDisplayNameConfigDTOs.ReportNameConfig.builder().id("5f0c1a2b3c4d5e6f7a8b9c0e")
                .tags(List.of("wip")).masterType("CONFIGURATION").masterName("report_names").factoryId("t1-siteA-f9")
                .metaData(List.of(ReportDisplayNameConfigDTOs.ReportDisplayNameEntry.builder().fieldName("wip_clear")
                        .name("WIP Clear").sk(List.of("wip", "clear")).type("number").componentType("column").build()))
                .build(), config);
    }
}
