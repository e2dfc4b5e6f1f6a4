/*
 * Plan-mapping constants; the only plan upload value type is STRING.
 */
package draberen.dtos.admin_tool.plan_mapping;

public interface PlanMapping {

    enum PlanUploadValueType {
        STRING
    }

}
