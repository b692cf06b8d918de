// Stand-in for KRouter (com.github.richardwrq.krouter.annotation.Route): marks an Activity as the
// target of a route path. Kept at run time: the KRouter stand-in reads it from the app's declared
// activities.
package com.github.richardwrq.krouter.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Route(val path: String)
