package library.multiple_pictures_selector.utils;

/**
 * Whether a picker result came from a single choice or a multiple choice.
 */
public enum SelectItemType {
    SingleItem, MultipleItem
}
