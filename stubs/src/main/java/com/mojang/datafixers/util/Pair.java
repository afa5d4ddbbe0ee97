// Stand-in for Mojang's com.mojang.datafixers.util.Pair: plain host code written from the mod's callers.
package com.mojang.datafixers.util;

public record Pair<F, S>(F getFirst, S getSecond) {
    public static <F, S> Pair<F, S> of(F first, S second) { return new Pair<>(first, second); }
}
