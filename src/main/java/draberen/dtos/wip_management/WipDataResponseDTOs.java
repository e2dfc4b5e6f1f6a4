package draberen.dtos.wip_management;

import java.util.LinkedHashMap;

/**
 * WIP rows and filters, each kept as the keys and values of its JSON object.
 */
public interface WipDataResponseDTOs {

    /**
     * Extending LinkedHashMap keeps the JSON field order of each row as Jackson read it.
     */
    class WipData extends LinkedHashMap<String, Object> {
    }

    class WipFilter extends LinkedHashMap<String, Object> {
    }

}
