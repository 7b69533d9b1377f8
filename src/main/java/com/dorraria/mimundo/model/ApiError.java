/*
 * Holds an error message and a list of typed errors from a server response, with getCode exposing
 * the first error's code.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ApiError implements Serializable {
    @Expose
    private String message;

    @Expose
    private List<ApiErrorType> errors;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ApiErrorType> getErrors() {
		return errors;
	}

	public void setErrors(List<ApiErrorType> errors) {
		this.errors = errors;
	}
	
	/**
	 * Only the first entry counts; a null or empty list gives an empty string.
	 */
	public String getCode(){
		if(errors != null && !errors.isEmpty()){
			return errors.get(0).getCode();
		} else{
			return "";
		}
	}
}
