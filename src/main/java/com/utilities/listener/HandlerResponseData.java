package com.utilities.listener;

/**
 * Result of a request such as the Facebook login. The success data may be null.
 */
public interface HandlerResponseData {
	enum TypeError {
		USER_FACEBOOK_WRONG
	}

	void onSuccessResponse(Object data);

	void onErrorResponse(TypeError error);
}
