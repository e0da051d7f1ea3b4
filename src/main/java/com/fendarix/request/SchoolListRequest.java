/*
 * Loads one page of schools, each with its institutes, and returns them through a
 * SchoolListCallback. getInstance creates a fresh instance on every call and records it in the
 * static field. requestSchoolList stores the callback and sends lastNo and pageSize with a GET
 * request. onResponse parses a usable body into the schools list and then reports the current
 * fields.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.model.School;
import com.belvatra.fendarix.model.StringTriple;
import com.belvatra.fendarix.util.CommonUtils;

public class SchoolListRequest extends HttpRequest {
	public static SchoolListRequest instance = null;

	private SchoolListCallback callback = null;
	private List<School> schools = new ArrayList<School>();

	private String message = "加载失败";
	private String resultCode = "";

	public static SchoolListRequest getInstance() {
		instance = new SchoolListRequest();
		return instance;
	}

	public void requestSchoolList( String lastNo,
			String pageSize, SchoolListCallback callback, Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("lastNo", lastNo);
		params.put("pageSize", pageSize);

		this.callback = callback;

		request("http://www.school-portal.example/myschool/service/schoolList/query",
				params, HttpMethod.GET, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {

		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}

		callback.onResult(resultCode, message, schools, isNetworkFail);

	}

	private void parseResponse(String content) {
		try {

			// Clearing the list first keeps a reused instance from mixing pages. If parsing fails
			// partway, the schools completed before the failure remain.
			schools.clear();

			JSONObject result = new JSONObject(content);

			message = result.isNull("message") ? "" : result.getString("message");
			resultCode = result.isNull("resultCode") ? "" : result.getString("resultCode");
			JSONArray schoolList = result.getJSONArray("schoolList");

			for (int i = 0; i < schoolList.length(); ++i) {
				JSONObject obj = (JSONObject) schoolList.opt(i);
				School so = new School();
				// schoolId is copied into both schoolId and id.
				so.schoolId = so.id = obj.isNull("schoolId") ? "" : obj.getString("schoolId");
				so.shortName = obj.isNull("shortName") ? "" : obj.getString("shortName");
				so.name = obj.isNull("name") ? "" : obj.getString("name");
				so.logo = obj.isNull("logo") ? "" : obj.getString("logo");
				so.realName = obj.isNull("realName") ? "" : obj.getString("realName");

				// The value is read as a string and parsed again. This accepts instituteList
				// either as a JSON array or as a string that contains array text, because
				// getString on an array returns its JSON text. A missing key throws and ends the
				// parse.
				JSONArray instituteList = new JSONArray(obj.getString("instituteList"));
				List<StringTriple> institutes = new ArrayList<StringTriple>();

				for (int j = 0; j < instituteList.length(); ++j) {
					JSONObject inst = (JSONObject) instituteList.opt(j);
					StringTriple st = new StringTriple();
					// Each institute becomes a StringTriple: the key is instituteId, the value is
					// the full name and the label is the short name.
					st.setKey(inst.isNull("instituteId") ? "" : inst.getString("instituteId"));
					st.setValue(inst.isNull("name") ? "" : inst.getString("name"));
					st.setLabel(inst.isNull("shortName") ? "" : inst.getString("shortName"));
					institutes.add(st);
				}
				so.setInstituteList(institutes);
				schools.add(so);
			}

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
		}
	}

	public interface SchoolListCallback {
		public void onResult(String resultCode, String message, List<School> schools, boolean isNetworkFail);
	}
}
