/*
 * Lists fan club membership states, each paired with the lowercase string returned by getStatus.
 */
package com.dorraria.mimundo.model;

import java.io.Serializable;

public enum FanClubStatus implements Serializable {
   NON_MEMBER("non-member"), 
   PENDING("pending"), 
   MEMBER("member"), 
   OWNER("owner");
	
	private String status;
	
	private FanClubStatus(String status){
		this.status = status;
	}
	
	public String getStatus(){
		return status;
	}
}
