package com.solrotra.jtx.message;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\f\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\u0010\0\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001H\n\u00a2\u0006\u0002\b\u0003", d2 = {"<anonymous>", "", "Landroidx/fragment/app/Fragment;", "invoke"})
final class FragmentListFactory extends Lambda implements Function0 {
    public static final FragmentListFactory instance = new FragmentListFactory();

    @Override
    public Object invoke() {
        return createFragmentList();
    }

    FragmentListFactory() {
        super(0);
    }

    @NotNull
    public final List<Fragment> createFragmentList() {
        return (List) new ArrayList();
    }
}
