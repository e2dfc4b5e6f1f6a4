/*
 * Describes a stored query definition as an immutable Lombok value, read by Jackson through its
 * builder. Null fields are left out when it is written.
 */
package draberen.dtos.masterdata;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

import lombok.Builder;
import lombok.Data;

public interface QueryDTOs {

    @Data
    @Builder
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = Query.QueryBuilder.class)
    final class Query {
        /**
         * The "_id" value passes through a helper deserializer that yields it as a String.
         */
        @JsonProperty("_id")
        @JsonDeserialize(using = DTODeserializerHelper.ObjectIdStringDeserializer.class)
        private final String id;
        @JsonProperty("query")
        private final List<String> query;
        @JsonProperty("collection")
        private final String collection;
        @JsonProperty("database")
        private final String database;
        @JsonProperty("query_type")
        private final String queryType;
        @JsonProperty("query_name")
        private final String queryName;
        /**
         * The JSON property is "subject_key", but the field is exposed as factoryId.
         */
        @JsonProperty("subject_key")
        private final String factoryId;
        @JsonProperty("data_tunnel")
        private final String dataTunnel;

        /**
         * An empty prefix matches Lombok's bare builder method names for Jackson deserialization.
         */
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class QueryBuilder {
        }
    }
}
