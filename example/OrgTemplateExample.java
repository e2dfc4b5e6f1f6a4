import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.List;

import draberen.dtos.masterdata.FactoryLayoutConfigDTOs;
import draberen.dtos.masterdata.NcsOrgTemplateDTOs;

/**
 * Reads factory config DTOs from the JSON file given first and prints the org template derived
 * from them for the factory id given second.
 */
public class OrgTemplateExample {

    public static void main(String[] args) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // The TypeReference keeps the element type, so Jackson builds FactoryConfigDTO values
        // rather than plain maps.
        List<FactoryLayoutConfigDTOs.FactoryConfigDTO> dtoList = mapper.readValue(new File(args[0]),
                new TypeReference<List<FactoryLayoutConfigDTOs.FactoryConfigDTO>>() {
                });
        // For factory id "t1-siteA-f9" the tests expect tenant "t1" and doc id name
        // "f9_org_templete".
        NcsOrgTemplateDTOs.NcsOrgTemplate template = NcsOrgTemplateDTOs.NcsOrgTemplateFactory.createNcsOrgTemplate(dtoList, args[1]);
        System.out.println(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(template));
    }
}
