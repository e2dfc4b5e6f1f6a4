/*
 * Immutable Jackson data shapes for a report display-name configuration, where one config record
 * holds a list of per-field display entries; @Jacksonized makes Jackson build both classes through
 * their Lombok builders, and null fields are left out when they are written.
 */
package draberen.dtos.masterdata;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

import java.util.List;

public interface ReportDisplayNameConfigDTOs {

    @Value
    @Builder
    @Jacksonized
    @JsonInclude(JsonInclude.Include.NON_NULL)
    class ReportNameConfig {

        /**
         * Unique identifier
         */
        @JsonProperty("_id")
        @JsonDeserialize(using = DTODeserializerHelper.ObjectIdStringDeserializer.class)
        String id;

        @JsonProperty("tags")
        List<String> tags;

        @JsonProperty("master_type")
        String masterType;

        @JsonProperty("master_name")
        String masterName;

        /**
         * The JSON key "subject_key" is read into and written from factoryId, so the Java name
         * differs from the wire name.
         */
        @JsonProperty("subject_key")
        String factoryId;

        /**
         * The "master_data" array becomes metaData, with each element parsed as a
         * ReportDisplayNameEntry.
         */
        @JsonProperty("master_data")
        List<ReportDisplayNameEntry> metaData;

    }

    /**
     * One display-name entry inside a config's metaData list.
     */
    @Value
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Builder
    @Jacksonized
    class ReportDisplayNameEntry {

        @JsonProperty("field_name")
        String fieldName;

        @JsonProperty("name")
        String name;

        @JsonProperty("sk")
        List<String> sk;

        @JsonProperty("type")
        String type;

        @JsonProperty("component_type")
        String componentType;

    }

}
