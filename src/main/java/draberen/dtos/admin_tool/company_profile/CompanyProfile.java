/*
 * Company-profile constants; the only master type is CONFIGURATION.
 */
package draberen.dtos.admin_tool.company_profile;

public interface CompanyProfile {

    enum MasterType {
        CONFIGURATION
    }

}
