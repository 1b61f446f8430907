package library.multiple_pictures_selector.utils;

/**
 * Shape the picked picture is cropped to.
 */
public enum ShapeItem {
    Rectangle, Circular
}
