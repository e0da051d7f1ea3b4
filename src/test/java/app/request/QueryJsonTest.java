/*
 * Checks how the request and reply types map to JSON with fastjson. One test serialises a query
 * request and expects its field but not the apiPath or responseType properties. The other two
 * parse a reply with the type a request object gives and check the list sizes and element types.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.entity.geo.ProvinceInfo;
import app.model.result.DataListResponse;
import app.request.education.CampusQueryRequest;
import app.request.meta.ProvinceQueryRequest;
import app.request.news.NewsQueryRequest;
import app.response.meta.ProvinceListResponse;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class QueryJsonTest {

    @Test
    public void queryRequestSerialisesWithoutApiPathAndResponseType() {
        CampusQueryRequest request = new CampusQueryRequest();
        request.setCampusId("c1");

        // fastjson serialises through getters, so this shows apiPath and responseType are kept out
        // of the output while campusId stays.
        String json = JSON.toJSONString(request);

        assertTrue(json, json.contains("\"campusId\":\"c1\""));
        assertFalse(json, json.contains("apiPath"));
        assertFalse(json, json.contains("responseType"));
    }

    @Test
    public void listReplyParsesIntoTheRequestsEntityList() {
        // getResponseType supplies the target type, so two empty objects in "provinces" give a
        // two-element list.
        Object reply = JSON.parseObject("{\"version\":\"1\",\"provinces\":[{},{}]}",
                new ProvinceQueryRequest().getResponseType());

        ProvinceListResponse response = (ProvinceListResponse) reply;
        assertEquals(2, response.getProvinces().size());
        // Confirms the elements are typed entities; without element type information fastjson
        // would give generic JSON objects instead.
        assertTrue(response.getProvinces().get(1) instanceof ProvinceInfo);
    }

    @Test
    public void newsReplyKeepsItsItems() {
        Object reply = JSON.parseObject("{\"version\":\"1\",\"items\":[{},{}]}",
                new NewsQueryRequest().getResponseType());

        assertEquals(2, ((DataListResponse) reply).getItems().size());
    }
}
