/*
 * Checks how an org template is derived from factory layout configs and a factory id, and how
 * stored templates are read from and written to JSON. Configs are built from station-id and
 * node-key pairs, and each expected entry has type STRING. The tests pin the entry order, the
 * tenant and document name taken from the factory id, and the failure on an empty node key.
 */
package draberen.dtos.masterdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class NcsOrgTemplateDTOsTest {

    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Takes alternating station id and node key arguments; with an odd count the last index runs
     * past the array end. For example, configs("s-1", "line_no") yields one config with station_id
     * s-1 and node key line_no.
     */
    private List<FactoryLayoutConfigDTOs.FactoryConfigDTO> configs(String... stationAndKey) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < stationAndKey.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"data\": {\"station_id\": \"").append(stationAndKey[i])
                    .append("\", \"node\": {\"key\": \"").append(stationAndKey[i + 1]).append("\"}}}");
        }
        return mapper.readValue(json.append("]").toString(), new TypeReference<List<FactoryLayoutConfigDTOs.FactoryConfigDTO>>() {
        });
    }

    private static NcsOrgTemplateDTOs.NcsOrgTemplateEntry entry(String k, String d) {
        return new NcsOrgTemplateDTOs.NcsOrgTemplateEntry(k, d, "STRING");
    }

    @Test
    void buildsOrgTemplateFromFactoryConfig() throws Exception {
        // The configs are given in reverse of the expected order: station ids s-1, s-1-d and
        // s-1-shift come out as module_id, dpt_id and shift_code, each with its own display name.
        // The factory id t1-siteA-f9 gives tenant t1 and document name f9_org_templete.
        NcsOrgTemplateDTOs.NcsOrgTemplate template = NcsOrgTemplateDTOs.NcsOrgTemplateFactory.createNcsOrgTemplate(
                configs("s-1-shift", "shift_code", "s-1-d", "dpt_id", "s-1", "module_id"), "t1-siteA-f9");

        assertEquals("t1", template.getTenantId());
        assertEquals("CONFIGURATION", template.getMasterType());
        assertEquals("org_templete", template.getMasterName());
        assertEquals(Map.of("name", "f9_org_templete"), template.getDocId());
        assertEquals("t1-siteA-f9", template.getFactoryId());
        assertEquals(2.0, template.getData().getScalingIndex());
        assertEquals(List.of(0.0, 2.0), template.getData().getKeyIndices());
        List<NcsOrgTemplateDTOs.NcsOrgTemplateEntry> expected = List.of(entry("module_id", "Line"),
                entry("dpt_id", "Department"), entry("shift_code", "Shift"));
        assertEquals(expected, template.getData().getList());

        // When serialized, the factory id is written under subject_key and the entry list under
        // _list.
        JsonNode json = mapper.valueToTree(template);
        assertEquals("t1-siteA-f9", json.get("subject_key").asText());
        assertEquals(mapper.valueToTree(expected), json.get("data").get("_list"));
    }

    @Test
    void readsStoredOrgTemplate() throws Exception {
        // The datetime here is in Mongo extended form and must read back as the plain long
        // 1700000000000.
        NcsOrgTemplateDTOs.NcsOrgTemplate template = mapper.readValue("""
                {"tenant_id": "t1", "master_type": "CONFIGURATION", "master_name": "org_templete", "tag": "org",
                 "datetime": {"$numberLong": "1700000000000"}, "doc_id": {"name": "f9_org_templete"},
                 "subject_key": "t1-siteA-f9",
                 "data": {"scaling_index": 2.0, "key_indices": [0.0, 2.0],
                          "_list": [{"k": "module_id", "d": "Line", "t": "STRING"}]}}""",
                NcsOrgTemplateDTOs.NcsOrgTemplate.class);

        assertEquals(new NcsOrgTemplateDTOs.NcsOrgTemplate("t1", "CONFIGURATION", "org_templete", "org", 1700000000000L,
                Map.of("name", "f9_org_templete"), "t1-siteA-f9",
                new NcsOrgTemplateDTOs.NcsOrgTemplateData(2.0, List.of(0.0, 2.0), List.of(entry("module_id", "Line")))),
                template);
    }

    @Test
    void readsPlainNumberDatetime() throws Exception {
        // A bare number for datetime reads to the same long, and every other field may be absent.
        assertEquals(1700000000000L, mapper.readValue("{\"datetime\": 1700000000000}",
                NcsOrgTemplateDTOs.NcsOrgTemplate.class).getDatetime());
    }

    @Test
    void repeatedKeyKeepsItsFirstPlace() throws Exception {
        // line_no appears at s-1 and again at s-333 but yields only one entry, placed first, ahead
        // of module_id from s-22.
        assertEquals(List.of(entry("line_no", "Line"), entry("module_id", "Line")),
                NcsOrgTemplateDTOs.getOrgTemplateEntryList(configs("s-1", "line_no", "s-22", "module_id", "s-333", "line_no")));
    }

    @Test
    void factoryIdWithoutHyphenIsTenantAndName() throws Exception {
        // With no hyphen, f9 serves as both the tenant id and the document name prefix.
        NcsOrgTemplateDTOs.NcsOrgTemplate template = NcsOrgTemplateDTOs.NcsOrgTemplateFactory.createNcsOrgTemplate(
                configs("s-1", "module_id"), "f9");

        assertEquals("f9", template.getTenantId());
        assertEquals(Map.of("name", "f9_org_templete"), template.getDocId());
    }

    @Test
    void emptyNodeKeyThrows() throws Exception {
        // An empty node key is expected to fail with a string index error instead of producing an
        // entry.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> NcsOrgTemplateDTOs.getOrgTemplateEntryList(configs("s-1", "")));
    }
}
