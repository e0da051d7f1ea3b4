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
		callback.onResult(resultCode, detail, error);
	}
	
	private void parseDetail(String result) {
		try {
            JSONObject object = new JSONObject(result);
            resultCode = object.isNull("resultCode") ? "" : object.getString("resultCode");
            detail.setMobile(object.isNull("intro") ? "" : object.getString("intro")); //简介
            detail.setMemo(object.isNull("attention") ? "" : object.getString("attention")); 
            detail.setWebsite(object.isNull("memberNum") ? "" : object.getString("memberNum"));
            detail.setAddr(object.isNull("fansNum") ? "" : object.getString("fansNum"));
            detail.setPhone(object.isNull("associationImgUrl") ? "" : object.getString("associationImgUrl"));
            detail.setSerial(object.isNull("associationId") ? "" : object.getString("associationId"));
            detail.setName(object.isNull("associationName") ? "" : object.getString("associationName"));
            detail.setFax(object.isNull("schoolId") ? "" : object.getString("schoolId"));
            detail.setZip(object.isNull("schoolName") ? "" : object.getString("schoolName"));
            detail.setLogo(object.isNull("activityNumber") ? "" : object.getString("activityNumber"));
            detail.setBanner(object.isNull("leader") ? "" : object.getString("leader"));
            detail.setIcon(object.isNull("leaderPhone") ? "" : object.getString("leaderPhone"));
            detail.setColor(object.isNull("typeName") ? "" : object.getString("typeName"));
            
        } catch (JSONException e) {
            System.out.println("Jsons parse error !");
            e.printStackTrace();
        }
	}
	
	public interface AssociationDetailCallback {
		public void onResult(String resultCode, AssociationDetail detail, boolean error);
	}
}
