package library.multiple_pictures_selector.utils;

public enum SelectItemType {
    SingleItem, MultipleItem
}
