/*
 * Lets a list item report its integer item type.
 */
package library.signal.base;

/**
 * <p>描述：列表的 item</p>
 */
public interface MultiItemEntity {
    int getItemType();
}
