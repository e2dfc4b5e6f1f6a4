/*
 * Immutable, Jackson-readable shapes that nest a config record, its station data and the node key.
 */
package draberen.dtos.masterdata;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/**
 * Jackson DTOs of the factory layout config that the org template is derived from.
 */
public interface FactoryLayoutConfigDTOs {

    @Value
    @Builder
    @Jacksonized
    class FactoryConfigDTO {

        @JsonProperty("data")
        FactoryConfigData data;

    }

    /**
     * If station_id or node is absent from the JSON, that field is left null.
     */
    @Value
    @Builder
    @Jacksonized
    class FactoryConfigData {

        @JsonProperty("station_id")
        String stationId;

        @JsonProperty("node")
        FactoryConfigNode node;

    }

    /**
     * The key becomes the k of an org template entry; for example, the node key module_id yields
     * an entry with k module_id.
     */
    @Value
    @Builder
    @Jacksonized
    class FactoryConfigNode {

        @JsonProperty("key")
        String key;

    }

}
