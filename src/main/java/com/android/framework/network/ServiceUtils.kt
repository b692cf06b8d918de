package com.android.framework.network

/** Checks a Retrofit service declaration before a proxy is made for it. */
object ServiceUtils {
    /**
     * Throws IllegalArgumentException for a class or for a generic interface.
     */
    fun validateServiceInterface(service: Class<*>) {
        require(service.isInterface) { "API declarations must be interfaces." }
        require(service.typeParameters.isEmpty()) { "Type parameters are unsupported on ${service.name}" }
    }
}
