/*
 * Builds and describes the JSON shape of an organization template for one factory. The factory
 * takes a list of factory layout configs and a factory id. It turns each distinct node key into
 * one template entry, wraps the entries in a data block, and stamps the result with the current
 * time. The nested classes are immutable Lombok value types. Jackson reads them through their
 * builders and writes them without null fields.
 */
package draberen.dtos.masterdata;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import draberen.dtos.admin_tool.company_profile.CompanyProfile;
import draberen.dtos.admin_tool.organization_hierarchy.FactoryLayout;
import draberen.dtos.admin_tool.plan_mapping.PlanMapping;

import org.joda.time.DateTime;

public interface NcsOrgTemplateDTOs {
	/**
	 * Not read by the code shown here; the factory below passes the literal "org" as the tag.
	 */
	String TAG = "tag";
	String ORG_MASTER_NAME = "org_templete";

	/**
	 * Top-level template record, serialized in snake_case; the "subject_key" property is held as
	 * factoryId.
	 */
	@Data
	@Builder
	@AllArgsConstructor
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonDeserialize(builder = NcsOrgTemplate.NcsOrgTemplateBuilder.class)
	final class NcsOrgTemplate {
		@JsonProperty("tenant_id")
		private final String tenantId;
		@JsonProperty("master_type")
		private final String masterType;
		@JsonProperty("master_name")
		private final String masterName;
		@JsonProperty("tag")
		private final String tag;
		/**
		 * Parsed by a custom helper deserializer rather than default Long handling; the factory
		 * fills it with epoch milliseconds.
		 */
		@JsonProperty("datetime")
		@JsonDeserialize(using = DTODeserializerHelper.MongoLongDeserializer.class)
		private final Long datetime;
		@JsonProperty("doc_id")
		private final Map<String, String> docId;
		@JsonProperty("subject_key")
		private final String factoryId;
		@JsonProperty("data")
		private final NcsOrgTemplateData data;

		/**
		 * An empty prefix lets Jackson call Lombok's builder methods, which carry the bare field
		 * names, when reading JSON.
		 */
		@JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
		public static class NcsOrgTemplateBuilder {
		}
	}

	class NcsOrgTemplateFactory {
		/**
		 * The tenant is the text before the first "-" and the factory name is the text after the
		 * last "-": "t1-plant-a" gives tenant "t1" and name "a". An id with no "-" uses the whole
		 * id for both.
		 */
		public static NcsOrgTemplate createNcsOrgTemplate(List<FactoryLayoutConfigDTOs.FactoryConfigDTO> dtoList, String factoryId) {
			String[] factoryIdParts = factoryId.split("-");
			String tenantId = factoryIdParts[0];
			String factoryName = factoryIdParts[factoryIdParts.length - 1];
			List<NcsOrgTemplateEntry> ncsOrgTemplateEntries = getOrgTemplateEntryList(dtoList);

			NcsOrgTemplateData data = new NcsOrgTemplateData(2.0, Arrays.asList(0.0, 2.0), ncsOrgTemplateEntries);

			// The document id becomes a one-entry map, for example name -> "a_org_templete".
			return new NcsOrgTemplate(tenantId, CompanyProfile.MasterType.CONFIGURATION.toString(), ORG_MASTER_NAME, "org",
					DateTime.now().getMillis(), Collections.singletonMap("name", factoryName + "_" + ORG_MASTER_NAME),
					factoryId, data);
		}
	}

	@Data
	@Builder
	@AllArgsConstructor
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonDeserialize(builder = NcsOrgTemplateData.NcsOrgTemplateDataBuilder.class)
	final class NcsOrgTemplateData {
		@JsonProperty("scaling_index")
		private final Double scalingIndex;
		@JsonProperty("key_indices")
		private final List<Double> keyIndices;
		@JsonProperty("_list")
		private final List<NcsOrgTemplateEntry> list;

		@JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
		public static class NcsOrgTemplateDataBuilder {
		}
	}

	/**
	 * One template column: k holds the node key, d a display name and t the value type string, as
	 * filled by getOrgTemplateEntryList.
	 */
	@Data
	@Builder
	@AllArgsConstructor
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonDeserialize(builder = NcsOrgTemplateEntry.NcsOrgTemplateEntryBuilder.class)
	final class NcsOrgTemplateEntry {
		@JsonProperty("k")
		private final String k;
		@JsonProperty("d")
		private final String d;
		@JsonProperty("t")
		private final String t;

		@JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
		public static class NcsOrgTemplateEntryBuilder {
		}
	}

	/**
	 * Returns one entry per distinct node key, in order of first appearance after sorting.
	 */
	static List<NcsOrgTemplateEntry> getOrgTemplateEntryList(List<FactoryLayoutConfigDTOs.FactoryConfigDTO> dtoList) {
		Map<String, NcsOrgTemplateEntry> entryDataMap = new LinkedHashMap<String, NcsOrgTemplateEntry>();
		// Sorts the caller's list in place by station id length, so shorter ids come first; the
		// sort is stable, so ids of equal length keep their input order.
		dtoList.sort(Comparator.comparingInt(dto -> dto.getData().getStationId().length()));
		dtoList.forEach(dto -> {
			if (dto.getData().getNode().getKey().equals("module_id")) {
				// A repeated key replaces the earlier entry's value but keeps its original
				// position in the LinkedHashMap.
				entryDataMap.put(dto.getData().getNode().getKey() , new NcsOrgTemplateEntry(
						 dto.getData().getNode().getKey(), FactoryLayout.NodeType.LINE.getDisplayName(),
						PlanMapping.PlanUploadValueType.STRING.toString()));
			} else if (dto.getData().getNode().getKey().equals("dpt_id")) {
				entryDataMap.put(dto.getData().getNode().getKey() , new NcsOrgTemplateEntry(
						 dto.getData().getNode().getKey(), FactoryLayout.NodeType.DEPARTMENT.getDisplayName(),
						PlanMapping.PlanUploadValueType.STRING.toString()));
			} else {
				// Other keys take a display name from their first "_" segment with only its first
				// letter capitalised: "station_code" gives "Station".
				String[] keyParts = dto.getData().getNode().getKey().split("_");
				entryDataMap.put(dto.getData().getNode().getKey() , new NcsOrgTemplateEntry(
						 dto.getData().getNode().getKey(),
						keyParts[0].substring(0, 1).toUpperCase() + keyParts[0].substring(1).toLowerCase(),
						PlanMapping.PlanUploadValueType.STRING.toString()));
			}
		});

		return new ArrayList<NcsOrgTemplateEntry>(entryDataMap.values());
	}
}
