/*
 * Fetches one association's details by userId and associationId over GET and fills a single
 * AssociationDetail from the top-level JSON fields. It then hands resultCode and that object to
 * AssociationDetailCallback. The callback is kept from requestDetail until onResponse runs.
 * Parsing happens only for a non-empty body with no error flag, but the callback fires in every
 * case.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.model.AssociationDetail;
import com.belvatra.fendarix.util.CommonUtils;

public class AssociationDetailRequest extends HttpRequest {
	private AssociationDetailCallback callback = null;
	
	/**
	 * One instance is created per request object and changed in place, so a second response on the
	 * same object overwrites its fields instead of producing a new detail. The caller receives
	 * this same reference each time.
	 */
	private AssociationDetail detail = new AssociationDetail();
	
	private String resultCode = "";
		
	public void requestDetail(String userId, String associationId, AssociationDetailCallback callback, Context context) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("associationId", associationId);
		
		this.callback = callback;
		request("http://www.campus.example/myschool/service/associationDetail/query", params, HttpRequest.HttpMethod.GET, CommonUtils.isNetworkAvailable(context));
	}
	
	@Override
	public void onResponse(String result, boolean error) {
		if (result != null && !"".equals(result) && !error) {
			parseDetail(result);
		}
		// When parsing was skipped, detail is passed with its initial values and resultCode stays
		// "".
		callback.onResult(resultCode, detail, error);
	}
	
	private void parseDetail(String result) {
		try {
            // A body that is not a JSON object throws here before any field is set, so detail and
            // resultCode keep their previous values.
            JSONObject object = new JSONObject(result);
            // Each key is read as a string, with "" for a null or missing key. The server's
            // attention value becomes followed, associationImgUrl becomes imageUrl and
            // activityNumber becomes activityNum.
            resultCode = object.isNull("resultCode") ? "" : object.getString("resultCode");
            detail.setIntro(object.isNull("intro") ? "" : object.getString("intro")); //简介
            detail.setFollowed(object.isNull("attention") ? "" : object.getString("attention")); 
            detail.setMemberNum(object.isNull("memberNum") ? "" : object.getString("memberNum"));
            detail.setFansNum(object.isNull("fansNum") ? "" : object.getString("fansNum"));
            detail.setImageUrl(object.isNull("associationImgUrl") ? "" : object.getString("associationImgUrl"));
            detail.setAssociationId(object.isNull("associationId") ? "" : object.getString("associationId"));
            detail.setName(object.isNull("associationName") ? "" : object.getString("associationName"));
            detail.setSchoolId(object.isNull("schoolId") ? "" : object.getString("schoolId"));
            detail.setSchoolName(object.isNull("schoolName") ? "" : object.getString("schoolName"));
            detail.setActivityNum(object.isNull("activityNumber") ? "" : object.getString("activityNumber"));
            detail.setLeader(object.isNull("leader") ? "" : object.getString("leader"));
            detail.setLeaderPhone(object.isNull("leaderPhone") ? "" : object.getString("leaderPhone"));
            detail.setTypeName(object.isNull("typeName") ? "" : object.getString("typeName"));
            
        } catch (JSONException e) {
            System.out.println("Jsons parse error !");
            e.printStackTrace();
        }
	}
	
	public interface AssociationDetailCallback {
		public void onResult(String resultCode, AssociationDetail detail, boolean error);
	}
}
