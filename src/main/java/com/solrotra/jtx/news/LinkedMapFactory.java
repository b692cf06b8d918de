package com.solrotra.jtx.news;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 10}, bv = {1, 0, 2}, k = 3, d1 = {"\u0000\f\n\u0000\n\u0002\u0010%\n\u0002\u0010\u000e\n\u0000\u0010\u0000\u001a\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00020\u0001H\n\u00a2\u0006\u0002\b\u0003"}, d2 = {"<anonymous>", "", "", "invoke"})
final class LinkedMapFactory
extends Lambda
implements Function0 {
    public static final LinkedMapFactory INSTANCE = new LinkedMapFactory();

    @NotNull
    public final Map<String, String> createMap() {
        return new LinkedHashMap<>();
    }

    LinkedMapFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createMap();
    }
}
