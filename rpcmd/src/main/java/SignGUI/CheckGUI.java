/*
 * Declares an empty public class in the SignGUI package, with no fields, constructors or methods.
 */
package SignGUI;

public class CheckGUI {
}
