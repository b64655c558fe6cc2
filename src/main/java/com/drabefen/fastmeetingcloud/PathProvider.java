package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A utility class to allow implementations to create a {@link Path} given start and end
 * coordinates.
 */
public abstract class PathProvider {

    /**
     * Construct a PathProvider.
     */
    public PathProvider() {}

    /**
     * Construct a PathProvider with the given attributes.
     *
     * @param context The context to use.
     * @param attrs The attributes to read for the {@link PathProvider}.
     */
    public PathProvider(Context context, AttributeSet attrs) {
        // Do nothing.
    }

    /**
     * Creates a {@link Path} given start and end coordinates.
     *
     * @param startX The starting x coordinate for the path.
     * @param startY The starting y coordinate for the path.
     * @param endX The ending x coordinate for the path.
     * @param endY The ending y coordinate for the path.
     * @return The {@link Path} configured using the provided start and end coordinates.
     */
    public abstract Path createPath(float startX, float startY, float endX, float endY);
}
