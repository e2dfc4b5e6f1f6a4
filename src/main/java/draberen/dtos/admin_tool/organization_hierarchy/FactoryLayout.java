/*
 * Factory-layout node types, each paired with a display name exposed by a Lombok-generated getter.
 */
package draberen.dtos.admin_tool.organization_hierarchy;

import lombok.AllArgsConstructor;
import lombok.Getter;

public interface FactoryLayout {

    @Getter
    @AllArgsConstructor
    enum NodeType {
        LINE("Line"),
        DEPARTMENT("Department");

        private final String displayName;
    }

}
