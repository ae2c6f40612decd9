package com.torlavio.sdk.utils;

import android.content.Context;

public class ResourceHelper {

    /**
     * The id of a resource given as "R.type.name" in the app's package, 0 when there is none.
     */
    public static int getResource(Context context, String name) {
        // The name needs at least three dot-separated parts, or parts[2] throws. For example,
        // "R.layout.main" gives type layout and name main.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
