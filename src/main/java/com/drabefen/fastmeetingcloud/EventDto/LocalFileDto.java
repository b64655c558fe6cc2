/*
 * An event carrying a local picture's path and its pixel size, all fixed at construction; the
 * caller supplies the type code.
 */
package com.drabefen.fastmeetingcloud.EventDto;

/**
 * A picture on this device to be shown in the meeting (type 103): its path and size in pixels.
 */
public class LocalFileDto extends BaseDto {

    private final String path;
    private final int width;
    private final int height;

    public LocalFileDto(int type, String path, int width, int height) {
        super(type);
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
