/*
 * Builds a Retrofit service proxy that, on each call, loads Retrofit's internal ServiceMethod,
 * optionally replaces its base URL with the value of a BaseUrl annotation on the interface method,
 * then wraps an OkHttpCall and adapts it, as Retrofit's own create does. Object methods and
 * interface default methods never reach the HTTP path. Every Retrofit internal is reached by
 * reflection, so a missing field, method or constructor fails only when the proxy is invoked.
 */
package com.android.framework.network

import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.Retrofit
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

private var originBaseUrl: HttpUrl? = null

//利用动态代理实现功能
@Suppress("UNCHECKED_CAST")
fun <T> Retrofit.createForBaseUrl(service: Class<T>): T {

    // Only the first call records the base URL, and later calls keep that first value.
    if (originBaseUrl == null) {
        originBaseUrl = baseUrl()
    }

    ServiceUtils.validateServiceInterface(service)

    //检查方法
    val validateEagerly = this::class.java.getDeclaredField("validateEagerly")
    validateEagerly.isAccessible = true

    // This mirrors Retrofit's create: when the private validateEagerly flag is set, methods are
    // parsed now, so annotation errors surface at creation and not on first use.
    if (validateEagerly.getBoolean(this)) {
        val eagerlyValidateMethods = this::class.java.getDeclaredMethod(
            "eagerlyValidateMethods",
            Class::class.java
        )
        eagerlyValidateMethods.isAccessible = true
        eagerlyValidateMethods.invoke(this, service)
    }

    //动态代理
    return Proxy.newProxyInstance(
        service.classLoader, arrayOf<Class<*>>(service),
        object : InvocationHandler {
            override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
                // Methods declared on Object, such as toString, run on the handler object itself
                // and are not sent through Retrofit.
                if (method.declaringClass == Any::class.java) {
                    return method.invoke(this, *args.orEmpty())
                }

                //反射实现 优化retrofit的动态代理
                val platformClass = Class.forName("retrofit2.Platform")
                // Platform.get is static, so it is invoked with a null receiver.
                val platform = platformClass.getDeclaredMethod("get").apply {
                    isAccessible = true
                }.invoke(null)
                val isDefaultMethod = platformClass.getDeclaredMethod(
                    "isDefaultMethod",
                    Method::class.java
                ).apply { isAccessible = true }

                val invokeDefaultMethod = platformClass.getDeclaredMethod(
                    "invokeDefaultMethod",
                    Method::class.java, Class::class.java, Any::class.java, Array<Any>::class.java
                ).apply { isAccessible = true }


                // Default interface methods are run through Platform instead of being turned into
                // HTTP calls.
                if (isDefaultMethod.invoke(platform, method) as Boolean) {
                    return invokeDefaultMethod.invoke(platform, method, service, proxy, args)
                }
                return this@createForBaseUrl.let { retrofit ->
                    val serviceMethod = retrofit::class.java.getDeclaredMethod(
                        "loadServiceMethod",
                        Method::class.java
                    )
                        .apply { isAccessible = true }
                        .invoke(retrofit, method)

                    // An empty annotation value is rejected. A value that HttpUrl.parse cannot
                    // read, such as one without an http or https scheme, gives null and raises
                    // "Illegal URL".
                    method.getAnnotation(BaseUrl::class.java)?.run {
                        if (value.isEmpty()) {
                            throw IllegalArgumentException("baseUrl == null")
                        }
                        val baseUrl = HttpUrl.parse(value)
                            ?: throw IllegalArgumentException("Illegal URL: $value")
                        // This changes the ServiceMethod object that loadServiceMethod returned,
                        // so every later call that receives the same object also uses this URL.
                        setBaseUrl(serviceMethod, baseUrl)
                    }

                    //抽离引用
                    val okCall = Class.forName("retrofit2.OkHttpCall").run {
                        val cls = Class.forName("retrofit2.ServiceMethod")

                        // The constructor takes the ServiceMethod and the raw argument array,
                        // which is null for a method with no parameters.
                        getDeclaredConstructor(
                            cls,
                            Array<Any>::class.java
                        ).apply {
                            isAccessible = true
                        }.newInstance(serviceMethod, args)
                    }

                    // adapt passes the call through the method's CallAdapter, so the returned
                    // value has the return type the interface declares.
                    serviceMethod::class.java.getDeclaredMethod("adapt", Call::class.java).apply {
                        isAccessible = true
                    }.invoke(serviceMethod, okCall)
                }
            }
        }) as T
}

/**
 * 使用反射为，serviceMethod中baseUrl字段赋值
 */
private fun setBaseUrl(target: Any, httpUrl: HttpUrl) {
    // The private baseUrl field is written directly, and a NoSuchFieldException is thrown if the
    // ServiceMethod class has no such field.
    val nameField = target::class.java.getDeclaredField("baseUrl").apply {
        isAccessible = true

    }
    nameField.set(target, httpUrl)
}
