/*
 * Empty class without fields or methods, so it holds no response data.
 */
package library.signal.un_struct;

public class SetDevConfigInfoResponse {

}
