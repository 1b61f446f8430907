package library.multiple_pictures_selector.utils;

public enum ShapeItem {
    Rectangle, Circular
}
