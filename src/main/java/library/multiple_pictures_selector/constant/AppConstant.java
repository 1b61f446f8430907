/*
 * Holds mutable picker count limits and the request codes that startActivityForResult calls and
 * result handling match against.
 */
package library.multiple_pictures_selector.constant;

public class AppConstant {


    public static int MAXIMGCOUNT = 9;
    public static int MINIMGCOUNT =1;
    public static int MAXITEMIMGCOUNT =4;

    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    public static final int REQUEST_MULTIPLECODE_SELECT = 110;





}
