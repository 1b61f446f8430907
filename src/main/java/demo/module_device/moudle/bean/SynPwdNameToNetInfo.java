/*
 * Field-less result for synPwdNameToNet; delivery to the observer means success.
 */
package demo.module_device.moudle.bean;

public class   SynPwdNameToNetInfo {
}
