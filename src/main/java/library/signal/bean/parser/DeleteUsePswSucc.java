/*
 * Declares an empty class with no fields or methods.
 */
package library.signal.bean.parser;

public class DeleteUsePswSucc {
}
