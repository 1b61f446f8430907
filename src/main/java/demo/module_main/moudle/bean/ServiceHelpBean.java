/*
 * Holds a link and its display name as a list item. getItemType always returns 1, the type that
 * ServiceHelpAdapter binds to its help layout. The no-arg constructor leaves both fields null.
 */
package demo.module_main.moudle.bean;

import library.signal.base.MultipleItem;

public class ServiceHelpBean extends MultipleItem {
    public String url;
    public String urlName;

    public ServiceHelpBean(){

    }

    public ServiceHelpBean(String url,String urlName){
        this.url = url;
        this.urlName = urlName;
    }


    @Override
    public int getItemType() {
        return 1;
    }
}
