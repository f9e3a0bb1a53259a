package com.belnebex.mydreamteam.other

import com.belnebex.mydreamteam.Squads.D11SquadData

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ApiCalls {

    /**
     * The GraphQL query and its JSON variables travel as URL query parameters of a GET. The caller
     * serializes the variables, and Retrofit URL-encodes both.
     */
    @Headers("Content-Type:application/json")
    @GET("graphql/query/pwa/shme-create-team-query")
    fun getMatchSquadDetail(@Query("query") query:String, @Query("variables") variables:String): Call<D11SquadData>

    @Headers("Content-Type:application/json")
    @GET("graphql/query/pwa/shme-home-site-match-query")
    fun getCricketMatches(@Query("query") query:String, @Query("variables") variables:String): Call<D11MatchData>

    companion object{
        // Lets callers write ApiCalls(). Each call builds a new Retrofit client, with Gson mapping
        // the JSON response onto the return type. The system property mydreamteam.api.url, when
        // set, replaces the base URL.
        operator fun invoke():ApiCalls{
            return Retrofit.Builder().baseUrl(System.getProperty("mydreamteam.api.url", "https://www.dream11.com"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiCalls::class.java)
        }
    }
}
