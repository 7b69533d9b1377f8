/*
 * Holds the sign-up fields to be serialized; img, company, job_title and from_new may be null, and
 * all other fields are required.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequest(val email:String,val password:String,val img:String?,val name:String,val lastname:String,val country_name:String,val country_code:String,val app_id:String,val phone:String,val company:String?,val job_title:String?,val from_new:String?)
