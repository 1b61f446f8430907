/*
 * List item that reports an integer type: getItemType returns what the constructor or setItemType
 * stored, and 0 when the no-argument constructor was used. The constants ONE through SIX17 hold
 * the values 1 to 17 for use as itemType.
 */
package library.signal.base;

/**
 * <p>描述： 锁 item 对象</p>
 */
public class MultipleItem implements MultiItemEntity {

    //标题
    public static final int ONE = 1;
    //普通用户 1
    public static final int TWO = 2;
    //管理员 2
    public static final int THREE = 3;
    ///用户管理
    public static final int FOUR = 4;
    //卡 密码
    public static final int FIVE = 5;
    /**
     * SIX6 to SIX17 continue the numbering at 6 through 17 and have no label in this file.
     */
    public static final int SIX6 = 6;
    public static final int SIX7 = 7;
    public static final int SIX8 = 8;
    public static final int SIX9 = 9;
    public static final int SIX10 = 10;
    public static final int SIX11 = 11;
    public static final int SIX12 = 12;
    public static final int SIX13 = 13;
    public static final int SIX14 = 14;
    public static final int SIX15 = 15;
    public static final int SIX16 = 16;
    public static final int SIX17 = 17;
    public int itemType;

    public MultipleItem() {
    }

    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    @Override
    public String toString() {
        return "MultipleItem{" +
                "itemType=" + itemType;
    }
}
