package com.garlara.tbabylistenstory;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/*
 * Helper class for StringResource and DrawableResource handling.
 */
class ResourceHelper {

    /**
     * Looks up a string resource by its name; returns the name itself if there is none.
     *
     * @param inputString
     * The name of the string resource.
     */
    String getStringResourceByName(String inputString) {
        String packageName = MainActivity.getMyContext().getPackageName();
        // getIdentifier returns 0 when no string of that name exists. For example, "rock" resolves
        // to R.string.rock if it is defined.
        int resourceId = MainActivity.getMyContext().getResources().getIdentifier(inputString, "string", packageName);
        if (resourceId == 0){
            return inputString;
        } else return MainActivity.getMyContext().getString(resourceId);
    }

    /**
     * Resolves a Drawable resource by its name; falls back to ic_by_genre if there is none.
     *
     * @param inputString
     * The name of the Drawable resource.
     */
    public Drawable getDrawableResourceByName(String inputString) {
        String packageName = MainActivity.getMyContext().getPackageName();
        int resourceId = MainActivity.getMyContext().getResources().getIdentifier(inputString, "drawable", packageName);

        // An unknown name falls back to ic_by_genre, so callers always get a drawable rather than
        // a lookup failure.
        if (resourceId == 0) {
            return ContextCompat.getDrawable(MainActivity.getMyContext(), R.drawable.ic_by_genre);
        } else
            return ContextCompat.getDrawable(MainActivity.getMyContext(), resourceId);
    }
}
