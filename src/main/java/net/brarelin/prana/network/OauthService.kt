/*
 * Requests an OAuth token through a form-encoded POST to the token endpoint.
 */
package net.brarelin.prana.network

import net.brarelin.prana.model.AuthorizationToken
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OauthService {

    /**
     * Each map entry becomes one form field. The method returns a Call, so the caller must execute
     * or enqueue it.
     */
    @FormUrlEncoded
    @POST(ApiConstants.API_AUTHORIZATION_TOKEN)
    fun getOAuthToken(@FieldMap fields: Map<String, String>): Call<AuthorizationToken>
}
