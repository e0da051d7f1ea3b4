/*
 * Runs one HTTP call per instance on an AsyncTask and hands the response text back through the
 * abstract onResponse callback. executeAsync stores the URL, parameters, method and proxy flag in
 * fields, resets the retry counter and starts a RequestTask. The task's background step calls
 * doRequest, which builds a signed form request with buildRequest, reads the body into
 * responseBody, sets requestFailed and calls itself again on timeouts. onPostExecute then passes
 * those two fields to onResponse. The task reads the shared fields rather than its own copies, so
 * a second executeAsync on the same instance before the first task runs can change the values that
 * task uses.
 */
package com.belvatra.fendarix.api;

import android.net.Proxy;
import android.os.AsyncTask;
import android.util.Log;

import com.belvatra.fendarix.BaseApplication;
import com.belvatra.fendarix.model.SessionState;
import com.belvatra.fendarix.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public abstract class HttpRequest extends ApiUrls{

    public enum HttpMethod {
        GET, POST
    }

    private String url;
    private Map<String, String> params;
    private HttpMethod method;
    /**
     * When true, doRequest sets no proxy even if the system reports a default proxy host.
     */
    private boolean skipProxy;
    /**
     * Null until the first doRequest, which resets it to an empty string; it stays empty after a
     * non-200 status or an exception before the body is read.
     */
    private String responseBody = null;
    /**
     * Reset to false at the start of every doRequest, retries included, so it ends false when a
     * retry succeeds.
     */
    private boolean requestFailed = false;
    /**
     * Counts timeout retries across the recursive doRequest calls; only executeAsync and an
     * exhausted retry budget set it back to zero.
     */
    private int retryCount = 0;

    /**
     * Entry point the request subclasses call; it only delegates to executeAsync.
     */
    public void request(String url, Map<String, String> params, HttpMethod method, boolean skipProxy) {
        executeAsync(url, params, method, skipProxy);
    }

    public void executeAsync(final String url, final Map<String, String> params, HttpMethod method, boolean skipProxy) {
        this.url = url;
        this.params = params;
        this.method = method;
        this.skipProxy = skipProxy;
        // A call that recovered after one retry leaves this at 1, so without this reset the next
        // call would get fewer than three retries.
        this.retryCount = 0;
        Log.e("NET1","url="+url+"?"+params);
        // RequestTask runs doRequest off the calling thread, and AsyncTask runs its onPostExecute,
        // which calls onResponse, on the main thread.
        new RequestTask().execute();
    }

    /**
     * Blocks until finished and reports only through responseBody and requestFailed. A timeout
     * retries while retryCount++ < 3: counts 0, 1 and 2 allow a retry, so there are at most four
     * attempts; on the fourth timeout the count reaches 4, is set back to 0 and requestFailed
     * stays true.
     */
    public void doRequest(final String url, final Map<String, String> params, HttpMethod method, boolean skipProxy) {
        requestFailed = false;
        responseBody = "";
        try {
            HttpUriRequest request;
            HttpClient httpClient = new DefaultHttpClient();
            // Read and connect timeouts are both 10000 ms, and exceeding either raises the
            // exceptions that trigger a retry.
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            // The system's default proxy host and port are used only when a host is reported and
            // skipProxy is false.
            if(Proxy.getDefaultHost() != null && !skipProxy){
                HttpHost proxy = new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            request = buildRequest(url, params, method);
            HttpResponse response = httpClient.execute(request);
        	// Any status other than 200 counts as failure, and the body is not read, so
        	// responseBody stays the empty string set above.
        	if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
        		requestFailed = true;
        		httpClient.getConnectionManager().shutdown();
        		return;
        	}
			// No charset is given to InputStreamReader, so the body is decoded with the platform
			// default charset.
			BufferedReader is = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			try {
				String line = "";
				StringBuilder total = new StringBuilder();
				line = is.readLine();
				while(line!=null){
					// readLine drops line terminators, so lines are joined with no separator: a
					// body of "a\nb" becomes "ab".
					total.append(line);
					line = is.readLine();
				}
				responseBody = total.toString();
				System.out.println("json === "+responseBody);
			} catch (ConnectTimeoutException e) {
				requestFailed = true;
				if(retryCount++ < 3){
					// The retry runs inside this catch, before the finally below closes this
					// attempt's stream and shuts down its client; the retry builds its own client.
					doRequest(url, params, method, skipProxy);
				}else{
					retryCount = 0;
				}
			}catch(SocketTimeoutException e) {
				requestFailed = true;
				if(retryCount++ < 3){
					doRequest(url, params, method, skipProxy);
				}else{
					retryCount = 0;
				}
			} catch (ClientProtocolException e) {
				requestFailed = true;
                Log.e("HttpConnectionUtil", e.getMessage(), e);
            } catch (IOException e) {
				requestFailed = true;
                Log.e("HttpConnectionUtil", e.getMessage(), e);
            } finally {
            	if(is != null){
            		try {
						is.close();
					} catch (IOException e) {
					}
            	}
            	// Each attempt creates a new DefaultHttpClient, so its connection manager is shut
            	// down here whether the read succeeded or failed.
            	httpClient.getConnectionManager().shutdown();
            }
        } catch (ConnectTimeoutException e) {
        	requestFailed = true;
        	if(retryCount++ < 3){
				doRequest(url, params, method, skipProxy);
			}else{
				retryCount = 0;
			}
        }catch(SocketTimeoutException e) {
        	requestFailed = true;
        	if(retryCount++ < 3){
				doRequest(url, params, method, skipProxy);
			}else{
				retryCount = 0;
			}
		}catch(ClientProtocolException e) {
			requestFailed = true;
            Log.e("HttpConnectionUtil", e.getMessage(), e);
        } catch (IOException e) {
        	requestFailed = true;
            Log.e("HttpConnectionUtil", e.getMessage(), e);
        }
    }

    private HttpUriRequest buildRequest(String url, Map<String, String> params, HttpMethod method) {
    	Log.e(BaseApplication.class.getSimpleName(),"apushid = "+SessionState.pushClientId);
    	HttpUriRequest request;
        // always true: every request is sent as a form POST
        if (HttpMethod.POST.equals(HttpMethod.POST)) {
        	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();  
        	// A null params map gives an empty form body.
        	if(params != null){
		        for (String key : params.keySet()) {
		        	nameValuePairs.add(new BasicNameValuePair(key, params.get(key)));
		        }  
        	}
        	try {
				// Encodes the pairs as UTF-8 form data; the encoding exception is rethrown
				// unchecked, and none of doRequest's catch clauses handle it.
				HttpEntity httpEntity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
				HttpPost post = new HttpPost(url);
				Log.e("DAI URL",url);
				request = post;
				post.setEntity(httpEntity);
	        	// The current time in milliseconds as a decimal string, sent in the ts header and
	        	// also inside the signed text so the two match.
	        	String ts = ""+System.currentTimeMillis();
	        	// The signed text joins model, the push client id, a fixed string and ts with no
	        	// separator between the pieces.
	        	StringBuilder signRaw = new StringBuilder("model="+BaseApplication.deviceModel+
	        			"aPush="+SessionState.pushClientId+
	        			"<SIGN_SECRET>"+"ts="+ts);
	        	// Hashes the default-charset bytes of the signed text; for a 32-character hex
	        	// digest the sign below is substring(24), its last 8 characters.
	        	String signMd5 = CommonUtils.md5Hex(signRaw.toString().getBytes());
	        	// the sign header is the last 8 characters of the digest
	        	String sign = signMd5.substring(signMd5.length()-8);
		        // The server receives model, aPush, ts and version in plain headers beside the
		        // sign computed from them.
		        post.setHeader("model", BaseApplication.deviceModel);
		        post.setHeader("aPush", SessionState.pushClientId);
		        post.setHeader("sign", sign);
		        post.setHeader("ts", ts);
		        post.setHeader("version", BaseApplication.APP_TAG);
	            Log.e("DAI","sign:"+sign);
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e.getMessage(), e);
			}
        } else {
            if(url.indexOf("?") < 0){
            	url += "?";
            }
            if(params != null){
		        for (String key : params.keySet()) {
		        	try {
		        		url += "&"+key+"="+URLEncoder.encode(params.get(key), "utf-8");
	                } catch (Exception e) {
	                }
		        }
		        url = url.replace("?&", "?");
            }
            HttpGet get = new HttpGet(url);
        	Log.e("myError","url =    "+URLDecoder.decode(url));
            request = get;
        	String ts = ""+System.currentTimeMillis();
        	
        	StringBuilder signRaw = new StringBuilder("model="+BaseApplication.deviceModel+
        			"aPush="+SessionState.pushClientId+
        			"<SIGN_SECRET>"+"ts="+ts);
        	String signMd5 = CommonUtils.md5Hex(signRaw.toString().getBytes());
        	String sign = signMd5.substring(signMd5.length()-8);
        	get.setHeader("model", BaseApplication.deviceModel);
        	get.setHeader("aPush", SessionState.pushClientId);
        	get.setHeader("sign", sign);
        	get.setHeader("ts", ts);
        	get.setHeader("version", BaseApplication.APP_TAG);
            Log.e("DAI","sign:"+sign);
        }
        return request;
    }

    /**
     * Ignores its String arguments and reads the outer instance's fields instead.
     */
    private class RequestTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            doRequest(url, HttpRequest.this.params, method, skipProxy);
            // Returns null, so onPostExecute receives null and onResponse never sees it.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            HttpRequest.this.onResponse(responseBody, requestFailed);
        }
    }

    /**
     * Receives an empty string when no body was read, and hadError true after a non-200 status or
     * any caught exception.
     */
    public abstract void onResponse(String response, boolean hadError);
}
