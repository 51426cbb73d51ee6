package com.zalvavex.iptv.imple;

/**
 * Outcome of a request made for a settings sub-page.
 */
public interface CallbackRequest {
	String requestSuccess(int requestId, String msg);

	String requestFail(int errorCode, String errorMessage, String object);
}
