package draberen.dtos.masterdata;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Jackson deserializers for values that Mongo stores in its extended JSON form.
 */
public interface DTODeserializerHelper {

    /**
     * Reads a plain number or {"$numberLong": "..."} as a Long.
     */
    class MongoLongDeserializer extends JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // Reading the value as a tree lets one method accept both a bare scalar and a wrapper
            // object.
            JsonNode node = parser.readValueAsTree();
            // Both {"$numberLong": "1700000000000"} and 1700000000000 give 1700000000000L. Text
            // that is not a number throws NumberFormatException.
            return Long.valueOf((node.has("$numberLong") ? node.get("$numberLong") : node).asText());
        }
    }

    /**
     * Reads a plain string or {"$oid": "..."} as a String.
     */
    class ObjectIdStringDeserializer extends JsonDeserializer<String> {
        @Override
        public String deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            JsonNode node = parser.readValueAsTree();
            // Only the $oid field of a wrapper is read, so {"$oid": "5f0c..."} and "q1" both come
            // back as their inner text.
            return (node.has("$oid") ? node.get("$oid") : node).asText();
        }
    }
}
