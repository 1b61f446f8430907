/*
 * Generic contract for producing a result value of type T.
 */
package library.common.view.dialog.base;

public interface IDismissResult<T> {

    T createResult();

}
