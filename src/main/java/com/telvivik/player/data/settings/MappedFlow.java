package com.telvivik.player.data.settings;

/** Flow that hands every upstream value to a {@link MappingCollector} wrapping the downstream collector. */
public final class MappedFlow implements Z3.h_2 {
    final Z3.h_2 $this_unsafeTransform$inlined;

    public MappedFlow(Z3.h_2 upstream) {
        $this_unsafeTransform$inlined = upstream;
    }

    @Override
    public final Object d(Z3.i_2 collector, B3.e_2 continuation) {
        Object o = $this_unsafeTransform$inlined.d(new MappingCollector(collector), continuation);
        // Return the suspension marker unchanged so the caller suspends too. Any other upstream
        // result is replaced by x3.B_2.a.
        if (o == C3.a_2.COROUTINE_SUSPENDED) {
            return o;
        }
        return x3.B_2.a;
    }
}
