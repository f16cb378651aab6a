// Stand-in for the compiler's marker of a second constructor, not served by any registry; marks
// that its arguments come in swapped order.
package overloads;

/**
 * Marks a constructor that takes its objects in swapped order.
 */
public final class SwappedArguments {
}
