/*
 * Declares a single stateless object with no properties to hold.
 */
package com.ixrevik.mimundo.repos.datasource.response

object RecoverPasswordResponse
