/*
 * Declares the endpoint URLs and push topic each environment supplies.
 */
package de.galdabex.offset

interface BaseEnvironment {

    val baseUrl: String

    val recipeBaseUrl: String

    val shopUrl: String

    val analyticsUrl: String

    val pushTopicAll: String

    val memberAreaUrl: String
}
