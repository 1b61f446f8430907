/*
 * Describes one function tile by a drawable resource id and a string resource id, and reports
 * every tile as item type 1 to the multiple-item list.
 */
package demo.module_splash.m.entity;

import library.signal.base.MultipleItem;

public class DevicefunctionBean extends MultipleItem {


    public int drawableId;
    /**
     * Holds a string resource id such as R.string.setting, not the text itself.
     */
    public int drawableText;


    public DevicefunctionBean(int drawableId, int drawableText) {
        this.drawableId = drawableId;
        this.drawableText = drawableText;
    }

    @Override
    public int getItemType() {
        // Constant, so all tiles share one view type in a multi-type list.
        return 1;
    }
}
