package com.solrotra.jtx.work;

import android.view.View;

import kotlin.Metadata;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import org.jetbrains.annotations.Nullable;
/**
 * Property reference for the "mRootView" view of WorkFragment3. It is bound to one fragment
 * instance, and reads and writes go through that fragment's static accessors.
 */
@Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2})
final class WorkRootViewProperty extends MutablePropertyReference0 {
    // Setter: stores the value as the fragment's root view. The value must be a View or null, or
    // the cast fails.
    @Override
    public void set(@Nullable Object value) {
        WorkFragment3.setRootView((WorkFragment3) receiver, (View) value);
    }

    // Getter: returns the fragment's current root view, which may be null.
    @Override
    @Nullable
    public Object get() {
        return WorkFragment3.getRootView((WorkFragment3) receiver);
    }

    WorkRootViewProperty(WorkFragment3 fragment) {
        super(fragment);
    }

    // The name and signature strings must match the property's declared name and getter signature.
    @Override
    public String getName() {
        return "mRootView";
    }

    @Override
    public String getSignature() {
        return "getMRootView()Landroid/view/View;";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(WorkFragment3.class);
    }
}
