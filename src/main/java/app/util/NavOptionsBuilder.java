/*
 * Collects the options one navigation call sets, next to a NavOptions.Builder, and maps routes to
 * destination ids.
 */
package app.util;

import androidx.navigation.NavOptions;

/**
 * What a buildNavOptions block sets: single-top launch and the destination to pop up to, by id
 * or by route, inclusive or not.
 */
public final class NavOptionsBuilder {
    public final NavOptions.Builder builder = new NavOptions.Builder();
    public boolean launchSingleTop;
    /** -1 pops nothing. */
    public int popUpToId = -1;
    public String popUpToRoute;
    public boolean inclusive;

    /** The destination id navigation gives a route: the hash of its internal deep-link URI. */
    public static int routeId(String route) {
        // String.hashCode depends only on the characters, so a route always maps to the same id.
        // Two different routes can still share a hash.
        return ("android-app://androidx.navigation/" + route).hashCode();
    }
}
