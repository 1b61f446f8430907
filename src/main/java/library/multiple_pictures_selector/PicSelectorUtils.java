package library.multiple_pictures_selector;

import library.multiple_pictures_selector.dialog.ShowDialogUtil;
import library.multiple_pictures_selector.listener.GetSelectorImage;
import library.multiple_pictures_selector.utils.ShapeItem;

/**
 * Picture choice for one caller: the crop shape and who gets the result.
 */
public class PicSelectorUtils {

    private final ShapeItem shapeItem;
    private final GetSelectorImage selectorImageListener;

    private PicSelectorUtils(Builder builder) {
        this.shapeItem = builder.shapeItem;
        this.selectorImageListener = builder.selectorImageListener;
    }

    public ShapeItem getShapeItem() {
        return shapeItem;
    }

    public ShowDialogUtil show() {
        ShowDialogUtil showDialogUtil = new ShowDialogUtil(this);
        showDialogUtil.setSelectorImageListener(selectorImageListener);
        return showDialogUtil;
    }

    public static class Builder {
        private ShapeItem shapeItem = ShapeItem.Rectangle;
        private GetSelectorImage selectorImageListener;

        public Builder setShapeItem(ShapeItem shapeItem) {
            this.shapeItem = shapeItem;
            return this;
        }

        public Builder setSelectorImageListener(GetSelectorImage selectorImageListener) {
            this.selectorImageListener = selectorImageListener;
            return this;
        }

        public PicSelectorUtils build() {
            return new PicSelectorUtils(this);
        }
    }
}
